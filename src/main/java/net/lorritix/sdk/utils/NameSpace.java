/*
 * Endpoint URLs of the SDK server, built once at class load by appending paths to BASE_URL, plus
 * the error codes that replies carry.
 */
package net.lorritix.sdk.utils;

public class NameSpace {
	/** The SDK server; the system property lorritix.sdk.url points it elsewhere. */
	public static final String BASE_URL = System.getProperty("lorritix.sdk.url", "https://sdk.studio.example/");
	/**
	 * The default BASE_URL ends in a slash, so paths are appended without one; a value given
	 * through the property must end in '/' too.
	 */
	public static final String API_LOGIN = BASE_URL + "login";
	public static final String API_LOGIN_BIG4 = BASE_URL + "login/big4";
	public static final String API_LOGIN_DEVICE = BASE_URL + "login/device";
	public static final String API_REGISTER = BASE_URL + "register";
	public static final String API_VERIFY_OTP = BASE_URL + "register/otp";
	public static final String API_LINK_ACCOUNT = BASE_URL + "link";
	public static final String API_RECOVER_PASSWORD = BASE_URL + "recover";
	/**
	 * Unlike the others, it already ends in '?', so a caller appends the parameters directly.
	 */
	public static final String API_USER_INFO = BASE_URL + "user/info?";
	public static final String API_SETTINGS = BASE_URL + "settings";
	public static final String API_PAYMENT_GOOGLE = BASE_URL + "payment/google";
	/**
	 * Compared against a reply's error_code; 0 marks success.
	 */
	public static final int ERROR_CODE_SUCCESS = 0;
	public static final int ERROR_CODE_TOKEN_INVALID = 401;
}
