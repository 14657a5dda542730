/*
 * Issues two POST requests for a FavoriteSacrificeContract presenter: loading the collected list
 * and removing one entry. Each sends a caller-built JSON string as the form field "json". The list
 * reply is parsed with Gson into ResSacrificeVO, and its data goes to sacrificeSuccess. The
 * removal reply is read with JSONObject and, on success, returns the caller's list position
 * together with code and message. The class holds no fields, so separate requests share nothing
 * here.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.FavoriteSacrificeContract;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 收藏供奉实体
 */

public class ResFavoriteSacrificeVO implements FavoriteSacrificeContract.Model {
    @Override
    public void requestSacrifice(final String url, final String json, final FavoriteSacrificeContract.Presenter presenter) {
        // Nothing is sent when the presenter is null.
        if (presenter != null) {
            try {
                OkHttpUtils.post()
                        .url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e(" onError:" + e.getMessage() + " - json:" + json);
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e(url + " -  = response:" + response + " - json:" + json);
                                // Empty body: a fixed prefix plus the callback id.
                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    // No try surrounds this parse inside the callback, so an
                                    // exception from it leaves onResponse instead of reaching
                                    // presenter.onError.
                                    ResSacrificeVO vo = GsonImpl.get().toObject(response, ResSacrificeVO.class);
                                    if (vo != null) {
                                        if (vo.getCode() == URLConfig.SUCCESS_CODE) {
                                            // The list is passed on as parsed and may be null or
                                            // empty; checking that is left to sacrificeSuccess.
                                            List<ResSacrificeVO.DataBean> data = vo.getData();
                                            presenter.sacrificeSuccess(data);
                                        } else {
                                            // Only the server message is forwarded here, without
                                            // the code.
                                            presenter.onError(vo.getMsg());
                                        }
                                    } else {
                                        presenter.onError("数据异常");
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
     * position is never sent to the server. The callback captures it and hands it back unchanged
     * on success.
     */
    @Override
    public void requestUnCollectEmbassy(final String url, final String json, final int position, final FavoriteSacrificeContract.Presenter presenter) {
        if (presenter != null) {

            try {
                OkHttpUtils.post()
                        .url(url)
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
                                LogUtils.e("ReqForgetPassWordVO.class " + url + " - " + json + " = response:" + response);
                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String msg = jsonObject.optString("msg");
                                        // A missing code reads as 0, and a missing msg reads as an
                                        // empty string.
                                        int code = jsonObject.optInt("code");
                                        if (code == URLConfig.SUCCESS_CODE) {
                                            // position comes from the method argument, so a call
                                            // made with position 4 reports 4 back whatever the
                                            // server replies.
                                            presenter.UnCollectEmbassySuccess(code, msg, position);
                                        } else {
                                            // The error text joins msg and code with a colon.
                                            presenter.onError(msg + ":" + code);
                                        }
                                    } catch (Exception e) {
                                        // Covers a body that is not a JSON object as well as any
                                        // exception thrown from UnCollectEmbassySuccess.
                                        e.printStackTrace();
                                        presenter.onError(e.getMessage());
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
}
