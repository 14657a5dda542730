/*
 * Runs the paged, searchable list on the main page and the per-item action dialog.
 * requestSacrifice sends the logged-in user's query to a ResSacrificeVO model, which answers
 * through sacrificeSuccess or onError. initDialogScrifice opens a SacrificeDialog for one item
 * with three actions: toggling its collected state through the model, which reports back in
 * UnCollectEmbassySuccess with the list position; opening a detail activity chosen by the item's
 * type; or closing. Only one dialog is held at a time, and detach drops view and model so late
 * callbacks are ignored.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.prisarix.yatt.R;
import com.prisarix.yatt.activity.SacrificeObjActivity;
import com.prisarix.yatt.activity.SacrificeOrgActivity;
import com.prisarix.yatt.activity.SacrificePeopleActivity;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.SacrificeContract;
import com.prisarix.yatt.dialog.SacrificeDialog;
import com.prisarix.yatt.entity.ReqSacrificeVO;
import com.prisarix.yatt.entity.ReqUnCollectEmbassyVO;
import com.prisarix.yatt.entity.ResBuildLibaraVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.entity.ResSacrificeVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

/**
 * 大使馆首页 Fragment Presnter
 */

public class SacrificeFragmentPresnter implements SacrificeContract.Presenter {

    private SacrificeContract.View view;
    private SacrificeContract.Model model;
    /**
     * Single open dialog; replaced in initDialogScrifice and cleared by cancleDialog.
     */
    private SacrificeDialog sacrificeialog;

    public SacrificeFragmentPresnter(SacrificeContract.View view) {
        this.view = view;
        model = new ResSacrificeVO();
    }

    @Override
    public void showLoding(String msg) {
        if (view != null) {
            view.showLoding(msg);
        }
    }

    @Override
    public void dissLoding() {
        if (view != null) {
            view.dissLoding();
        }
    }

    @Override
    public void onError(String errorMsg) {

        // The error is shown first and loading hidden after, the same order as in the gift
        // presenter.
        if (view != null) {
            view.onError(errorMsg);
        }
        dissLoding();
    }

    @Override
    public void requestSacrifice(Context context, int currentPager, String title) {
        try {
            if (context == null) {
                onError("Context不能为空");
                return;
            }
            showLoding("正在加载");
            // If no user is logged in the following lines throw, and the catch reports it through
            // onError, which also hides the loading just shown.
            ResLoginUserVO.DataBean userDet = ((App) context.getApplicationContext()).getUserDet();
            ReqSacrificeVO reqSacrificeVO = new ReqSacrificeVO();
            reqSacrificeVO.setCurrentPage(currentPager);
            reqSacrificeVO.setTokens("YOUR_API_TOKEN");
            // Appending "" converts loginauth to a String for the request; a null value becomes
            // the text "null".
            reqSacrificeVO.setLoginauth(userDet.getLoginauth() + "");
            reqSacrificeVO.setUid(userDet.getId());
            reqSacrificeVO.setPublish(1);
            reqSacrificeVO.setSearch(title);
            String url = URLConfig.EMBASSY_GETEMBASSY;
            String json = GsonImpl.get().toJson(reqSacrificeVO);
            if (model != null) {
                model.requestSacrifice(url, json, this);
            } else {
                onError("请求数据实体异常");
            }
        } catch (Exception e) {
            onError(e.getMessage() + "");
            e.printStackTrace();
        }
    }

    @Override
    public void sacrificeSuccess(List<ResSacrificeVO.DataBean> list) {
        // The view call is guarded so an exception while it renders the list is reported through
        // onError instead of escaping into the model's callback; loading is hidden in either case.
        try {
            if (view != null) {
                view.sacrificeSuccess(list);
            }
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
        dissLoding();
    }

    @Override
    public void initDialogScrifice(final Context context, final ResSacrificeVO.DataBean dataBean, final int position) {
        try {
            //初始化
            final int collection = dataBean.getIscollected();
            // iscollected 1 picks the 加入收藏 label, unfavorite_icon and the MYCOLLECTION URL; any
            // other value picks 取消收藏, favorite_icon and the UNCOLLECTION URL.
            String title = collection == 1 ? "加入收藏" : "取消收藏";
            int resoutId = collection == 1 ? R.drawable.unfavorite_icon : R.drawable.favorite_icon;
            // The item id is read once here so the click handler sends the id the item had when
            // the dialog opened.
            final int eid = dataBean.getId();
            // Closes any earlier dialog so only one is on screen.
            cancleDialog();
            sacrificeialog = new SacrificeDialog(context)
                    .builder()
                    .setTitle(dataBean.getCreate_time() + "")
                    .setCancelable(true)
                    .setCancleAble(true)
                    .setJoinColloction(title, resoutId, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = collection == 1 ? URLConfig.EMBASSY_MYCOLLECTION_AMBASSY : URLConfig.EMBASSY_UNCOLLECTION_AMBASSY;
                            // This dataBean is the logged-in user and shadows the item parameter;
                            // the item is reached only through the eid captured above.
                            ResLoginUserVO.DataBean dataBean = ((App) context.getApplicationContext()).getUserDet();

                            // With no user the click does nothing and the dialog stays open.
                            if (dataBean == null) {
                                return;
                            }

                            showLoding("");
                            ReqUnCollectEmbassyVO reqUnCollectEmbassyVO = new ReqUnCollectEmbassyVO(eid, dataBean.getLoginauth(), dataBean.getId(), "YOUR_API_TOKEN");
                            String json = GsonImpl.get().toJson(reqUnCollectEmbassyVO);
                            if (model != null) {
                                // position is sent along and returned in UnCollectEmbassySuccess
                                // so the view can update that row.
                                model.requestUnCollectEmbassy(url, json, position, SacrificeFragmentPresnter.this);
                            } else {
                                onError("请求异常");
                            }
                            // The dialog closes right after the request is sent, without waiting
                            // for the answer.
                            cancleDialog();
                        }
                    })
                    .setSacrificeLook("前往祭拜", R.drawable.sacrifice_go, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The item is round-tripped through JSON into
                            // ResBuildLibaraVO.DataBean to read its type; type 1 passes this
                            // converted object on, while the other branches pass the original
                            // item's JSON.
                            String json = GsonImpl.get().toJson(dataBean);
                            ResBuildLibaraVO.DataBean res = GsonImpl.get().toObject(json, ResBuildLibaraVO.DataBean.class);
                            int type = res.getType();
                            // Any type other than 1 or 2 opens SacrificeOrgActivity. Each branch
                            // casts context to AppCompatActivity for the slide transition, so the
                            // dialog needs an activity context, and that cast runs inside the
                            // click, outside the surrounding try.
                            if (type == 1) {
                                Intent intent = new Intent(context, SacrificePeopleActivity.class);
                                intent.putExtra("json", GsonImpl.get().toJson(res));
                                context.startActivity(intent);
                                ((AppCompatActivity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                            } else if (type == 2) {
                                Intent intent = new Intent(context, SacrificeObjActivity.class);
                                intent.putExtra("json", GsonImpl.get().toJson(dataBean));
                                context.startActivity(intent);
                                ((AppCompatActivity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                            } else {
                                Intent intent = new Intent(context, SacrificeOrgActivity.class);
                                intent.putExtra("json", GsonImpl.get().toJson(dataBean));
                                context.startActivity(intent);
                                ((AppCompatActivity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                            }
                            cancleDialog();
                        }
                    })
                    .setCloseBtn("关闭", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancleDialog();
                        }
                    });
            sacrificeialog.show();
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void UnCollectEmbassySuccess(int status, String msg, int position) {
        if (view != null) {
            // status is not forwarded; the view gets only the message and the row position.
            view.UnCollectEmbassySuccess(msg, position);
        }
        dissLoding();
    }

    @Override
    public void detach() {
        dissLoding();
        model = null;
        view = null;
    }

    /**
     * 取消弹窗
     */
    private void cancleDialog() {
        // Dismisses only a dialog that is showing, then drops the reference so a new one can be
        // built.
        if (sacrificeialog != null && sacrificeialog.isShow()) {
            sacrificeialog.dismiss();
        }
        sacrificeialog = null;
    }

}
