/*
 * Declares the view, model and presenter roles for logging out and for showing the logged-in user.
 * The logout result reaches the View as a code and a message, not a bean. initUserDet is given the
 * user bean together with the image view and the three text views it works on.
 */
package com.prisarix.yatt.contract;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisarix.yatt.entity.ResLoginUserVO;

public interface UserFragmentCtract {
    interface Model {
        void requestExitLogOut(String url, String json, Presenter presenter);
    }

    interface View {
        void showLoding(String msg);
        void dissLoding();
        void requestExitLogOutSuccess(int code, String msg);
        void onError(String msg);
    }

    interface Presenter {
        void showLoding(String msg);
        void dissLoding();
        void requestExitLogOutSuccess(int code, String msg);
        void onError(String msg);

        void exitLogin(Context context);

        void initUserDet(Context activity, ResLoginUserVO.DataBean dataBean, ImageView userImg, TextView userName, TextView userPhone, TextView userBalance);
        void  detach();
    }
}
