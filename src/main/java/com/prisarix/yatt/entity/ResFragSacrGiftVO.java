/*
 * ResFragSacrGiftVO is both the model that performs the gift network calls and the Gson target
 * that the gift-list response is parsed into. Each request posts the caller's JSON string as a
 * single form parameter named "json" to the given URL through OkHttpUtils, and reports back only
 * through the presenter's callbacks. A gift-list reply is parsed into a new instance of this
 * class, and its DataBean list is handed to the presenter. A purchase reply is parsed into
 * EventGiftRecordVO; on success its data is also posted on the default EventBus. Nothing is sent
 * when the presenter is null.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.SacrificeFraGiftContract;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays two roles: callers use an instance to issue requests, while Gson fills a separate instance
 * from each gift-list reply, so the fields below stay unset on the requesting instance.
 */
public class ResFragSacrGiftVO implements SacrificeFraGiftContract.Model {

    /**
     * code
     */
    private int code;
    /**
     * msg
     */
    private String msg;
    /**
     * data
     */
    private List<DataBean> data;

    /**
     * The presenter receives requestGiftListSuccess with the parsed list, or onError with a
     * message from the transport, the server or the parser.
     */
    @Override
    public void requestGiftList(final String url, final String json, final SacrificeFraGiftContract.Presenter presenter) {
        // A null presenter means no request is made and no callback runs, because every result is
        // delivered through it.
        if (presenter != null)
            try {
                // This outer try only covers building and executing the request. Response handling
                // has its own try inside onResponse.
                OkHttpUtils.post()
                        .url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // The outgoing payload is logged next to the failure so that a
                                // failed call can be matched to its request.
                                LogUtils.e(" onError:" + e.getMessage() + " - json:" + json);
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e(url + " -  = response:" + response + " - json:" + json);
                                // A null or empty body is reported with id appended. For
                                // example, id 3 gives "数据异常:3".
                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    try {
                                        // Gson fills code, msg and data on a fresh instance, which
                                        // is read here and then dropped.
                                        ResFragSacrGiftVO resFragSacrGiftVO = GsonImpl
                                                .get().toObject(response, ResFragSacrGiftVO.class);
                                        if (resFragSacrGiftVO != null) {
                                            // Any code other than URLConfig.SUCCESS_CODE is
                                            // treated as an error, and the server's msg is passed
                                            // on as it stands.
                                            if (resFragSacrGiftVO.getCode() == URLConfig.SUCCESS_CODE) {
                                                List<DataBean> data = resFragSacrGiftVO.getData();
                                                // Only a missing list is an error here. An empty
                                                // list still counts as success and reaches the
                                                // presenter, unlike the image-upload check in
                                                // ResUserDetVO.
                                                if (data != null) {
                                                    presenter.requestGiftListSuccess(data);
                                                } else {
                                                    presenter.onError("无数据");
                                                }
                                            } else {
                                                presenter.onError(resFragSacrGiftVO.getMsg());
                                            }
                                        } else {
                                            presenter.onError("数据错误");
                                        }
                                    } catch (Exception e) {
                                        // Concatenating with "" turns a null exception message
                                        // into the text "null", so onError never gets a null here.
                                        presenter.onError("" + e.getMessage());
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

    /**
     * Uses the same posting pattern as requestGiftList, but the reply is read as an
     * EventGiftRecordVO and the outcome is split three ways by code.
     */
    @Override
    public void requestBuyGift(final String url, final String json, final SacrificeFraGiftContract.Presenter presenter) {
        if (presenter != null)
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
                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    try {
                                        EventGiftRecordVO giftRecordVO = GsonImpl
                                                .get().toObject(response, EventGiftRecordVO.class);
                                        if (giftRecordVO != null) {
                                            if (giftRecordVO.getCode() == URLConfig.SUCCESS_CODE) {
                                                // onSuccess runs before the event is posted, so the
                                                // presenter hears of the purchase before any
                                                // EventBus subscriber does.
                                                presenter.onSuccess(giftRecordVO.getMsg());
                                                EventGiftRecordVO.DataBean data = giftRecordVO.getData();
                                                if (data != null) {
                                                    // A new event object carries only the returned data.
                                                    // Code and msg are not copied onto it, and no event
                                                    // is posted when data is null.
                                                    EventGiftRecordVO eventRecordVO = new EventGiftRecordVO();
                                                    eventRecordVO.setData(data);
                                                    EventBus.getDefault().post(eventRecordVO);
                                                }
                                            } else if (202 == giftRecordVO.getCode()) {
                                                presenter.onSuccessRechar(giftRecordVO.getMsg());
                                            } else {
                                                presenter.onError(giftRecordVO.getMsg());
                                            }
                                        } else {
                                            // A null parse result, for example from a body that
                                            // Gson reads as empty, is reported as an error rather
                                            // than as a success.
                                            presenter.onError("无数据");
                                        }
                                    } catch (Exception e) {
                                        presenter.onError("" + e.getMessage());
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

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A single gift entry from the list reply. Gson matches fields by name by default, so
     * snake_case names such as picture_id and pic_url mirror the reply's keys, and renaming a
     * field would leave it unfilled. Price is kept as a String, while the ids, expire, sacritype
     * and create_time are ints.
     */
    public static class DataBean {
        /**
         * id
         */
        private int id;
        /**
         * giftname
         */
        private String giftname;
        /**
         * expire
         */
        private int expire;
        /**
         * price
         */
        private String price;
        /**
         * sacritype
         */
        private int sacritype;
        /**
         * picture_id
         */
        private int picture_id;
        /**
         * create_time
         */
        private int create_time;
        /**
         * pic_url
         */
        private String pic_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGiftname() {
            return giftname;
        }

        public void setGiftname(String giftname) {
            this.giftname = giftname;
        }

        public int getExpire() {
            return expire;
        }

        public void setExpire(int expire) {
            this.expire = expire;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getSacritype() {
            return sacritype;
        }

        public void setSacritype(int sacritype) {
            this.sacritype = sacritype;
        }

        public int getPicture_id() {
            return picture_id;
        }

        public void setPicture_id(int picture_id) {
            this.picture_id = picture_id;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }
    }
}
