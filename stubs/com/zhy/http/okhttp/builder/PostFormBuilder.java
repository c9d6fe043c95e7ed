package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Stand-in for okhttputils' PostFormBuilder (not served here): the parameters are sent as an
 * url-encoded form.
 */
public class PostFormBuilder extends RequestBuilder {
    @Override
    protected Request buildRequest() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            form.add(p.getKey(), p.getValue());
        }
        return new Request.Builder().url(url).post(form.build()).build();
    }
}
