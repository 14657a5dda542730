/*
 * Base for the app's screens: each instance is added to ActivityStack when created and removed
 * when destroyed, and permission results are forwarded to Permissions4M. Subclasses also get a
 * shared loading dialog, keyboard hiding, and start and finish helpers that play slide animations.
 * All the startActivity and startActivityForResult overloads funnel through intent(), which
 * attaches an optional Bundle under a caller-chosen key. They then play the push animations and
 * can finish the current screen.
 */
package com.prisarix.yatt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.joker.api.Permissions4M;
import com.prisarix.yatt.R;
import com.prisarix.yatt.utils.ActivityStack;
import com.prisarix.yatt.view.LoadingDialog;

/**
 * 所有界面的基类：登记到 ActivityStack、加载框、跳转、权限回调
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created lazily by showLoading and dropped by hideLoading, so an activity holds at most one
     * dialog at a time.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    /**
     * 把申请权限的回调交由Permissions4M处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 显示加载进度框，同 BaseFragment
     */
    public void showLoading(String msg) {
        // msg is used only when a new dialog is built; a second call while one exists shows that
        // same dialog with its old message.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, msg);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.show();
    }

    /**
     * 隐藏加载进度框
     */
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so the next showLoading
        // builds a fresh dialog with its own message.
        mLoadingDialog = null;
    }

    public void hideSoftKeyBoard() {
        View localView = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (localView != null && imm != null) {
            imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 关闭当前界面
     */
    public void onFinish() {
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public void startActivity(Class<?> cls, boolean finishSelf) {
        startActivity(cls, null, null, finishSelf);
    }

    /**
     * bundle 作为名为 key 的 extra 传递，接收方用 getBundleExtra(key) 取出
     */
    public void startActivity(Class<?> cls, Bundle bundle, String key, boolean finishSelf) {
        startActivity(intent(cls, bundle, key));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        // With finishSelf the caller is closed right after the target starts, so Back from the
        // target does not return here.
        if (finishSelf) {
            finish();
        }
    }

    public void startActivityForResult(Class<?> cls, int requestCode, boolean finishSelf) {
        startActivityForResult(cls, null, null, requestCode, finishSelf);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, String key, int requestCode, boolean finishSelf) {
        startActivityForResult(intent(cls, bundle, key), requestCode);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        if (finishSelf) {
            finish();
        }
    }

    private Intent intent(Class<?> cls, Bundle bundle, String key) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtra(key, bundle);
        }
        return intent;
    }
}
