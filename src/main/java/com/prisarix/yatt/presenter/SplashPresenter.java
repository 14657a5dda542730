/*
 * Checks a phone number and password, fills a login request with device details and sends it
 * through the Api model, which reports back through requestLoginSuccess or onError. The presenter
 * tracks at most one in-flight RequestCall, stored through setRequestCall. Both a new login
 * attempt and detach cancel that call before doing anything else. requestLogin never calls
 * showLoding itself, but the success and error paths both dismiss the indicator. Validation
 * failures return quietly or with a toast and send nothing.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.prisarix.yatt.base.App;
import com.prisarix.yatt.base.http.okhttp.request.RequestCall;
import com.prisarix.yatt.contract.SplashContract;
import com.prisarix.yatt.entity.Api;
import com.prisarix.yatt.entity.ReqLoginUserVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.PhoneUtils;
import com.prisarix.yatt.utils.RegularUtils;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.utils.URLConfig;

/**
 * Login Controller
 */

public class SplashPresenter implements SplashContract.Presenter{

    private SplashContract.View view;
    private SplashContract.Model model;
    /**
     * The call currently tracked for cancellation, or null when none is held.
     */
    private RequestCall requestCall;

    public SplashPresenter(SplashContract.View view) {
        this.view = view;
        model = new Api();
    }

    @Override
    public void showLoding(String explain) {
        if(view !=null) view.showLoding(explain);
    }

    @Override
    public void requestLogin(Context context, String phoneNum, String pwd) {
        try{
            // The previous call is cancelled and forgotten before validation runs, so even an
            // attempt rejected below has already stopped the earlier one.
            if(null != this.requestCall){
                this.requestCall.cancel();
            }
            this.requestCall = null;
            if (context ==null){
                this.onError("Context不能为空");
                return;
            }
            // A phone number rejected by isChinaPhoneLegal gets a toast and ends the attempt
            // without calling onError.
            if(!RegularUtils.isChinaPhoneLegal(phoneNum)){
                ToastUtil.showShort(context,"手机号码格式不正确");
                return;
            }
            // An empty password, or one failing RegularUtils.isPassWord, ends the attempt with no
            // message from this method.
            if(!TextUtils.isEmpty(pwd)){
                if(!RegularUtils.isPassWord(pwd)) return;
            }else{
                return;
            }

            ReqLoginUserVO loginUserVO = new ReqLoginUserVO();
            // Device details for the request: the IP and MAC address from PhoneUtils, the
            // registration id held by App, and the phone brand.
            String ipAddr = PhoneUtils.getIpAddress(context);
            String registrationID = ((App)context.getApplicationContext()).getRegistrationID();
            String macAddress =  PhoneUtils.getMacAddressFromIp(context);
            String phoneBrand = PhoneUtils.getPhoneBrand();
            loginUserVO.setIpAddress(ipAddr);
            loginUserVO.setJgid(registrationID);
            loginUserVO.setMacAddress(macAddress);
            loginUserVO.setMobile(phoneNum);
            loginUserVO.setModeltype(1);
            loginUserVO.setPassword(pwd);
            /*手机型号*/
            loginUserVO.setPhoneBrand(phoneBrand);

            loginUserVO.setTokens("yattapicreate");
            String reqUrl = URLConfig.USER_LOGIN;
            // Serialized after every field is set, so the JSON carries the full request.
            String jsonStr = GsonImpl.get().toJson(loginUserVO);
            if(model !=null){
                model.requestLogin(reqUrl,jsonStr, this);
            }else{
                // Without a model (after detach) nothing is sent and only the indicator is hidden.
                this.dissLoding();
            }
        }catch (Exception e){
            this.onError(e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void requestLoginSuccess(ResLoginUserVO.DataBean userDet) {
        if(view !=null) view.requestLoginSuccess(userDet);
        this.dissLoding();
    }

    @Override
    public void dissLoding() {
        if(view !=null) view.dissLoding();
    }

    @Override
    public void detach() {
        // Cancels the tracked call before the view is dropped, so no tracked login stays open for
        // a detached screen.
        if(null != this.requestCall)
            this.requestCall.cancel();
        this.requestCall = null;
        this.dissLoding();
        this.view =null;
        this.model = null;
    }

    @Override
    public void onError(String errorMsg) {
        this.dissLoding();
        if(view !=null) view.onError(errorMsg);
    }

    @Override
    public void setRequestCall(RequestCall requestCall) {
        // Only stores the reference; a call already held is replaced without being cancelled here.
        this.requestCall = requestCall;
    }


}
