package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Stand-in for okhttputils' OkHttpUtils (not served here): only the members this app calls.
 * Holds the shared OkHttp client (which follows the JVM's proxy settings) and starts builders.
 */
public final class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private OkHttpClient client = new OkHttpClient();

    private OkHttpUtils() {
    }

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    /** Sets the connect, read and write timeout of the shared client in milliseconds. */
    public OkHttpUtils setTimeout(long timeoutMillis) {
        client = client.newBuilder()
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
        return this;
    }

    /** A GET request builder. */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** A form POST request builder. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }
}
