/*
 * Handles intents that arrive through a URI or a push tap, using one lazily created shared
 * instance. onNewIntent only logs the intent's data. uriTop closes the activity stack and restarts
 * at the splash screen when the application object holds no user details.
 */
package com.prisarix.yatt.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.prisarix.yatt.activity.SpalshActivity;
import com.prisarix.yatt.base.App;

/**
 * URL Schembel 工具类
 */
public class UriSchemesUtils {
    private String TAG = getClass().getSimpleName();
    public static UriSchemesUtils schemesUtils;

    private UriSchemesUtils() {
    }

    /**
     * The instance is created on the first call and the same object is returned after that.
     */
    public static UriSchemesUtils getInstance () {
        if (schemesUtils == null) {
            schemesUtils = new UriSchemesUtils();
        }
        return schemesUtils;
    }

    /**
     * 主入口URL跳转 TODO 需要完善
     *
     * @param intentUrl
     * @param activits
     */
    public void onNewIntent(Intent intentUrl, Activity activits) {
        try {
            Uri intentData = intentUrl.getData();
            // getData returns null when the intent carries no URI; the resulting exception is
            // caught here and only printed.
            Log.e(TAG, "intentData == " + intentData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送URL跳转
     *
     * @param activity
     */
    public void uriTop(Intent intentUrl, Activity activity) {
        try {
            App application = (App) activity.getApplicationContext();
            if (application == null) { //判断环境是否能进能跳
                ActivityStack.getInstance().finishAll();
                activity.startActivity(new Intent(activity, SpalshActivity.class));
            } else {
                // A null user record closes every activity and opens the splash screen; otherwise
                // the current screen is left as it is.
                if (application.getUserDet() == null) {
                    ActivityStack.getInstance().finishAll();
                    activity.startActivity(new Intent(activity, SpalshActivity.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception, all activities are closed but no new screen is started.
            ActivityStack.getInstance().finishAll();
        }
    }
}
