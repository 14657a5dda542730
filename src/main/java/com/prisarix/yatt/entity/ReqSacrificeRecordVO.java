/*
 * Model for a paged record list: requestRecord posts the caller's JSON to a URL, maps the response
 * onto ResSacrificeRecordVO and, on a success code, passes its data list to
 * presenter.onSuccessRecord. A non-success code is reported with the server's msg. Transport
 * errors, an empty body, a mapping that yields null and parse exceptions also end in
 * presenter.onError. The six fields, including currentPage, type and eid, are plain holders filled
 * by the full constructor or by setters, and the request does not read them.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.SacrificeRecorContract;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

import okhttp3.Call;

public class ReqSacrificeRecordVO implements SacrificeRecorContract.Model {
    /**
     * currentPage : 1
     * type : 1
     * tokens : <tokens>
     * uid : 132
     * loginauth : <loginauth>
     * eid : 4
     */

    private int currentPage;
    private int type;
    private String tokens;
    private int uid;
    private String loginauth;
    private int eid;

    public ReqSacrificeRecordVO() {
    }

    /**
     * Sets all six fields in one call; the argument order puts currentPage and type first and eid
     * last, so callers must match that order.
     */
    public ReqSacrificeRecordVO(int currentPage, int type, String tokens, int uid, String loginauth, int eid) {
        this.currentPage = currentPage;
        this.type = type;
        this.tokens = tokens;
        this.uid = uid;
        this.loginauth = loginauth;
        this.eid = eid;
    }

    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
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

    @Override
    public void requestRecord(final String url, final String json, final SacrificeRecorContract.Presenter presenter) {
        // With a null presenter no request is made.
        if (null != presenter)
            try {
                OkHttpUtils.post().url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ReqSacrificeRecordVO.class onError:" + e.getMessage());
                                // The exception message may be null and is forwarded as is.
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("ReqSacrificeRecordVO.class " + url + " = response:" + response);
                                // A null or empty body is reported with the callback id appended.
                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    try {
                                        // Maps the body onto ResSacrificeRecordVO; a null result
                                        // is reported below, and malformed JSON falls into the
                                        // catch.
                                        ResSacrificeRecordVO resSacrificeRecordVO = GsonImpl.get().toObject(response, ResSacrificeRecordVO.class);
                                        if (null != resSacrificeRecordVO) {
                                            if (resSacrificeRecordVO.getCode() == URLConfig.SUCCESS_CODE) {
                                                // The list is passed on without a null or size
                                                // check, so on a success code onSuccessRecord can
                                                // receive null or an empty list.
                                                List<ResSacrificeRecordVO.DataBean> data = resSacrificeRecordVO.getData();
                                                presenter.onSuccessRecord(data);
                                            } else if (resSacrificeRecordVO.getCode() != URLConfig.SUCCESS_CODE) {
                                                presenter.onError(resSacrificeRecordVO.getMsg());
                                            }
                                        } else {
                                            presenter.onError("无数据");
                                        }
                                    } catch (Exception e) {
                                        // Reached for malformed JSON or any exception raised by
                                        // the presenter callbacks above.
                                        presenter.onError(e.getMessage());
                                        e.printStackTrace();
                                    }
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
