/*
 * Handles the network side of submitting feedback: uploading images in two forms, and posting the
 * feedback itself, each reporting to a FeedBackContract presenter. The JSON-string upload and the
 * multipart upload both expect an ImageUploadVO reply whose data list carries image URLs, which
 * they deliver through uploadPicSuccess. requestFeedBack reads only code and msg and calls
 * requestFeedBackSuccess. The five fields are plain data with accessors, and no request method
 * here reads them. Nothing is sent when the presenter is null, and failures are reported through
 * presenter.onError.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.FeedBackContract;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */

public class ResFeedBackVO implements FeedBackContract.Model {
    /**
     * Plain data with getters and setters at the end of the class. imgfile is a list of strings,
     * separate from the files map that the multipart upload sends.
     */
    private String title;
    private int uid;
    private String tokens;
    private List<String> imgfile;
    private String loginauth;

    @Override
    public void requestImgUpload(final String url, final String json, final FeedBackContract.Presenter presenter) {

        // A null presenter skips the request entirely.
        if (presenter != null) {
            try {
                OkHttpUtils.post()
                        .url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ResFeedBackVO.class onError:" + e.getMessage() + " - json:" + json);

                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {

                                LogUtils.e("ResFeedBackVO.class " + url + " -  = response:" + response + " - json:" + json);

                                // Empty body: the error text is the fixed prefix followed by the
                                // callback id.
                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    try {
                                        ImageUploadVO vo = GsonImpl.get().toObject(response, ImageUploadVO.class);
                                        if (vo != null) {
                                            int code = vo.getCode();
                                            if (code == URLConfig.SUCCESS_CODE) {
                                                List<String> imgUrl = vo.getData();
                                                // A success code with a null or empty URL list still
                                                // counts as an error and gets a fixed message.
                                                if (imgUrl != null && imgUrl.size() > 0) {
                                                    presenter.uploadPicSuccess(imgUrl);
                                                } else {
                                                    presenter.onError("无数据");
                                                }

                                            } else {
                                                // A non-success code forwards only the server
                                                // message.
                                                presenter.onError(vo.getMsg());
                                            }

                                        } else {
                                            presenter.onError("数据错误");
                                        }
                                    } catch (Exception e) {
                                        // One try covers parsing and the presenter calls, so an
                                        // exception from uploadPicSuccess is also turned into
                                        // onError.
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

    /**
     * Multipart variant: params become plain form fields, and the files map is attached under the
     * field name "imgfile" instead of a single "json" field.
     */
    @Override
    public void requestImgUpload(final String url, final Map<String, String> params, final Map<String, File> files, final FeedBackContract.Presenter presenter) {
        if (presenter != null) {
            try {
                OkHttpUtils.post()
                        .url(url)
                        .params(params)
                        .files("imgfile", files)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Logs the file map rather than a JSON body, since this variant
                                // sends none.
                                LogUtils.e("ResFeedBackVO.class onError:" + e.getMessage() + " - file:" + files.toString());
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {

                                LogUtils.e("ResFeedBackVO.class " + url + " - " + params.toString() + " = response:" + response + " - file:" + files.toString());
                                // The reply is read as in the json variant: code 200 with URLs, or an error.
                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    try {
                                        ImageUploadVO vo = GsonImpl.get().toObject(response, ImageUploadVO.class);
                                        // Parsing must succeed, the code must match, and the list
                                        // must be non-empty. If any of these fails, the error text
                                        // is the server message, or a fixed message when parsing
                                        // gave null. So a success code with no URLs reports the
                                        // server's own message, unlike the json variant's fixed
                                        // text.
                                        if (vo != null && vo.getCode() == URLConfig.SUCCESS_CODE && vo.getData() != null && vo.getData().size() > 0) {
                                            presenter.uploadPicSuccess(vo.getData());
                                        } else {
                                            presenter.onError(vo == null ? "数据错误" : vo.getMsg());
                                        }
                                    } catch (Exception e) {
                                        // Unlike the other catch blocks here, this one does not
                                        // print the stack trace; only the message reaches the
                                        // presenter.
                                        presenter.onError(e.getMessage());
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                // Covers exceptions thrown by the call chain itself, reported with a null message
                // turned into "null".
                presenter.onError(e.getMessage() + "");
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the feedback body as the field "json", and judges success only by the reply's code.
     */
    @Override
    public void requestFeedBack(final String url, final String json, final FeedBackContract.Presenter presenter) {

        if (presenter != null) {
            try {
                OkHttpUtils.post()
                        .url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ResFeedBackVO.class onError:" + e.getMessage() + " - json:" + json);
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {

                                LogUtils.e("ResFeedBackVO.class " + url + " -  = response:" + response + " - json:" + json);

                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // optInt gives 0 for a missing or non-numeric code, and
                                        // optString gives an empty string for a missing msg.
                                        int code = jsonObject.optInt("code");
                                        String msg = jsonObject.optString("msg");
                                        if (code == URLConfig.SUCCESS_CODE) {
                                            presenter.requestFeedBackSuccess(code, msg);
                                        } else {
                                            // Only msg is forwarded, so a reply without msg yields
                                            // an empty error string.
                                            presenter.onError(msg);
                                        }
                                    } catch (JSONException e) {
                                        // Only JSONException is caught, which is raised when the
                                        // body is not a JSON object. A runtime exception from
                                        // requestFeedBackSuccess or onError is not caught in this
                                        // callback.
                                        presenter.onError(e.getMessage());
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                // Appending an empty string turns a null message into "null".
                presenter.onError(e.getMessage() + "");
                e.printStackTrace();
            }
        }


    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public List<String> getImgfile() {
        return imgfile;
    }

    public void setImgfile(List<String> imgfile) {
        this.imgfile = imgfile;
    }

    public String getLoginauth() {
        return loginauth;
    }

    public void setLoginauth(String loginauth) {
        this.loginauth = loginauth;
    }
}
