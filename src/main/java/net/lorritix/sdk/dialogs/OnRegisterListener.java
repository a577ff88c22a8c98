package net.lorritix.sdk.dialogs;

public interface OnRegisterListener {
	public void onRegisterSuccessfull(String accessToken, String vietToken);

	public void onRegisterFacebook();
}
