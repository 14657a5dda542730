/*
 * Declares View, Model and Presenter roles for a searchable paged list with an UnCollectEmbassy
 * action. Model requests take the Presenter as listener, and its sacrificeSuccess and
 * UnCollectEmbassySuccess have View counterparts.
 */
package com.prisarix.yatt.contract;

import android.content.Context;

import com.prisarix.yatt.entity.ResSacrificeVO;

import java.util.List;

public interface SacrificeContract {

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
         * position comes before the listener in this Model form.
         */
        void requestUnCollectEmbassy(String url, String json, int position, Presenter listener);
    }

    interface Presenter {
        void showLoding(String msg);

        void dissLoding();

        void onError(String msg);

        void sacrificeSuccess(List<ResSacrificeVO.DataBean> data);

        void detach();

        /**
         * Unlike the FavoriteSacrificeContract form, this request also takes a String search.
         */
        void requestSacrifice(Context context, int page, String search);

        void UnCollectEmbassySuccess(int status, String msg, int pos);

        /**
         * Takes one list item with its position; no other Presenter method here takes a DataBean.
         */
        void initDialogScrifice(Context context, ResSacrificeVO.DataBean item, int position);
    }


}
