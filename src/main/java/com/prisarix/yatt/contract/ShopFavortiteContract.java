package com.prisarix.yatt.contract;

import android.content.Context;

import com.prisarix.yatt.entity.ResExequyVO;

import java.util.List;

/**
 * MVP contract for the favourite shop list.
 */
public interface ShopFavortiteContract {
    interface Model {
        void requestShopFavorite(String url, String json, Presenter presenter);
    }

    interface View {
        void showLoding(String msg);
        void dissLoding();
        void onResShop(List<ResExequyVO.DataBean> data);
        void onError(String msg);
    }

    interface Presenter {
        void showLoding(String msg);
        void dissLoding();
        void onResShop(List<ResExequyVO.DataBean> data);
        void onError(String msg);
        /**
         * The page number is only on the Presenter side; the Model is asked by url and a json
         * string.
         */
        void reqeustShop(Context context, int page);
        void detach();
    }
}
