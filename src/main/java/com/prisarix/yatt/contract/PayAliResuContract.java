/*
 * Declares View, Model and Presenter roles for one payment-result request. The Model sends it with
 * the Presenter as listener, and onErrorO and requesPaySuccess appear on both Presenter and View.
 */
package com.prisarix.yatt.contract;

import android.content.Context;

public interface PayAliResuContract {

    interface View {
        void showLoding(String msg);

        void dissLoding();

        void onErrorO(String msg);

        void requesPaySuccess(String msg);

    }

    interface Model {
        void requestApyAli(String url, String json, Presenter listener);
    }

    interface Presenter {
        void showLoding(String msg);

        void dissLoding();

        void detach();

        void onErrorO(String msg);
        
        void reqAPyResult(Context context);

        void requesPaySuccess(String msg);
    }


}
