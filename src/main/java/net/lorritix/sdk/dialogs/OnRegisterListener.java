/*
 * Receives a registration's outcome: both tokens on success, or the Facebook choice.
 */
package net.lorritix.sdk.dialogs;

public interface OnRegisterListener {
	public void onRegisterSuccessful(String accessToken, String vietToken);

	public void onRegisterFacebook();
}
