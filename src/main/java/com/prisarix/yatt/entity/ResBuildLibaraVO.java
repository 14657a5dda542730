/*
 * Doubles as the parsed reply of the hall list and as the model that fetches that list and deletes
 * a hall. Both request methods post one form field named json to the given url and report back
 * only through the presenter: onBuildsacrificeSuccess or requestBuildSacrificeDel on success, and
 * onError for everything else. The list reply is mapped by Gson into a fresh ResBuildLibaraVO,
 * while the delete reply is read as raw JSON for just code and msg. These calls never fill the
 * model instance's own fields, so a presenter must use the values handed to its callbacks.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.BuildLibaraContract;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import org.json.JSONObject;

import java.util.List;

import okhttp3.Call;

/**
 * Reply of Embassy/GetEmbassy (the halls I built), and the model of that list and of deleting a
 * hall.
 */
public class ResBuildLibaraVO implements BuildLibaraContract.Model {

    /**
     * Filled from the reply JSON by Gson; code is compared with URLConfig.SUCCESS_CODE.
     */
    private int code;
    private String msg;
    /**
     * Null when the reply has no data key; requestBuildSacrifice passes it to the presenter as it
     * is, null included.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Fetches the halls the user built. It does nothing at all when presenter is null; otherwise
     * it posts json and reports either the list or an error.
     */
    @Override
    public void requestBuildSacrifice(final String url, final String json, final BuildLibaraContract.Presenter presenter) {
        if (presenter != null) {
            try {
                // The outer try only catches failures while building or starting the request;
                // problems with the reply arrive through the callbacks below.
                OkHttpUtils.post()
                        .url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ResBuildLibaraVO.class onError:" + e.getMessage());
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e(url + " = response:" + response + " - json:" + json);
                                // An empty body is an error tagged with the request id, so id 3
                                // gives "数据异常:3".
                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    try {
                                        // Parse errors land in the catch below and reach the
                                        // presenter as the exception's message.
                                        ResBuildLibaraVO vo = GsonImpl.get().toObject(response, ResBuildLibaraVO.class);
                                        if (vo != null) {
                                            // Any other code forwards the server's msg unchanged,
                                            // and that msg is null if the reply has no msg key.
                                            if (vo.getCode() == URLConfig.SUCCESS_CODE) {
                                                presenter.onBuildsacrificeSuccess(vo.getData());
                                            } else {
                                                presenter.onError(vo.getMsg());
                                            }
                                        } else {
                                            presenter.onError("数据异常");
                                        }
                                    } catch (Exception e) {
                                        presenter.onError(e.getMessage());
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                // Appending "" turns a null message into the text "null" instead of passing null.
                presenter.onError(e.getMessage() + "");
                e.printStackTrace();
            }
        }
    }

    /**
     * position is the list row; it comes back with the response code, which the view needs to be
     * 200 to remove the row.
     */
    @Override
    public void requestBuildSacrificeDel(final String url, final String json, final BuildLibaraContract.Presenter presenter, final int position) {
        // Same guard as above: a null presenter means no request is sent.
        if (presenter != null) {
            try {
                OkHttpUtils.post()
                        .url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ResBuildLibaraVO.class onError:" + e.getMessage());
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("ResBuildLibaraVO.class " + url + " - " + json + " = response:" + response);
                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    try {
                                        // Reads only code and msg. optInt gives 0 and optString
                                        // gives "" when a key is missing, so a reply without code
                                        // counts as a failure.
                                        JSONObject jsonObject = new JSONObject(response);
                                        String msg = jsonObject.optString("msg");
                                        int code = jsonObject.optInt("code");
                                        if (code == URLConfig.SUCCESS_CODE) {
                                            // Example: {"code":SUCCESS_CODE,"msg":"ok"} with
                                            // position 4 calls
                                            // requestBuildSacrificeDel(SUCCESS_CODE, "ok", 4),
                                            // which tells the view which row to drop.
                                            presenter.requestBuildSacrificeDel(code, msg, position);
                                        } else {
                                            // The failure text joins msg and code, so
                                            // {"code":500,"msg":"fail"} becomes "fail:500" and a
                                            // missing msg gives ":500".
                                            presenter.onError(msg + ":" + code);
                                        }
                                    } catch (Exception e) {
                                        presenter.onError(e.getMessage());
                                        e.printStackTrace();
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
     * One hall. The screens pass it to each other as JSON (also from ResSacrificeVO.DataBean, which
     * extends it). type 1 person, 2 object, 3 group; status 2 is under review; sex "男" or "女".
     */
    public static class DataBean {

        private int id;
        private int uid;
        private int type;
        private int status;
        private String diename;
        private String sex;
        private String birthday;
        private String dieday;
        private String occupation;
        private String religion;
        private String position;
        private String detail;
        private String userpic;
        private String bgpic;
        /**
         * Kept as the server's String and not parsed.
         */
        private String create_time;
        private String username;

        public int getId() {
            return id;
        }

        /**
         * id and diename are the only fields with setters, so a hall object can take a new id or
         * name locally; every other field is read-only once parsed.
         */
        public void setId(int id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getDiename() {
            return diename;
        }

        public void setDiename(String diename) {
            this.diename = diename;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getDieday() {
            return dieday;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getReligion() {
            return religion;
        }

        public String getPosition() {
            return position;
        }

        public String getDetail() {
            return detail;
        }

        public String getUserpic() {
            return userpic;
        }

        public String getBgpic() {
            return bgpic;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUsername() {
            return username;
        }
    }
}
