/*
 * Parses the hall-list reply and sends the list and favourite requests for SacrificeContract. Both
 * post the caller's JSON string as the one form field "json" to the given url, and both do nothing
 * without a presenter. requestSacrifice runs the reply through Gson into a new ResSacrificeVO and
 * hands its data to sacrificeSuccess. requestUnCollectEmbassy reads only code and msg with
 * JSONObject and hands back the row position. In both, a transport error, an empty body, a
 * non-success code or an exception while parsing ends in onError.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.SacrificeContract;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import org.json.JSONObject;

import java.util.List;

import okhttp3.Call;

/**
 * Reply of Embassy/GetEmbassy (all halls, with search) and Embassy/MyCollectEmbassy, and the model
 * of the public list and of its favourite toggle.
 */
public class ResSacrificeVO implements SacrificeContract.Model {

    private int code;
    private String msg;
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
     * The url alone decides which list is fetched; both replies share this shape, so the parsing
     * is the same.
     */
    @Override
    public void requestSacrifice(final String url, final String json, final SacrificeContract.Presenter presenter) {
        // Every outcome is reported through the presenter, so without one nothing is sent.
        if (presenter != null) {
            try {
                // Exceptions thrown while building or starting the request go to the outer catch;
                // request failures arrive in the callback's onError.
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
                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    try {
                                        ResSacrificeVO vo = GsonImpl.get().toObject(response, ResSacrificeVO.class);
                                        if (vo != null) {
                                            // data is passed on as is and may be null on a success
                                            // reply without that key.
                                            if (vo.getCode() == URLConfig.SUCCESS_CODE) {
                                                presenter.sacrificeSuccess(vo.getData());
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
                // Appending "" turns a null message into the text "null".
                presenter.onError(e.getMessage() + "");
                e.printStackTrace();
            }
        }
    }

    /**
     * Favourites or unfavourites a hall, by the url. position is the list row, handed back on
     * success.
     */
    @Override
    public void requestUnCollectEmbassy(final String url, final String json, final int position, final SacrificeContract.Presenter presenter) {
        if (presenter != null) {
            try {
                OkHttpUtils.post()
                        .url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ResSacrificeVO.class onError:" + e.getMessage());
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("ResSacrificeVO.class " + url + " - " + json + " = response:" + response);
                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    try {
                                        // Only code and msg are read and the reply's data is
                                        // ignored, so the presenter gets just code, msg and the
                                        // row.
                                        JSONObject jsonObject = new JSONObject(response);
                                        String msg = jsonObject.optString("msg");
                                        // A reply with neither key reads as code 0 and msg "",
                                        // which on the failure path shows as ":0".
                                        int code = jsonObject.optInt("code");
                                        if (code == URLConfig.SUCCESS_CODE) {
                                            // position is the value the caller passed, returned
                                            // unchanged.
                                            presenter.UnCollectEmbassySuccess(code, msg, position);
                                        } else {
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
     * A hall row as in ResBuildLibaraVO, plus iscollected: 1 not a favourite, 2 a favourite.
     */
    public static class DataBean extends ResBuildLibaraVO.DataBean {

        private int iscollected;

        public int getIscollected() {
            return iscollected;
        }

        /**
         * The setter lets a row's favourite state be changed in place without a new reply.
         */
        public void setIscollected(int iscollected) {
            this.iscollected = iscollected;
        }
    }
}
