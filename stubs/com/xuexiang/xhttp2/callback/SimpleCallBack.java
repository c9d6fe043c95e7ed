package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.exception.ApiException;

/**
 * Stand-in for XHttp2's simple callback (not served here): only the members this app calls.
 * Both methods are called on the Android main thread.
 */
public abstract class SimpleCallBack<T> {
    /** Success with the response body. Anything it throws is handed to the failure method. */
    public abstract void onSuccess(T response) throws Throwable;

    /** Failure: network error, timeout or an HTTP status other than 2xx. */
    public abstract void onError(ApiException exception);
}
