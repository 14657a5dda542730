/*
 * Sends the user-detail update and the image upload, then maps each reply to presenter callbacks.
 * Both post the caller's JSON string as a form parameter named "json" and parse the reply with
 * GsonImpl. An update reply is read as ResLoginUserVO, and its DataBean goes to
 * requestUserDetUpdateSuccess. An upload reply is read as ImageUploadVO, and its string list goes
 * to uploadPicSuccess only when it is non-empty. Nothing is sent when the presenter is null, and
 * failures end in onError.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.UserDetContract;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

import okhttp3.Call;

/**
 * Stateless model. Each call keeps its url, json and presenter only in the callback it creates.
 */
public class ResUserDetVO implements UserDetContract.Model {
    /**
     * On success, the presenter receives the user's DataBean, taken from a reply shaped like the
     * login reply.
     */
    @Override
    public void requestUserDetUpdate(final String url, final String json, final UserDetContract.Presenter presenter) {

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
                                // A null or empty body is reported with id appended.
                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    try {
                                        // The update reply is parsed with the login response type,
                                        // so it is expected to match that shape.
                                        ResLoginUserVO resLoginUserVO = GsonImpl.get().toObject(response, ResLoginUserVO.class);
                                        if (resLoginUserVO != null) {
                                            if (resLoginUserVO.getCode() == URLConfig.SUCCESS_CODE) {
                                                ResLoginUserVO.DataBean data = resLoginUserVO.getData();
                                                // A success code with no user data is still reported
                                                // as an error, so the presenter never gets a null
                                                // user.
                                                if (data != null) {
                                                    presenter.requestUserDetUpdateSuccess(data);
                                                } else {
                                                    presenter.onError("用户信息异常");
                                                }
                                            } else {
                                                presenter.onError(resLoginUserVO.getMsg());
                                            }
                                        } else {
                                            // A null parse result gets its own message, without
                                            // the id suffix used for an empty body.
                                            presenter.onError("数据异常");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        presenter.onError(e.getMessage());
                                    }
                                }

                            }
                        });
            } catch (Exception e) {
                presenter.onError("" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * On success, the presenter receives the string list from the upload reply.
     */
    @Override
    public void requestImgUpload(final String url, final String json, final UserDetContract.Presenter presenter) {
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
                                        // ImageUploadVO supplies code, msg and a list of strings.
                                        ImageUploadVO vo = GsonImpl.get().toObject(response, ImageUploadVO.class);
                                        if (vo != null) {
                                            if (vo.getCode() == URLConfig.SUCCESS_CODE) {
                                                List<String> data = vo.getData();
                                                // Unlike the gift list, an empty list is rejected
                                                // here, so uploadPicSuccess always gets at least one
                                                // entry.
                                                if (data != null && data.size() > 0) {
                                                    presenter.uploadPicSuccess(data);
                                                } else {
                                                    presenter.onError("无数据");
                                                }
                                            } else {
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
                // Concatenating with "" turns a null message into "null" before it reaches the
                // presenter.
                presenter.onError("" + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
