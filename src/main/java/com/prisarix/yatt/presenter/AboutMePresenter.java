/*
 * Shows a share sheet for the about screen. initShare builds an ActionShareDialog with four gray
 * sheet items, a cancel handler and outside-touch cancelling, then shows it. The first two items
 * share the app's share URL and the app name through WXShare, to the WXSceneSession and
 * WXSceneTimeline scenes. The presenter keeps the view only so that detach can drop it.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.prisarix.yatt.R;
import com.prisarix.yatt.contract.AboutMeContract;
import com.prisarix.yatt.dialog.ActionShareDialog;
import com.prisarix.yatt.utils.URLConfig;
import com.prisarix.yatt.utils.WXShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class AboutMePresenter implements AboutMeContract.Presenter{
    private AboutMeContract.View view;
    /**
     * TAG comes from the runtime class, so a subclass would log under its own simple name.
     */
    private String TAG = this.getClass().getSimpleName();

    public AboutMePresenter(AboutMeContract.View view) {
        this.view = view;
    }

    @Override
    public void initShare(final Context context) {
        // Any exception while the dialog is built or shown is only logged. The caller gets no
        // error back and no dialog appears.
        try {
            new ActionShareDialog(context).builder()
                    .addSheetItem("微信好友", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    // A new WXShare is built with the captured context on each
                                    // click. This item and the next differ only in the scene
                                    // constant.
                                    new WXShare(context).shareWX(URLConfig.SHARE_INDEX_URL, context.getString(R.string.app_name), "", "", SendMessageToWX.Req.WXSceneSession);
                                }
                            }, R.drawable.share_weixin, 12)
                    .addSheetItem("朋友圈", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    new WXShare(context).shareWX(URLConfig.SHARE_INDEX_URL, context.getString(R.string.app_name), "", "", SendMessageToWX.Req.WXSceneTimeline);
                                }
                            }, R.drawable.share_pyq, 12)
                    .addSheetItem("QQ好友", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {

                                }
                            }, R.drawable.share_qq, 12)
                    .addSheetItem("微博", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {

                                }
                            }, R.drawable.share_weibo, 12)
                    .setCancleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .show();
        } catch (Exception e) {
            Log.e(TAG, "initShare:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void showLoding(String content) {

    }

    @Override
    public void dissLoding() {

    }

    @Override
    public void detach() {
        // The view reference is cleared before dissLoding runs.
        view = null;
        dissLoding();
    }
}
