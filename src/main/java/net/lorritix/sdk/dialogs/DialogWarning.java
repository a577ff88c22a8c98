package net.lorritix.sdk.dialogs;

import android.app.Activity;

import net.lorritix.sdk.R;
import net.lorritix.sdk.utils.Utils;

/** The play-time warning from the SDK's settings. */
public class DialogWarning {
	public DialogWarning(Activity activity) {
		Utils.openAlert(activity, null, Utils.getWarningTimeMessage(activity),
				activity.getString(R.string.buttonOk));
	}
}
