/*
 * Shows short or long toasts, including two fixed messages for a generic error and for a missing
 * network.
 */
package net.lorritix.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	/**
	 * Toast needs a thread with a looper, so callers normally call it on the UI thread.
	 */
	public static void vToastShort(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void vToastLong(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static void vToastErrorTryAgain(Context context) {
		vToastShort(context, "Có lỗi xảy ra, vui lòng thử lại");
	}

	public static void vToastErrorNetwork(Context context) {
		vToastShort(context, "Không có kết nối mạng");
	}
}
