/*
 * Writes error-level messages under the fixed tag LorritixSDK.
 */
package net.lorritix.sdk.utils;

import android.util.Log;

public class Logger {
	public static void e(String message) {
		Log.e("LorritixSDK", message);
	}
}
