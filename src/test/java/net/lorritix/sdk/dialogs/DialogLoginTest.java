/*
 * Robolectric tests that drive the login dialog through its own buttons against the test server.
 * They cover moving between screens and back, account, guest and Facebook login, and registration
 * confirmed by OTP. They also cover password recovery, linking a guest account, the support page,
 * a stopped server, and saved tokens. Each test clicks and types through SdkTestBase helpers. It
 * then polls the main looper for the toast or alert that marks the end of the background request,
 * because a fixed wait would race the worker threads.
 */
package net.lorritix.sdk.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import net.lorritix.sdk.R;
import net.lorritix.sdk.server.APIConnector;
import net.lorritix.sdk.utils.Utils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import sdkserver.SdkServer;

public class DialogLoginTest extends SdkTestBase {
	/**
	 * Every screen shares one title view, so checking both the visible screen and the heading
	 * confirms the switch.
	 */
	private void vAssertScreen(int screen, String title) {
		assertEquals(View.VISIBLE, vView(screen).getVisibility());
		assertEquals(title, ((TextView) vView(R.id.lOGIN)).getText().toString());
	}

	private void vWaitLoggedIn() throws Exception {
		// Success is read from the toast, and the login dialog must then have closed.
		vWaitFor(() -> String.valueOf(vToast()).startsWith("Đăng nhập thành công"));
		assertFalse(vLoginShown());
	}

	@Test
	public void screensSwitchWithButtonsAndBack() throws Exception {
		vLaunch();
		vAssertScreen(R.id.rlWelcomeNormal, "Chọn chức năng");
		vClick(R.id.btDangNhap);
		vAssertScreen(R.id.rlDangNhap, "Đăng nhập tài khoản");
		assertEquals(View.GONE, vView(R.id.rlWelcomeNormal).getVisibility());
		// Back on a sub-screen must return to its parent screen instead of closing the dialog.
		DialogLogin.mDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		vAssertScreen(R.id.rlWelcomeNormal, "Chọn chức năng");
		vClick(R.id.btRegister);
		vAssertScreen(R.id.Register, "Đăng ký tài khoản");
		vClick(R.id.RegisterBack);
		vClick(R.id.hotro);
		vAssertScreen(R.id.rHotro, "Hỗ trợ tài khoản");
		vClick(R.id.btquenmatkhau);
		vAssertScreen(R.id.rlRecoveryPass, "Lấy lại mật khẩu");
		DialogLogin.mDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		vAssertScreen(R.id.rHotro, "Hỗ trợ tài khoản");
		vClick(R.id.lienket);
		vAssertScreen(R.id.rlLinkAccount, "Liên kết tài khoản");
		vClick(R.id.LinkAccountBack);
		vClick(R.id.quaylai1);
		vAssertScreen(R.id.rlWelcomeNormal, "Chọn chức năng");
	}

	@Test
	public void accountLogsInAndWrongPasswordIsRefused() throws Exception {
		// Registers through the connector with a null activity, so the account exists on the
		// server before launch.
		APIConnector.registerByMail(null, "player01", "p@mail.vn", "secret1");
		vLaunch();
		vClick(R.id.btDangNhap);
		vType(R.id.etEmailPhone, "player01");
		vType(R.id.etPassword, "wrong1");
		vClick(R.id.btLogin);
		// A wrong password must end in the server's alert, after which the same form can be
		// submitted again.
		vWaitFor(() -> "Sai mật khẩu".equals(vAlert()));
		vType(R.id.etPassword, "secret1");
		vClick(R.id.btLogin);
		vWaitLoggedIn();
	}

	@Test
	public void guestPlaysNow() throws Exception {
		vLaunch();
		vClick(R.id.btChoiNgay);
		vWaitLoggedIn();
		// The guest success toast must end with the access token the login saved.
		assertTrue(vToast().endsWith(Utils.getSoapAccessToken(activity)));
	}

	@Test
	public void stoppedServerFailsTheLogin() throws Exception {
		vLaunch();
		// Stopping the server after launch makes the play-now request fail, and the dialog must
		// stay open.
		SdkServer.stop();
		vClick(R.id.btChoiNgay);
		vWaitFor(() -> String.valueOf(vToast()).endsWith("Không thể kết nối tới máy chủ"));
		assertTrue(vLoginShown());
		// Relaunching with a saved token while the server is still down must fail with a different
		// toast and leave the dialog shown.
		Utils.saveSoapAccessToken(activity, "saved");
		vLaunch();
		vWaitFor(() -> String.valueOf(vToast()).endsWith("Không thể phân giải dữ liệu"));
		assertTrue(vLoginShown());
	}

	@Test
	public void recreatedActivityGetsItsOwnDialog() throws Exception {
		vLaunch();
		// A second launch must replace the static dialog with one built for the new activity.
		Dialog first = DialogLogin.mDialog;
		vLaunch();
		vWaitFor(() -> DialogLogin.mDialog != first);
		assertTrue(vLoginShown());
	}

	@Test
	public void facebookLogsInTheDevicesUser() throws Exception {
		vLaunch();
		vClick(R.id.btFacebook);
		vWaitLoggedIn();
	}

	@Test
	public void registerRefusesShortNamesAndConfirmsByOtp() throws Exception {
		server.otp = true;
		vLaunch();
		vClick(R.id.btRegister);
		// A three-letter name must be refused with an alert before any OTP dialog appears.
		vType(R.id.etUserNameRg, "abc");
		vType(R.id.etPasswordReg, "secret1");
		vType(R.id.etEmailReg, "new@mail.vn");
		vClick(R.id.btRegisterRg);
		vWaitFor(() -> "Tên đăng nhập phải từ 6 ký tự trở lên".equals(vAlert()));
		vType(R.id.etUserNameRg, "newplayer");
		vClick(R.id.btRegisterRg);
		vWaitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.etOtp) != null);
		Dialog otp = ShadowDialog.getLatestDialog();
		((TextView) otp.findViewById(R.id.etOtp)).setText(server.lastMail.replaceAll("\\D", ""));
		otp.findViewById(R.id.btConfirm).performClick();
		vWaitLoggedIn();
		// After confirmation, the new account must accept its password through a direct login.
		assertEquals("success", APIConnector.login(null, "newplayer", "secret1").getString("status"));
	}

	@Test
	public void recoveredPasswordLogsIn() throws Exception {
		APIConnector.registerByMail(null, "forgetful", "f@mail.vn", "oldpass");
		vLaunch();
		vClick(R.id.hotro);
		vClick(R.id.btquenmatkhau);
		vType(R.id.etUserNameRecovery, "forgetful");
		vClick(R.id.btSendRecoveryMK);
		vWaitFor(() -> String.valueOf(vAlert()).startsWith("Mật khẩu mới"));
		vClick(R.id.RecoveryBackBtn);
		vClick(R.id.quaylai1);
		vClick(R.id.btDangNhap);
		vType(R.id.etEmailPhone, "forgetful");
		// The new password is the text after ": " in the recovery mail.
		vType(R.id.etPassword, server.lastMail.substring(server.lastMail.indexOf(": ") + 2));
		vClick(R.id.btLogin);
		vWaitLoggedIn();
	}

	@Test
	public void guestAccountIsLinked() throws Exception {
		// Creating the guest on this device first gives the link form an account to attach to.
		APIConnector.ChoiNgay(null, deviceId);
		vLaunch();
		vClick(R.id.hotro);
		vClick(R.id.lienket);
		vType(R.id.etUserNameLink, "linkedone");
		vType(R.id.etPasswordLink, "secret1");
		vType(R.id.etEmailLink, "l@mail.vn");
		vClick(R.id.btRegisterLink);
		vWaitFor(() -> "Liên kết tài khoản thành công".equals(vAlert()));
		assertEquals("success", APIConnector.login(null, "linkedone", "secret1").getString("status"));
	}

	@Test
	public void supportTicketPageOpens() throws Exception {
		vLaunch();
		vClick(R.id.hotro);
		vClick(R.id.guiyeucauhotro);
		WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.wvContent);
		// The support button must load this fixed ticket page in the content-policy dialog.
		assertEquals("http://sdk.support.example/SendTicketSupport.aspx", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void savedTokenLogsInByItselfAndUnknownOneBringsTheDialogBack() throws Exception {
		Utils.saveSoapAccessToken(RuntimeEnvironment.getApplication(),
				APIConnector.ChoiNgay(null, deviceId).getString("access_token"));
		vLaunch();
		vWaitLoggedIn();
		Utils.saveSoapAccessToken(activity, "unknown");
		// Resets the server and the static dialog, so the unknown token is checked against a fresh
		// server.
		vSetUpServer();
		vLaunch();
		vWaitFor(() -> String.valueOf(vAlert()).startsWith("Phiên đăng nhập đã hết hạn"));
		// The expiry alert comes while the login dialog is still hidden; only its OK button brings
		// the dialog back.
		assertFalse(vLoginShown());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		vWaitFor(() -> vLoginShown());
	}
}
