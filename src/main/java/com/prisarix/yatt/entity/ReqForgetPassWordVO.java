/*
 * Implements the forgot-password model with two requests that share one flow: each posts the
 * caller's JSON string to the given URL and reports the outcome only to the presenter. A transport
 * failure, or an exception while sending, goes to presenter.onError. An empty body becomes a fixed
 * error tagged with the request id. A body whose code equals URLConfig.SUCCESS_CODE goes to the
 * matching success callback with code and msg, and any other code is reported as msg and code
 * joined by a colon.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.ForgetContract;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Holds no state; url and json come from the caller on every call.
 */
public class ReqForgetPassWordVO implements ForgetContract.Model {
    @Override
    public void requestForgetCode(String url, String json, final ForgetContract.Presenter presenter) {
        // A null presenter skips the request entirely, since there would be no one to receive the
        // result.
        if (presenter != null)
            try {
                // The whole JSON payload is sent as one parameter named json.
                OkHttpUtils.post().url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ReqForgetPassWordVO.class onError:" + e.getMessage());
                                // getMessage() may return null, and that null is passed on
                                // unchanged.
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("ReqForgetPassWordVO.class " + url + " = response:" + response);
                                // A null or empty body counts as an error; the callback id is
                                // appended so the failing request can be told apart.
                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // optString and optInt do not throw on a missing key: msg
                                        // becomes an empty string and code becomes 0, so a body
                                        // without code takes the non-success branch unless
                                        // SUCCESS_CODE is 0.
                                        String msg = jsonObject.optString("msg");
                                        int code = jsonObject.optInt("code");
                                        // For a body {"code":3,"msg":"expired"}, assuming 3 is not
                                        // SUCCESS_CODE, the presenter gets onError("expired:3").
                                        if (code == URLConfig.SUCCESS_CODE)
                                            presenter.requestForgetCodeSuccess(code, msg);
                                        else
                                            presenter.onError(msg + ":" + code);
                                    } catch (Exception e) {
                                        // Reached when the body is not valid JSON; the parser's
                                        // message is forwarded.
                                        e.printStackTrace();
                                        presenter.onError(e.getMessage());
                                    }
                                }

                            }
                        });
            } catch (Exception e) {
                // Catches failures thrown while the request is built or dispatched; "" +
                // e.getMessage() turns a null message into the text null, so onError gets a string
                // here.
                presenter.onError("" + e.getMessage());
                e.printStackTrace();
            }

    }

    /**
     * Same flow as requestForgetCode, but success is reported through requestForgetSuccess.
     */
    @Override
    public void requestForget(String url, String json, final ForgetContract.Presenter presenter) {
        if (presenter != null)
            try {
                OkHttpUtils.post().url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ReqForgetPassWordVO.class onError:" + e.getMessage());
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("ReqForgetPassWordVO.class " + url + " = response:" + response);
                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String msg = jsonObject.optString("msg");
                                        int code = jsonObject.optInt("code");
                                        if (code == URLConfig.SUCCESS_CODE)
                                            presenter.requestForgetSuccess(code, msg);
                                        else
                                            presenter.onError(msg + ":" + code);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        presenter.onError(e.getMessage());
                                    }
                                }

                            }
                        });
            } catch (Exception e) {
                // The report is wrapped so that an exception thrown by the presenter's own onError
                // is only printed and does not reach the caller.
                try {
                    presenter.onError("" + e.getMessage());
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
    }
}
