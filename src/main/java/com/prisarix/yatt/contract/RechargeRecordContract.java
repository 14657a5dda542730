/*
 * Declares View, Model and Presenter roles for a paged record list with a pay-again action. Model
 * requests take the Presenter as listener, and the pay-again results carry a position alongside
 * the message.
 */
package com.prisarix.yatt.contract;

import android.content.Context;

import com.prisarix.yatt.entity.ResRechargeRecordVO;
import com.prisarix.yatt.entity.ResSacrificeVO;

import java.util.List;

public interface RechargeRecordContract {

    interface View {
        void showLoding(String msg);

        void dissLoding();

        void requestRecharSuccess(List<ResRechargeRecordVO.DataBean> data);

        void onError(String msg);

        void resultAlipayAgain(String msg, int position);

        void paySuccessPosition(int position);
    }

    interface Model {
        void requestRechargeRecord(String url, String json, Presenter listener);

        /**
         * position comes after the listener here, and after the message in the Presenter pay-again
         * forms.
         */
        void requestAlipayAgain(String url, String json, Presenter listener, int position);
    }

    interface Presenter {
        void showLoding(String msg);

        void dissLoding();

        void onError(String msg);

        void requestRecharSuccess(List<ResRechargeRecordVO.DataBean> data);

        void detach();

        void requestRechargeRecord(Context context, int page);

        /**
         * reqPayAgain also takes a String way, which reqAlipayAgain does not.
         */
        void reqPayAgain(Context context, String msg, int position, String way);

        void resultAlipayAgain(String msg, int position);

        void reqAlipayAgain(Context context, String msg, int pos);

        /**
         * sacrificeSuccess takes ResSacrificeVO entries rather than ResRechargeRecordVO, and has
         * no View counterpart here.
         */
        void sacrificeSuccess(List<ResSacrificeVO.DataBean> data);
    }


}
