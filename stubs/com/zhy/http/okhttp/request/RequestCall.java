package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BaseCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' RequestCall (not served here): runs the request asynchronously on the
 * shared client; the callback's methods run on the Android main thread.
 */
public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /** Executes the request with the callback. */
    public <T> void execute(final BaseCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Every callback gets id 0 here; okhttputils passes the id set on the request builder
        // instead.
        final int id = 0;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, id);
            }
        });
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                fail(main, callback, call, null, e, id);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(main, callback, call, response, new IOException("HTTP " + response.code() + " " + response.message()), id);
                        return;
                    }
                    final T result = callback.parse(response, id, main);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // No onAfter call follows onResponse or onError here, unlike
                            // okhttputils.
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    fail(main, callback, call, response, e, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void fail(Handler main, final BaseCallback<?> callback, final Call call, final Response response,
                             final Exception e, final int id) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e, id);
            }
        });
    }
}
