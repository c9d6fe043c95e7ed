package com.xuexiang.xhttp2;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for XHttp2's SDK setup class (not served here): only the members this app calls.
 * It records the application and the log tag; requests made through {@link a_2} are logged
 * under that tag once it is set.
 */
public final class b_2 {
    static Application application;
    static String logTag;

    private b_2() {
    }

    /** Initialises the library with the application. */
    public static void a(Application app) {
        application = app;
    }

    /** Turns on request logging under the given tag. */
    public static void a(String tag) {
        logTag = tag;
    }

    /** Logs a line under the tag, when one is set. */
    public static void log(String message) {
        if (logTag != null) {
            Log.d(logTag, message);
        }
    }
}
