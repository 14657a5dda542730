/*
 * Reads and writes single values in a named private preferences file; a Boolean is stored as a
 * boolean, and any other value as its String.valueOf text.
 */
package com.prisarix.yatt.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 按文件名存取（String、Boolean）
 */
public class SharePreUtils {

    public static void put(Context context, String key, Object value, String spName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk asynchronously, while the in-memory preferences see the change at
        // once.
        editor.apply();
    }

    /**
     * 没有该键时 Boolean 返回 false，String 返回 null
     */
    public static Object get(Context context, String key, Class<?> type, String spName) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        if (type == Boolean.class) {
            return sp.getBoolean(key, false);
        }
        // Any type other than Boolean.class reads a string.
        return sp.getString(key, null);
    }
}
