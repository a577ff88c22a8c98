/*
 * Each public method pairs one NameSpace endpoint with its named parameters, and vRequest does the
 * work. vRequest builds a query string, fetches it through ServiceHelper, and parses the body as a
 * JSONObject. Parameters arrive as alternating name and value strings. Callers get null for any
 * failure, so they must check for null before reading fields.
 */
package net.lorritix.sdk.server;

import android.app.Activity;

import java.net.URLEncoder;

import net.lorritix.sdk.utils.NameSpace;
import net.lorritix.sdk.utils.ServiceHelper;

import org.json.JSONObject;

/** One request to the SDK server each: the reply, or null when the call or the parse fails. */
public class APIConnector {
	public static JSONObject loginBig4(Activity activity, String accessToken, String type) {
		return vRequest(NameSpace.API_LOGIN_BIG4, "access_token", accessToken, "type", type);
	}

	public static JSONObject login(Activity activity, String user, String password) {
		return vRequest(NameSpace.API_LOGIN, "user", user, "password", password);
	}

	public static JSONObject ChoiNgay(Activity activity, String deviceId) {
		return vRequest(NameSpace.API_LOGIN_DEVICE, "device_id", deviceId);
	}

	public static JSONObject registerByMail(Activity activity, String user, String email, String password) {
		return vRequest(NameSpace.API_REGISTER, "user", user, "email", email, "password", password);
	}

	public static JSONObject verifyOTP(Activity activity, String otpToken, String code) {
		return vRequest(NameSpace.API_VERIFY_OTP, "otp_token", otpToken, "code", code);
	}

	public static JSONObject LinkAccount(Activity activity, String deviceId, String user,
			String password, String email) {
		return vRequest(NameSpace.API_LINK_ACCOUNT, "device_id", deviceId, "user", user,
				"password", password, "email", email);
	}

	public static JSONObject recoverPassword(Activity activity, String user) {
		return vRequest(NameSpace.API_RECOVER_PASSWORD, "user", user);
	}

	public static JSONObject getSettings(Activity activity) {
		// Takes no parameters, so the endpoint URL is requested as it is.
		return vRequest(NameSpace.API_SETTINGS);
	}

	public static JSONObject orderGoogle(Activity activity, String accessToken, String productId,
			String areaId, String roleId) {
		return vRequest(NameSpace.API_PAYMENT_GOOGLE, "access_token", accessToken,
				"product_id", productId, "area_id", areaId, "role_id", roleId);
	}

	/** GETs url with the name/value pairs URL-encoded as its query. */
	private static JSONObject vRequest(String url, String... params) {
		try {
			StringBuilder query = new StringBuilder(url);
			// Pairs are read two at a time. An odd count throws on params[i + 1], and a null value
			// makes encode throw; the catch turns both into null. Example: login("a b", "x")
			// requests API_LOGIN + "?user=a+b&password=x".
			for (int i = 0; i < params.length; i += 2) {
				// The first pair opens the query with '?' and later pairs join with '&'; names are
				// appended unencoded, so they must already be URL-safe.
				query.append(i == 0 ? '?' : '&').append(params[i]).append('=')
						.append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}
			// A failed fetch returns an empty body, which is not valid JSON, so network failures
			// also come back as null.
			return new JSONObject(ServiceHelper.get(query.toString()));
		} catch (Exception e) {
			return null;
		}
	}
}
