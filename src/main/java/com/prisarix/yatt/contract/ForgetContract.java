/*
 * Declares View, Model and Presenter roles for a two-request flow: first a code request by phone,
 * then a request with phone, code and pwd. Each Model call reports back through the Presenter
 * given as listener.
 */
package com.prisarix.yatt.contract;

import android.content.Context;
import android.widget.Button;

public interface ForgetContract {

    interface View {
        void showLoding(String msg);

        void dissLoding();

        void requestForgetCodeSuccess(int code, String msg);

        void requestForgetSuccess(int code, String msg);

        void onError(String msg);
    }

    interface Model {
        void requestForgetCode(String url, String json, Presenter listener);

        void requestForget(String url, String json, Presenter listener);
    }

    interface Presenter {
        void showLoding(String msg);

        void dissLoding();

        void onError(String msg);

        void detach();

        void requestForgetCode(Context context, String phone);

        void requestForgetCodeSuccess(int code, String msg);

        void requestForgetSuccess(int code, String msg);

        void requestForget(Context context, String phone, String code, String pwd);

        /**
         * Takes the code Button as its only argument; the timer's length is not part of this
         * contract.
         */
        void startCountTimer(Button btnCode);

    }


}
