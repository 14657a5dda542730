/*
 * Declares the View, Model and Presenter roles for a create-and-upload flow. Model requests take a
 * url, a json string and the Presenter as listener. The Presenter's success and error methods take
 * the results, and the View's callbacks share their names and parameters.
 */
package com.prisarix.yatt.contract;

import android.content.Context;

import com.prisarix.yatt.entity.ReqCreateLibaraVO;

import java.util.List;

public interface CreateLibarayBgContract {

    interface View {
        void showLoding(String msg);

        void dissLoding();

        void requestCreateLibaraySuccess(int code,String msg);

        void onError(String msg);

        void uploadPicSuccess(List<String> data);

        /**
         * finishPage exists only on the View; no Presenter method has the same name.
         */
        void finishPage(boolean isTrue);
    }

    interface Model {
        void requestCreateLibaray(String url, String json, Presenter listener);

        void requestImgUpload(String url, String json, Presenter listener);
    }

    interface Presenter {
        void showLoding(String msg);

        void dissLoding();

        void detach();

        void onError(String msg);

        /**
         * isComplete is a flag carried with the request; what it changes is not fixed by this
         * contract.
         */
        void requestCreateLibaray(Context context, ReqCreateLibaraVO request,boolean isComplete);

        void uploadPic(Context context, List<String> picPathList);

        void requestCreateLibaraySuccess(int code,String msg);

        void uploadPicSuccess(List<String> data);

        /**
         * status is only an int here; its meaning is fixed by the implementation.
         */
        void onSelectPic(Context context,int status);
    }


}
