/*
 * Sends the registration and verification-code requests and turns each reply into a presenter
 * callback. Both methods post the caller's JSON as a form parameter named "json", then read only
 * the "msg" and "code" keys with org.json rather than mapping to a class. The result goes to a
 * success callback when the code equals URLConfig.SUCCESS_CODE, and to onError otherwise. The
 * class holds no state, and nothing is sent when the presenter is null.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.RegisterContract;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Stateless model. Each call builds its own request and callback, so calls do not share anything.
 */
public class ResRegisterVO implements RegisterContract.Model {
    /**
     * On success, the presenter receives requestRegSuccess with the numeric code and the server's
     * msg.
     */
    @Override
    public void requestRegister(final String url, final String json, final RegisterContract.Presenter presenter) {
        if (presenter != null) {
            try {
                OkHttpUtils.post()
                        .url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ResRegisterVO.class onError:" + e.getMessage());
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("ResRegisterVO.class " + url + " - " + json + " = response:" + response);

                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // optString yields an empty string and optInt yields 0
                                        // when the key is missing, so a reply without these keys
                                        // becomes a failure that carries code 0, unless
                                        // SUCCESS_CODE is 0.
                                        String msg = jsonObject.optString("msg");
                                        int code = jsonObject.optInt("code");
                                        if (code == URLConfig.SUCCESS_CODE) {
                                            presenter.requestRegSuccess(code, msg);
                                        } else {
                                            // The error text combines message and code. For
                                            // example, msg "busy" with code 500 gives "busy:500".
                                            presenter.onError(msg + ":" + code);
                                        }
                                    } catch (Exception e) {
                                        // A body that is not a JSON object makes the JSONObject
                                        // constructor throw, and that message is passed on as it
                                        // stands, which may be null.
                                        e.printStackTrace();
                                        presenter.onError(e.getMessage());
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                // Catches failures thrown while the request is built or executed. Concatenating
                // with "" keeps a null message from reaching onError.
                presenter.onError("" + e.getMessage());
                e.printStackTrace();
            }
        }
    }


    /**
     * Same flow as requestRegister. The only difference is that success is reported through
     * requestRegCodeSuccess.
     */
    @Override
    public void requestCode(final String url, final String json, final RegisterContract.Presenter presenter) {
        if (presenter != null) {
            try {
                OkHttpUtils.post()
                        .url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ResRegisterVO.class onError:" + e.getMessage());
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("ResRegisterVO.class " + url + " - " + json + " = response:" + response);

                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String msg = jsonObject.optString("msg");
                                        int code = jsonObject.optInt("code");
                                        if (code == URLConfig.SUCCESS_CODE) {
                                            presenter.requestRegCodeSuccess(code, msg);
                                        } else {
                                            presenter.onError(msg + ":" + code);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        presenter.onError(e.getMessage());
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                presenter.onError("" + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
