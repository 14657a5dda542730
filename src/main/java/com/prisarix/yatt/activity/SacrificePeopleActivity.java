/*
 * Shows the detail page for one person, read as JSON from the launching intent and passed to
 * SacrificePeoplePresenter, which gets this activity as its SacrificePeopleContract.View. The
 * presenter sets up the pager's fragments and requests the person's details.
 * requestPeopleDetSuccess then fills the avatar and background and hands the details back to the
 * presenter for the fragments. Three tab labels switch the NoSlideViewPager, and onPageSelected
 * highlights the matching label. Other buttons open the gift page or a WeChat share sheet, whose
 * WXShare instance and dialog are kept in fields and released in onDestroy.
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
import android.widget.ImageView;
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
import com.prisarix.yatt.contract.SacrificePeopleContract;
import com.prisarix.yatt.dialog.ActionShareDialog;
import com.prisarix.yatt.entity.ResBuildLibaraVO;
import com.prisarix.yatt.entity.ResSacrificePeopleVO;
import com.prisarix.yatt.presenter.SacrificePeoplePresenter;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.utils.URLConfig;
import com.prisarix.yatt.utils.WXShare;
import com.prisarix.yatt.view.NoSlideViewPager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 祭祀人物详情页
 */
public class SacrificePeopleActivity extends BaseActivity implements SacrificePeopleContract.View{

    @BindView(R.id.head_value)
    ImageView headValue;
    @BindView(R.id.leave_people_value)
    TextView leavePeopleValue;
    @BindView(R.id.worship_value)
    TextView worshipValue;
    @BindView(R.id.comment_value)
    TextView commentValue;
    @BindView(R.id.sacrifice_people_pager)
    NoSlideViewPager sacrificePeoplePager;
    @BindView(R.id.bg_image)
    FrameLayout bgImage;
    private SacrificePeoplePresenter presenter;
    /**
     * Created by whichever share item is tapped first and then reused by both items; unregistered
     * in onDestroy only if it was ever created.
     */
    private WXShare wxShare;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two separate ImmersionBar chains run: the first sets the navigation bar colour, the
        // second sets dark status bar text, including the Flyme-specific font colour.
        ImmersionBar.with(this).navigationBarColor(R.color.trans).init();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black_font)
                .init();
        // ButterKnife.bind must come after setContentView, because the binding looks up each
        // required id in the window and throws if one is missing.
        setContentView(R.layout.activity_sacrifice_people);
        ButterKnife.bind(this);
        // dataBean has to be parsed before the presenter calls below, which all receive it.
        getIntentData();
        // A missing or empty json extra leaves dataBean null, and onFinish is called in that case.
        if (dataBean == null)
            onFinish();
        presenter = new SacrificePeoplePresenter(this);
        // The fragments are set up on the pager first; the detail request below later returns its
        // result through requestPeopleDetSuccess, which passes it to initFragmentData.
        presenter.initFragment(this,sacrificePeoplePager,dataBean);
        presenter.requestPeopleData(this,dataBean);
    }
    /**
     * The person passed in by the caller; its id, name, detail and picture feed the gift page and
     * the share message.
     */
    private ResBuildLibaraVO.DataBean dataBean;
    private void getIntentData(){
        Intent intent = getIntent();
        if (intent != null){
            // The caller sends the person as a JSON string under the key json, and GsonImpl turns
            // it back into a ResBuildLibaraVO.DataBean.
            String json = intent.getStringExtra("json");
            if (!TextUtils.isEmpty(json))
                dataBean = GsonImpl.get().toObject(json, ResBuildLibaraVO.DataBean.class);
        }
    }

    @OnClick({R.id.back_iocn, R.id.worship_value, R.id.comment_value, R.id.leave_people_value, R.id.share_image, R.id.worship_image_value})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iocn:
                onFinish();
                break;
            case R.id.worship_image_value:
                Intent giftIntent = new Intent(this, SacrificeGiftActivity.class);
                // The gift page receives the person's id as eid and is started with SACRIFICR_GIFT
                // as its request code.
                giftIntent.putExtra("eid", dataBean.getId());
                startActivityForResult(giftIntent, SACRIFICR_GIFT);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.share_image:
                // Any share sheet still showing is dismissed before a new one is built, so this
                // field holds at most one open sheet.
                if (shareDialog != null && shareDialog.isShow()){
                    shareDialog.dismiss();
                }
                shareDialog = null;
                try {
                    // Both sheet items share the same index URL together with the person's name,
                    // detail and picture.
                    shareDialog = new ActionShareDialog(this).builder()
                            .addSheetItem("微信好友", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    if (wxShare == null)
                                        wxShare = new WXShare(SacrificePeopleActivity.this);
                                    // The last argument is WXSceneSession for the 微信好友 item and
                                    // WXSceneTimeline for the 微信朋友圈 item.
                                    wxShare.shareWX(URLConfig.SHARE_INDEX_URL, dataBean.getDiename(),
                                            dataBean.getDetail(), dataBean.getUserpic(), SendMessageToWX.Req.WXSceneSession);
                                }
                            }, R.drawable.share_weixin, 12)
                            .addSheetItem("微信朋友圈", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    if (wxShare == null)
                                        wxShare = new WXShare(SacrificePeopleActivity.this);
                                    wxShare.shareWX(URLConfig.SHARE_INDEX_URL, dataBean.getDiename(),
                                            dataBean.getDetail(), dataBean.getUserpic(), SendMessageToWX.Req.WXSceneTimeline);
                                }
                            }, R.drawable.share_pyq, 12)
                            .setCancleClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setCancelable(true)
                            .setCanceledOnTouchOutside(true);
                    shareDialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.worship_value:
                // Tab labels map to pager pages: leave_people_value is page 0, worship_value page
                // 1 and comment_value page 2, the same order onPageSelected highlights.
                sacrificePeoplePager.setCurrentItem(1);
                break;
            case R.id.leave_people_value:
                sacrificePeoplePager.setCurrentItem(0);
                break;
            case R.id.comment_value:
                sacrificePeoplePager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Request code sent with the gift page; onActivityResult does nothing beyond the superclass
     * call.
     */
    private final int SACRIFICR_GIFT = 1011;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The presenter's loading and error callbacks map onto BaseActivity's loading dialog and a
     * short toast.
     */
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
    public void onPageSelected(int position) {
        // All three labels are first reset to the unselected shape with black text, and then only
        // the one for position gets the checked shape with white text. A position other than 0, 1
        // or 2 leaves all three unselected. Drawables and colours are looked up by name through
        // Resourceutils.
        leavePeopleValue.setBackgroundResource(Resourceutils.getDrawableID(this, "drawable_shape_sacrifice"));
        leavePeopleValue.setTextColor(getResources().getColor(Resourceutils.getColorID(this, "black_font")));
        worshipValue.setBackgroundResource(Resourceutils.getDrawableID(this, "drawable_shape_sacrifice"));
        worshipValue.setTextColor(getResources().getColor(Resourceutils.getColorID(this, "black_font")));
        commentValue.setBackgroundResource(Resourceutils.getDrawableID(this, "drawable_shape_sacrifice"));
        commentValue.setTextColor(getResources().getColor(Resourceutils.getColorID(this, "black_font")));
        if (position == 0){
            leavePeopleValue.setBackgroundResource(Resourceutils.getDrawableID(this, "drawable_shape_sacrifice_check"));
            leavePeopleValue.setTextColor(getResources().getColor(Resourceutils.getColorID(this, "whiter")));
        }else if (position == 1){
            worshipValue.setBackgroundResource(Resourceutils.getDrawableID(this, "drawable_shape_sacrifice_check"));
            worshipValue.setTextColor(getResources().getColor(Resourceutils.getColorID(this, "whiter")));
        }else if (position == 2){
            commentValue.setBackgroundResource(Resourceutils.getDrawableID(this, "drawable_shape_sacrifice_check"));
            commentValue.setTextColor(getResources().getColor(Resourceutils.getColorID(this, "whiter")));
        }
    }

    @Override
    public void requestPeopleDetSuccess(ResSacrificePeopleVO.DataBean data) {
        // The avatar uses head_default_icon as its placeholder, fallback and error image, so a
        // null or failing userpic still shows the default.
        Glide.with(this).applyDefaultRequestOptions(new RequestOptions()
                .placeholder(R.drawable.head_default_icon)
                .fallback(R.drawable.head_default_icon)
                .error(R.drawable.head_default_icon))
                .load(data.getBaseinfo().getUserpic()).into(headValue);

        // bgImage is a FrameLayout, not an ImageView, so the background picture is loaded into a
        // SimpleTarget and applied with setBackground when it is ready.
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

        // The fetched details go back to the presenter to fill the pager's fragments.
        if (presenter != null)
            presenter.initFragmentData(data);
    }
    private ActionShareDialog shareDialog ;
    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy: the WeChat registration is released only if sharing
        // was used, then any open share sheet is dismissed.
        if (wxShare!=null)
            wxShare.unregisterApp();
        if (shareDialog != null && shareDialog.isShow()){
            shareDialog.dismiss();
        }
        shareDialog = null;
        super.onDestroy();
    }
}
