/*
 * Shared base for the SDK's Robolectric tests. Before each test it restarts the test server, gives
 * the device its own ANDROID_ID, and clears DialogLogin's static dialog, so no login state carries
 * over. The helpers find, click and type into views of that dialog and read the latest alert or
 * toast. Logins run on worker threads, so tests wait with vWaitFor, which keeps running the main
 * looper so posted UI work happens.
 */
package net.lorritix.sdk.dialogs;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import engine.GameEngine;
import java.util.concurrent.Callable;
import mobi.lorravo.vn.BaseActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import sdkserver.SdkServer;

/** A fresh SDK server and device; vLaunch starts the game as the engine does. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	protected SdkServer server;
	protected BaseActivity activity;
	/**
	 * nanoTime makes the device id differ between tests, so guest accounts made by one test are
	 * not found by the next.
	 */
	protected final String deviceId = "device-" + System.nanoTime();

	@Before
	public void vSetUpServer() throws Exception {
		// Stopping first lets a test call this again mid-run to reset the server.
		SdkServer.stop();
		server = SdkServer.start();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, deviceId);
		// vLaunch waits for this to become non-null, so it must start null.
		DialogLogin.mDialog = null;
	}

	protected void vLaunch() throws Exception {
		activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		// Offers two servers, ids 7 and 8; the tests expect 7 to be selected.
		GameEngine.vStart("[{\"id\":7,\"name\":\"Gardenia 7\"},{\"id\":8,\"name\":\"Gardenia 8\"}]");
		vWaitFor(() -> DialogLogin.mDialog != null);
	}

	protected static boolean vLoginShown() {
		// Throws if no login dialog exists yet, so call it only after vLaunch.
		return DialogLogin.mDialog.isShowing();
	}

	protected static View vView(int id) {
		return DialogLogin.mDialog.findViewById(id);
	}

	protected static void vClick(int id) {
		vView(id).performClick();
	}

	protected static void vType(int id, String text) {
		((EditText) vView(id)).setText(text);
	}

	protected static String vAlert() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert has been shown.
		return alert == null ? null : String.valueOf(shadowOf(alert).getMessage());
	}

	protected static String vToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	protected static void vWaitFor(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs tasks posted to the main looper, such as runOnUiThread calls from worker
			// threads, before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			// Short sleeps give the worker threads time between checks.
			Thread.sleep(10);
		}
	}
}
