package com.prisarix.yatt.contract;

import android.content.Context;

import com.prisarix.yatt.entity.ResExequyVO;

public interface ExequyDetContract {

    interface View {
        void showLoding(String msg);

        void dissLoding();

        void resSuccess(ResExequyVO.DataBean data);

        void onError(String msg);

        void isCollect(String msg, int code, int id);
    }

    /**
     * Both requests take the Presenter as listener; results reach it through resSuccess, isCollect
     * or onError.
     */
    interface Model {
        void requestExequy(String url, String json, Presenter listener);

        void requestExequyCollect(String url, String json, Presenter listener, int id);
    }

    interface Presenter {
        void showLoding(String msg);

        void dissLoding();

        void onError(String msg);

        void resSuccess(ResExequyVO.DataBean data);

        void detach();

        void requestExequyDet(Context context, int id);

        /**
         * Same parameter order as View.isCollect: msg, code, id.
         */
        void isCollect(String msg, int code, int id);

        /**
         * id comes before operaType here; in the Model form the id is passed after the listener.
         */
        void requestIsCShop(Context context, int id, int operaType);
    }


}
