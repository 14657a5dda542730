/*
 * Declares the view, model and presenter roles for a login request. The Presenter's requestLogin
 * takes an account and a password, while the Model's method of the same name takes a url, a json
 * body and the Presenter to answer. setRequestCall hands the Presenter a RequestCall.
 */
package com.prisarix.yatt.contract;

import android.content.Context;

import com.prisarix.yatt.base.http.okhttp.request.RequestCall;
import com.prisarix.yatt.entity.ResLoginUserVO;

public interface SplashContract {
    interface Model {
        void requestLogin(String url, String json, Presenter presenter);
    }

    interface View {
        void showLoding(String msg);
        void dissLoding();
        void requestLoginSuccess(ResLoginUserVO.DataBean data);
        void onError(String msg);
    }

    interface Presenter {
        void showLoding(String msg);
        void dissLoding();
        void requestLoginSuccess(ResLoginUserVO.DataBean data);
        void onError(String msg);
        void requestLogin(Context context, String acount, String psw);
        void setRequestCall(RequestCall requestCall);
        void detach();
    }
}
