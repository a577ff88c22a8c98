/*
 * Asks for the OTP code and checks it with the server. A blank entry is refused locally. Otherwise
 * a loading dialog covers a worker-thread verifyOTP call, and the reply is handled on the UI
 * thread. The success error code closes this dialog and hands both returned tokens to the
 * listener. Any other code shows the server's message and leaves the dialog open for another try.
 */
package net.lorritix.sdk.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.lorritix.sdk.R;
import net.lorritix.sdk.server.APIConnector;
import net.lorritix.sdk.utils.DialogUtils;
import net.lorritix.sdk.utils.NameSpace;
import net.lorritix.sdk.utils.ToastUtils;
import net.lorritix.sdk.utils.Utils;

import org.json.JSONObject;

public class DialogVarifyOTP {
	public DialogVarifyOTP(final Activity activity, final OnRegisterListener listener,
			final String otpToken, String message) {
		final Dialog dialog = new Dialog(activity);
		dialog.setTitle("Xác thực OTP");
		dialog.setContentView(R.layout.dialog_otp);
		((TextView) dialog.findViewById(R.id.tvMessage)).setText(message);
		final EditText etOtp = (EditText) dialog.findViewById(R.id.etOtp);
		dialog.findViewById(R.id.btConfirm).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String code = etOtp.getText().toString().trim();
				// Trimmed first, so a code of only spaces counts as empty and never reaches the
				// server.
				if (code.length() == 0) {
					Utils.openAlert(activity, null, "Vui lòng nhập mã OTP",
							activity.getString(R.string.buttonOk));
					return;
				}
				// Not cancelable, so the user can't confirm again while a check is in flight.
				DialogUtils.vDialogLoadingShowProcessing(activity, false);
				new Thread(new Runnable() {
					public void run() {
						final JSONObject data = APIConnector.verifyOTP(activity, otpToken, code);
						activity.runOnUiThread(new Runnable() {
							public void run() {
								// Dismissed before the reply is read, so the loading dialog closes
								// on every outcome.
								DialogUtils.vDialogLoadingDismiss();
								try {
									// A null reply from a failed request throws here, as does a
									// missing field; both end in the try-again toast with the OTP
									// dialog still open.
									if (data.getInt("error_code") == NameSpace.ERROR_CODE_SUCCESS) {
										dialog.dismiss();
										listener.onRegisterSuccessful(data.getString("access_token"),
												data.getString("vietid_token"));
									} else {
										Utils.openAlert(activity, null, data.getString("message"),
												activity.getString(R.string.buttonOk));
									}
								} catch (Exception e) {
									ToastUtils.vToastErrorTryAgain(activity);
								}
							}
						});
					}
				}).start();
			}
		});
		dialog.show();
	}
}
