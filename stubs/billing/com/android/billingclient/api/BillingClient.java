package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google Play Billing, which is not served here: connecting makes it ready,
 * and every purchase answers unpaid.
 */
public class BillingClient {
	public static final int OK = 0;
	public static final int USER_CANCELED = 1;
	public static final int SERVICE_DISCONNECTED = -1;
	private static boolean paid;
	private boolean ready;

	public BillingClient(Context context) {
	}

	public void startConnection(Runnable onReady) {
		ready = true;
		onReady.run();
	}

	/** Buys productId under the order transId: the response code. */
	public int launchBillingFlow(Activity activity, String productId, String transId) {
		if (!ready) {
			return SERVICE_DISCONNECTED;
		}
		return paid ? OK : USER_CANCELED;
	}
}
