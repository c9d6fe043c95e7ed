package com.e.a.a;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Stand-in for okhttputils' OkHttpUtils (not served here): only the members this app calls.
 * Holds the shared OkHttp client (which follows the JVM's proxy settings) and starts builders.
 */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private OkHttpClient client = new OkHttpClient();

    private a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }

    /** Sets the connect, read and write timeout of the shared client in milliseconds. */
    public a_2 a(long timeoutMillis) {
        client = client.newBuilder()
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
        return this;
    }

    /** A GET request builder. */
    public static com.e.a.a.a.a_2 b() {
        return new com.e.a.a.a.a_2();
    }

    /** A form POST request builder. */
    public static com.e.a.a.a.d c() {
        return new com.e.a.a.a.d();
    }

    OkHttpClient client() {
        return client;
    }
}
