/*
 * Validates phone numbers and passwords with whole-string regexes and blanks out null-like text
 * for display.
 */
package com.prisarix.yatt.utils;

import android.text.TextUtils;

/**
 * 手机号、密码校验与显示文字处理
 */
public class RegularUtils {

    /**
     * 大陆手机号：1 开头的 11 位数字
     */
    public static boolean isChinaPhoneLegal(String phone) {
        // The second digit must be 3 to 9, so "13712340401" passes, while a number starting "12"
        // or the seven-digit "1371234" fails.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 密码只能是大小写字母和数字，6-16 位
     */
    public static boolean isPassWord(String pwd) {
        return pwd != null && pwd.matches("^[a-zA-Z0-9]{6,16}$");
    }

    /**
     * 空值或 "null" 显示为空
     */
    public static String checkValue(String value) {
        if (TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value)) {
            return "";
        }
        return value;
    }
}
