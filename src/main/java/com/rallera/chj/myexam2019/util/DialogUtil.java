package com.rallera.chj.myexam2019.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows short messages to the user.
 */
public class DialogUtil {

    /**
     * Shows the message in a dialog titled 信息提示 with an OK button that closes it.
     */
    public static void showMessageDialog(Context context, String message) {
        // The builder's defaults leave the dialog cancelable, so the back key dismisses it too.
        new AlertDialog.Builder(context)
                .setTitle("信息提示")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }
}
