/*
 * Holds helpers the SDK shares across screens. Values that must outlive the process go into one
 * private preferences file through paired save and get methods. Each pair uses a fixed key and
 * returns a default on a first run. createDefaultSOAPParams combines the saved token with the
 * device's ANDROID_ID. Alerts are posted to the UI thread, so worker threads may call openAlert.
 */
package net.lorritix.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.lorritix.sdk.dialogs.UserInfo;

public class Utils {
	private static final String PREFS = "lorritix_sdk";

	public static void toast(Activity activity, String message) {
		ToastUtils.vToastShort(activity, message);
	}

	public static String MD5(String text) throws NoSuchAlgorithmException,
			UnsupportedEncodingException {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			// %02x keeps leading zeros, so each byte becomes two lowercase hex digits and the
			// digest is always 32 characters; byte 0x0a gives "0a", not "a".
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	private static SharedPreferences vPrefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void saveSoapAccessToken(Context context, String token) {
		// apply writes to disk in the background, but the next get in this process already sees
		// the new value.
		vPrefs(context).edit().putString("access_token", token).apply();
	}

	public static String getSoapAccessToken(Context context) {
		// Empty until a token is saved, so the default parameters or a payment order sent before
		// that carry an empty access_token.
		return vPrefs(context).getString("access_token", "");
	}

	public static void saveSubmitStatus(Context context, int status) {
		vPrefs(context).edit().putInt("submit_status", status).apply();
	}

	public static int getSubmitStatus(Context context) {
		// Defaults to 1, the same value login stores when the server's settings omit submit.
		return vPrefs(context).getInt("submit_status", 1);
	}

	public static void saveWarningTimeMessage(Context context, String message) {
		vPrefs(context).edit().putString("warning_time", message).apply();
	}

	public static String getWarningTimeMessage(Context context) {
		// Defaults to the literal text NULL, the same value login stores when the settings lack
		// warning.
		return vPrefs(context).getString("warning_time", "NULL");
	}

	public static boolean getPendingLoginMySoha(Context context) {
		return vPrefs(context).getBoolean("pending_mysoha", false);
	}

	public static void setPendingLoginMySoha(Context context, boolean pending) {
		vPrefs(context).edit().putBoolean("pending_mysoha", pending).apply();
	}

	public static String createDefaultSOAPParams(Activity activity) {
		try {
			// String.valueOf turns a missing ANDROID_ID into the text "null" instead of making
			// encode throw.
			return "access_token=" + URLEncoder.encode(getSoapAccessToken(activity), "UTF-8")
					+ "&device_id=" + URLEncoder.encode(String.valueOf(Settings.Secure.getString(
							activity.getContentResolver(), Settings.Secure.ANDROID_ID)), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java requires every platform to support UTF-8, so this branch is not expected to
			// run.
			throw new IllegalStateException(e);
		}
	}

	public static void openAlert(Activity activity, DialogInterface.OnClickListener listener,
			String message, String button) {
		// Delegates with no reply attached.
		openAlert(activity, listener, message, button, null);
	}

	/** Shows the alert on the UI thread; userInfo is the reply being refused, if any. */
	public static void openAlert(final Activity activity,
			final DialogInterface.OnClickListener listener, final String message,
			final String button, UserInfo userInfo) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Not cancelable, so only the button closes the alert; with a null listener, a tap
				// simply dismisses it.
				new AlertDialog.Builder(activity).setMessage(message)
						.setPositiveButton(button, listener).setCancelable(false).show();
			}
		});
	}
}
