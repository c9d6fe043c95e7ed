package com.xuexiang.xhttp2;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for XHttp2's SDK setup class (not served here): only the members this app calls.
 * It records the application and the log tag; requests made through {@link XHttp} are logged
 * under that tag once it is set.
 */
public final class XHttpSDK {
    static Application application;
    static String logTag;

    private XHttpSDK() {
    }

    /** Initialises the library with the application. */
    public static void init(Application app) {
        application = app;
    }

    /** Turns on request logging under the given tag. */
    public static void debug(String tag) {
        logTag = tag;
    }

    /** Logs a line under the tag, when one is set. */
    public static void log(String message) {
        if (logTag != null) {
            Log.d(logTag, message);
        }
    }
}
