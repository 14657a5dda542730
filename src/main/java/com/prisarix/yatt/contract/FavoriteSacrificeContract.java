/*
 * Declares View, Model and Presenter roles for a paged list with removal. The Presenter requests a
 * page, and the Model reports back through the Presenter it is given as listener.
 */
package com.prisarix.yatt.contract;

import android.content.Context;

import com.prisarix.yatt.entity.ResSacrificeVO;

import java.util.List;

public interface FavoriteSacrificeContract {

    interface View {
        void showLoding(String msg);

        void dissLoding();

        void sacrificeSuccess(List<ResSacrificeVO.DataBean> data);

        void onError(String msg);

        void UnCollectEmbassySuccess(String msg, int position);
    }

    interface Model {
        void requestSacrifice(String url, String json, Presenter listener);

        /**
         * In this Model form the position comes before the listener.
         */
        void requestUnCollectEmbassy(String url, String json, int position, Presenter listener);
    }

    interface Presenter {
        void showLoding(String msg);

        void dissLoding();

        void onError(String msg);

        void sacrificeSuccess(List<ResSacrificeVO.DataBean> data);

        void detach();

        void requestSacrifice(Context context, int page);

        /**
         * The Presenter form adds a leading status int that the View form lacks.
         */
        void UnCollectEmbassySuccess(int status, String msg, int pos);

        void cancleFavorite(Context context, ResSacrificeVO.DataBean data, int pos);
    }


}
