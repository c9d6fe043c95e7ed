package com.xuexiang.xhttp2.request;

import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for XHttp2's POST request builder (not served here): only the members this app calls.
 * The request is sent as an url-encoded form through OkHttp, asynchronously; the callback runs on
 * the Android main thread and gets the raw response body as a string.
 */
public class PostRequest {
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private String baseUrl;
    private long timeoutMillis = -1;
    // The three switches the app sets on every request (always accessToken(false), keepJson(true), timeStamp(true)).
    // This stand-in has one mode that matches them: no access token is added, the body is handed
    // over as it came (no envelope parsing) and nothing is appended to the form.
    private boolean accessToken;
    private boolean keepJson;
    private boolean timeStamp;

    public PostRequest(String url) {
        this.url = url;
    }

    /** The base url that the request's url is resolved against. */
    public PostRequest baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public PostRequest accessToken(boolean accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public PostRequest keepJson(boolean keepJson) {
        this.keepJson = keepJson;
        return this;
    }

    public PostRequest timeStamp(boolean timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    /** Adds a form parameter. */
    public PostRequest params(String key, Object value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    /** Timeout for this request in milliseconds. */
    public PostRequest timeOut(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    /** Sends the request; the callback is called once, on the main thread. */
    public <T> void execute(final SimpleCallBack<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // With no base url set on the request, the url must be absolute here; XHttp2 would fall
        // back to the global base url set through XHttpSDK.
        HttpUrl target = baseUrl == null ? HttpUrl.parse(url) : HttpUrl.parse(baseUrl) == null ? null : HttpUrl.parse(baseUrl).resolve(url);
        if (target == null) {
            fail(main, callback, new IOException("Bad url: " + baseUrl + " " + url));
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            form.add(p.getKey(), p.getValue());
        }
        Request request = new Request.Builder().url(target).post(form.build()).build();
        OkHttpClient client = XHttp.getInstance().client();
        if (timeoutMillis > 0) {
            client = client.newBuilder()
                    .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .build();
        }
        XHttpSDK.log("POST " + target + " " + params);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                fail(main, callback, ex);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(main, callback, new IOException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    final String body = response.body().string();
                    main.post(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            try {
                                // Only T = String works here: the body is never parsed, so any
                                // other T fails on the cast and goes to onError, where XHttp2
                                // would convert the body into T.
                                callback.onSuccess((T) body);
                            } catch (Throwable t) {
                                callback.onError(new ApiException(String.valueOf(t.getMessage()), t));
                            }
                        }
                    });
                } catch (IOException ex) {
                    fail(main, callback, ex);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void fail(Handler main, final SimpleCallBack<?> callback, final Throwable cause) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new ApiException(String.valueOf(cause.getMessage()), cause));
            }
        });
    }
}
