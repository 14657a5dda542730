/*
 * Drives the sign-up screen by validating a phone number and password, serializing request objects
 * to JSON and handing them to a ResRegisterVO model together with this presenter. The model
 * answers through requestRegCodeSuccess, requestRegSuccess or onError. Each request shows a
 * loading indicator first, and each of those callbacks ends by hiding it again. startCountTimer
 * locks the code button during a countdown, and detach stops that timer and drops view and model
 * so later model callbacks no longer reach the view.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import com.prisarix.yatt.contract.RegisterContract;
import com.prisarix.yatt.entity.ReqRegisterCode;
import com.prisarix.yatt.entity.ReqRegisterVO;
import com.prisarix.yatt.entity.ResRegisterVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.PhoneUtils;
import com.prisarix.yatt.utils.RegularUtils;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.utils.URLConfig;
import com.prisarix.yatt.view.VerificCountDownTimer;

/**
 * 注册 presneter
 */

public class RegisterPresenter implements RegisterContract.Presenter {

    /**
     * Set to null by detach; every call into it is null-checked for that reason.
     */
    private RegisterContract.View view;
    private RegisterContract.Model model;
    /**
     * Only one countdown is kept; startCountTimer replaces it and finishDownTimer clears it.
     */
    private VerificCountDownTimer downTimer;

    public RegisterPresenter(RegisterContract.View view) {
        this.view = view;
        model = new ResRegisterVO();
    }

    @Override
    public void showLoding(String msg) {
        if (view != null) {
            view.showLoding(msg);
        }
    }

    @Override
    public void requestRegister(Context context, String phone, String code, String password) {
        // Validation failures only toast and return before showLoding, so there is no indicator
        // left to hide; any exception after that point goes to onError, which hides it.
        try {
            if (context == null) {
                onError("Context为空");
                return;
            }

            //正则判断手机号 是否合法
            if (!RegularUtils.isChinaPhoneLegal(phone)) {
                ToastUtil.showShort(context, "手机号码格式不正确");
                return;
            }

            //正则判断账户密码
            if (!RegularUtils.isPassWord(password)) {
                ToastUtil.showShort(context, "只能是大小写字母.和数字");
                return;
            }
            // Only phone and password are validated; the verification code goes into the request
            // as entered, and IP, MAC address and brand are read from PhoneUtils at request time.
            showLoding("正在注册...");
            ReqRegisterVO reqRegisterVO = new ReqRegisterVO();
            reqRegisterVO.setCode(code);
            reqRegisterVO.setIpAddress(PhoneUtils.getIpAddress(context));
            reqRegisterVO.setJgid("Jgid");
            reqRegisterVO.setMacAddress(PhoneUtils.getMacAddressFromIp(context));
            reqRegisterVO.setModeltype(1);
            reqRegisterVO.setMobile(phone);
            reqRegisterVO.setPassword(password);
            reqRegisterVO.setTokens("YOUR_API_TOKEN");
            reqRegisterVO.setPhoneBrand(PhoneUtils.getPhoneBrand());
            String json = GsonImpl.get().toJson(reqRegisterVO);
            // With no model, as after detach, the indicator is hidden without any error message,
            // unlike the request-code failure paths which toast.
            if (model != null) {
                model.requestRegister(URLConfig.REGISTER_URL, json, this);
            } else {
                dissLoding();
            }
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void requestRegCode(Context context, String phone) {
        try {
            // The empty check comes first so a blank field gets its own message instead of the
            // format error.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShort(context, "请输入手机号码");
                return;
            }

            if (!RegularUtils.isChinaPhoneLegal(phone)) {
                ToastUtil.showShort(context, "手机号码格式不正确");
                return;
            }
            showLoding("获取验证码");
            ReqRegisterCode request = new ReqRegisterCode(phone);
            request.setTokens("YOUR_API_TOKEN");
            request.setModeltype(1);
            String json = GsonImpl.get().toJson(request);
            if (model != null) {
                model.requestCode(URLConfig.REGISTER_CODE, json, this);
            } else {
                dissLoding();
            }
        } catch (Exception e) {
            // Appending "" makes a null exception message arrive as the text "null" rather than
            // null.
            onError(e.getMessage() + "");
            e.printStackTrace();
        }
    }

    @Override
    public void requestRegCodeSuccess(int status, String msg) {
        if (view != null) {
            view.requestRegCodeSuccess(status, msg);
        }
        dissLoding();
    }

    @Override
    public void requestRegSuccess(int status, String msg) {
        if (view != null) {
            view.requestRegSuccess(status, msg);
        }
        dissLoding();
    }

    @Override
    public void startCountTimer(final Button codeBtn) {
        // Stops any running countdown first so two timers never write to the same button.
        finishDownTimer();
        // Five minutes in one-second ticks: 5 * 60 * 1000 = 300000 ms; a tick with 299500 ms left
        // shows 299秒后重试 because the division truncates.
        downTimer = new VerificCountDownTimer(5 * 60 * 1000, 1000);
        downTimer.setTimerListener(new VerificCountDownTimer.VerificDownTimerListener() {
            @Override
            public void onTick(long milliSeconds) {
                codeBtn.setEnabled(false);
                codeBtn.setText(milliSeconds / 1000 + "秒后重试");
            }

            @Override
            public void onFinish() {
                // Only re-enables the button; the countdown text stays until something else sets
                // it.
                codeBtn.setEnabled(true);
            }
        });
        downTimer.start();
    }

    @Override
    public void onError(String errorMsg) {
        dissLoding();
        if (view != null) {
            view.onError(errorMsg);
        }
    }

    @Override
    public void dissLoding() {
        if (view != null) {
            view.dissLoding();
        }
    }

    @Override
    public void detach() {
        dissLoding();
        // The timer holds the button through its listener, so it is stopped here before the view
        // reference is dropped.
        finishDownTimer();
        view = null;
        model = null;
    }

    /**
     * 结束 倒计时
     */
    private void finishDownTimer() {
        if (downTimer != null) {
            downTimer.cancel();
            // onFinish is called directly after cancel so whatever it does also runs when the
            // countdown is stopped early.
            downTimer.onFinish();
        }
        downTimer = null;
    }

}
