package com.xuexiang.xhttp2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Stand-in for XHttp2's XHttp entry class (not served here): only the members this app calls.
 * Requests go through one shared OkHttp client (which follows the JVM's proxy settings).
 */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private OkHttpClient client = new OkHttpClient();

    private a_2() {
    }

    /** The shared instance. */
    public static a_2 a() {
        return INSTANCE;
    }

    /** Sets the default connect, read and write timeout in milliseconds. */
    public a_2 a(long timeoutMillis) {
        client = client.newBuilder()
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
        return this;
    }

    /** Starts a form POST request to url (relative to the base url set on the request). */
    public static com.xuexiang.xhttp2.h.d b(String url) {
        return new com.xuexiang.xhttp2.h.d(url);
    }

    public OkHttpClient client() {
        return client;
    }
}
