/*
 * Declares View, Model and Presenter roles for sign-up: a code request by phone, then a register
 * request with phone, code and pwd. The Model sends each with the Presenter as listener.
 */
package com.prisarix.yatt.contract;

import android.content.Context;
import android.widget.Button;

public interface RegisterContract {

    interface View {
        void showLoding(String msg);

        void dissLoding();

        void requestRegCodeSuccess(int code, String msg);

        void requestRegSuccess(int code, String msg);

        void onError(String msg);
    }

    interface Model {
        void requestCode(String url, String json, Presenter listener);

        void requestRegister(String url, String json, Presenter listener);
    }

    interface Presenter {
        void showLoding(String msg);

        void dissLoding();

        void onError(String msg);

        void detach();

        void requestRegCode(Context context, String phone);

        void requestRegCodeSuccess(int code, String msg);

        void requestRegSuccess(int code, String msg);

        /**
         * Unlike LoginContract's requestLogin, this takes code before pwd and no tag.
         */
        void requestRegister(Context context, String phone, String code, String pwd);

        void startCountTimer(Button btnCode);

    }


}
