/*
 * Sends the two POST requests behind adding a library background: an image upload and the library
 * creation call. Both post a caller-built JSON string as the single form field "json" and report
 * to the same CreateLibarayBgContract presenter. The class keeps no state, so each result reaches
 * the presenter independently, and any ordering between upload and creation lies with the caller.
 * Creation replies are read loosely with JSONObject for code and msg only. Upload replies are
 * parsed into ImageUploadVO for a list of image URLs.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.CreateLibarayBgContract;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 创建图书馆-添加背景
 */

public class ResCreateBuildBgVO implements CreateLibarayBgContract.Model {


    @Override
    public void requestCreateLibaray(final String url, final String json, final CreateLibarayBgContract.Presenter presenter) {
        // A null presenter means no request is sent and no callback ever fires.
        if (presenter != null) {
            try {
                OkHttpUtils.post()
                        .url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Logs the request body together with the error, then forwards the
                                // exception message, which may be null.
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
                                        // A body that is not a JSON object throws here and is
                                        // reported through the catch below.
                                        JSONObject jsonObject = new JSONObject(response);
                                        String msg = jsonObject.optString("msg");
                                        // optInt yields 0 and optString yields an empty string
                                        // when the key is missing, so a reply without "code" takes
                                        // the error branch unless the success code is 0.
                                        int code = jsonObject.optInt("code");
                                        if (code == URLConfig.SUCCESS_CODE) {
                                            presenter.requestCreateLibaraySuccess(code, msg);
                                        } else {
                                            // The error text is msg, a colon, then code, for
                                            // example "busy:3". A missing msg gives ":3".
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
                // Adding an empty string turns a null message into "null".
                presenter.onError(e.getMessage() + "");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestImgUpload(final String url, final String json, final CreateLibarayBgContract.Presenter presenter) {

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
                                        // Parsing, the code check and the presenter calls share
                                        // one try, so either a malformed body or an exception from
                                        // uploadPicSuccess ends in onError.
                                        ImageUploadVO vo = GsonImpl.get().toObject(response, ImageUploadVO.class);
                                        if (vo != null) {
                                            int code = vo.getCode();
                                            if (code == URLConfig.SUCCESS_CODE) {
                                                List<String> imgUrl = vo.getData();
                                                // A success code alone is not enough: the data list
                                                // must also be non-null and hold at least one URL,
                                                // or the presenter gets an error.
                                                if (imgUrl != null && imgUrl.size() > 0) {
                                                    presenter.uploadPicSuccess(imgUrl);
                                                } else {
                                                    presenter.onError("无数据");
                                                }

                                            } else {
                                                // Only the server message is forwarded here, without
                                                // the code.
                                                presenter.onError(vo.getMsg());
                                            }

                                        } else {
                                            presenter.onError("数据错误");
                                        }
                                    } catch (Exception e) {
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
