package com.xuexiang.xhttp2.d;

/**
 * Stand-in for XHttp2's ApiException (not served here): the failure handed to a request's
 * callback; callers read only its message.
 */
public class a_2 extends Exception {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
