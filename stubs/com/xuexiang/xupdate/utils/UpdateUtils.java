package com.xuexiang.xupdate.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for XUpdate's UpdateUtils (not served here): only the member this app calls.
 */
public final class UpdateUtils {
    private UpdateUtils() {
    }

    /** The app's version code from its package information, or -1 if it cannot be read. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
