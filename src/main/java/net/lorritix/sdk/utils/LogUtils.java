/*
 * Logs a game state at info level, prefixed with the activity's simple class name.
 */
package net.lorritix.sdk.utils;

import android.app.Activity;
import android.util.Log;

public class LogUtils {
	public static void logGameState(Activity activity, String state) {
		Log.i("GameState", activity.getClass().getSimpleName() + ": " + state);
	}
}
