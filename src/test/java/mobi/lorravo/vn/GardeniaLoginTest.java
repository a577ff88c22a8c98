/*
 * Robolectric tests of the game-facing login bridge, each run against a fresh test server set up
 * by SdkTestBase. They check the warning alert and the submit-0 layout shown at launch. A guest
 * login must end with the payment button, an analytics log, and the auth map handed to the engine.
 * GardeniaLogin's static bridge calls are checked directly.
 */
package mobi.lorravo.vn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Map;
import net.lorritix.sdk.R;
import net.lorritix.sdk.dialogs.SdkTestBase;
import net.lorritix.sdk.utils.Utils;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class GardeniaLoginTest extends SdkTestBase {
	@Test
	public void launchOpensLoginWithTheWarning() throws Exception {
		// The server's warning text must be the latest alert right after launch, alongside the
		// login dialog.
		server.warning = "Bạn đã chơi quá 180 phút";
		vLaunch();
		assertTrue(vLoginShown());
		assertEquals("Bạn đã chơi quá 180 phút", vAlert());
	}

	@Test
	public void submitStatusZeroHidesAllButPlayNow() throws Exception {
		server.submit = 0;
		vLaunch();
		for (int id : new int[] { R.id.btDangNhap, R.id.btRegister, R.id.btFacebook, R.id.hotro, R.id.tvCopyright, R.id.icon }) {
			assertEquals(View.GONE, vView(id).getVisibility());
		}
		assertEquals(View.VISIBLE, vView(R.id.btChoiNgay).getVisibility());
	}

	@Test
	public void loginReachesGameAndEngine() throws Exception {
		vLaunch();
		vClick(R.id.btChoiNgay);
		// The success toast marks the end of the login flow, which runs on worker threads.
		vWaitFor(() -> String.valueOf(vToast()).startsWith("Đăng nhập thành công UserID : "));
		String userId = Utils.getSoapAccessToken(activity);
		assertNotNull(activity.findViewById(android.R.id.content).findViewWithTag("btNap"));
		// The first FirebaseAnalytics log line must contain the user id, which equals the saved
		// access token.
		assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("Login Thành Công :" + userId));
		Map<?, ?> auth = GardeniaLogin.getStringMap();
		assertEquals("0", auth.get("code"));
		// 7 is the id of the first server in the list vLaunch passes to the engine.
		assertEquals("7", auth.get("serverId"));
		assertEquals(userId, auth.get("userId"));
		assertEquals(GardeniaLogin.GetMD5SIZE(userId), auth.get("sign"));
	}

	@Test
	public void bridgeCalls() throws Exception {
		vLaunch();
		// A fixed expected digest for input "42" pins GetMD5SIZE's output.
		assertEquals("f3899255d276800719c8b2950dcff348", GardeniaLogin.GetMD5SIZE("42"));
		GardeniaLogin.bridgeAuthSuccess("{\"code\":0,\"serverId\":3,\"tstamp\":1,\"userId\":\"u1\","
				+ "\"userName\":\"Nguy%E1%BB%85n+An\",\"identityId\":\"i1\",\"identityName\":\"Hoa%20Mai\",\"sign\":\"s\"}");
		// Both + and %20 must decode to spaces, and percent-escaped UTF-8 bytes to Vietnamese
		// letters.
		assertEquals("Nguyễn An", GardeniaLogin.getStringMap().get("userName"));
		assertEquals("Hoa Mai", GardeniaLogin.getStringMap().get("identityName"));
		// A key absent from the bridge JSON must read back as an empty string.
		assertEquals("", GardeniaLogin.getStringMap().get("remarks"));
		// Malformed JSON must leave no userId from the previous call.
		GardeniaLogin.bridgeAuthSuccess("{not json");
		assertEquals(null, GardeniaLogin.getStringMap().get("userId"));
		for (String url : new String[] { GardeniaLogin.getBackupLoginSettingUrl(), GardeniaLogin.getLoginSettingUrl(),
				GardeniaLogin.getBridgeUrl(), GardeniaLogin.getServiceUrl() }) {
			assertTrue(url, url.startsWith("https://"));
		}
		assertEquals(deviceId, GardeniaLogin.getUUid());
		assertEquals(7, GardeniaLogin.getSelectServer());
	}
}
