package com.xuexiang.xhttp2.exception;

/**
 * Stand-in for XHttp2's ApiException (not served here): the failure handed to a request's
 * callback; callers read only its message.
 */
public class ApiException extends Exception {
    /**
     * XHttp2's ApiException also carries an error code; this one holds only a message and a cause.
     */
    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
