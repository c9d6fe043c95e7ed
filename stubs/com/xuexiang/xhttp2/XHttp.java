package com.xuexiang.xhttp2;

import com.xuexiang.xhttp2.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Stand-in for XHttp2's XHttp entry class (not served here): only the members this app calls.
 * Requests go through one shared OkHttp client (which follows the JVM's proxy settings).
 */
public final class XHttp {
    private static final XHttp INSTANCE = new XHttp();

    private OkHttpClient client = new OkHttpClient();

    private XHttp() {
    }

    /** The shared instance. */
    public static XHttp getInstance() {
        return INSTANCE;
    }

    /** Sets the default connect, read and write timeout in milliseconds. */
    public XHttp setTimeout(long timeoutMillis) {
        client = client.newBuilder()
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
        return this;
    }

    /** Starts a form POST request to url (relative to the base url set on the request). */
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient client() {
        return client;
    }
}
