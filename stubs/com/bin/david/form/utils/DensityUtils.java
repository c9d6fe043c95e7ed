package com.bin.david.form.utils;

import android.content.Context;

/**
 * Stand-in for SmartTable's DensityUtils (not served here): only the members this app calls.
 */
public class DensityUtils {

    /** Converts density-independent pixels to pixels for the screen of this context. */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
