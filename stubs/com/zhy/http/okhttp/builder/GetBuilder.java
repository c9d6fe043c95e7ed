package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Stand-in for okhttputils' GetBuilder (not served here): the parameters go into the query.
 */
public class GetBuilder extends RequestBuilder {
    @Override
    protected Request buildRequest() {
        HttpUrl.Builder target = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            target.addQueryParameter(p.getKey(), p.getValue());
        }
        return new Request.Builder().url(target.build()).get().build();
    }
}
