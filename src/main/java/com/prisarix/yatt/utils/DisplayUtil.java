/*
 * Reads screen sizes in pixels, either from the resources' display metrics or from the default
 * display's real metrics, which cover the whole physical display including system bars.
 */
package com.prisarix.yatt.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        // This width can be smaller than the real width when system decorations take space.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenRealWidth(Activity activity) {
        return getRealMetrics(activity).widthPixels;
    }

    public static int getScreenRealHeight(Activity activity) {
        return getRealMetrics(activity).heightPixels;
    }

    private static DisplayMetrics getRealMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
