/*
 * Parses the comment-list reply and sends the two comment requests for SacrificeCommentContract.
 * Each request posts the caller's JSON string as the one form field "json" to the given url and
 * ends in a call on the presenter: a success method or onError. Nothing is sent when the presenter
 * is null. The list reply goes through Gson into a new ResSacrificeCommentVO, while the like reply
 * is read key by key with JSONObject, so the instance that sends a request never holds its reply.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.SacrificeCommentContract;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import org.json.JSONObject;

import java.util.List;

import okhttp3.Call;

/**
 * Reply of Embassy/commentListEmbassy, and the model of the comment list and of liking a comment.
 */
public class ResSacrificeCommentVO implements SacrificeCommentContract.Model {

    /**
     * Compared with URLConfig.SUCCESS_CODE to choose between the success callback and onError.
     */
    private int code;
    /**
     * Server text handed to onError when code is not the success code.
     */
    private String msg;
    /**
     * Left null by Gson when the reply has no data key, and passed on as is.
     */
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
     * Fetches the comment list. On the success code the parsed data list goes to
     * presenter.requestSacrificeComment; on any other code the server msg goes to onError.
     */
    @Override
    public void requestSacrificeComment(final String url, final String json, final SacrificeCommentContract.Presenter presenter) {
        // Every outcome is reported through the presenter, so without one nothing is sent.
        if (presenter != null) {
            try {
                // The outer try covers exceptions thrown while building or starting the request;
                // failures of the request itself arrive in the callback's onError.
                OkHttpUtils.post()
                        .url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ResSacrificeCommentVO.class onError:" + e.getMessage());
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("ResSacrificeCommentVO.class " + url + " = response:" + response);
                                // The callback id is appended to the empty-body text so it can be
                                // told apart from a server msg.
                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    try {
                                        // A parse failure, or a presenter call that throws, lands
                                        // in the catch below and reports the exception message.
                                        ResSacrificeCommentVO vo = GsonImpl.get().toObject(response, ResSacrificeCommentVO.class);
                                        if (vo != null) {
                                            if (vo.getCode() == URLConfig.SUCCESS_CODE) {
                                                presenter.requestSacrificeComment(vo.getData());
                                            } else {
                                                presenter.onError(vo.getMsg());
                                            }
                                        } else {
                                            presenter.onError("无数据");
                                        }
                                    } catch (Exception e) {
                                        presenter.onError(e.getMessage());
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                // Prefixing "" makes a null exception message reach onError as the text "null".
                presenter.onError("" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Likes or unlikes a comment. The reply carries the new like count in data.totalzan. The
     * presenter forwards its arguments unchanged to the view, which takes (code, msg, count, row),
     * so the count goes third and the row fourth.
     */
    @Override
    public void requestGood(final String url, final String json, final SacrificeCommentContract.Presenter presenter, final int position) {
        if (presenter != null) {
            try {
                OkHttpUtils.post()
                        .url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ResSacrificeCommentVO.class onError:" + e.getMessage());
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("ResSacrificeCommentVO.class " + url + " - " + json + " = response:" + response);
                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    try {
                                        // Only code, msg and data.totalzan are read. optInt and
                                        // optString give 0 and "" for missing keys, so a reply
                                        // without code is treated as a failure unless the success
                                        // code is 0.
                                        JSONObject jsonObject = new JSONObject(response);
                                        String msg = jsonObject.optString("msg");
                                        int code = jsonObject.optInt("code");
                                        if (code == URLConfig.SUCCESS_CODE) {
                                            // A reply with no data object throws here and the
                                            // catch reports it; a missing totalzan reads as 0.
                                            int totalzan = jsonObject.optJSONObject("data").optInt("totalzan");
                                            presenter.requestGoodSuccess(code, msg, totalzan, position);
                                        } else {
                                            // The code follows the message: msg "busy" with code
                                            // 500 gives "busy:500".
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
                presenter.onError("" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * One comment with its writer's head picture; iszan 1 when the user likes it, totalzan the
     * number of likes.
     */
    public static class DataBean extends ResSacrificePeopleVO.DataBean.CommentListBean {

        /**
         * Gson fills these together with the inherited content, create_time and username, so one
         * row carries all seven keys.
         */
        private int id;
        private String imgUrl;
        private int iszan;
        private int totalzan;

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIszan() {
            return iszan;
        }

        /**
         * iszan and totalzan are the only fields here with setters, so a row's like state and
         * count can be changed in place while the rest stay as parsed.
         */
        public void setIszan(int iszan) {
            this.iszan = iszan;
        }

        public int getTotalzan() {
            return totalzan;
        }

        public void setTotalzan(int totalzan) {
            this.totalzan = totalzan;
        }
    }
}
