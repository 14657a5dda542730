/*
 * Serves three detail screens from one request routine. Each of the three model methods checks its
 * presenter for null and passes it on as a plain Object to requestDet. requestDet posts the JSON,
 * parses the reply into a new instance of this class with Gson, and picks the presenter callback
 * by instanceof. error routes failures with the same checks in the same order: object, then group,
 * then person. The nested beans are also the base of other replies: ResSacrificeCommentVO.DataBean
 * extends CommentListBean and ResSacrificeRecordVO.DataBean extends GiftListBean, so a field added
 * here appears in those rows too.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.SacrificeObjContract;
import com.prisarix.yatt.contract.SacrificeOrgContract;
import com.prisarix.yatt.contract.SacrificePeopleContract;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

import okhttp3.Call;

/**
 * Reply of Embassy/embasssyDetail, and the model of the three hall detail screens (person, object,
 * group), which differ only in their presenter's callbacks.
 */
public class ResSacrificePeopleVO implements SacrificeObjContract.Model, SacrificeOrgContract.Model, SacrificePeopleContract.Model {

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

    @Override
    public void requestObjDet(String url, String json, SacrificeObjContract.Presenter presenter) {
        // requestDet has no null check of its own, so each entry point makes a null presenter a
        // no-op here.
        if (presenter != null)
            requestDet(url, json, presenter);
    }

    @Override
    public void requestOrgDet(String url, String json, SacrificeOrgContract.Presenter presenter) {
        if (presenter != null)
            requestDet(url, json, presenter);
    }

    @Override
    public void requestPeopleDet(String url, String json, SacrificePeopleContract.Presenter presenter) {
        if (presenter != null)
            requestDet(url, json, presenter);
    }

    /**
     * Success needs code 200 and data, because the screens read data.getBaseinfo() unchecked.
     */
    private void requestDet(final String url, final String json, final Object presenter) {
        // Every failure below goes through error, which chooses onError by the same presenter type
        // the success branch uses.
        try {
            OkHttpUtils.post()
                    .url(url)
                    .addParams("json", json)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e("ResSacrificePeopleVO.class onError:" + e.getMessage());
                            error(presenter, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.e(url + " - " + json + " = response:" + response);
                            if (TextUtils.isEmpty(response)) {
                                error(presenter, "数据异常:" + id);
                            } else {
                                try {
                                    ResSacrificePeopleVO vo = GsonImpl.get().toObject(response, ResSacrificePeopleVO.class);
                                    if (vo == null) {
                                        error(presenter, "数据异常");
                                    } else if (vo.getCode() == URLConfig.SUCCESS_CODE && vo.getData() != null) {
                                        // First match wins. A presenter implementing the object
                                        // contract gets requestObjDetSuccess even if it also
                                        // implements another, and anything that is neither object
                                        // nor group is cast to the person presenter.
                                        if (presenter instanceof SacrificeObjContract.Presenter) {
                                            ((SacrificeObjContract.Presenter) presenter).requestObjDetSuccess(vo.getData());
                                        } else if (presenter instanceof SacrificeOrgContract.Presenter) {
                                            ((SacrificeOrgContract.Presenter) presenter).requestOrg(vo.getData());
                                        } else {
                                            ((SacrificePeopleContract.Presenter) presenter).requestPeopleDetSuccess(vo.getData());
                                        }
                                    } else {
                                        error(presenter, vo.getMsg());
                                    }
                                } catch (Exception e) {
                                    // Also reached when a presenter success callback throws, so
                                    // that screen then gets onError as well.
                                    error(presenter, e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // Appending "" turns a null message into the text "null".
            error(presenter, e.getMessage() + "");
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the type checks of the success branch in the same order, so a failure goes to the
     * onError of the presenter that asked.
     */
    private static void error(Object presenter, String msg) {
        if (presenter instanceof SacrificeObjContract.Presenter) {
            ((SacrificeObjContract.Presenter) presenter).onError(msg);
        } else if (presenter instanceof SacrificeOrgContract.Presenter) {
            ((SacrificeOrgContract.Presenter) presenter).onError(msg);
        } else {
            ((SacrificePeopleContract.Presenter) presenter).onError(msg);
        }
    }

    /**
     * The hall's own data, its latest gift records and its latest comments.
     */
    public static class DataBean {

        /**
         * Any of the three may be null when its key is missing; requestDet checks only data
         * itself.
         */
        private BaseinfoBean baseinfo;
        private List<GiftListBean> giftList;
        private List<CommentListBean> commentList;

        public BaseinfoBean getBaseinfo() {
            return baseinfo;
        }

        public List<GiftListBean> getGiftList() {
            return giftList;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        /**
         * Dates stay the server's strings; nothing here parses or formats them.
         */
        public static class BaseinfoBean {

            private String diename;
            private String birthday;
            private String dieday;
            private String detail;
            private String userpic;
            private String bgpic;

            public String getDiename() {
                return diename;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getDieday() {
                return dieday;
            }

            public String getDetail() {
                return detail;
            }

            public String getUserpic() {
                return userpic;
            }

            public String getBgpic() {
                return bgpic;
            }
        }

        /**
         * giftexpire is the gift's days of validity.
         */
        public static class GiftListBean {

            private String giftname;
            private String create_time;
            private String username;
            private int giftexpire;

            public String getGiftname() {
                return giftname;
            }

            /**
             * Unlike BaseinfoBean, both list beans have setters, and the gift rows of
             * ResSacrificeRecordVO inherit them.
             */
            public void setGiftname(String giftname) {
                this.giftname = giftname;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public int getGiftexpire() {
                return giftexpire;
            }

            public void setGiftexpire(int giftexpire) {
                this.giftexpire = giftexpire;
            }
        }

        /**
         * ResSacrificeCommentVO.DataBean extends this with id, picture and like fields, so these
         * three keys are the part both replies share.
         */
        public static class CommentListBean {

            private String content;
            private String create_time;
            private String username;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
