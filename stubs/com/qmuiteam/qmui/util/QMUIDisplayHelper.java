package com.qmuiteam.qmui.util;

import android.content.Context;

/** Stand-in for QMUI's QMUIDisplayHelper (not served here): only the members this app calls. */
public class QMUIDisplayHelper {

    /** Density-independent pixels to pixels, rounded. */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
