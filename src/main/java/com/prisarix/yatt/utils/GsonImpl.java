/*
 * Shares one Gson through a lazily created singleton whose get is synchronized, so concurrent
 * first calls still make one instance; toObject logs any exception through LogUtils, and callers
 * must null-check its result.
 */
package com.prisarix.yatt.utils;

import com.google.gson.Gson;

/**
 * Gson 单例；解析失败返回 null
 */
public class GsonImpl {

    private static GsonImpl instance;
    private final Gson gson = new Gson();

    private GsonImpl() {
    }

    public static synchronized GsonImpl get() {
        if (instance == null) {
            instance = new GsonImpl();
        }
        return instance;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T toObject(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            LogUtils.e("GsonImpl toObject:" + e.getMessage());
            return null;
        }
    }
}
