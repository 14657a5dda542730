/*
 * Lists purchasable gifts page by page and buys one after the user confirms in a dialog.
 * requestGiftList builds a paged, sorted request for the logged-in user and hands it to a
 * ResFragSacrGiftVO model, which answers via requestGiftListSuccess or onError. requestGiftBug
 * shows a confirmation dialog whose buy button sends the purchase request, and the model answers
 * through onSuccess, onSuccessRechar or onError. Each of these callbacks forwards to the view
 * while it is attached and then hides the loading indicator; at most one dialog is kept in the
 * dialog field.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.SacrificeFraGiftContract;
import com.prisarix.yatt.dialog.AlertIOSDialog;
import com.prisarix.yatt.entity.ReqFragGiftListVO;
import com.prisarix.yatt.entity.ReqGiftBuyVO;
import com.prisarix.yatt.entity.ResFragSacrGiftVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

public class SacrificeFraGiftPresenter implements SacrificeFraGiftContract.Presenter {

    private SacrificeFraGiftContract.Model model;
    private SacrificeFraGiftContract.View view;
    /**
     * At most one confirmation dialog at a time; dismiss closes it and clears this reference.
     */
    private AlertIOSDialog dialog;

    public SacrificeFraGiftPresenter(SacrificeFraGiftContract.View view) {
        this.view = view;
        model = new ResFragSacrGiftVO();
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
    public void detach() {
        dissLoding();
        view = null;
        model = null;
    }

    @Override
    public void onError(String errorMsg) {

        // Here the view gets the error before loading is hidden.
        if (view != null) {
            view.onError(errorMsg);
        }
        dissLoding();
    }

    @Override
    public void requestGiftList(Context context, int currentPage, int sort, String search) {
        try {
            if (context == null) {
                ToastUtil.showShort(context, "上下文参数不能为空");
                return;
            }
            if (TextUtils.isEmpty(sort + "")) {
                ToastUtil.showShort(context, "当前分类标识不能为空");
                return;
            }
            showLoding("正在加载");
            // The cast assumes the application class is App; a missing user makes the following
            // calls throw, which the catch reports through onError.
            ResLoginUserVO.DataBean userDet = ((App) context.getApplicationContext()).getUserDet();
            ReqFragGiftListVO reqFragGiftListVO = new ReqFragGiftListVO();
            reqFragGiftListVO.setCurrentPage(currentPage);
            reqFragGiftListVO.setLoginauth(userDet.getLoginauth());
            reqFragGiftListVO.setUid(userDet.getId());
            reqFragGiftListVO.setSort(sort);
            reqFragGiftListVO.setTokens("YOUR_API_TOKEN");
            String url = URLConfig.GIFT_GETGIFTLIST;
            String json = GsonImpl.get().toJson(reqFragGiftListVO);
            if (model != null) {
                // The model reports back to this presenter, which forwards the list or error to
                // the view.
                model.requestGiftList(url, json, this);
            } else {
                onError("请求实体不能为空");
            }

        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void requestGiftListSuccess(List<ResFragSacrGiftVO.DataBean> list) {
        if (view != null) {
            view.requestGiftListSuccess(list);
        }
        dissLoding();
    }

    @Override
    public void requestGiftBug(final Context context, final ResFragSacrGiftVO.DataBean dataBean, final int eid) {
        try {
            // Any earlier dialog is closed first, so a second tap opens a fresh dialog instead of
            // stacking two.
            dismiss();
            // Reading the gift name here throws if dataBean is null, and that is reported by the
            // outer catch before any dialog is shown.
            dialog = new AlertIOSDialog(context)
                    .builder()
                    .setTitle("购买")
                    .setMsg("是否购买" + dataBean.getGiftname() + "?")
                    .setPoBtn("购买", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (context == null) {
                                ToastUtil.showShort(context, "上下文参数不能为空");
                                dismiss();
                                return;
                            }
                            // Loading is shown before the user lookup, so a failure inside the try
                            // still ends in onError, which hides it.
                            showLoding("正在加载");
                            try {
                                ResLoginUserVO.DataBean userDet = ((App) context.getApplicationContext()).getUserDet();

                                // The user id is turned into a string for this request, while eid
                                // and the gift id stay numeric.
                                ReqGiftBuyVO reqGiftBuyVO = new ReqGiftBuyVO("" + userDet.getId(), userDet.getLoginauth(), "YOUR_API_TOKEN", eid, dataBean.getId());
                                String url = URLConfig.EMBASSY_BUY_GIFT_EMBASSY;
                                String json = GsonImpl.get().toJson(reqGiftBuyVO);
                                if (model != null) {
                                    // The outer instance is passed because this inside the
                                    // listener refers to the anonymous listener.
                                    model.requestBuyGift(url, json, SacrificeFraGiftPresenter.this);
                                } else {
                                    onError("请求实体不能为空");
                                }
                            } catch (Exception e) {
                                // The click runs outside the try around the dialog, so a missing
                                // user is reported here.
                                onError(e.getMessage());
                            }

                        }
                    })
                    .setNeBtn("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
            dialog.show();
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String msg) {
        if (view != null) {
            view.onSuccess(msg);
        }
        dissLoding();
    }

    @Override
    public void onSuccessRechar(String msg) {
        if (view != null) {
            // A second success path the model can take, forwarded to its own view method; loading
            // is hidden the same way.
            view.onSuccessRechar(msg);
        }
        dissLoding();
    }


    /**
     * 关闭弹窗
     */
    private void dismiss() {
        // isShow is checked so dismiss is only called on a dialog that is on screen; the reference
        // is dropped either way.
        if (dialog != null && dialog.isShow()) {
            dialog.dismiss();
        }
        dialog = null;
    }

}
