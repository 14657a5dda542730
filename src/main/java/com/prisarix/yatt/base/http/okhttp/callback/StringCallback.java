/*
 * Receives a request's body or error from RequestCall, which always passes id 0.
 */
package com.prisarix.yatt.base.http.okhttp.callback;

import okhttp3.Call;

/**
 * 返回字符串的回调，在主线程执行
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
