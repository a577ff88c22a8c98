/*
 * Connects a native game layer to a login SDK through static methods, most of which return fixed
 * strings or numbers, forward to a native_ method, or do nothing. init must run before
 * getSrvListSuccess, which opens the SDK login on the UI thread. On success, mLoginListener stores
 * the user id in mRoleId, configures the SDK and then calls native_loginSuccess. getAuthData later
 * builds a signed query string from mRoleId. bridgeAuthSuccess separately parses an auth JSON
 * payload into the shared stringMap. All state is static, so the Activity last passed to the
 * constructor or init is the one every method uses.
 */
package mobi.lorravo.vn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import net.lorritix.sdk.BamBooSDK;
import net.lorritix.sdk.dialogs.DialogLogin;
import net.lorritix.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class GardeniaLogin {
	private static final int HANDLER_GOTO_INIT = 4;
	private static final int HANDLER_GOTO_LOGIN = 5;
	private static final int HANDLER_GOTO_PAY = 6;
	private static final int HANDLER_GOTO_URL = 7;
	private static final int HANDLER_GOTO_PUSHTOKEN = 8;
	private static final int HANDLER_GOTO_CREATE_ROOM = 9;
	private static final int HANDLER_GOTO_QUIT = 10;
	private static final int HANDLER_GOTO_LUNTAN = 11;
	private static Handler handler;
	private static BamBooSDK mBamBooSDK;
	private static String _bridgeAuthData = "";
	private static Activity mActivity = null;
	// Filled only by bridgeAuthSuccess, which empties it first and leaves it empty if parsing
	// fails; getStringMap hands out this same live map.
	private static HashMap<String, String> stringMap = new HashMap<String, String>();
	public static HashMap getStringMap() {
		return stringMap;
	}

	private static String mAreaId = "test_areaid";
	// Holds a placeholder until a login succeeds, so getAuthData signs the placeholder if it is
	// called before then.
	private static String mRoleId = "test_roleid";

	// Passed to mBamBooSDK.login. On success the native side is notified last, after the id is
	// stored and the SDK has its button and user config. A failure only shows a toast with the
	// error text.
	private static DialogLogin.OnLoginListener mLoginListener = new DialogLogin.OnLoginListener() {

		@Override
		public void onLoginSuccessful(String userId, String accessToken) {
			Utils.toast(mActivity, "Đăng nhập thành công UserID : " + userId);
			mRoleId = userId;
			BamBooSDK.showButton(mActivity);
			BamBooSDK.setUserConfig(mAreaId, userId);
			BamBooSDK.LogFireBaseAnalytic("Login Thành Công :" + userId);
			native_loginSuccess();

		}

		@Override
		public void onLoginFailed(String errorMessage) {
			Utils.toast(mActivity, "Đăng nhập thất bại,Mã lỗi: "
					+ errorMessage);

		}
	};

	public native static void native_sdkLogout(boolean b);

	public native static void native_disConnectGameServer();

	public native static void native_loginSuccess();

	public native static void native_cancelUpdate();

	public native static void native_hideWaitView();

	public native static void native_showWaitView(int handler);

	public native static void native_appUpdateType(int handler, int type);

	public native static void native_getServerList();

	public native static int native_getSelectServer();

	public native static void native_onPayState(int payHandler, int state);

	public native static void native_excuteLogOutCallBack();

	public native static void native_baiduShareCallback(int handler, int type);

	public native static void native_loginSuccess(String sign, boolean flag);

	public native static String native_getCurrentPlayerInfo();

	public GardeniaLogin(Activity activity) {
		mActivity = activity;
	}

	// Every key except remarks is required. A missing or mistyped key throws JSONException, and
	// the catch block clears the map, so entries written before the failure do not survive.
	public static void bridgeAuthSuccess(String authData) {
		Log.e("bridgeAuthSuccess", authData);

		try {
			JSONObject json = new JSONObject(authData);
			stringMap.clear();
			stringMap.put("code", Integer.toString(json.getInt("code")));
			stringMap.put("serverId",
					Integer.toString(json.getInt("serverId")));
			// Read as an int and then widened to long before being turned into a string.
			stringMap.put("tstamp", Long.toString(json.getInt("tstamp")));
			stringMap.put("userId", json.getString("userId"));
			// The single-argument decode turns percent escapes and '+' into characters, so "a%20b"
			// or "a+b" is stored as "a b".
			stringMap.put("userName", URLDecoder.decode(json
					.getString("userName")));

			stringMap.put("identityId", json.getString("identityId"));
			stringMap.put("identityName",
					URLDecoder.decode(json.getString("identityName")));

			Log.i("game123", URLDecoder.decode(json.getString("userName")));

			stringMap.put("sign", json.getString("sign"));
			// Optional field that defaults to an empty string, so callers always find the key
			// after a successful parse.
			if (json.has("remarks")) {
				stringMap.put("remarks", json.getString("remarks"));
			} else {
				stringMap.put("remarks", "");
			}
		} catch (JSONException ex) {
			stringMap.clear();
			Log.e("GardeniaLogin", authData, ex);
		}

	}

	public static void cancelUpdate() {
		native_cancelUpdate();
	}

	public static void disConnectGameServer() {
		native_disConnectGameServer();
	}

	public static String getBackupLoginSettingUrl() {
		Config.instance();
		return "https://sdk.studio.example/config/servers/android.json";
	}

	public static String getLoginSettingUrl() {
		Config.instance();
		return "https://sdk.studio.example/config/servers/android.json";
	}

	public static String getBridgeUrl() {
		Config.instance();
		return "https://sdk.studio.example/GetSidInfo.aspx";
	}

	public static String getQDKey() {
		Config.instance();
		return "ledou";
	}

	public static String getGameKey() {
		Config.instance();
		return "lieyanzhetian";
	}

	// Needs mActivity to be set, because getHelperUUID reads ANDROID_ID through its content
	// resolver.
	public static String getUUid() {

		return getHelperUUID();
	}

	public static String getSuffix() {
		Config.instance();
		return "apk";
	}

	public static int getQDCode1() {
		Log.e("getQDCode1",
				"getQDCode1getQDCode1getQDCode1getQDCode1getQDCode1getQDCode1getQDCode1getQDCode1"
						+ "getQDCode1getQDCode1getQDCode1getQDCode1getQDCode1");
		return 11;
	}

	public static int getQDCode2() {
		Config.instance();
		return 11;
	}

	public static boolean isAccountManager() {
		return false;
	}

	public static void loginOK() {

	}

	public static void hideWaitView() {
		native_hideWaitView();
	}

	// Must run before getSrvListSuccess, or mBamBooSDK is still null when login is requested.
	public static void init(BaseActivity baseActivity) {
		mActivity = baseActivity;
		mBamBooSDK = new BamBooSDK(mActivity);
	}

	public static void loginError(int errCode) {

	}

	public static void selectServer(int serverId) {

	}

	public static void showAccountManger() {

	}

	private static void login() {

	}

	public static String getPlatform() {
		Config.instance();
		return "android";
	}

	/**
	 * MD5 signature of the user id with a fixed salt.
	 */
	public static String GetMD5SIZE(String userId) {
		// Stays empty if hashing throws, so the caller gets an empty signature instead of an
		// exception.
		String sg = "";
		try {
			// The salt goes after the id, so id "123" hashes the string "123SIGN_SALT".
			sg = Utils.MD5(userId + "SIGN_SALT");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sg;
	}

	/**
	 * Builds the auth query string for the current user id.
	 */
	public static String getAuthData() {

		// For mRoleId "123" this yields userId=123&userName=123&sign=<MD5 of "123SIGN_SALT">, then
		// fixed tstamp, gameKey and type. The userName field repeats the id, and the values are
		// concatenated without encoding.
		return "userId=" + mRoleId + "&userName=" + mRoleId + "&sign="
				+ GetMD5SIZE(mRoleId) + "&tstamp=0" + "&gameKey="
				+ "phonghoalienthanh" + "&type=android";

	}

	public static void onPayState(int sDKPayCallBackHandler, int errorCode) {

	}

	public static void sdkLogout(boolean bNeedShowLogin) {

	}

	public static boolean needShowUserCenter() {
		return false;
	}

	public static boolean needShowCustomTopupView() {

		return false;
	}

	public static void showUserCenter() {

	}

	public static void submitExtendData(String userData) {

	}

	public static void logout() {

	}

	private static String getHelperUUID() {

		return Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static int getSelectServer() {
		return native_getSelectServer();
	}

	public static String getServiceUrl() {
		return Config.instance().Service_Url;
	}

	// The server list text is not read. This only triggers the SDK login.
	public static void getSrvListSuccess(String serverListJson) {

		// Posted to the UI thread because the caller's thread is not guaranteed, and the SDK login
		// UI needs the main thread.
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				mBamBooSDK.login(mLoginListener);

			}
		});

	}

	public static void showWaitView(int waitType) {
		native_showWaitView(waitType);
	}

	public static void showAccountManager() {

	}

	private static void showNoticeView(String strTips, Runnable listener) {

	}
}
