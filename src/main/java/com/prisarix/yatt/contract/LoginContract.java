/*
 * Declares View, Model and Presenter roles for login with a code request. Each Model request takes
 * the Presenter as listener, and the Presenter's success methods share names with View callbacks.
 */
package com.prisarix.yatt.contract;

import android.content.Context;
import android.widget.Button;

import com.prisarix.yatt.entity.ResLoginUserVO;

public interface LoginContract {

    interface View {
        void showLoding(String msg);

        void dissLoding();

        void requestRegCodeSuccess(int code, String msg);

        void requestLoginSuccess(ResLoginUserVO.DataBean dataBean);

        void onError(String msg);
    }

    interface Model {
        void requestCode(String url, String json, Presenter listener);

        void requestLogin(String url, String json, Presenter listener);
    }

    interface Presenter {
        void showLoding(String msg);

        void dissLoding();

        void onError(String msg);

        void detach();

        void requestRegCode(Context context, String phone);

        void requestRegCodeSuccess(int code, String msg);

        void requestLoginSuccess(ResLoginUserVO.DataBean dataBean);

        /**
         * Takes phone, pwd and code plus an int tag; the contract does not fix what values tag may
         * take.
         */
        void requestLogin(Context context, String phone, String pwd, String code, int tag);

        void startCountTimer(Button btnCode);

    }


}
