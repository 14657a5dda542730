/*
 * Declares View, Model and Presenter roles for a home screen that makes one request through the
 * Model, with the Presenter as listener.
 */
package com.prisarix.yatt.contract;

import android.content.Context;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.prisarix.yatt.entity.ResHomeIndexVO;

import java.util.List;

public interface HomeFragmentContract {

    interface View {
        void showLoding(String msg);

        void dissLoding();

        void onBanner(List<ResHomeIndexVO.DataBean.SlideBean> banners);

        void onError(String msg);

        void onImageFuc(List<ResHomeIndexVO.DataBean.SacbulidBean> images);
    }

    interface Model {
        void requestHome(String url, String json, Presenter listener);
    }

    interface Presenter {
        void showLoding(String msg);

        void dissLoding();

        void onError(String msg);

        void initBanner(Context context, ConvenientBanner cbLunbo);

        void detach();

        /**
         * Takes one DataBean, while the View gets banners and images as two lists of its nested
         * SlideBean and SacbulidBean types.
         */
        void onHomeIndexSuc(ResHomeIndexVO.DataBean data);

        void requestHomeIndex(Context context);
    }


}
