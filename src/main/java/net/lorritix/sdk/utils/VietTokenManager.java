/*
 * Keeps the latest vietId token in a static field, for this process only.
 */
package net.lorritix.sdk.utils;

public class VietTokenManager {
	private static String vietIdToken;

	public static void saveVietIdToken(String token) {
		vietIdToken = token;
	}
}
