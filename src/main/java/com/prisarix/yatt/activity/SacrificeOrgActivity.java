/*
 * Shows a record passed in as a JSON extra. onCreate parses the extra into dataBean, then creates
 * SacrificeOrgPresenter, which sets up the pages of a two-tab NoSlideViewPager and requests detail
 * data. The presenter reports back through the SacrificeOrgContract.View methods:
 * requestOrgDetSuccess fills the background, title and text and passes the data on to the pages,
 * and onPageSelected recolours the two tab labels. One click handler closes the screen, switches
 * tabs, opens a WeChat share sheet or starts the gift screen for a result. onDestroy releases the
 * presenter, the share helper and any open sheet.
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
import com.prisarix.yatt.contract.SacrificeOrgContract;
import com.prisarix.yatt.dialog.ActionShareDialog;
import com.prisarix.yatt.entity.ResBuildLibaraVO;
import com.prisarix.yatt.entity.ResSacrificePeopleVO;
import com.prisarix.yatt.presenter.SacrificeOrgPresenter;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.utils.URLConfig;
import com.prisarix.yatt.utils.WXShare;
import com.prisarix.yatt.view.NoSlideViewPager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class SacrificeOrgActivity extends BaseActivity implements SacrificeOrgContract.View {

  @BindView(R.id.worship_value)
  TextView worshipValue;
  @BindView(R.id.comment_value)
  TextView commentValue;
  @BindView(R.id.worship_image_value)
  ImageView worshipImageValue;
  @BindView(R.id.bg_image)
  FrameLayout bgImage;
  @BindView(R.id.sacrifce_det_title_value)
  TextView sacrifceDetTitleValue;
  @BindView(R.id.sacrifce_det_content_value)
  TextView sacrifceDetContentValue;
  @BindView(R.id.view_pager)
  NoSlideViewPager viewPager;

  private SacrificeOrgPresenter presenter;
  // 用于分享
  private ResBuildLibaraVO.DataBean dataBean;
  private ActionShareDialog shareDialog;
  private WXShare wxShare;

  /**
   * Request code given to startActivityForResult when worship_image_value opens the gift screen.
   */
  private final int SACRIFICR_GIFT = 1011;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Two separate ImmersionBar chains are applied. The first makes the navigation bar
    // transparent, and the second sets dark status-bar text with black_font as the Flyme font
    // colour.
    ImmersionBar
        .with(this)
        .navigationBarColor(R.color.trans)
        .init();
    ImmersionBar
        .with(this)
        .statusBarDarkFont(true)
        .flymeOSStatusBarFontColor(R.color.black_font)
        .init();

    setContentView(R.layout.activity_sacrifice_org);
    // Binding needs the views to exist, so it must follow setContentView. It fills the @BindView
    // fields and wires onViewClicked.
    ButterKnife.bind(this);
    getIntentData();
    // dataBean is still null here when the json extra is absent or empty.
    if (dataBean == null) {
      onFinish();
    }

    presenter = new SacrificeOrgPresenter(this);

    // Pages are set up before the request so that requestOrgDetSuccess can hand the loaded data to
    // them through initFragmentData.
    presenter.initFragment(this, viewPager, dataBean);
    presenter.requestOrgData(this, dataBean);
  }

  /**
   * TextUtils.isEmpty treats null and an empty string alike. In either case dataBean keeps its
   * previous value, which is null on first creation.
   */
  private void getIntentData() {
    Intent intent = getIntent();
    if (intent != null) {
      String json = intent.getStringExtra("json");
      if (!TextUtils.isEmpty(json)) {
        dataBean = GsonImpl.get().toObject(json, ResBuildLibaraVO.DataBean.class);
      }
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

  }

  /*                  Mvp Impl
  -------------------------------------------------- */


  @Override public void showLoding(String message) {
    // The contract's loading and error callbacks map onto BaseActivity's loading view and a short
    // toast.
    showLoading(message);
  }

  @Override public void dissLoding() {
    hideLoading();
  }

  @Override public void onError(String message) {
    ToastUtil.showShort(this, message);
  }


  /**
   * Called through the contract with the pager's position, and redraws the tab labels to match it.
   */
  @Override public void onPageSelected(int position) {
    changeTab(position);
  }

  /**
   * Both labels are first reset to a white background with dark text, then the label for the
   * position is highlighted. Position 0 marks worshipValue, 1 marks commentValue, and any other
   * value leaves both plain. Colours are looked up by resource name through Resourceutils on every
   * call.
   */
  private void changeTab(int position) {
    worshipValue.setBackgroundColor(getResources().getColor(Resourceutils.getColorID(this, "whiter")));
    worshipValue.setTextColor(getResources().getColor(Resourceutils.getColorID(this, "color_323232")));

    commentValue.setBackgroundColor(getResources().getColor(Resourceutils.getColorID(this, "whiter")));
    commentValue.setTextColor(getResources().getColor(Resourceutils.getColorID(this, "color_323232")));

    if (position == 0) {
      worshipValue.setBackgroundColor(getResources().getColor(Resourceutils.getColorID(this, "color_49a1df")));
      worshipValue.setTextColor(getResources().getColor(Resourceutils.getColorID(this, "whiter")));
    } else if (position == 1) {
      commentValue.setBackgroundColor(getResources().getColor(Resourceutils.getColorID(this, "color_49a1df")));
      commentValue.setTextColor(getResources().getColor(Resourceutils.getColorID(this, "whiter")));
    }
  }

  /**
   * The parameter shadows the dataBean field. The detail data fills the views here, while sharing
   * and the gift screen still use the bean from the intent.
   */
  @Override public void requestOrgDetSuccess(ResSacrificePeopleVO.DataBean dataBean) {
    // bgImage is a FrameLayout, so the image is loaded into a SimpleTarget and set as its
    // background. The bg drawable is shown while loading, on error, and when bgpic is null.
    Glide.with(SacrificeOrgActivity.this).applyDefaultRequestOptions(
        new RequestOptions()
            .error(R.drawable.bg)
            .fallback(R.drawable.bg)
            .placeholder(R.drawable.bg))
        .load(dataBean.getBaseinfo().getBgpic())
        .into(new SimpleTarget<Drawable>() {
          @Override
          public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            bgImage.setBackground(resource);
          }
        });
    sacrifceDetTitleValue.setText(dataBean.getBaseinfo().getDiename());
    sacrifceDetContentValue.setText(dataBean.getBaseinfo().getDetail());


    if (presenter != null) {
      presenter.initFragmentData(dataBean);
    }

  }
  /*                  页面点击事件
  -------------------------------------------------- */

  @OnClick({ R.id.back_iocn, R.id.worship_image_value, R.id.share_image, R.id.worship_value, R.id.comment_value })
  public void onViewClicked(View view) {
    // Handles the five ids listed in @OnClick. The view binding class attaches this method to
    // exactly those views.
    switch (view.getId()) {
      case R.id.back_iocn:
        onFinish();
        break;
      case R.id.worship_value:
        // worship_value shows page 0 and comment_value shows page 1, the same indices that
        // changeTab highlights.
        if (viewPager != null) {
          viewPager.setCurrentItem(0);
        }
        break;
      case R.id.comment_value:
        if (viewPager != null) {
          viewPager.setCurrentItem(1);
        }
        break;
      case R.id.share_image:
        // 分享
        if (shareDialog != null && shareDialog.isShow()) {
          shareDialog.dismiss();
        }
        shareDialog = null;
        // Any exception while building or showing the sheet is printed, and the share is skipped.
        try {
          shareDialog = new ActionShareDialog(SacrificeOrgActivity.this).builder()
              .addSheetItem("微信好友", ActionShareDialog.SheetItemColor.Gray,
                  new ActionShareDialog.OnSheetItemClickListener() {
                    @Override public void onClick(View v, int which) {
                      // The WXShare helper is created on first use by either item and reused after
                      // that; onDestroy unregisters it.
                      if (wxShare == null) {
                        wxShare = new WXShare(SacrificeOrgActivity.this);
                      }
                      // The last argument is WXSceneSession for the friend item and WXSceneTimeline for the moments item.
                      // Title, text and image come from the intent's dataBean.
                      wxShare.shareWX(URLConfig.SHARE_INDEX_URL, dataBean.getDiename(), dataBean.getDetail(), dataBean.getBgpic(),
                          SendMessageToWX.Req.WXSceneSession);

                    }
                  }, R.drawable.share_weixin, 12)
              .addSheetItem("微信朋友圈", ActionShareDialog.SheetItemColor.Gray,
                  new ActionShareDialog.OnSheetItemClickListener() {
                    @Override public void onClick(View v, int which) {
                      if (wxShare == null) {
                        wxShare = new WXShare(SacrificeOrgActivity.this);
                      }
                      wxShare.shareWX(URLConfig.SHARE_INDEX_URL, dataBean.getDiename(), dataBean.getDetail(), dataBean.getBgpic(),
                          SendMessageToWX.Req.WXSceneTimeline);
                    }
                  }, R.drawable.share_pyq, 12)
              .setCancleClick(new View.OnClickListener() {
                @Override public void onClick(View v) {

                }
              })
              .setCancelable(true)
              .setCanceledOnTouchOutside(true);
          shareDialog.show();
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.worship_image_value:
        // The gift screen receives the intent bean's id as eid and is started with SACRIFICR_GIFT,
        // then the given enter and exit animation pair is applied.
        Intent intent = new Intent(SacrificeOrgActivity.this, SacrificeGiftActivity.class);
        intent.putExtra("eid", dataBean.getId());
        startActivityForResult(intent, SACRIFICR_GIFT);
        overridePendingTransition(R.anim.push_right_in,
            R.anim.push_left_out);
        break;
    }
  }

  @Override protected void onDestroy() {
    // Releases the presenter, the share helper and the sheet before super.onDestroy. Each is
    // null-checked because the share objects exist only after a share tap.
    if (presenter != null) {
      presenter.detach();
    }
    if (wxShare != null) {
      wxShare.unregisterApp();
    }

    if (shareDialog != null && shareDialog.isShow()) {
      shareDialog.dismiss();
    }
    shareDialog = null;

    super.onDestroy();
  }
}
