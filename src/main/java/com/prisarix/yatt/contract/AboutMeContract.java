/*
 * Pairs a View and Presenter for one screen; Model is empty, and the Presenter adds detach and
 * initShare(Context).
 */
package com.prisarix.yatt.contract;

import android.content.Context;

public interface AboutMeContract {

    interface View {

        void showLoding(String msg);

        void dissLoding();
    }

    interface Model {

    }

    interface Presenter {
        void showLoding(String msg);

        void dissLoding();

        void detach();

        void initShare(Context context);

    }
}
