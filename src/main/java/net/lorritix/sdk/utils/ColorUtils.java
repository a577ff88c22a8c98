/*
 * Sets an edit text's hint color from the SDK's hint color resource.
 */
package net.lorritix.sdk.utils;

import android.app.Activity;
import android.widget.EditText;

import net.lorritix.sdk.R;

public class ColorUtils {
	public static void vSetHintColor(Activity activity, EditText editText) {
		editText.setHintTextColor(activity.getResources().getColor(R.color.hint));
	}
}
