/*
 * Serves two requests: loading a list of entries and obtaining an Alipay order string. Both post
 * the caller's JSON to the given URL as a parameter named json and report only to the presenter.
 * The list goes to onSuccessHeavenCurr after the body is mapped onto ResHeavenCurrVO. The order
 * string goes to resultAlipay after data.order_info is read. Every failure path, whether a
 * transport error, an empty body, a non-success code, missing data or a parse exception, ends in
 * presenter.onError. The loginauth, uid and tokens fields are held with accessors, but neither
 * request method reads them.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.HeavenCurrContract;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class ReqHeavenCurrVO implements HeavenCurrContract.Model {
    private String loginauth;
    private int uid;
    private String tokens;

    public ReqHeavenCurrVO() {
    }

    public String getLoginauth() {
        return loginauth;
    }

    public void setLoginauth(String loginauth) {
        this.loginauth = loginauth;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    /**
     * Fills all three session fields at once; the no-arg constructor leaves the strings null and
     * uid 0.
     */
    public ReqHeavenCurrVO(String loginauth, int uid, String tokens) {
        this.loginauth = loginauth;
        this.uid = uid;
        this.tokens = tokens;
    }

    @Override
    public void requestHeavenCurr(final String url, final String json, final HeavenCurrContract.Presenter presenter) {
        // With a null presenter no request is made.
        if (null != presenter)
            try {
                OkHttpUtils.post().url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ReqHeavenCurrVO.class onError:" + e.getMessage());
                                // The exception message may be null and is forwarded as is.
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("ReqHeavenCurrVO.class " + url + " = response:" + response);
                                // A null or empty body is reported with the callback id appended.
                                if (TextUtils.isEmpty(response))
                                    presenter.onError("数据异常:" + id);
                                else
                                    try {
                                        // Maps the whole body onto ResHeavenCurrVO; the null check
                                        // below covers a mapping that yields no object, and
                                        // malformed JSON lands in the catch.
                                        ResHeavenCurrVO resHeavenCurrVO = GsonImpl.get().toObject(response, ResHeavenCurrVO.class);
                                        if (null != resHeavenCurrVO) {
                                            int code = resHeavenCurrVO.getCode();
                                            String msg = resHeavenCurrVO.getMsg();
                                            // Only a success code with a non-null data list
                                            // reaches onSuccessHeavenCurr; an empty list still
                                            // counts as success and is passed on.
                                            if (code == URLConfig.SUCCESS_CODE) {
                                                List<ResHeavenCurrVO.DataBean> data = resHeavenCurrVO.getData();
                                                if (null != data) {
                                                    presenter.onSuccessHeavenCurr(data);
                                                } else {
                                                    presenter.onError("数据为空");
                                                }
                                            } else {
                                                // "" + msg turns a null msg into the text null
                                                // rather than passing null.
                                                presenter.onError("" + msg);
                                            }
                                        } else {
                                            presenter.onError("实体无数据");
                                        }
                                    } catch (Exception e) {
                                        presenter.onError(e.getMessage());
                                    }
                            }
                        });
            } catch (Exception e) {
                // Wrapping the report keeps an exception from the presenter's own onError from
                // escaping this method.
                try {
                    presenter.onError("" + e.getMessage());
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
    }

    /**
     * Requests an Alipay order string; unlike requestHeavenCurr, it reads the body with JSONObject
     * instead of mapping it to a class.
     */
    @Override
    public void requestAlipay(final String url, final String json, final HeavenCurrContract.Presenter presenter) {
        if (null != presenter)
            try {
                OkHttpUtils.post().url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ReqHeavenCurrVO.class onError:" + e.getMessage());
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("ReqHeavenCurrVO.class " + url + " = response:" + response);
                                if (TextUtils.isEmpty(response))
                                    presenter.onError("数据异常:" + id);
                                else
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // optInt yields 0 when code is missing, so such a body is
                                        // treated as a failure unless SUCCESS_CODE is 0.
                                        if (jsonObject.optInt("code") == URLConfig.SUCCESS_CODE) {
                                            JSONObject data = jsonObject.optJSONObject("data");
                                            if (null != data) {
                                                // optString returns an empty string if order_info is
                                                // absent, so resultAlipay can receive "" whenever
                                                // the data object exists.
                                                String order_info = data.optString("order_info");
                                                presenter.resultAlipay(order_info);
                                            } else {
                                                // A success code with no data object is still
                                                // reported as an error, using the server's msg,
                                                // which may be empty.
                                                presenter.onError(jsonObject.optString("msg"));
                                            }
                                        } else {
                                            presenter.onError(jsonObject.optString("msg"));
                                        }
                                    } catch (Exception e) {
                                        // Reached when the body is not valid JSON.
                                        presenter.onError(e.getMessage());
                                    }
                            }
                        });
            } catch (Exception e) {
                try {
                    presenter.onError("" + e.getMessage());
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
    }

}
