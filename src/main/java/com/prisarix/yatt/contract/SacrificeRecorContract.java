package com.prisarix.yatt.contract;

import android.content.Context;

import com.prisarix.yatt.entity.ResSacrificeRecordVO;

import java.util.List;

/**
 * MVP contract for the sacrifice record list.
 */
public interface SacrificeRecorContract {
    interface View {
        void showLoding(String msg);
        void dissLoding();
        void onSuccessRecord(List<ResSacrificeRecordVO.DataBean> data);
        void onError(String msg);
    }

    interface Model {
        void requestRecord(String url, String json, Presenter presenter);
    }

    interface Presenter {
        void showLoding(String msg);
        void dissLoding();
        void onSuccessRecord(List<ResSacrificeRecordVO.DataBean> data);
        void onError(String msg);
        /**
         * The Model's requestRecord takes only url and json, so eid, type and page
         * stop at the Presenter in this interface.
         */
        void requestSacrifiRecord(Context context, int eid, int type, int page);
        void detach();
    }
}
