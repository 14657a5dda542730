package com.prisarix.yatt.contract;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.prisarix.yatt.entity.ResBuildLibaraVO;

import java.util.List;

public interface BuildLibaraContract {

    interface View {
        void showLoding(String msg);

        void dissLoding();

        void onBuildsacrificeSuccess(List<ResBuildLibaraVO.DataBean> data);

        void onError(String msg);
        
        /**
         * The View form takes the code first, then msg and position, matching the Presenter form
         * rather than the Model one.
         */
        void requestBuildSacrificeDel(int code, String msg, int position);
    }

    /**
     * Both requests take the Presenter as listener, so results reach it through
     * onBuildsacrificeSuccess or onError.
     */
    interface Model {
        void requestBuildSacrifice(String url, String json, Presenter listener);

        /**
         * Here the position comes after the listener, unlike the Presenter form where the code leads.
         */
        void requestBuildSacrificeDel(String url, String json, Presenter listener, int position);
    }

    interface Presenter {
        void showLoding(String msg);

        void dissLoding();

        void onError(String msg);

        void onBuildsacrificeSuccess(List<ResBuildLibaraVO.DataBean> data);

        void detach();

        void onRequestBuildSacrifice(Context context, int page);
        
        /**
         * Gets both a Fragment and a Context, plus the chosen entry and its list position.
         */
        void initLongDialog(Fragment fragment, Context context, ResBuildLibaraVO.DataBean data, int pos);

        void requestBuildSacrificeDel(int code, String msg, int pos);
    }


}
