/*
 * Keeps at most one horizontal, non-cancelable progress dialog in a static field. showProgress
 * replaces any open dialog, updateProgress moves it and closes it when progress reaches the
 * maximum, and dismissProgress closes it early. showProgress must come first, since updateProgress
 * does nothing while the field is null.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

public class ProgressDialogs {
	private static ProgressDialog progressDialog = null;

	@SuppressLint("NewApi")
	public static void showProgress(Context context, String text, boolean showSize) {
		// Dismissing first leaves the field null, so the check below holds and each call builds a
		// fresh dialog from the given context.
		dismissProgress();
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(false);
			if (showSize) {
				// %1d is the current value and %2d the maximum, so the label puts the maximum
				// first, e.g. 500KB/120KB.
				progressDialog.setProgressNumberFormat("%2dKB/%1dKB");
			}
		}
		if (!TextUtils.isEmpty(text)) {
			progressDialog.setMessage(text);
		}
		progressDialog.show();
	}

	public static void updateProgress(long maxSize, long size) {
		if (progressDialog == null) {
			return;
		}
		// Both values are narrowed to int. The dialog closes on the call where size reaches
		// maxSize, so a maxSize of 0 closes it at once.
		progressDialog.setMax((int) maxSize);
		progressDialog.setProgress((int) size);
		if (progressDialog.getProgress() >= progressDialog.getMax()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public static void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
