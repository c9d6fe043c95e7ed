package com.xuexiang.xupdate.c;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for XUpdate's IUpdateHttpService (not served here): the HTTP service the app registers
 * (c.OkHttpManager); the update prompt downloads through it.
 */
public interface c_2 {
    /** GET request. */
    void a(String url, Map<String, Object> params, a_2 callBack);

    /** POST request. */
    void b(String url, Map<String, Object> params, a_2 callBack);

    /** Downloads url into destFileDir/destFileName. */
    void a(String url, String destFileDir, String destFileName, b_2 callback);

    /** Result of a GET or POST request. */
    interface a_2 {
        void a(String result);

        void a(Throwable error);
    }

    /** Progress and result of a download. */
    interface b_2 {
        /** The download has started. */
        void a();

        /** progress is the fraction done (0..1), total the length in bytes. */
        void a(float progress, long total);

        void a(File file);

        void a(Throwable throwable);
    }
}
