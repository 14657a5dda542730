/*
 * Model for a paged recharge history and for paying again on one of its rows.
 * requestRechargeRecord maps the response onto ResRechargeRecordVO and passes its data list to
 * requestRecharSuccess. requestAlipayAgain reads data.order_info from the response and returns it
 * to resultAlipayAgain together with the caller's position, so the presenter can tie the order
 * string to the row that started it. Both requests post the caller's JSON as one parameter named
 * json and route every failure to presenter.onError. The four fields are plain holders that
 * neither request reads.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.RechargeRecordContract;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class ReqRechargeRecordVO implements RechargeRecordContract.Model {
    private int uid;
    private String loginauth;
    private String tokens;
    private int currentPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getLoginauth() {
        return loginauth;
    }

    public void setLoginauth(String loginauth) {
        this.loginauth = loginauth;
    }

    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    public ReqRechargeRecordVO() {
    }

    /**
     * Sets all four fields; the no-arg constructor leaves the strings null and the numbers 0.
     */
    public ReqRechargeRecordVO(int uid, String loginauth, String tokens, int currentPage) {
        this.uid = uid;
        this.loginauth = loginauth;
        this.tokens = tokens;
        this.currentPage = currentPage;
    }

    @Override
    public void requestRechargeRecord(final String url, final String json, final RechargeRecordContract.Presenter presenter) {
        // With a null presenter no request is made.
        if (null != presenter)
            try {
                OkHttpUtils.post().url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e(" onError:" + e.getMessage());
                                // The exception message may be null and is forwarded as is.
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e(url + " -  = response:" + response);
                                // A null or empty body is reported with the callback id appended.
                                if (TextUtils.isEmpty(response))
                                    presenter.onError("数据异常:" + id);
                                else {
                                    try {
                                        // Maps the body onto ResRechargeRecordVO; a null result is
                                        // handled below, and malformed JSON falls into the catch.
                                        ResRechargeRecordVO resRechargeRecordVO = GsonImpl.get().toObject(response, ResRechargeRecordVO.class);
                                        if (null != resRechargeRecordVO) {
                                            // Only a success code with a non-null list reaches
                                            // requestRecharSuccess; an empty list still counts as
                                            // success.
                                            if (resRechargeRecordVO.getCode() == URLConfig.SUCCESS_CODE) {
                                                List<ResRechargeRecordVO.DataBean> data = resRechargeRecordVO.getData();
                                                if (null != data) {
                                                    presenter.requestRecharSuccess(data);
                                                } else {
                                                    presenter.onError("无数据");
                                                }
                                            } else {
                                                // The server's msg is passed through as returned,
                                                // without the code.
                                                presenter.onError(resRechargeRecordVO.getMsg());
                                            }
                                        } else {
                                            presenter.onError("数据错误");
                                        }
                                    } catch (Exception e) {
                                        // The "" prefix turns a null message into the text null,
                                        // so onError never gets null from this path.
                                        presenter.onError("" + e.getMessage());
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                presenter.onError("" + e.getMessage());
                e.printStackTrace();
            }
    }

    /**
     * Requests the order string again for an existing record; position is not sent to the server
     * but carried through to the callback unchanged.
     */
    @Override
    public void requestAlipayAgain(final String url, final String json, final RechargeRecordContract.Presenter presenter, final int position) {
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
                                        // optInt yields 0 for a missing code, so such a body is a
                                        // failure unless SUCCESS_CODE is 0.
                                        if (jsonObject.optInt("code") == URLConfig.SUCCESS_CODE) {
                                            JSONObject data = jsonObject.optJSONObject("data");
                                            if (null != data) {
                                                // optString gives "" if order_info is absent, so the
                                                // success callback can receive an empty string.
                                                String order_info = data.optString("order_info");
                                                // position is the value captured when this request
                                                // started; a request begun for row 2 returns
                                                // (order_info, 2) even if other requests finish
                                                // first.
                                                presenter.resultAlipayAgain(order_info,position);
                                            } else {
                                                // A success code without a data object is reported
                                                // as an error with the server's msg.
                                                presenter.onError(jsonObject.optString("msg"));
                                            }
                                        } else {
                                            presenter.onError(jsonObject.optString("msg"));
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
}
