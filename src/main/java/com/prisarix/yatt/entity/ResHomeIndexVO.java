/*
 * Doubles as the parsed home-page reply and as the model that fetches it. requestHome posts the
 * json form field to url, maps the reply with Gson into a fresh ResHomeIndexVO and hands its data,
 * with the banner slides and tiles, to presenter.onHomeIndexSuc. Every failure goes to
 * presenter.onError instead. The two lists inside data are not checked, so either may still be
 * null when its key is absent.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.HomeFragmentContract;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

import okhttp3.Call;

/**
 * Reply of Index/Index (the home page's slides and tiles), and the home page's model.
 */
public class ResHomeIndexVO implements HomeFragmentContract.Model {

    /**
     * code and msg are read only from the freshly parsed copy inside requestHome, never from the
     * model instance.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Success needs code 200 and data, which the presenter reads unchecked.
     */
    @Override
    public void requestHome(final String url, final String json, final HomeFragmentContract.Presenter presenter) {
        // With no presenter there is no request: the call returns without doing anything.
        if (presenter != null) {
            try {
                OkHttpUtils.post()
                        .url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ResHomeIndexVO.class onError:" + e.getMessage());
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e(url + " = response:" + response);
                                if (TextUtils.isEmpty(response)) {
                                    // An empty body becomes "数据异常:" followed by the request id.
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    try {
                                        ResHomeIndexVO vo = GsonImpl.get().toObject(response, ResHomeIndexVO.class);
                                        if (vo != null) {
                                            // Both checks must pass. For example, code
                                            // SUCCESS_CODE with "data":null falls to the else
                                            // branch and reports msg, which may be empty even
                                            // though the code was a success.
                                            if (vo.getCode() == URLConfig.SUCCESS_CODE && vo.getData() != null) {
                                                presenter.onHomeIndexSuc(vo.getData());
                                            } else {
                                                presenter.onError(vo.getMsg());
                                            }
                                        } else {
                                            // A null parse result reports "数据为空".
                                            presenter.onError("数据为空");
                                        }
                                    } catch (Exception e) {
                                        presenter.onError(e.getMessage());
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                // Catches failures while building or starting the post; the "" + makes a null
                // message read "null".
                presenter.onError("" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the two home lists. Neither getter replaces a missing list with an empty one, so
     * callers get null when the key is absent.
     */
    public static class DataBean {

        private List<SlideBean> slide;
        private List<SacbulidBean> sacbulid;

        public List<SlideBean> getSlide() {
            return slide;
        }

        public List<SacbulidBean> getSacbulid() {
            return sacbulid;
        }

        /**
         * A banner slide showing pic_url. render 1 opens slide_url titled slide_title; render 2
         * opens hall renderUrl (named diename) of type 1 person, 2 object, 3 group.
         */
        public static class SlideBean {

            private int render;
            private String slide_title;
            private String slide_url;
            private int type;
            /**
             * An int, unlike slide_url, so it holds the hall number used for render 2 instead of
             * an address.
             */
            private int renderUrl;
            private String diename;
            private String pic_url;

            public int getRender() {
                return render;
            }

            public String getSlide_title() {
                return slide_title;
            }

            public String getSlide_url() {
                return slide_url;
            }

            public int getType() {
                return type;
            }

            public int getRenderUrl() {
                return renderUrl;
            }

            public String getDiename() {
                return diename;
            }

            public String getPic_url() {
                return pic_url;
            }
        }

        /**
         * A home tile; title is "殡仪馆", "祭祀" or "建馆".
         */
        public static class SacbulidBean {

            /**
             * Both fields come straight from the reply, and the class has no setters, so a tile is
             * read-only after parsing.
             */
            private String title;
            private String pic_url;

            public String getTitle() {
                return title;
            }

            public String getPic_url() {
                return pic_url;
            }
        }
    }
}
