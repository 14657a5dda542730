/*
 * Drives the phone login screen: it checks a phone number, builds a verification-code or login
 * request object, turns it into JSON through GsonImpl and hands the JSON to the model together
 * with itself as the callback. Each request shows a loading dialog first, and
 * requestRegCodeSuccess, requestLoginSuccess and onError pass the outcome to the view and hide
 * that dialog. A VerificCountDownTimer keeps the code button disabled while it counts down. detach
 * hides the dialog, ends the timer and drops view and model, so callbacks that arrive later reach
 * nothing.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.LoginContract;
import com.prisarix.yatt.entity.ReqLoginUserVO;
import com.prisarix.yatt.entity.ReqRegisterCode;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.PhoneUtils;
import com.prisarix.yatt.utils.RegularUtils;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.utils.URLConfig;
import com.prisarix.yatt.view.VerificCountDownTimer;

/**
 * Presenter 是模型和视图的连接器
 * login P
 */
public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View view;
    private LoginContract.Model model;
    private VerificCountDownTimer downTimer;

    /**
     * attach 视图
     * @param view
     */
    public LoginPresenter(LoginContract.View view){
        this.view = view;
        // The response entity ResLoginUserVO doubles as the model; it receives the request calls
        // and is given this presenter to report back to.
        this.model = new ResLoginUserVO();
    }
    @Override
    public void startCountTimer(final Button codeBtn) {
        // Ending any earlier timer first keeps two timers from updating buttons at the same time.
        finishDownTimer();
        // 参数1,表示毫秒2,表示一个间隔时间
        downTimer = new VerificCountDownTimer(5*60*1000, 1000);
        downTimer.setTimerListener(new VerificCountDownTimer.VerificDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                codeBtn.setEnabled(false);
                // Integer division truncates, so 299,400 ms left shows as 299 seconds; the full
                // run is 5*60*1000 = 300,000 ms in 1,000 ms steps.
                codeBtn.setText((millisUntilFinished/1000)+"秒后重试");
            }

            @Override
            public void onFinish() {
                codeBtn.setText("获取验证码");
                codeBtn.setEnabled(true);
            }
        });
        downTimer.start();
    }

    @Override
    public void requestRegCodeSuccess(int code, String message) {
        if(view != null){
            view.requestRegCodeSuccess(code, message);
        }
        dissLoding();
    }

    @Override
    public void requestRegCode(Context content, String telePhone) {
        try {

            // An empty number and a badly formed number are rejected with a toast before any
            // dialog is shown, so these returns need no dismiss.
            if(TextUtils.isEmpty(telePhone)){
                ToastUtil.showShort(content, "请输入手机号码");
                return;
            }

            if(!RegularUtils.isChinaPhoneLegal(telePhone)){
                ToastUtil.showShort(content, "手机号码格式不正确");
                return;
            }

            showLoding("获取验证码");
            ReqRegisterCode reqRegisterCode = new ReqRegisterCode(telePhone);
            reqRegisterCode.setTokens("YOUR_API_TOKEN");
            reqRegisterCode.setModeltype(1);// 来源
            String json = GsonImpl.get().toJson(reqRegisterCode);// 对象转成json

            // With no model, as after detach, the dialog just shown is hidden again rather than
            // left open.
            if(model != null)model.requestCode(URLConfig.REGISTER_CODE, json, this);
            else dissLoding();

        }catch (Exception e){
            // Appending an empty string turns a null message into the text "null" instead of
            // passing null on.
            onError(e.getMessage()+"");
            e.printStackTrace();
        }
    }

    @Override
    public void showLoding(String message) {
        if(view != null) view.showLoding(message);
    }

    @Override
    public void requestLogin(Context content, String userName, String passWord, String verifition, int type) {
        try {
            // The context is checked first because the IP, MAC and application lookups below all
            // need it.
            if(content == null){
                onError("Context不能为空");
                return;
            }

            if(!RegularUtils.isChinaPhoneLegal(userName)){
                ToastUtil.showShort(content, "手机号码格式不正确");
                return;
            }

            showLoding("正在登录...");
            ReqLoginUserVO reqLoginUserVO = new ReqLoginUserVO();
            reqLoginUserVO.setIpAddress(PhoneUtils.getIpAddress(content));      //IP地址
            // The application context must be an App; any other type throws ClassCastException,
            // which the catch reports through onError.
            reqLoginUserVO.setJgid(((App) content.getApplicationContext()).getRegistrationID());//极光Id
            reqLoginUserVO.setMacAddress(PhoneUtils.getMacAddressFromIp(content));//Mac地址
            reqLoginUserVO.setMobile(userName);
            reqLoginUserVO.setModeltype(1);    //来源
            reqLoginUserVO.setPassword(passWord);   //密码
            reqLoginUserVO.setPhoneBrand(PhoneUtils.getPhoneBrand());  //手机型号和类型
            reqLoginUserVO.setTokens("YOUR_API_TOKEN");
            reqLoginUserVO.setCode(verifition);

            // 将对象转成Json字符串
            String json = GsonImpl.get().toJson(reqLoginUserVO);
            // model不能为空,因为model为数据处理的函数
            if(model != null)
                model.requestLogin(URLConfig.USER_LOGIN, json, this);
            else dissLoding();
        }catch (Exception e){
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 登录成功和用户信息
     * @param dataBean
     */
    @Override
    public void requestLoginSuccess(ResLoginUserVO.DataBean dataBean) {
        if(view != null)view.requestLoginSuccess(dataBean);
        dissLoding();
    }

    /**
     * 隐藏加载框
     */
    @Override
    public void dissLoding() {
        if(view != null)view.dissLoding();
    }

    /**
     * detach视图
     */
    @Override
    public void detach() {
        // The dialog is hidden before view is cleared, since dissLoding does nothing once view is
        // null.
        dissLoding();
        finishDownTimer();
        this.view = null;
        this.model = null;
    }

    /**
     * 请求出错
     * @param error
     */
    @Override
    public void onError(String error) {
        dissLoding();
        if(view != null) view.onError(error);
    }
    private void finishDownTimer(){
        // The timer is stopped, and calling the listener's onFinish directly re-enables the button
        // and restores its text.
        if(downTimer != null){
            downTimer.cancel();
            downTimer.onFinish();
        }
        downTimer = null;
    }
}
