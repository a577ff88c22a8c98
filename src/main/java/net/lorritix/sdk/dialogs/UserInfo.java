/*
 * Wraps a server reply, reading the user name and, when an error_code key is present, an Error
 * view over the same reply.
 */
package net.lorritix.sdk.dialogs;

import org.json.JSONObject;

public class UserInfo {
	private final JSONObject reply;

	public UserInfo(JSONObject reply) {
		this.reply = reply;
	}

	public String getUserName() {
		return reply.optString("username");
	}

	/** The reply's error, or null when it carries none. */
	public Error getError() {
		// Only the key's presence decides, so a reply with error_code 0 still yields an Error.
		return reply.has("error_code") ? new Error() : null;
	}

	public class Error {
		public int getErrorCode() {
			return reply.optInt("error_code");
		}

		public String getErrorMessage() {
			return reply.optString("message");
		}
	}
}
