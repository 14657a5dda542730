package com.prisarix.yatt.contract;

import android.content.Context;

import com.prisarix.yatt.entity.ResSacrificeCommentVO;

import java.util.List;

public interface SacrificeCommentContract {

    interface View {
        void showLoding(String msg);

        void dissLoding();

        void requestSacrificeComment(List<ResSacrificeCommentVO.DataBean> data);

        void onError(String msg);

        /**
         * View order is code, msg, totalzan, position, the same as the Presenter form.
         */
        void requestGoodSuccess(int code, String msg, int totalzan, int position);
    }

    interface Model {
        void requestSacrificeComment(String url, String json, Presenter listener);

        /**
         * Takes the Presenter as listener; position follows the listener as the last argument.
         */
        void requestGood(String url, String json, Presenter listener, int position);
    }

    interface Presenter {
        void showLoding(String msg);

        void dissLoding();

        void onError(String msg);

        void requestSacrificeComment(List<ResSacrificeCommentVO.DataBean> data);

        void detach();

        void requestComment(Context context, int page, int eid);

        /**
         * Presenter order is code, msg, totalzan, pos, the order of the View form too.
         */
        void requestGoodSuccess(int code, String msg, int totalzan, int pos);

        /**
         * Takes the comment entry and its list position, so the matching row can be named when the
         * result arrives.
         */
        void requestGood(Context context, ResSacrificeCommentVO.DataBean data, int pos);
    }


}
