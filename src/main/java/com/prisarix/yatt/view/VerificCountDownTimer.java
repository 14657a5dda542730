/*
 * A CountDownTimer that forwards each tick and the final finish to the listener set through
 * setTimerListener. With no listener set, both callbacks are dropped.
 */
package com.prisarix.yatt.view;

import android.os.CountDownTimer;

/**
 * 获取验证码倒计时
 */
public class VerificCountDownTimer extends CountDownTimer {
    private VerificDownTimerListener timerListener;

    public void setTimerListener(VerificDownTimerListener listener) {
        this.timerListener = listener;
    }

    /**
     * CountDownTimer：
     *
     * @param millisInFuture    总时间
     * @param countDownInterval 间隔时间
     */
    public VerificCountDownTimer(long millisInFuture, long countDownInterval) {
        // Both values are in milliseconds; for example, 60000 and 1000 give about one onTick per
        // second for a minute.
        super(millisInFuture, countDownInterval);
    }

    //倒计时的过程
    @Override
    public void onTick(long millisUntilFinished) {
        if (timerListener != null)
            timerListener.onTick(millisUntilFinished);
    }

    //倒计时完成后调用
    @Override
    public void onFinish() {
        if (timerListener != null)
            timerListener.onFinish();
    }

    public interface VerificDownTimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
