package com.xuexiang.xupdate.proxy;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for XUpdate's IUpdateHttpService (not served here): the HTTP service the app registers
 * (c.OkHttpManager); the update prompt downloads through it.
 */
public interface IUpdateHttpService {
    /** GET request. */
    void asyncGet(String url, Map<String, Object> params, Callback callBack);

    /** POST request. */
    void asyncPost(String url, Map<String, Object> params, Callback callBack);

    /** Downloads url into destFileDir/destFileName. */
    void download(String url, String destFileDir, String destFileName, DownloadCallback callback);

    /** Result of a GET or POST request. */
    interface Callback {
        void onSuccess(String result);

        void onError(Throwable error);
    }

    /** Progress and result of a download. */
    interface DownloadCallback {
        /** The download has started. */
        void onStart();

        /** progress is the fraction done (0..1), total the length in bytes. */
        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
