/*
 * Reports whether a package is installed by asking PackageManager for its info; the
 * NameNotFoundException thrown for an unknown package means false.
 */
package com.prisarix.yatt.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 系统相关
 */
public class SystemUtils {

    public static boolean isAppInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
