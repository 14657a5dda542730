/*
 * Gives fragments one loading dialog: showLoading builds it from the host activity on first use
 * and shows it, and hideLoading dismisses it and drops the reference.
 */
package com.prisarix.yatt.activity;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.prisarix.yatt.view.LoadingDialog;

public class BaseFragment extends Fragment {

    private LoadingDialog mLoadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    /**
     * 显示加载进度框
     *
     * @param msg 提示文字
     */
    public void showLoading(String msg) {
        // The message is used only when the dialog is built, so a repeat call before hideLoading
        // keeps the first text; with no host activity nothing shows.
        if (mLoadingDialog == null) {
            if (getActivity() != null) {
                mLoadingDialog = new LoadingDialog(getActivity(), msg);
                mLoadingDialog.setCanceledOnTouchOutside(false);
            }
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }


    /**
     * 隐藏加载进度框
     */
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }


}
