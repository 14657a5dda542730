package com.prisarix.yatt.contract;

import android.content.Context;

import com.prisarix.yatt.entity.ResExequyVO;

import java.util.List;

public interface ExequyContract {

    interface View {
        void showLoding(String msg);

        void dissLoding();

        void onResExequy(List<ResExequyVO.DataBean> data);

        void onError(String msg);
    }

    /**
     * Takes the Presenter as listener, so results reach it through onResExequy or onError.
     */
    interface Model {
        void requestExequy(String url, String json, Presenter listener);
    }

    interface Presenter {
        void showLoding(String msg);

        void dissLoding();

        void onError(String msg);

        void onResExequy(List<ResExequyVO.DataBean> data);

        void detach();

        /**
         * The Presenter form takes only a Context and a page; any other request values come from
         * elsewhere.
         */
        void requestExequy(Context context, int page);
    }


}
