/*
 * Submits a comment by posting a caller-built JSON string as the form field "json" and reporting
 * the outcome to a WriterCommentContract presenter. The five fields and their accessors are plain
 * data that requestWritCom never reads. A reply is parsed into EventCommentVO. A success code
 * sends the whole object, its code and its message to requestWritComSuccess, and every other
 * outcome ends in presenter.onError.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.WriterCommentContract;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import okhttp3.Call;

/**
 * 写评论
 */

public class ReqWriterCommentVO implements WriterCommentContract.Model {
    private int uid;
    private int eid;
    private String loginauth;
    private String tokens;
    private String content;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void requestWritCom(final String url, final String json, final WriterCommentContract.Presenter presenter) {

        // With a null presenter nothing is sent and no callback fires.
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
                                // Empty body: the error text is the fixed prefix followed by the
                                // callback id.
                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    // This try covers both the parse and the presenter calls, so
                                    // an exception thrown inside requestWritComSuccess is also
                                    // reported through onError.
                                    try {
                                        EventCommentVO vo = GsonImpl.get().toObject(response, EventCommentVO.class);
                                        if (vo != null) {
                                            if (vo.getCode() == URLConfig.SUCCESS_CODE) {
                                                presenter.requestWritComSuccess(vo, vo.getCode(), vo.getMsg());
                                            } else {
                                                // Message and id are joined with no separator, so
                                                // msg "bad" and id 2 give "bad2".
                                                presenter.onError(vo.getMsg() + id);
                                            }
                                        } else {
                                            presenter.onError("数据返回异常:" + id);
                                        }
                                    } catch (Exception e) {
                                        // Appending empty strings turns a null exception message
                                        // into the text "null" rather than passing null on.
                                        presenter.onError(e.getMessage() + "" + "");
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });
            } catch (Exception e) {
                // Catches exceptions thrown by the request call chain itself and reports them the
                // same way.
                presenter.onError(e.getMessage() + "" + "");
                e.printStackTrace();
            }
        }
    }
}
