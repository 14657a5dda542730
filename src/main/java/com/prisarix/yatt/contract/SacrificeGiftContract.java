/*
 * Declares View, Model and Presenter roles for a gift-type list request. The Model sends it with
 * the Presenter as listener, and sacrificeGiftTypeSuccess appears on both Presenter and View.
 */
package com.prisarix.yatt.contract;

import android.content.Context;

import com.prisarix.yatt.entity.ResSacrificeGiftVO;
import com.prisarix.yatt.view.NoSlideViewPager;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public interface SacrificeGiftContract {

    interface View {
        void showLoding(String msg);

        void dissLoding();

        void sacrificeGiftTypeSuccess(List<ResSacrificeGiftVO.DataBean> data);

        void onError(String msg);
    }

    interface Model {
        void requestGiftList(String url, String json, Presenter listener);
    }

    interface Presenter {
        void showLoding(String msg);

        void dissLoding();

        void onError(String msg);

        void sacrificeGiftTypeSuccess(List<ResSacrificeGiftVO.DataBean> data);

        void detach();

        /**
         * Takes the same DataBean list type that sacrificeGiftTypeSuccess carries, along with the
         * indicator and pager to set up.
         */
        void initMagicIndicator(Context context, List<ResSacrificeGiftVO.DataBean> data, MagicIndicator indicator, NoSlideViewPager viewPager);

        void requestGiftList(Context context);

        void setEid(int eid);
    }


}
