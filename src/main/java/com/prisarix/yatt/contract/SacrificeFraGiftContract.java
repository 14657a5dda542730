package com.prisarix.yatt.contract;

import android.content.Context;

import com.prisarix.yatt.entity.ResFragSacrGiftVO;

import java.util.List;

public interface SacrificeFraGiftContract {

    interface View {
        void showLoding(String msg);

        void dissLoding();

        void requestGiftListSuccess(List<ResFragSacrGiftVO.DataBean> data);

        void onError(String msg);

        void onSuccess(String msg);

        void onSuccessRechar(String msg);
    }

    /**
     * Both requests take the Presenter as listener; results reach it through methods with the same
     * shape as View's.
     */
    interface Model {
        /**
         * url and json lead here; the Presenter form takes the page, sort and search instead.
         */
        void requestGiftList(String url, String json, Presenter listener);

        void requestBuyGift(String url, String json, Presenter listener);
    }

    interface Presenter {
        void showLoding(String msg);

        void dissLoding();

        void onError(String msg);

        void requestGiftListSuccess(List<ResFragSacrGiftVO.DataBean> data);

        void detach();

        /**
         * search is passed as a String, though currentPage and sort are ints.
         */
        void requestGiftList(Context context, int currentPage, int sort, String search);

        void onSuccess(String msg);

        /**
         * onSuccessRechar takes the server's message.
         */
        void onSuccessRechar(String msg);

        /**
         * Takes the gift entry and the eid of the hall it is given in.
         */
        void requestGiftBug(Context context, ResFragSacrGiftVO.DataBean data, int eid);
    }


}
