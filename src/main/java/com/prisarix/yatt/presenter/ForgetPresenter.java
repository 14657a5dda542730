/*
 * Drives the password-recovery screen. It validates phone and password input, serializes request
 * objects to JSON with GsonImpl, and passes them to the model with itself as the callback target.
 * The model answers through requestForgetCodeSuccess, requestForgetSuccess or onError, each of
 * which forwards to the view if one is still attached and then closes the loading indicator. The
 * view and model references are shared state that detach clears, so every view call is guarded by
 * a null check. A countdown tied to the code button keeps it disabled while it runs.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;
import android.widget.Button;

import com.prisarix.yatt.contract.ForgetContract;
import com.prisarix.yatt.entity.ReqForgetCodeVO;
import com.prisarix.yatt.entity.ReqForgetPassWordVO;
import com.prisarix.yatt.entity.ReqRegisterVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.PhoneUtils;
import com.prisarix.yatt.utils.RegularUtils;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.utils.URLConfig;
import com.prisarix.yatt.view.VerificCountDownTimer;

//找回密码界面逻辑层
public class ForgetPresenter implements ForgetContract.Presenter{

    /**
     * Set to null by detach. Every forwarding method checks it, so model callbacks that arrive
     * after detach reach no view.
     */
    private ForgetContract.View view;
    private ForgetContract.Model model;
    /**
     * Holds the single active countdown, or null; finishDownTimer is the only place it is cleared.
     */
    private VerificCountDownTimer downTimer;

    public ForgetPresenter(ForgetContract.View view) {
        this.view = view;
        model = new ReqForgetPassWordVO();
    }

    @Override
    public void showLoding(String message) {
        if(view!=null)
            view.showLoding(message);
    }

    @Override
    public void requestForget(Context context, String phone, String passwordCode, String password) {

        try {
            if(context==null){
                onError("Context为空");
                return;
            }
            if(!RegularUtils.isChinaPhoneLegal(phone)){
                ToastUtil.showShort(context,"手机号码格式不正确");
                return;
            }

            if (!RegularUtils.isPassWord(password)) {
                ToastUtil.showShort(context,"密码只能是大小写字母和数字");
                return;
            }
            // From here the indicator is visible, so every exit must end in dissLoding: through a
            // model callback, the else branch, or onError in the catch.
            showLoding("正在找回密码...");
            // The reset request reuses the registration request shape, carrying the device IP, MAC
            // and brand plus model type 1 alongside the phone, code and new password.
            ReqRegisterVO reqRegisterVO=new ReqRegisterVO();
            reqRegisterVO.setCode(passwordCode);
            reqRegisterVO.setIpAddress(PhoneUtils.getIpAddress(context));
            reqRegisterVO.setJgid("Jgid");
            reqRegisterVO.setMacAddress(PhoneUtils.getMacAddressFromIp(context));
            reqRegisterVO.setModeltype(1);
            reqRegisterVO.setMobile(phone);
            reqRegisterVO.setPassword(password);
            reqRegisterVO.setTokens("YOUR_API_TOKEN");
            reqRegisterVO.setPhoneBrand(PhoneUtils.getPhoneBrand());
            String jsonParms= GsonImpl.get().toJson(reqRegisterVO);
            if(model!=null){
                model.requestForget(URLConfig.USER_FOR_GET,jsonParms,this);
            }else{
                // Without a model, which is the case after detach, nothing is sent and only the
                // indicator is closed.
                dissLoding();
            }
        } catch (Exception e) {
            // Any exception thrown while building or sending the request is routed here, and
            // onError also dismisses the indicator.
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void requestForgetCode(Context context, String phone) {
        try {
            if(context==null){
                onError("Context不能为空");
                return;
            }

            if(!RegularUtils.isChinaPhoneLegal(phone)){
                onError("手机格式不正确");
                return;
            }
            showLoding("获取验证码");
            ReqForgetCodeVO reqForgetCodeVO=new ReqForgetCodeVO();
            reqForgetCodeVO.setMobile(phone);
            reqForgetCodeVO.setTokens("YOUR_API_TOKEN");
            String jsonParms= GsonImpl.get().toJson(reqForgetCodeVO);
            if(model!=null){
                model.requestForgetCode(URLConfig.FOR_GET,jsonParms,this);
            }else{
                dissLoding();
            }
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void requestForgetCodeSuccess(int code, String msg) {
        if(view!=null)
            view.requestForgetCodeSuccess(code,msg);
        // The indicator is closed after the view has been notified; both steps skip a detached
        // view.
        dissLoding();
    }

    @Override
    public void requestForgetSuccess(int code, String msg) {
        if(view!=null)
            view.requestForgetSuccess(code,msg);
        dissLoding();
    }

    @Override
    public void startCountTimer(final Button codeBtn) {
        // The previous timer is stopped, its onFinish called and its reference dropped before a new
        // one is built, so the button is re-enabled and only one timer runs at a time.
        finishDownTimer();
        // 5*60*1000 gives 300000 ms in total, ticking every 1000 ms.
        downTimer=new VerificCountDownTimer(5*60*1000,1000);
        downTimer.setTimerListener(new VerificCountDownTimer.VerificDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                codeBtn.setEnabled(false);
                // Integer division truncates, so 59999 ms left shows as 59 seconds.
                codeBtn.setText(millisUntilFinished/1000+"秒后重试");
            }
            @Override
            public void onFinish() {
                // Only the enabled state is restored; the button text stays at the last countdown
                // value.
                codeBtn.setEnabled(true);
            }
        });
        downTimer.start();
    }


    @Override
    public void dissLoding() {
        if(view!=null)
            view.dissLoding();
    }

    @Override
    public void onError(String error) {
        if(view!=null)
            view.onError(error);
        dissLoding();
    }

    @Override
    public void detach() {
        // Dismiss while the view is still set; after nulling, late model callbacks reach no view.
        // The countdown stops too, since it holds the button.
        dissLoding();
        finishDownTimer();
        view=null;
        model=null;
    }

    /**
     * With no timer running, this only sets the field to null.
     */
    private void finishDownTimer(){
        if(downTimer!=null) {
            downTimer.cancel();
            downTimer.onFinish();
        }
        downTimer=null;
    }

}
