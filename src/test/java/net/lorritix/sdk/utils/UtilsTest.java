/*
 * Checks, under Robolectric, three things: the defaults and saved values of the Utils preferences
 * and the SOAP query string built from them, an alert requested from a worker thread, and a
 * ServiceHelper GET to a port where nothing listens.
 */
package net.lorritix.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.net.ServerSocket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	/**
	 * JUnit makes a new UtilsTest for each test method, so every test gets its own freshly set-up
	 * activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void preferencesDefaultAndSave() {
		// These are the values before anything is saved: an empty token, submit status 1, warning
		// text "NULL" and no pending login.
		assertEquals("", Utils.getSoapAccessToken(activity));
		assertEquals(1, Utils.getSubmitStatus(activity));
		assertEquals("NULL", Utils.getWarningTimeMessage(activity));
		assertFalse(Utils.getPendingLoginMySoha(activity));
		Utils.saveSoapAccessToken(activity, "t o&k");
		Utils.saveSubmitStatus(activity, 0);
		assertEquals("t o&k", Utils.getSoapAccessToken(activity));
		assertEquals(0, Utils.getSubmitStatus(activity));
		// The saved token is form-encoded, so the space becomes + and the & becomes %26, and
		// device_id is the literal text null.
		assertEquals("access_token=t+o%26k&device_id=null", Utils.createDefaultSOAPParams(activity));
	}

	@Test
	public void openAlertFromWorkerThreadShows() throws Exception {
		Thread worker = new Thread(() -> Utils.openAlert(activity, null, "Sai mật khẩu", "Đồng ý"));
		worker.start();
		worker.join();
		// openAlert runs on another thread, so the dialog only exists after the main looper has
		// run its queued work.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Sai mật khẩu", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void getFromClosedPortAnswersEmpty() throws Exception {
		int port;
		// Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
		// so the GET cannot connect and must answer "" rather than throw.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		assertEquals("", ServiceHelper.get("http://127.0.0.1:" + port + "/"));
	}
}
