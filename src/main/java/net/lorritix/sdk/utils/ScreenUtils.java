package net.lorritix.sdk.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

public class ScreenUtils {
	/** Pads the view by a twentieth of the screen's shorter side. */
	public static void vSetPadding(Activity activity, View view) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		int padding = Math.min(metrics.widthPixels, metrics.heightPixels) / 20;
		view.setPadding(padding, padding, padding, padding);
	}
}
