/*
 * Model that fetches a gift list: requestGiftList posts the caller's JSON to a URL, maps the
 * response onto ResSacrificeGiftVO and hands its data list to presenter.sacrificeGiftTypeSuccess.
 * A transport error, an empty body, a non-success code, an empty or missing list and a parse
 * exception all go to presenter.onError. The uid, tokens and loginauth fields are plain holders
 * with accessors; the request method uses only its arguments.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.SacrificeGiftContract;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

import okhttp3.Call;

public class ReqSacrificeGiftVO implements SacrificeGiftContract.Model {
    /**
     * tokens : <tokens>
     * loginauth : <loginauth>
     */

    private int uid;
    private String tokens;
    private String loginauth;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public ReqSacrificeGiftVO() {
    }

    /**
     * Sets tokens and loginauth only; uid keeps its default of 0 until setUid is called.
     */
    public ReqSacrificeGiftVO(String tokens, String loginauth) {
        this.tokens = tokens;
        this.loginauth = loginauth;
    }

    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    public String getLoginauth() {
        return loginauth;
    }

    public void setLoginauth(String loginauth) {
        this.loginauth = loginauth;
    }

    @Override
    public void requestGiftList(final String url, final String json, final SacrificeGiftContract.Presenter presenter) {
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
                                        // Maps the body onto ResSacrificeGiftVO; a null result and
                                        // malformed JSON are both turned into errors below.
                                        ResSacrificeGiftVO resSacrificeGiftVO = GsonImpl.get().toObject(response, ResSacrificeGiftVO.class);
                                        if (null != resSacrificeGiftVO) {
                                            if (resSacrificeGiftVO.getCode() == URLConfig.SUCCESS_CODE) {
                                                List<ResSacrificeGiftVO.DataBean> data = resSacrificeGiftVO.getData();
                                                // This also rejects an empty list: a success
                                                // response with data [] is reported as an error, so
                                                // sacrificeGiftTypeSuccess always gets at least one
                                                // entry.
                                                if (null != data && data.size() > 0) {
                                                    presenter.sacrificeGiftTypeSuccess(data);
                                                } else {
                                                    presenter.onError("无数据");
                                                }
                                            } else {
                                                // A non-success code is reported with the server's
                                                // msg alone.
                                                presenter.onError(resSacrificeGiftVO.getMsg());
                                            }
                                        } else {
                                            presenter.onError("数据错误");
                                        }
                                    } catch (Exception e) {
                                        // The stack trace is printed before the message is
                                        // forwarded.
                                        e.printStackTrace();
                                        presenter.onError(e.getMessage());
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                // The "" prefix keeps a null message from reaching onError as null.
                presenter.onError("" + e.getMessage());
                e.printStackTrace();
            }
    }
}
