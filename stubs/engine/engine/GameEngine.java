package engine;

import android.net.Uri;
import android.util.Log;

import java.net.URLEncoder;

import mobi.lorravo.vn.GardeniaLogin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game engine's native side of GardeniaLogin, which can't run here: a Robolectric
 * shadow of its native methods, enabled in robolectric.properties. It answers as the engine and
 * the game server do next; the calls it need not answer go to the log.
 */
@Implements(GardeniaLogin.class)
public class GameEngine {
	private static int selectedServer;

	/** The engine's first step: it picks the first server of the list and hands the list on. */
	public static void vStart(String serverListJson) throws Exception {
		selectedServer = new JSONArray(serverListJson).getJSONObject(0).getInt("id");
		GardeniaLogin.getSrvListSuccess(serverListJson);
	}

	/** The game server checks the bridge's auth data and answers with the user it names. */
	@Implementation
	protected static void native_loginSuccess() throws Exception {
		Uri auth = Uri.parse("?" + GardeniaLogin.getAuthData());
		String userId = auth.getQueryParameter("userId");
		String userName = URLEncoder.encode(auth.getQueryParameter("userName"), "UTF-8");
		String sign = auth.getQueryParameter("sign");
		GardeniaLogin.bridgeAuthSuccess(new JSONObject()
				.put("code", sign.equals(GardeniaLogin.GetMD5SIZE(userId)) ? 0 : 1)
				.put("serverId", selectedServer).put("tstamp", System.currentTimeMillis() / 1000)
				.put("userId", userId).put("userName", userName).put("identityId", userId)
				.put("identityName", userName).put("sign", sign).toString());
	}

	@Implementation
	protected static int native_getSelectServer() {
		return selectedServer;
	}

	@Implementation
	protected static void native_hideWaitView() {
		Log.i("GameEngine", "hideWaitView");
	}

	@Implementation
	protected static void native_showWaitView(int handler) {
		Log.i("GameEngine", "showWaitView " + handler);
	}

	@Implementation
	protected static void native_cancelUpdate() {
		Log.i("GameEngine", "cancelUpdate");
	}

	@Implementation
	protected static void native_disConnectGameServer() {
		Log.i("GameEngine", "disConnectGameServer");
	}
}
