/*
 * Declares View, Model and Presenter roles for a feedback screen with picture upload. Model
 * requests take the Presenter as listener, and its success and error methods carry the results.
 * The Presenter also sets up a NOMoveGridview and a text input paired with a counter TextView.
 */
package com.prisarix.yatt.contract;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.prisarix.yatt.view.NOMoveGridview;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface FeedBackContract {

    interface View {
        void showLoding(String msg);

        void dissLoding();

        void requestFeedBackSuccess(int code,String msg);

        void onError(String msg);

        void finishPage(boolean isTrue);
    }

    interface Model {
        void requestFeedBack(String url, String json, Presenter listener);

        void requestImgUpload(String url, String json, Presenter listener);

        /**
         * This overload sends string fields and files as two maps, in place of the json string of
         * the other form.
         */
        void requestImgUpload(String url, Map<String, String> strParam, Map<String, File> fileMap, Presenter listener);
    }

    interface Presenter {
        void showLoding(String msg);

        void dissLoding();

        void detach();

        void onError(String msg);

        void requestFeedBack(Context context, String content);

        void uploadPic(Context context, List<String> picPathList);

        void requestFeedBackSuccess(int code,String msg);

        void uploadPicSuccess(List<String> data);

        void initGridView(Context context, NOMoveGridview gv);

        void initFeedContentInput(Context context, EditText editText, TextView tvCount);
    }


}
