package com.zhy.http.okhttp.callback;

import android.os.Handler;

import okhttp3.Response;

/**
 * Stand-in for okhttputils' StringCallback (not served here): the result is the response body.
 */
public abstract class StringCallback extends BaseCallback<String> {
    @Override
    public String parse(Response response, int id, Handler main) throws Exception {
        return response.body().string();
    }
}
