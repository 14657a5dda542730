/*
 * Shows the details of one entry and lets the user share it to WeChat. The entry arrives as JSON
 * under the intent extra "json" and is decoded into a ResBuildLibaraVO.DataBean. onCreate sets the
 * status bar style, the layout and the view bindings in that order, and init then fills the rows
 * that match the entry's type. init also stores the image URL on the name row's tag, and the share
 * items read it back at the moment of sharing, together with the name and detail texts. The WeChat
 * helper is created on the first share, reused afterwards, and released in onDestroy.
 */
package com.prisarix.yatt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.prisarix.yatt.R;
import com.prisarix.yatt.dialog.ActionShareDialog;
import com.prisarix.yatt.entity.ResBuildLibaraVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.URLConfig;
import com.prisarix.yatt.utils.WXShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class SacrificeUserDetActivity extends BaseActivity {
  @BindView(R.id.top_title)
  TextView topTitle;
  @BindView(R.id.content)
  LinearLayout content;
  @BindView(R.id.top_func_image)
  ImageView topFuncImage;

  /**
   * 微信分享
   */
  private WXShare wxShare;
  /**
   * 微信分享对话框
   */
  private ActionShareDialog shareDialog;
  @BindView(R.id.use_det_image)
  ImageView useDetImage;
  @BindView(R.id.name_title)
  TextView nameTitle;
  @BindView(R.id.name_value)
  TextView nameValue;
  @BindView(R.id.name_rel)
  RelativeLayout nameRel;
  @BindView(R.id.birthday_title)
  TextView birthdayTitle;
  @BindView(R.id.birthday_value)
  TextView birthdayValue;
  @BindView(R.id.birthday_rel)
  RelativeLayout birthdayRel;
  @BindView(R.id.die_title)
  TextView dieTitle;
  @BindView(R.id.die_value)
  TextView dieValue;
  @BindView(R.id.die_rel)
  RelativeLayout dieRel;
  @BindView(R.id.country_title)
  TextView countryTitle;
  @BindView(R.id.country_value)
  TextView countryValue;
  @BindView(R.id.country_rel)
  RelativeLayout countryRel;
  @BindView(R.id.position_title)
  TextView positionTitle;
  @BindView(R.id.position_value)
  TextView positionValue;
  @BindView(R.id.position_rel)
  RelativeLayout positionRel;
  @BindView(R.id.religion_title)
  TextView religionTitle;
  @BindView(R.id.religion_value)
  TextView religionValue;
  @BindView(R.id.religion_rel)
  RelativeLayout religionRel;
  @BindView(R.id.occupation_title)
  TextView occupationTitle;
  @BindView(R.id.occupation_value)
  TextView occupationValue;
  @BindView(R.id.occupation_rel)
  RelativeLayout occupationRel;
  @BindView(R.id.detail_title)
  TextView detailTitle;
  @BindView(R.id.detail_value)
  TextView detailValue;
  @BindView(R.id.detail_rel)
  RelativeLayout detailRel;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ImmersionBar.with(this)
        .statusBarDarkFont(true)
        .flymeOSStatusBarFontColor(R.color.black_font)
        .init();
    setContentView(R.layout.activity_sacrifice_user_det);
    // Must follow setContentView: the binding searches the window's decor view and fails on any
    // required view that is not there yet.
    ButterKnife.bind(this);
    topTitle.setText(getResources().getString(Resourceutils.getStringID(SacrificeUserDetActivity.this, "leave_people_value")));
    // The top-right function image becomes the share button; the binding routes its taps to
    // onViewClicked.
    topFuncImage.setVisibility(View.VISIBLE);
    topFuncImage.setImageResource(Resourceutils.getDrawableID(SacrificeUserDetActivity.this, "share_icon"));
    Intent intent = getIntent();
    // Without an intent nothing is filled in, and the rows keep the state the layout gives them.
    if(intent!=null){
      String json = intent.getStringExtra("json");
      if(TextUtils.isEmpty(json)){
        onFinish();
      }
      init(GsonImpl.get().toObject(json, ResBuildLibaraVO.DataBean.class));
    }
  }

  /**
   * Type 1 shows name, birthday, death day, place, religion, occupation and detail; type 2 shows
   * the first four plus detail; type 3 shows only name and detail. Any other type, or a null
   * entry, leaves the views untouched, and rows not made visible keep the layout's visibility. The
   * place from getPosition goes into the country row, and the position row is never filled here.
   */
  private void init(ResBuildLibaraVO.DataBean data){
    if(data!=null){
      if(data.getType() == 1){
        // Glide shows the default head icon while loading, when the URL is null and when loading
        // fails.
        Glide.with(SacrificeUserDetActivity.this)
            .applyDefaultRequestOptions(new RequestOptions()
                .placeholder(R.drawable.head_default_icon)
                .fallback(R.drawable.head_default_icon)
                .error(R.drawable.head_default_icon))
            .load(data.getUserpic())
            .into(useDetImage);
        // The tag carries the image URL to the share items, which cast it back to String; when no
        // type branch runs, it is not set here and the share receives whatever the tag already
        // holds.
        nameRel.setTag(data.getUserpic());
        nameRel.setVisibility(View.VISIBLE);
        nameTitle.setText("名称:");
        // Concatenating with "" turns any value, including a missing one, into text, so a null
        // field is displayed as the word null.
        nameValue.setText("" + data.getDiename());
        birthdayRel.setVisibility(View.VISIBLE);
        birthdayTitle.setText("生辰:");
        birthdayValue.setText("" + data.getBirthday());
        dieRel.setVisibility(View.VISIBLE);
        dieTitle.setText("逝世:");
        dieValue.setText("" + data.getDieday());
        countryRel.setVisibility(View.VISIBLE);
        countryTitle.setText("籍贯:");
        countryValue.setText("" + data.getPosition());
        religionRel.setVisibility(View.VISIBLE);
        religionTitle.setText("宗教:");
        religionValue.setText("" + data.getReligion());
        occupationRel.setVisibility(View.VISIBLE);
        occupationTitle.setText("职业:");
        occupationValue.setText("" + data.getOccupation());
        detailRel.setVisibility(View.VISIBLE);
        detailTitle.setText("简介:");
        detailValue.setText("" + data.getDetail());
      }else if(data.getType() == 2){
        // Types 2 and 3 load the background picture instead of the user picture, into the same
        // image view and with the same defaults.
        Glide.with(SacrificeUserDetActivity.this)
            .applyDefaultRequestOptions(new RequestOptions()
                .placeholder(R.drawable.head_default_icon)
                .fallback(R.drawable.head_default_icon)
                .error(R.drawable.head_default_icon))
            .load(data.getBgpic())
            .into(useDetImage);
        nameRel.setTag(data.getBgpic());
        nameRel.setVisibility(View.VISIBLE);
        nameTitle.setText("祭祀名称:");
        nameValue.setText("" + data.getDiename());
        birthdayRel.setVisibility(View.VISIBLE);
        birthdayTitle.setText("出生时间:");
        birthdayValue.setText("" + data.getBirthday());
        dieRel.setVisibility(View.VISIBLE);
        dieTitle.setText("逝世日期:");
        dieValue.setText("" + data.getDieday());
        countryRel.setVisibility(View.VISIBLE);
        countryTitle.setText("所在地:");
        countryValue.setText("" + data.getPosition());
        detailRel.setVisibility(View.VISIBLE);
        detailTitle.setText("简介:");
        detailValue.setText("" + data.getDetail());
      }else if(data.getType() == 3){
        Glide.with(SacrificeUserDetActivity.this)
            .applyDefaultRequestOptions(new RequestOptions()
                .placeholder(R.drawable.head_default_icon)
                .fallback(R.drawable.head_default_icon)
                .error(R.drawable.head_default_icon))
            .load(data.getBgpic())
            .into(useDetImage);
        nameRel.setTag(data.getBgpic());
        nameRel.setVisibility(View.VISIBLE);
        nameTitle.setText("祭祀名称:");
        nameValue.setText("" + data.getDiename());
        detailRel.setVisibility(View.VISIBLE);
        detailTitle.setText("简介:");
        detailValue.setText("" + data.getDetail());
      }
    }
  }

  @OnClick({ R.id.top_back_image, R.id.top_func_image })
  public void onViewClicked(View view) {
    // Both ids come from the @OnClick list and reach this method through the binding's debounced
    // listeners.
    switch (view.getId()) {
      case R.id.top_back_image:
        onFinish();
        break;
      case R.id.top_func_image://分享
        // Any sheet still showing is closed and dropped before a fresh one is built, so repeated
        // taps do not leave an earlier sheet on screen.
        if (shareDialog != null && shareDialog.isShow()) {
          shareDialog.dismiss();
        }
        shareDialog = null;
        // If the builder chain throws, shareDialog stays null; if show throws, it keeps the built
        // dialog. In both cases the error is only printed and the click returns normally.
        try {
          shareDialog = new ActionShareDialog(SacrificeUserDetActivity.this).builder()
              .addSheetItem("微信好友", ActionShareDialog.SheetItemColor.Gray,
                  new ActionShareDialog.OnSheetItemClickListener() {
                    @Override public void onClick(View view, int which) {
                      // The helper is created lazily on the first chosen item and then shared by
                      // both items and by onDestroy.
                      if(wxShare == null) {
                        wxShare = new WXShare(SacrificeUserDetActivity.this);
                      }
                      // Shares the text the name and detail rows currently show, including "null".
                      // The last argument is WXSceneSession here and WXSceneTimeline for the Moments item.
                      wxShare.shareWX(URLConfig.SHARE_INDEX_URL, nameValue.getText().toString(), detailValue.getText().toString(), (String) nameRel.getTag(), SendMessageToWX.Req.WXSceneSession);
                    }
                  }, R.drawable.share_weixin, 12)
              .addSheetItem("微信朋友圈", ActionShareDialog.SheetItemColor.Gray,
                  new ActionShareDialog.OnSheetItemClickListener() {
                    @Override public void onClick(View view, int which) {
                      if(wxShare == null) {
                        wxShare = new WXShare(SacrificeUserDetActivity.this);
                      }
                      wxShare.shareWX(URLConfig.SHARE_INDEX_URL, nameValue.getText().toString(), detailValue.getText().toString(), (String) nameRel.getTag(), SendMessageToWX.Req.WXSceneTimeline);
                    }
                  }, R.drawable.share_pyq, 12).setCancleClick(new View.OnClickListener() {
                @Override public void onClick(View view) {

                }
              }).setCancelable(true).setCanceledOnTouchOutside(true);
          // Called only after the whole chain has finished, so a failure anywhere above skips
          // showing.
          shareDialog.show();
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
    }
  }

  /**
   * Releases the WeChat helper only if a share item was ever chosen. It then closes any share
   * sheet still showing while the activity's window still exists, and clears the reference before
   * the superclass destroys the activity.
   */
  @Override protected void onDestroy() {
    if (wxShare != null) {
      wxShare.unregisterApp();
    }
    if ((shareDialog != null) && shareDialog.isShow()) {
      shareDialog.dismiss();
    }
    shareDialog = null;
    super.onDestroy();
  }
}
