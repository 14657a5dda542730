/*
 * Fills the user profile widgets from a login user record and handles logout. initUserDet loads
 * the avatar with Glide and writes the name, phone and balance into the given views. exitLogin
 * shows a confirmation dialog whose confirm button builds a logout request and hands it to the
 * model. The model answers through requestExitLogOutSuccess or onError. The loading indicator
 * appears only once the user confirms, and each view call is null-guarded so callbacks after
 * detach are dropped.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prisarix.yatt.R;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.UserFragmentCtract;
import com.prisarix.yatt.dialog.AlertIOSDialog;
import com.prisarix.yatt.entity.ReqExitLoginVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.RegularUtils;
import com.prisarix.yatt.utils.URLConfig;

/**
 * MVP Controller
 */

public class UserFragmentPresenter implements UserFragmentCtract.Presenter {
    private UserFragmentCtract.Model model;
    private UserFragmentCtract.View view;

    public UserFragmentPresenter(UserFragmentCtract.View view){
        this.view = view;
        model = new ReqExitLoginVO();
    }

    @Override
    public void showLoding(String msg) {
        if(this.view != null)
            this.view.showLoding(msg);
    }

    @Override
    public void dissLoding() {
        if(this.view != null)
            this.view.dissLoding();
    }

    @Override
    public void detach() {
        this.dissLoding();
        this.view =null;
        this.model =null;
    }

    @Override
    public void onError(String errorMsg) {
        this.dissLoding();
        if(this.view != null)
            this.view.onError(errorMsg);
    }

    @Override
    public void initUserDet(Context context, ResLoginUserVO.DataBean userDet, ImageView user_head_icon, TextView user_name_tv, TextView user_phone_tv, TextView user_balance_tv) {
        try{
            // Without a user record nothing is drawn and the view receives an error instead.
            if(userDet ==null){
                this.onError("用户信息异常");
                return;
            }
            // The same default head image serves as placeholder while loading, as the error image
            // when loading fails and as the fallback when the URL is null.
            RequestOptions builder = new RequestOptions()
                    .placeholder(R.drawable.head_default_icon)
                    .error(R.drawable.head_default_icon)
                    .fallback(R.drawable.head_default_icon);
            Glide.with(context).load(userDet.getImgUrl()).apply(builder).into(user_head_icon);
            user_name_tv.setText(RegularUtils.checkValue(userDet.getUsername()));
            user_phone_tv.setText(RegularUtils.checkValue(userDet.getMobile()));
            // The balance is concatenated with an empty string to make it text before checkValue.
            user_balance_tv.setText(RegularUtils.checkValue(userDet.getAcount()+""));
        }catch (Exception e){
            this.onError(e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void exitLogin(final Context context) {
        try{
            if(context ==null){
                this.onError("上下文参数为空");
                return;
            }

            // Nothing is sent at this point; the dialog only wires the two buttons and is shown
            // below.
            AlertIOSDialog alertIOSDialog = new AlertIOSDialog(context).builder()
                    .setTitle("永安帮帮")
                    .setCancelable(true)
                    .setCancelable(true)
                    .setMsg("是否退出登录?")
                    .setPoBtn("退出",new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            // Runs on the click, possibly long after exitLogin returned, so it
                            // reads the user from App again and checks model, which detach may
                            // have nulled in the meantime. Exceptions thrown here happen outside
                            // exitLogin's try block and are not turned into onError.
                            UserFragmentPresenter.this.showLoding("正在退出登录...");
                            ResLoginUserVO.DataBean userDet = ((App)context.getApplicationContext()).getUserDet();
                            ReqExitLoginVO reqExitLoginVO = new ReqExitLoginVO("yattapicreate"
                                    ,userDet.getId(),userDet.getLoginauth());
                            String reqUrl = URLConfig.USER_LOGOUT;
                            String jsonStr = GsonImpl.get().toJson(reqExitLoginVO);
                            if(null != model){
                                model.requestExitLogOut(reqUrl,jsonStr,UserFragmentPresenter.this);
                            }else{
                                UserFragmentPresenter.this.onError("请求实体未空");
                            }
                        }
                    }).
                            setNeBtn("取消", new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {

                                }
                            });

            alertIOSDialog.show();
        }catch (Exception e){
            this.onError(e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void requestExitLogOutSuccess(int code, String msg) {
        // The server's code and message reach the view before the indicator is hidden.
        if(this.view !=null)
            this.view.requestExitLogOutSuccess(code,msg);
        this.dissLoding();
    }
}
