package com.zhy.http.okhttp.callback;

import android.os.Handler;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' Callback base (not served here): only the members this app uses.
 * All of the on...(...) and inProgress methods run on the Android main thread; parse runs on the network thread.
 */
public abstract class BaseCallback<T> {
    /** Before the request is sent. */
    public void onBefore(Request request, int id) {
    }

    /** Download progress: fraction done (0..1) and the total length in bytes (-1 if unknown). */
    public void inProgress(float progress, long total, int id) {
    }

    /** Failure; response is null when no response came. */
    public abstract void onError(Call call, Response response, Exception e, int id);

    /** Success with the parsed result. */
    public abstract void onResponse(T response, int id);

    /** Turns the response into the result; progress goes to the main thread through main. */
    public abstract T parse(Response response, int id, Handler main) throws Exception;
}
