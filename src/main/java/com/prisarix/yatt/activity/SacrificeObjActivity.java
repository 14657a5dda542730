/*
 * Detail screen for one memorial item passed in as JSON under the "json" extra. After ButterKnife
 * binds the views, SacrificeObjPresenter sets up the pages of viewPager for the item and requests
 * its details. When the details arrive, Glide loads the background image and the data goes back to
 * the presenter to fill the pages. The header rows switch pages, and the offering image opens
 * SacrificeGiftActivity for a result. The share image offers a WeChat share to a chat or to
 * Moments through one lazily created WXShare.
 */
package com.prisarix.yatt.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.barlibrary.ImmersionBar;
import com.prisarix.yatt.R;
import com.prisarix.yatt.contract.SacrificeObjContract;
import com.prisarix.yatt.dialog.ActionShareDialog;
import com.prisarix.yatt.entity.ResBuildLibaraVO;
import com.prisarix.yatt.entity.ResSacrificePeopleVO;
import com.prisarix.yatt.presenter.SacrificeObjPresenter;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.utils.URLConfig;
import com.prisarix.yatt.utils.WXShare;
import com.prisarix.yatt.view.NoSlideViewPager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 祭祀物品详情页
 */
public class SacrificeObjActivity extends BaseActivity implements SacrificeObjContract.View {

    @BindView(R.id.leave_people_value)
    TextView leavePeopleValue;
    @BindView(R.id.view_pager)
    NoSlideViewPager viewPager;
    @BindView(R.id.bg_image)
    FrameLayout bgImage;
    private SacrificeObjPresenter presenter;
    private ResBuildLibaraVO.DataBean dataBean;
    private ActionShareDialog shareDialog;
    private WXShare wxShare;
    /**
     * Request code for the SacrificeGiftActivity launch.
     */
    private final int SACRIFICR_GIFT = 1011;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two ImmersionBar setups: the first colors the navigation bar, and the second sets dark
        // status-bar text with a Flyme-specific color.
        ImmersionBar.with(this).navigationBarColor(R.color.trans).init();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black_font)
                .init();
        setContentView(R.layout.activity_sacrifice_obj);
        // Must follow setContentView, because the @BindView fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        getIntentData();
        if (dataBean == null)
            onFinish();
        presenter = new SacrificeObjPresenter(this);
        presenter.initFragment(this, viewPager, dataBean);
        presenter.requestObjData(this, dataBean);
    }

    /**
     * Leaves dataBean null when there is no intent or the "json" extra is missing or empty.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            String json = intent.getStringExtra("json");
            if (!TextUtils.isEmpty(json))
                dataBean = GsonImpl.get().toObject(json, ResBuildLibaraVO.DataBean.class);
        }
    }

    @OnClick({R.id.back_iocn, R.id.share_image, R.id.leave_people_rel, R.id.worship_rel, R.id.comment_rel, R.id.worship_image_value})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iocn:
                onFinish();
                break;
            case R.id.leave_people_rel:
                // The three header rows select pager pages 0, 1 and 2 in that order.
                viewPager.setCurrentItem(0);
                break;
            case R.id.worship_rel:
                viewPager.setCurrentItem(1);
                break;
            case R.id.comment_rel:
                viewPager.setCurrentItem(2);
                break;
            case R.id.worship_image_value:
                Intent giftIntent = new Intent(this, SacrificeGiftActivity.class);
                // The gift screen receives this item's id as "eid" and is started for a result
                // under SACRIFICR_GIFT.
                giftIntent.putExtra("eid", dataBean.getId());
                startActivityForResult(giftIntent, SACRIFICR_GIFT);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.share_image:
                // Any dialog still on screen is dismissed and dropped, so each tap builds a fresh
                // dialog for the current item.
                if (shareDialog != null && shareDialog.isShow()) {
                    shareDialog.dismiss();
                }
                shareDialog = null;
                try {
                    shareDialog = new ActionShareDialog(this).builder()
                            .addSheetItem("微信好友", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    // Both share entries reuse one WXShare created on first use;
                                    // onDestroy unregisters it.
                                    if (wxShare == null)
                                        wxShare = new WXShare(SacrificeObjActivity.this);
                                    // Passes the fixed index URL and the item's diename, detail
                                    // and bgpic. Only the scene differs between the two entries:
                                    // WXSceneSession for a chat here, WXSceneTimeline for Moments
                                    // below.
                                    wxShare.shareWX(URLConfig.SHARE_INDEX_URL, dataBean.getDiename(),
                                            dataBean.getDetail(), dataBean.getBgpic(), SendMessageToWX.Req.WXSceneSession);
                                }
                            }, R.drawable.share_weixin, 12)
                            .addSheetItem("微信朋友圈", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    if (wxShare == null)
                                        wxShare = new WXShare(SacrificeObjActivity.this);
                                    wxShare.shareWX(URLConfig.SHARE_INDEX_URL, dataBean.getDiename(),
                                            dataBean.getDetail(), dataBean.getBgpic(), SendMessageToWX.Req.WXSceneTimeline);
                                }
                            }, R.drawable.share_pyq, 12)
                            .setCancleClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setCancelable(true)
                            .setCanceledOnTouchOutside(true);
                    shareDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void showLoding(String message) {
        showLoading(message);
    }

    @Override
    public void dissLoding() {
        hideLoading();
    }

    @Override
    public void onError(String message) {
        ToastUtil.showShort(this, message);
    }

    @Override
    public void requestObjDetSuccess(ResSacrificePeopleVO.DataBean data) {
        // The bg drawable serves as placeholder, error and fallback, the fallback being used when
        // bgpic is null. The custom target puts the loaded drawable on the FrameLayout's
        // background rather than into an ImageView.
        Glide.with(this)
                .applyDefaultRequestOptions(new RequestOptions()
                        .error(R.drawable.bg)
                        .fallback(R.drawable.bg)
                        .placeholder(R.drawable.bg))
                .load(data.getBaseinfo().getBgpic()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        bgImage.setBackground(resource);
                    }
                });
        // The pages are filled as soon as the image request starts, without waiting for the image
        // to arrive.
        if (presenter != null)
            presenter.initFragmentData(data);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null)
            presenter.detach();
        // Cleanup covers what this screen may have created: the presenter, the WXShare
        // registration and a dialog still showing.
        if (wxShare != null)
            wxShare.unregisterApp();
        if (shareDialog != null && shareDialog.isShow()) {
            shareDialog.dismiss();
        }
        shareDialog = null;
        super.onDestroy();
    }
}
