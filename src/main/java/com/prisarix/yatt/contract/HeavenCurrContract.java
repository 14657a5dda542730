/*
 * Declares View, Model and Presenter roles for a list request and an Alipay request. The Model
 * sends each with a url, a json string and the Presenter as listener. The Presenter's
 * onSuccessHeavenCurr and resultAlipay have View counterparts.
 */
package com.prisarix.yatt.contract;

import android.content.Context;

import com.prisarix.yatt.entity.ResHeavenCurrVO;

import java.util.List;

public interface HeavenCurrContract {

    interface View {
        void showLoding(String msg);

        void dissLoding();

        void onSuccessHeavenCurr(List<ResHeavenCurrVO.DataBean> data);

        void onError(String msg);

        void resultAlipay(String msg);
    }

    interface Model {
        void requestHeavenCurr(String url, String json, Presenter listener);

        void requestAlipay(String url, String json, Presenter listener);
    }

    interface Presenter {
        void showLoding(String msg);

        void dissLoding();

        void onError(String msg);

        void onSuccessHeavenCurr(List<ResHeavenCurrVO.DataBean> data);

        void detach();

        void requestHeavenCurr(Context context);

        void payAliPull(Context context, String phone);

        /**
         * Takes the amount as a float, with money ahead of the Context.
         */
        void payRequest(float money, Context context);

        void resultAlipay(String msg);
    }


}
