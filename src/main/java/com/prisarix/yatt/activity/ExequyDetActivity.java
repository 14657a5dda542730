/*
 * Shows the detail page for one business. onCreate takes an id from the caller's "json" bundle,
 * either from a serialized record when isRefresh is true or from its "ID" int, and asks
 * ExequeyDetPresenter for the details. The presenter answers through resSuccess, and initData
 * fills the views. initData also stores values in view tags that the click handlers read back
 * later: the picture url and business url for sharing, the status for calling, the phone number,
 * and the favorite flag. Favoriting goes out through requestIsCShop and comes back through
 * isCollect, which flips the flag and posts an EventShopVO on the EventBus.
 */
package com.prisarix.yatt.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;
import com.prisarix.yatt.R;
import com.prisarix.yatt.contract.ExequyDetContract;
import com.prisarix.yatt.dialog.ActionShareDialog;
import com.prisarix.yatt.dialog.AlertIOSDialog;
import com.prisarix.yatt.entity.EventShopVO;
import com.prisarix.yatt.entity.ResExequyVO;
import com.prisarix.yatt.presenter.ExequeyDetPresenter;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.URLConfig;
import com.prisarix.yatt.utils.WXShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import org.greenrobot.eventbus.EventBus;

public class ExequyDetActivity extends BaseActivity implements ExequyDetContract.View{
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.top_func_image)
    ImageView topFuncImage;
    @BindView(R.id.imageview)
    ImageView imageview;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.cert_truely)
    TextView certTruely;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.call_phone_icon)
    ImageView callPhoneIcon;
    @BindView(R.id.share_icon)
    ImageView shareIcon;
    @BindView(R.id.faren_value)
    TextView farenValue;
    private ExequeyDetPresenter presenter;
    /**
     * Request code given to Permissions4M for CALL_PHONE, both in the first request and in the
     * re-request made from the custom rationale dialog.
     */
    private int CALL_PHONE_CODE=1001;
    /**
     * Id of the shown business, sent with the detail and favorite requests. It stays -1 when the
     * intent has no "json" bundle, and it is also -1 when the bundle lacks "ID".
     */
    private int uid=-1;
    private String TAG=getClass().getSimpleName();
    private WXShare wxShare;
    private ActionShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色,android4.4以上有效，后根据
                .flymeOSStatusBarFontColor(R.color.black_font)  //修改flyme OS状态栏字体颜色
                .init();
        setContentView(R.layout.activity_exequy_det);
        ButterKnife.bind(this);
        // The favorite button is hidden until initData shows it, because its tag, read as an int
        // on click, is only set once the details arrive.
        topFuncImage.setVisibility(View.VISIBLE);
        topFuncImage.setImageResource(Resourceutils.getDrawableID(this,"unfavorite_icon"));
        topFuncImage.setVisibility(View.GONE);
        //初始化RichText  ,如果要设置更多参数可以链式调用
        RichText.initCacheDir(this);
        presenter=new ExequeyDetPresenter(this);
        //得到前页面传来的参数
        Intent intent=getIntent();
        if(intent!=null){
            Bundle myBundle = intent.getBundleExtra("json");
            if(myBundle!=null){
                // isRefresh chooses the id source: true parses the bundle's "json" string into a
                // DataBean and takes its id, false reads the "ID" int directly; both paths then
                // request the same details.
                boolean isRefresh=myBundle.getBoolean("isRefresh",false);
                if(isRefresh){
                    String json=myBundle.getString("json");
                    ResExequyVO.DataBean dataBean= GsonImpl.get().toObject(json,ResExequyVO.DataBean.class);
                    uid=dataBean.getId();
                    presenter.requestExequyDet(ExequyDetActivity.this,uid);
                }else{
                    uid=myBundle.getInt("ID",-1);
                    presenter.requestExequyDet(ExequyDetActivity.this,uid);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The share dialog is dismissed before the activity goes away, so it does not outlive its
        // window.
        if(shareDialog!=null&&shareDialog.isShow()){
            shareDialog.dismiss();
        }
        shareDialog=null;
        super.onDestroy();
        //注意!!!一定要调用此方法 建议在application中执行
        RichText.recycle();
        // detach is called after super.onDestroy, so any presenter callback arriving before this
        // point still reaches this activity.
        if(presenter!=null){
            presenter.detach();
        }
        if(wxShare!=null){
            wxShare.unregisterApp();
        }
        wxShare=null;
    }

    @OnClick({R.id.top_back_image, R.id.top_func_image, R.id.share_icon, R.id.call_phone_icon,R.id.renzheng_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                onFinish();
                break;
            case R.id.top_func_image:
                if(presenter!=null){
                    try{
                        // The tag holds the favorite flag set by initData and updated by
                        // isCollect: 1 means favorited, anything else is shown as not favorited.
                        // If the tag is still unset, the int cast throws and the catch drops the
                        // click.
                        int flayOne=(int)topFuncImage.getTag();
                        presenter.requestIsCShop(ExequyDetActivity.this,uid,flayOne);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.call_phone_icon:
                // The status is set by initData. Only status 1 allows calling, so a click before
                // the details load (null tag) shows the license toast instead.
                Integer type=(Integer) certTruely.getTag();
                if(type!=null&&type==1){
                    String phoneNum=(String) callPhoneIcon.getTag();
                    if(!TextUtils.isEmpty(phoneNum)){
                        callPhone(phoneNum);
                    }else{
                        Toast.makeText(ExequyDetActivity.this,"手机号码不能为空",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(ExequyDetActivity.this,"营业执照审核未通过",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.share_icon:
                // Any open dialog is dismissed and a new one is built on every click, so two share
                // sheets never stack.
                if(shareDialog!=null&&shareDialog.isShow()){
                    shareDialog.dismiss();
                }
                shareDialog=null;
                try{
                    shareDialog=new ActionShareDialog(ExequyDetActivity.this).builder()
                            .addSheetItem("微信好友", ActionShareDialog.SheetItemColor.Gray,
                                    new ActionShareDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(View view, int which) {
                                            if(wxShare==null){
                                                wxShare=new WXShare(ExequyDetActivity.this);
                                            }
                                            Log.e(TAG,""+title.getTag());
                                            // Arguments are busyurl (title tag), name, address and
                                            // picture url (ratingbar tag). The first item passes
                                            // WXSceneSession and the second WXSceneTimeline.
                                            wxShare.shareWX((String) title.getTag(),title.getText().toString(),address.getText().toString(),(String) ratingbar.getTag(),SendMessageToWX.Req.WXSceneSession);
                                        }
                                    },R.drawable.share_weixin,12)
                            .addSheetItem("微信朋友圈", ActionShareDialog.SheetItemColor.Gray,
                                    new ActionShareDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(View view, int which) {
                                            if(wxShare==null){
                                                wxShare=new WXShare(ExequyDetActivity.this);
                                            }
                                            Log.e(TAG,""+title.getTag());
                                            wxShare.shareWX((String) title.getTag(),title.getText().toString(),address.getText().toString(),(String) ratingbar.getTag(),SendMessageToWX.Req.WXSceneTimeline);
                                        }
                                    },R.drawable.share_pyq,12).setCancleClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .setCancelable(true).setCanceledOnTouchOutside(true);
                    shareDialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Renders one business record into the views and stores the values later clicks need as tags.
     * Everything runs inside one try block, so an exception stops at that step and leaves later
     * views and tags unset. For example, a phone shorter than seven characters throws in the
     * masking substring and the share and favorite icons stay hidden.
     */
    private void initData(ResExequyVO.DataBean result){
        try{
            // The picture url is kept on the rating bar so the share items can pass it to shareWX.
            ratingbar.setTag(result.getPic_url());
            RequestOptions options = new RequestOptions()
                    .fallback(R.drawable.head_default_icon)
                    .error(R.drawable.head_default_icon)
                    .placeholder(R.drawable.head_default_icon);
            Glide.with(ExequyDetActivity.this).load(result.getPic_url()).apply(options).into(imageview);
            RichText.from(result.getBusydetail())
                    .urlClick(new OnUrlClickListener() {
                        @Override
                        public boolean urlClicked(String url) {

                            // Returning false reports the link click as not handled by this
                            // listener.
                            return false;
                        }
                    }).into(text);
            ratingbar.setRating(result.getXj());
            title.setText(result.getBusyname());
            address.setText(result.getBusyaddress());
            String phone=result.getBusymobile();
            // The business url is kept on the title for the share items.
            title.setTag(result.getBusyurl());
            if(result.getStatus()==1){
                certTruely.setText("商家已认证");
                phoneText.setText("联系电话:"+phone);
                farenValue.setText(result.getFaren());
            }else{
                certTruely.setText("商家未认证");
                // For an unverified business the middle four digits are masked: "12345678901"
                // becomes "123****8901".
                String vliePhone=phone.substring(0,3)+"****"+phone.substring(7,phone.length());
                phoneText.setText("联系电话:"+vliePhone);
                farenValue.setText("***");
            }
            // Read by the call button: only status 1 lets the call go ahead.
            certTruely.setTag(result.getStatus());
            callPhoneIcon.setTag(phone);
            topFuncImage.setVisibility(View.VISIBLE);
            // An Isc value of 2 shows the empty favorite icon; every other value shows the filled
            // one.
            if(result.getIsc()==2){  //未收藏
                topFuncImage.setImageResource(Resourceutils.getDrawableID(this,"unfavorite_icon"));
            }else{
                topFuncImage.setImageResource(Resourceutils.getDrawableID(this,"favorite_icon"));
            }
            topFuncImage.setTag(result.getIsc());
            shareIcon.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * 打电话
     */
    private void callPhone(final String phoneNum) {
        // Asks for CALL_PHONE through Permissions4M. Only the granted callback opens the
        // confirmation dialog whose positive button starts the call. A refusal shows a toast. The
        // custom rationale path offers a dialog that asks again with the same request code.
        Permissions4M.get(this)
                .requestPermissions(Manifest.permission.CALL_PHONE)
                .requestCodes(CALL_PHONE_CODE)
                .requestListener(new ListenerWrapper.PermissionRequestListener() {
                    @Override
                    public void permissionGranted(int requestCode) {
                        //权限申请成功的回调，根据requestCode分别处理相应逻辑
                        new AlertIOSDialog(ExequyDetActivity.this).builder()
                                .setCancelable(true)
                                .setTitle("拨打电话")
                                .setMsg(""+phoneNum)
                                .setPoBtn("拨打", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        Uri date = Uri.parse("tel:" + phoneNum);
                                        intent.setData(date);
                                        // ACTION_CALL needs CALL_PHONE at the moment it starts, so
                                        // the permission is checked again here. If it was revoked
                                        // while the dialog was open, the click does nothing.
                                        if (ActivityCompat.checkSelfPermission(ExequyDetActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            return;
                                        }
                                        startActivity(intent);
                                    }
                                }).setNeBtn("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).show();

                    }

                    @Override
                    public void permissionDenied(int requestCode) {
                        //权限框拒绝的回调
                        Toast.makeText(ExequyDetActivity.this, "申请拨打电话权限失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void permissionRationale(int requestCode) {
                        //右下角提示框的回调，这时可以在应用内弹出提示框，不建议处理
                        Toast.makeText(ExequyDetActivity.this, "请申请拨打电话权限", Toast.LENGTH_SHORT).show();

                    }
                })
                .requestCustomRationaleListener(new ListenerWrapper.PermissionCustomRationaleListener() {
                    @Override
                    public void permissionCustomRationale(int requestCode) {
                        // 用户拒绝, 在此方法内处理 permission rationale 即可
                        new AlertDialog.Builder(ExequyDetActivity.this)
                                .setMessage("拨打电话权限申请："+"\n"+"我们需要您开启拨打电话权限,请到设置里面打开")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // requestOnRationale repeats the CALL_PHONE request after
                                        // the user confirms the explanation dialog.
                                        Permissions4M.get(ExequyDetActivity.this).requestOnRationale()
                                                .requestPermissions(Manifest.permission.CALL_PHONE)
                                                .requestCodes(CALL_PHONE_CODE)
                                                .request();
                                    }
                                }).show();
                    }
                })
                .requestPageType(1)
                .requestPageType(0)
                .request();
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
    public void onError(String error) {
        Toast.makeText(ExequyDetActivity.this,error,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void resSuccess(ResExequyVO.DataBean result) {
        initData(result);
    }

    @Override
    public void isCollect(String message, int status, int uid) {
        Toast.makeText(this,""+message,Toast.LENGTH_SHORT).show();
        if(status==URLConfig.SUCCESS_CODE){
            int flayOne=(int)topFuncImage.getTag();
            if(flayOne==1){ //取消收藏
                topFuncImage.setTag(2);
                topFuncImage.setImageResource(Resourceutils.getDrawableID(this,"unfavorite_icon"));
                Log.e(TAG,"Uid:"+uid);
                EventBus.getDefault().post(new EventShopVO(uid));
            }else{  //被收藏
                topFuncImage.setTag(1);
                topFuncImage.setImageResource(Resourceutils.getDrawableID(this,"favorite_icon"));
                Log.e(TAG,"Uid:"+uid);
                EventBus.getDefault().post(new EventShopVO(uid,true));
            }
        }
    }
}
