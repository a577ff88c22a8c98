/*
 * Keeps at most one app-wide loading dialog. Showing is posted to the UI thread and first
 * dismisses any current dialog. Dismissing clears the shared reference.
 */
package net.lorritix.sdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;

public class DialogUtils {
	private static ProgressDialog mLoading;

	public static void vDialogLoadingShowProcessing(final Activity activity, final boolean cancelable) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				vDialogLoadingDismiss();
				mLoading = ProgressDialog.show(activity, null, "Đang xử lý...", true, cancelable);
			}
		});
	}

	/**
	 * Acts directly on the dialog, so it must be called on the UI thread; a repeated call does
	 * nothing.
	 */
	public static void vDialogLoadingDismiss() {
		if (mLoading != null) {
			mLoading.dismiss();
			mLoading = null;
		}
	}
}
