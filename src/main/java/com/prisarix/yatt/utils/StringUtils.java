/*
 * Pulls the three numbers out of a year-month-day string written with Chinese unit characters.
 */
package com.prisarix.yatt.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串处理
 */
public class StringUtils {

    /**
     * "yyyy年MM月dd日" 转为 {年, 月, 日}；不是日期时返回 null
     */
    public static String[] convertTimer(String timer) {
        // find accepts the pattern anywhere in the text, and the numbers come back as written,
        // with no range check and leading zeros kept.
        Matcher m = Pattern.compile("(\\d+)年(\\d+)月(\\d+)日").matcher(timer == null ? "" : timer);
        if (!m.find()) {
            return null;
        }
        return new String[]{m.group(1), m.group(2), m.group(3)};
    }
}
