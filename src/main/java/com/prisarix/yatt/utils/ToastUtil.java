/*
 * Shows a short toast; prepending "" shows a null message as "null" rather than failing.
 */
package com.prisarix.yatt.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示；没有 Context 时只写日志
 */
public class ToastUtil {

    public static void showShort(Context context, String msg) {
        if (context == null) {
            LogUtils.e(msg);
            return;
        }
        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
    }
}
