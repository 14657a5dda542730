/*
 * Writes error-level logs under one fixed tag; prepending "" turns a null message into the text
 * "null".
 */
package com.prisarix.yatt.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    private static final String TAG = "yatt";

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }
}
