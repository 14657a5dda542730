/*
 * Declares View and Presenter roles for a form screen whose Model is empty. The Presenter's init
 * methods take a Context and the TextView to work with. onSelectSacrificeType has a View
 * counterpart of the same name that takes an int id and a String name.
 */
package com.prisarix.yatt.contract;

import android.content.Context;
import android.widget.TextView;

public interface CreateLibraryContract {

    interface View {
        void showLoding(String msg);

        void dissLoding();

        void onSelectSacrificeType(int id, String name);

        void onError(String msg);
    }

    interface Model {
       
    }

    interface Presenter {
        void showLoding(String msg);

        void dissLoding();

        void onError(String msg);

        void detach();

        void checkSelectSex(Context context, TextView male, TextView female, int selectPos);

        void initProfesion(Context context, TextView edit, Integer value);

        void initAddress(Context context, TextView address);

        void initSacrifceReligion(Context context, TextView tv, Integer value);

        void initDatePicker(Context context, TextView tv);

        void onSelectSacrificeType(Context context, TextView tv, Integer value);
    }
}
