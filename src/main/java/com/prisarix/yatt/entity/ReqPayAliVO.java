/*
 * Model for one payment request: requestApyAli posts the caller's JSON to a URL and, on a success
 * code, hands data.acount to presenter.requesPaySuccess. Every failure, whether transport, empty
 * body, non-success code, missing data object or unparsable JSON, goes to presenter.onErrorO
 * rather than to an onError method. The uid, loginauth and tokens fields are plain holders with
 * accessors and two constructors; the request method does not read them.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.PayAliResuContract;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import okhttp3.Call;

import org.json.JSONObject;

public class ReqPayAliVO implements PayAliResuContract.Model {
    /**
     * uid : 132
     * loginauth : <loginauth>
     * tokens : <tokens>
     */

    private int uid;
    private String loginauth;
    private String tokens;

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

    public ReqPayAliVO() {
    }

    public ReqPayAliVO(int uid, String loginauth, String tokens) {
        this.uid = uid;
        this.loginauth = loginauth;
        this.tokens = tokens;
    }

    @Override
    public void requestApyAli(final String url, final String json, final PayAliResuContract.Presenter presenter) {
        // With a null presenter no request is made.
        if (null != presenter)
            try {
                OkHttpUtils.post().url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ReqPayAliVO.class onError:" + e.getMessage());
                                // onErrorO receives getMessage(), which may be null.
                                presenter.onErrorO(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("ReqPayAliVO.class " + url + " = response:" + response);
                                // A null or empty body is reported with the callback id appended.
                                if (TextUtils.isEmpty(response))
                                    presenter.onErrorO("数据异常:" + id);
                                else
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String msg = jsonObject.optString("msg");
                                        // optInt gives 0 and optString gives "" when the key is
                                        // absent, so neither line throws on a partial body.
                                        int code = jsonObject.optInt("code");
                                        if (code == URLConfig.SUCCESS_CODE) {
                                            JSONObject data = jsonObject.optJSONObject("data");
                                            if (null != data) {
                                                // acount is read with optString, so a data object
                                                // lacking that key yields an empty string that is
                                                // still passed as success.
                                                String acount = data.optString("acount");
                                                presenter.requesPaySuccess(acount);
                                            } else {
                                                // A success code without a data object is treated as
                                                // an error.
                                                presenter.onErrorO("数据异常");
                                            }
                                        } else {
                                            // For msg "fail" with a non-success code, onErrorO
                                            // gets "fail"; the code itself is not appended here.
                                            presenter.onErrorO("" + msg);
                                        }
                                    } catch (Exception e) {
                                        presenter.onErrorO("" + e.getMessage());
                                    }
                            }
                        });
            } catch (Exception e) {
                // Catches failures while the request is built or dispatched; the "" prefix keeps a
                // null message from reaching onErrorO as null.
                presenter.onErrorO("" + e.getMessage());
                e.printStackTrace();
            }

    }
}
