/*
 * Wraps one OkHttp Call made on the shared client, and execute() enqueues it. Every outcome goes
 * through deliver(): a network failure, a non-2xx status, a failure reading the body, or the body
 * text. deliver() posts to the main thread and drops the result if cancel() was called meanwhile.
 */
package com.prisarix.yatt.base.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一次请求：异步执行，结果在主线程回调；cancel 之后不再回调
 */
public class RequestCall {

    private final Call call;

    public RequestCall(Request request) {
        call = OkHttpUtils.getClient().newCall(request);
    }

    public void execute(final StringCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(callback, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (response.isSuccessful()) {
                        // The body is read to a string here, on OkHttp's background thread, so
                        // only the finished text crosses to the main thread.
                        deliver(callback, response.body().string(), null);
                    } else {
                        deliver(callback, null, new IOException("request failed , response's code is : " + response.code()));
                    }
                } catch (Exception e) {
                    deliver(callback, null, e);
                } finally {
                    // Closed in every case, including after the body was read, to release the
                    // connection.
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        call.cancel();
    }

    private void deliver(final StringCallback callback, final String response, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread just before calling back, so a cancel made after the
                // response arrived but before this runs still suppresses the callback.
                if (call.isCanceled()) {
                    return;
                }
                if (e != null) {
                    callback.onError(call, e, 0);
                } else {
                    callback.onResponse(response, 0);
                }
            }
        });
    }
}
