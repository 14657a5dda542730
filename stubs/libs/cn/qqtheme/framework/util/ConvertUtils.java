// Stand-in for AndroidPicker (cn.qqtheme.framework), written for this project.
package cn.qqtheme.framework.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

public class ConvertUtils {

    public static int toPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String toString(InputStream is) {
        return new Scanner(is, "UTF-8").useDelimiter("\\A").next();
    }
}
