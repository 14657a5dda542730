/*
 * Holds one lazily created OkHttpClient shared by every RequestCall, and hands out POST form
 * builders.
 */
package com.prisarix.yatt.base.http.okhttp;

import com.prisarix.yatt.base.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口：OkHttpUtils.post().url(..).addParams(..).build().execute(..)
 */
public class OkHttpUtils {

    private static OkHttpClient client;

    /**
     * Synchronized, so two threads asking at once still end up with the same single client.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
