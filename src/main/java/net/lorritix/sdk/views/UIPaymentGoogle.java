/*
 * Lists the game's Google Play packages from a string array in a dialog. Tapping one orders it
 * from the server on a worker thread, sending the saved access token with BamBooSDK's area and
 * role. Back on the UI thread, the reply's tokensing must equal the MD5 of the key, order_info and
 * time before BamBooSDK.BuyItem starts the purchase. The activity and dialog are static, so each
 * new instance replaces the ones that earlier callbacks use.
 */
package net.lorritix.sdk.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import net.lorritix.sdk.BamBooSDK;
import net.lorritix.sdk.R;
import net.lorritix.sdk.server.APIConnector;
import net.lorritix.sdk.utils.DialogUtils;
import net.lorritix.sdk.utils.Logger;
import net.lorritix.sdk.utils.ToastUtils;
import net.lorritix.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/** The payment view: the game's Google Play packages. */
public class UIPaymentGoogle {
	/**
	 * Must equal the value the server signs its replies with, or no order reply passes the
	 * tokensing check.
	 */
	static final String key = "gardenia-google-pay-key";
	static Activity mActivity;
	static Dialog mDialog;

	public UIPaymentGoogle(Activity activity) {
		mActivity = activity;
		mDialog = new Dialog(activity);
		mDialog.setTitle("Nạp qua Google Play");
		mDialog.setContentView(R.layout.dialog_payment);
		final String[] packages = activity.getResources().getStringArray(R.array.googlePackages);
		ListView lvPackages = mDialog.findViewById(R.id.lvPackages);
		lvPackages.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, packages));
		lvPackages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				new Thread(new Runnable() {
					public void run() {
						// vDialogLoadingShowProcessing posts itself to the UI thread, so calling
						// it from this worker is allowed.
						DialogUtils.vDialogLoadingShowProcessing(mActivity, false);
						final JSONObject jsonObject = APIConnector.orderGoogle(mActivity,
								Utils.getSoapAccessToken(mActivity), packages[position],
								BamBooSDK.areaId, BamBooSDK.roleId);
						mActivity.runOnUiThread(new Runnable() {
							public void run() {
								DialogUtils.vDialogLoadingDismiss();
								// Null covers both a failed request and a body that isn't JSON.
								if (jsonObject != null) {
									try {
										// All six fields are required; a missing one throws
										// JSONException and ends in the try-again toast without
										// buying.
										String tokensing = jsonObject.getString("tokensing").trim();
										String time = jsonObject.getString("time");
										String status = jsonObject.getString("status");
										String msg = jsonObject.getString("msg");
										String order_info = jsonObject.getString("order_info");
										String Trans_ID = jsonObject.getString("Trans_ID");

										// Example: with order_info "p1" and time "100", Check is
										// the 32-hex-digit MD5 of the key followed by "p1100", and
										// the reply passes only if the trimmed tokensing equals
										// it.
										String Check = MD5(key + order_info + time).trim();
										Logger.e("Trans_ID = " + Trans_ID + " | Check:" + Check);
										if (tokensing.equals(Check)) {
											Logger.e("CALL GOOGLE PAY");
											// Returning here also skips the delayed dismissal
											// below, so the package list stays open.
											if (!BamBooSDK.readyToPurchase) {
												Logger.e("Billing not initialized.");
												return;
											}
											Logger.e("Mua sản phẩm có ID là :" + order_info);
											// The reply's order_info, not the tapped package, is
											// the product that gets bought, with Trans_ID passed
											// along as the transaction id.
											BamBooSDK.BuyItem(order_info, Trans_ID);
										} else {
											// When the signature doesn't match, the server's msg
											// is shown and nothing is bought.
											ToastUtils.vToastLong(mActivity, msg);
										}
									} catch (JSONException e) {
										e.printStackTrace();
										ToastUtils.vToastErrorTryAgain(mActivity);
									}
								} else {
									ToastUtils.vToastErrorTryAgain(mActivity);
								}
								// Every path that reaches here closes the package list half a
								// second later, whether the order succeeded or failed.
								new Handler().postDelayed(new Runnable() {
									public void run() {
										mDialog.dismiss();
									}
								}, 500L);
							}
						});
					}
				}).start();
			}
		});
		mDialog.findViewById(R.id.btClose).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}

	/**
	 * Folds the digest's checked exceptions into an empty result.
	 */
	static String MD5(String text) {
		try {
			return Utils.MD5(text);
		} catch (Exception e) {
			return "";
		}
	}
}
