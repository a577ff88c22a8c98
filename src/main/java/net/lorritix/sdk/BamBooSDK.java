/*
 * Ties the SDK to one game activity. The constructor stores the activity and a billing client in
 * static fields, and the static methods later read them, so it must run before LogFireBaseAnalytic
 * or BuyItem is called. login fetches the server settings on a worker thread, saves them, and then
 * opens the login dialog on the UI thread. showButton adds a floating button that opens the
 * payment view. The payment view sends the area and role stored by setUserConfig with each order,
 * and hands the server-approved product to BuyItem.
 */
package net.lorritix.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import net.lorritix.sdk.dialogs.DialogLogin;
import net.lorritix.sdk.server.APIConnector;
import net.lorritix.sdk.utils.ToastUtils;
import net.lorritix.sdk.utils.Utils;
import net.lorritix.sdk.views.UIPaymentGoogle;

import org.json.JSONObject;

public class BamBooSDK {
	/**
	 * Set to true by the billing connection's callback; the payment view refuses to start a
	 * purchase while it is false.
	 */
	public static boolean readyToPurchase = false;
	/**
	 * Empty until setUserConfig runs; both values go with every Google Play order.
	 */
	public static String areaId = "", roleId = "";
	private static Activity mActivity;
	private static BillingClient billingClient;

	/**
	 * Each new instance replaces the shared activity and billing client, so the static methods use
	 * the most recently constructed SDK.
	 */
	public BamBooSDK(Activity activity) {
		mActivity = activity;
		billingClient = new BillingClient(activity);
		billingClient.startConnection(new Runnable() {
			public void run() {
				readyToPurchase = true;
			}
		});
	}

	/** Reads the SDK's settings from the server, then opens the login dialog. */
	public void login(final DialogLogin.OnLoginListener listener) {
		// The settings request is blocking network I/O, so it runs off the UI thread.
		new Thread(new Runnable() {
			public void run() {
				JSONObject settings = APIConnector.getSettings(mActivity);
				// On a failed request the previously saved values stay; the defaults, submit 1 and
				// warning "NULL", are stored only when a reply lacks the key.
				if (settings != null) {
					Utils.saveSubmitStatus(mActivity, settings.optInt("submit", 1));
					Utils.saveWarningTimeMessage(mActivity, settings.optString("warning", "NULL"));
				}
				// Dialogs must be created on the UI thread; the login dialog opens whether or not
				// the settings arrived.
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						new DialogLogin(mActivity, listener);
						DialogLogin.vCheckSubmit();
					}
				});
			}
		}).start();
	}

	/** The floating "Nạp" button over the game, added once; a tap opens the payment view. */
	public static void showButton(final Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The tag makes repeated calls harmless: a second call on the same content view finds the
		// first button and adds nothing.
		if (content.findViewWithTag("btNap") != null) {
			return;
		}
		Button button = new Button(activity);
		button.setText("Nạp");
		button.setTag("btNap");
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new UIPaymentGoogle(activity);
			}
		});
		// END with CENTER_VERTICAL places the button at the middle of the trailing edge, added
		// last so it sits above the game's views.
		content.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
	}

	public static void setUserConfig(String area, String role) {
		areaId = area;
		roleId = role;
	}

	public static void LogFireBaseAnalytic(String text) {
		Bundle params = new Bundle();
		params.putString("message", text);
		// Uses the activity from the constructor; each call logs one sdk_log event carrying the
		// text under "message".
		FirebaseAnalytics.getInstance(mActivity).logEvent("sdk_log", params);
	}

	public static void BuyItem(String productId, String transId) {
		// Any result other than BillingClient.OK shows the not-paid toast with the product id.
		if (billingClient.launchBillingFlow(mActivity, productId, transId) == BillingClient.OK) {
			ToastUtils.vToastLong(mActivity, "Mua thành công gói " + productId);
		} else {
			ToastUtils.vToastLong(mActivity, "Gói " + productId + " chưa được thanh toán");
		}
	}
}
