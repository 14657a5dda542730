/*
 * Returns the status bar height in pixels from the platform's status_bar_height dimension, or 0
 * when the platform defines none.
 */
package com.prisarix.yatt.utils;

import android.app.Activity;

/**
 * 状态栏
 */
public class StatusBarUtil {

    public static int getStatusBarHeight_(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
