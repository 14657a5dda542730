/*
 * Serves as the parsed reply that carries a user and as the login screen's model for two calls.
 * requestCode posts the json field, reads only code and msg from the raw reply, and reports either
 * requestRegCodeSuccess or an error. requestLogin maps the reply with Gson into a fresh
 * ResLoginUserVO and hands its user to requestLoginSuccess. Both calls skip the request entirely
 * when the presenter is null and route every failure to presenter.onError.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.LoginContract;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * Reply of User/Login and User/modifyInfo (data is the user), and the login screen's model.
 */
public class ResLoginUserVO implements LoginContract.Model {

    private int code;
    private String msg;
    /**
     * Null when the reply has no data key; requestLogin treats that as a failure even when code
     * signals success.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Posts json to url and reports success through requestRegCodeSuccess with the code and msg,
     * without reading any data from the reply.
     */
    @Override
    public void requestCode(final String url, final String json, final LoginContract.Presenter presenter) {
        if (presenter != null) {
            try {
                OkHttpUtils.post()
                        .url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ResLoginUserVO.class onError:" + e.getMessage());
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("ResLoginUserVO.class " + url + " - " + json + " = response:" + response);
                                // An empty body is reported with the request id appended, so id 2
                                // gives "数据异常:2".
                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String msg = jsonObject.optString("msg");
                                        // optInt returns 0 for a missing or non-numeric code, so
                                        // such a reply reaches the error branch.
                                        int code = jsonObject.optInt("code");
                                        if (code == URLConfig.SUCCESS_CODE) {
                                            presenter.requestRegCodeSuccess(code, msg);
                                        } else {
                                            // Joins the two values, so code 401 with msg "expired"
                                            // gives "expired:401", and with no msg key the text is
                                            // ":401".
                                            presenter.onError(msg + ":" + code);
                                        }
                                    } catch (Exception e) {
                                        // A body that is not a JSON object, such as plain text,
                                        // throws here, and its exception message goes to the
                                        // presenter.
                                        presenter.onError(e.getMessage());
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                // Covers failures while building or starting the post; the "" + keeps the text
                // non-null.
                presenter.onError("" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Success needs code 200 and a user in data; anything else reports the server's msg.
     */
    @Override
    public void requestLogin(final String url, final String json, final LoginContract.Presenter presenter) {
        // Same null-presenter guard as requestCode.
        if (presenter != null) {
            try {
                OkHttpUtils.post()
                        .url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ResLoginUserVO.class onError:" + e.getMessage());
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e(url + " = response:" + response);
                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    // Unlike requestCode, the whole body is mapped into a new
                                    // ResLoginUserVO, and the user fields come from its data
                                    // object.
                                    ResLoginUserVO vo = GsonImpl.get().toObject(response, ResLoginUserVO.class);
                                    if (vo != null) {
                                        // Example: code SUCCESS_CODE with a data object calls
                                        // requestLoginSuccess(data), while the same code with data
                                        // missing reports msg instead.
                                        if (vo.getCode() == URLConfig.SUCCESS_CODE && vo.getData() != null) {
                                            presenter.requestLoginSuccess(vo.getData());
                                        } else {
                                            presenter.onError(vo.getMsg());
                                        }
                                    } else {
                                        // Reached when the parse yields null instead of an object.
                                        presenter.onError("用户信息获取失败");
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                presenter.onError(e.getMessage() + "");
                e.printStackTrace();
            }
        }
    }

    /**
     * The logged-in user, kept in App and in the preferences as JSON. passWord is the client's own
     * field for the automatic login; acount is the 天堂币 balance; sex "1" male, "2" female.
     */
    public static class DataBean {

        /**
         * An int, while some request bodies such as ReqGiftBuyVO take uid as a String, so passing
         * it there needs a conversion to String.
         */
        private int id;
        private String loginauth;
        private String mobile;
        private String username;
        private String imgUrl;
        private String sex;
        private String birth;
        private String occupaction;
        private String region;
        /**
         * A String, so a balance shown or compared as a number has to be parsed first; setAcount
         * replaces it in this object only.
         */
        private String acount;
        /**
         * Filled only when setPassWord is called or the JSON carries the key; otherwise Gson
         * leaves it null.
         */
        private String passWord;

        public int getId() {
            return id;
        }

        public String getLoginauth() {
            return loginauth;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUsername() {
            return username;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSex() {
            return sex;
        }

        public String getBirth() {
            return birth;
        }

        public String getOccupaction() {
            return occupaction;
        }

        public String getRegion() {
            return region;
        }

        public String getAcount() {
            return acount;
        }

        public void setAcount(String acount) {
            this.acount = acount;
        }

        public String getPassWord() {
            return passWord;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }
    }
}
