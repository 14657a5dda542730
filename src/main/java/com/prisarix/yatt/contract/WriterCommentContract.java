/*
 * Declares the view, model and presenter roles for writing a comment on an event. The success
 * callback carries the returned EventCommentVO together with the response code and message, and
 * the View can be asked to finish its page. initCommentContentInput is handed the EditText for the
 * comment text and a TextView named for the content count.
 */
package com.prisarix.yatt.contract;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.prisarix.yatt.entity.EventCommentVO;

public interface WriterCommentContract {
    interface Model {
        void requestWritCom(String url, String json, Presenter presenter);
    }

    interface View {
        void showLoding(String msg);
        void dissLoding();
        void requestWritComSuccess(EventCommentVO eventCommentVO, int code, String msg);
        void onError(String msg);
        void finishPage(boolean flag);
    }

    interface Presenter {
        void showLoding(String msg);
        void dissLoding();
        void requestWritComSuccess(EventCommentVO eventCommentVO, int code, String msg);
        void onError(String msg);
        /**
         * The Model's requestWritCom takes no event id, only url and json.
         */
        void requestWritCom(Context context, String comContent, int eventId);
        void detach();
        void initCommentContentInput(Context context, EditText contentInput, TextView contentNum);

    }
}
