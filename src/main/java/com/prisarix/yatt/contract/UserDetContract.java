/*
 * Declares the view, model and presenter roles for editing the user's profile. The Model has two
 * requests, a profile update and an image upload; each is sent as a url plus a json string, with
 * the Presenter to report through. On the Presenter, uploadPic takes a list of path strings, while
 * uploadPicSuccess receives a list of strings named imgUrls. The init methods are handed the
 * TextView they work on, and the View can be told to finish its page.
 */
package com.prisarix.yatt.contract;

import android.content.Context;
import android.widget.TextView;

import com.prisarix.yatt.entity.ReqUserDetVO;
import com.prisarix.yatt.entity.ResLoginUserVO;

import java.util.List;

public interface UserDetContract {
    interface Model  {
        void requestUserDetUpdate(String url, String json, Presenter presenter);

        void requestImgUpload(String url, String json, Presenter presenter);
    }

    interface View {
        void showLoding(String msg);
        void dissLoding();
        void requestUserDetUpdateSuccess(ResLoginUserVO.DataBean data);
        void onError(String msg);
        void uploadPicSuccess(List<String> imgUrls);

        void finishPage(boolean flag);
    }

    interface Presenter {
        void showLoding(String msg);
        void dissLoding();
        void requestUserDetUpdateSuccess(ResLoginUserVO.DataBean data);
        void onError(String msg);

        void requestUserDetUpdate(Context context, ReqUserDetVO reqUserDetVO);

        void onSelectPic(Context context);

        void uploadPic(Context context, List<String> pathList);

        void uploadPicSuccess(List<String> imgUrls);

        void initDatePicker(Context context, TextView birthday);

        /**
         * position is the index of the profession to show as selected.
         */
        void initProfesion(Context context, TextView proftName, int position);

        void initAddress(Context context, TextView address);

        void detach();
    }
}
