package com.prisarix.yatt.contract;

import android.content.Context;

import com.prisarix.yatt.entity.ResBgMouldVO;

import java.util.List;

public interface BgMouldContract {

    interface View {
        void showLoding(String msg);

        void dissLoding();

        void onResData(List<ResBgMouldVO.DataBean> data);

        void onError(String id);

        void successBuyBg(String msg,int position,int count);
    }

    /**
     * Each request takes the Presenter itself as listener, so results arrive through Presenter
     * methods with the same shape as View's.
     */
    interface Model {
        void requestBgMould(String url, String json, Presenter listener);

        /**
         * position comes after the listener; Presenter.requestBuyBg takes the same value as its
         * last argument.
         */
        void requestBuyBgMould(String url, String json, Presenter listener, int position);
    }

    interface Presenter {

        void showLoding(String msg);

        void dissLoding();

        void onResData(List<ResBgMouldVO.DataBean> data);

        void request(Context context, int page);

        void detach();

        void onError(String id);

        void requestBuyBg(Context context, int mBid, int position);

        /**
         * Same parameter order as View.successBuyBg: msg, the list position, then the count.
         */
        void successBuyBg(String msg,int position,int count);
    }
}
