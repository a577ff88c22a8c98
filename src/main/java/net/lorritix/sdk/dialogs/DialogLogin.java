/*
 * Runs a full-screen login dialog with home, sign-in, register, support, link-account and
 * password-recovery panels, switching between them by showing one and hiding the others. It also
 * runs Facebook, account and device-id guest logins against the server. Each successful login path
 * saves an access token and ends in getSoapUserInfo, which fetches the user profile on a worker
 * thread; on success the OnLoginListener gets the token and raw response, the dialog closes and a
 * greeting banner slides in. The dialog, the views, the activity and the listener live in static
 * fields, so all instances share one UI, which is rebuilt only for a new activity.
 */
package net.lorritix.sdk.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.Arrays;

import net.lorritix.sdk.R;
import net.lorritix.sdk.server.APIConnector;
import net.lorritix.sdk.utils.AppUtils;
import net.lorritix.sdk.utils.ColorUtils;
import net.lorritix.sdk.utils.DialogUtils;
import net.lorritix.sdk.utils.LogUtils;
import net.lorritix.sdk.utils.Logger;
import net.lorritix.sdk.utils.NameSpace;
import net.lorritix.sdk.utils.NetworkUtils;
import net.lorritix.sdk.utils.ScreenUtils;
import net.lorritix.sdk.utils.ServiceHelper;
import net.lorritix.sdk.utils.ToastUtils;
import net.lorritix.sdk.utils.Utils;
import net.lorritix.sdk.utils.VietTokenManager;

import org.json.JSONObject;

/**
 * Listens for clicks on every button in the dialog layout and sends each one to a panel switch or
 * a server call in onClick.
 */
public class DialogLogin implements View.OnClickListener {

	/**
	 * The view fields are static so that the static Show* panel switchers and getSoapUserInfo can
	 * reach them without an instance; they point into whichever dialog vInitUI last built.
	 */
	public static ImageView icon;
	public static TextView Titledialog;
	public static Button btRegisterRg, btRegister1,
			btFooterMoreAccount, btLoginWelcome,btQuaylai1,btguiyeucau;
	public static ImageView ivGameIcon, ivGameIcon2;
	public static Button btLienket,btHotro;
	private static RelativeLayout rlLinkAccount;
	private static RelativeLayout rlHotro;
    private static RelativeLayout rlRegister;
    private static RelativeLayout rlRecoveryPass;
	private static RelativeLayout rlWelcomeChooseAccount;
	public static Button btQuenMK,btRecoveryPassSend;
	public static Button btChoiNgay;
	public static Button btFacebook;
	public static Button btRegister;
	private static ListView lvAccounts;
	private static TextView tvCopyright;
	private TextView tvGameVersion, tvSDKVersion;
	private static RelativeLayout rlLogin,rHomeScreen;
	public static EditText etEmailPhone;
	public static EditText etUserNameRecovery;
	private static EditText etPassword;
	/**
	 * Static, so a later constructor call replaces the listener that every pending callback,
	 * including background ones, will notify.
	 */
	static OnLoginListener mOnLoginListener;
	static Activity mActivity;
	boolean pendingRequestFacebookAccessToken;

	/**
	 * The one shared login dialog; vInitUI creates it, and it is shown, dismissed or re-shown by
	 * the login, user-info and register flows.
	 */
	static Dialog mDialog;

	private TextView info;

	private CallbackManager callbackManager;
	private LoginButton loginButton;


	/**
	 * Guards showHelloDialog against stacking banners; it is set when a banner starts and cleared
	 * when its animation ends.
	 */
	private static boolean isShowingHello = false;
	private static boolean isSubmit = false;

	private Button LinkAccountBack,btLogin,LoginBack,RecoveryBackBtn,RegisterBack,btRegisterLink;
    private TextView tvHeaderTitle;
    private  static EditText etUserNameLink,etPasswordLink,etEmailLink;
	private  static EditText	etUserNameRg,etPasswordReg,etEmailReg;
    /**
     * Marks the shared dialog as built; the constructor resets it when a different activity
     * arrives, so vInitUI rebuilds the dialog against the new window.
     */
    public  static boolean alreadyInitGUI=false;
	public DialogLogin(Activity mActivity,
			OnLoginListener onLoginListener) {
		// Compare before assigning: the static mActivity still holds the previous activity here,
		// and the next line overwrites it.
		if (DialogLogin.mActivity != mActivity) alreadyInitGUI = false;
		this.mActivity = mActivity;
		this.mOnLoginListener = onLoginListener;
		// Order matters: vLogin shows mDialog, which only exists after vInitUI has built it.
		vInitUI();
		vLogin();
	}

	/**
	 * Registers the Facebook result callback, then either shows the login dialog when no token is
	 * stored or, if a token exists, skips the dialog and goes straight to fetching user info.
	 */
	public void vLogin() {

		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				// A Facebook success enters the same server login path as the buttons, with type 1
				// and the Facebook access token sent with big4Type "1".
				vLoginConnector(1, loginResult.getAccessToken().getToken(), "1", true);
			}
		});


		// An empty stored token means no earlier login, so the user must pick a method; otherwise
		// the saved token is reused silently.
		if (Utils.getSoapAccessToken(mActivity).equals("")) {
			mDialog.show();
			// The warning dialog is skipped only when the stored warning text is the literal
			// string "NULL".
			if(!Utils.getWarningTimeMessage(mActivity).equals("NULL")){
				new DialogWarning(mActivity);
			}
		} else {
			getSoapUserInfo();
		}


	}


	/** Open the Main Function Screen */
	public static void  ShowMainScreen() {
	    if (Utils.getSubmitStatus(mActivity) == 1) {
			tvCopyright.setVisibility(View.VISIBLE);
	        btHotro.setVisibility(View.VISIBLE);
		rHomeScreen.setVisibility(View.VISIBLE);
			rlLinkAccount.setVisibility(View.GONE);
			rlLogin.setVisibility(View.GONE);
	        rlHotro.setVisibility(View.GONE);
		rlRegister.setVisibility(View.GONE);
			Titledialog.setText("Chọn chức năng");
            rlRecoveryPass.setVisibility(View.GONE);
    }
        else {
        tvCopyright.setVisibility(View.GONE);
        btHotro.setVisibility(View.GONE);
        rHomeScreen.setVisibility(View.VISIBLE);
        rlLinkAccount.setVisibility(View.GONE);
        rlLogin.setVisibility(View.GONE);
        rlHotro.setVisibility(View.GONE);
        btFacebook.setVisibility(View.GONE);
        rlRegister.setVisibility(View.GONE);
        Titledialog.setText("Chọn chức năng");
        rlRecoveryPass.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
        }
    }
    /** Open the Lấy lại mật khẩu  Screen */
    public static void  ShowRecoveryPass() {
	// Each Show* method hides every other panel and sets the title, so exactly one panel stays
	// visible; a new panel must be added to all of them.
	rlLinkAccount.setVisibility(View.GONE);
        tvCopyright.setVisibility(View.GONE);
        btHotro.setVisibility(View.GONE);
        rHomeScreen.setVisibility(View.GONE);
        rlLogin.setVisibility(View.GONE);
        rlRegister.setVisibility(View.GONE);
        rlHotro.setVisibility(View.GONE);
        Titledialog.setText("Lấy lại mật khẩu");
        rlRecoveryPass.setVisibility(View.VISIBLE);

	}
	/** Open the Liên kết tài khoản  Screen */
	public static void  ShowLinkAccount() {
		tvCopyright.setVisibility(View.GONE);
		btHotro.setVisibility(View.GONE);
		rHomeScreen.setVisibility(View.GONE);
		rlLogin.setVisibility(View.GONE);
		rlRegister.setVisibility(View.GONE);
		rlHotro.setVisibility(View.GONE);
		Titledialog.setText("Liên kết tài khoản");
        rlRecoveryPass.setVisibility(View.GONE);
		rlLinkAccount.setVisibility(View.VISIBLE);
	}

	/** Open the Đăng ký   Screen */
	public static void  ShowRegister() {
  	    rlLinkAccount.setVisibility(View.GONE);
        tvCopyright.setVisibility(View.GONE);
        btHotro.setVisibility(View.GONE);
        rHomeScreen.setVisibility(View.GONE);
        rlLogin.setVisibility(View.GONE);
        rlRegister.setVisibility(View.VISIBLE);
        rlHotro.setVisibility(View.GONE);
        Titledialog.setText("Đăng ký tài khoản");
        rlRecoveryPass.setVisibility(View.GONE);
	}
	/** Open the Đăng nhập   Screen */
	public static void  ShowLogin() {
  	    rlLinkAccount.setVisibility(View.GONE);
		tvCopyright.setVisibility(View.GONE);
		btHotro.setVisibility(View.GONE);
        rHomeScreen.setVisibility(View.GONE);
		rlRegister.setVisibility(View.GONE);
        rlHotro.setVisibility(View.GONE);
        Titledialog.setText("Đăng nhập tài khoản");
        rlRecoveryPass.setVisibility(View.GONE);
	    rlLogin.setVisibility(View.VISIBLE);
	}
	/** Open the Hỗ trợ Tài khoản Screen */
	public static void ShowHotro() {
        rlLinkAccount.setVisibility(View.GONE);
        rHomeScreen.setVisibility(View.GONE);
        tvCopyright.setVisibility(View.GONE);
        btHotro.setVisibility(View.GONE);
        rlRegister.setVisibility(View.GONE);
        rlLogin.setVisibility(View.GONE);
        rlRecoveryPass.setVisibility(View.GONE);
        Titledialog.setText("Hỗ trợ tài khoản");
                            // The support panel is the parent of link-account and recovery: their
                            // back buttons and the hardware back key both return here.
                            rlHotro.setVisibility(View.VISIBLE);

	}

	/** Init the userinterface */
	public void vInitUI() {
	// Runs once per activity; on later calls the existing static dialog and views are reused and
	// no listeners are attached again.
	if(alreadyInitGUI==false) {
	    alreadyInitGUI=true;

        // A translucent full-screen theme with the content padded by ScreenUtils;
        // setCancelable(false) means it cannot be dismissed by back or an outside touch.
        mDialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mDialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_login);
		mDialog.setCancelable(false);
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
		        // Back on login, support or register returns to home; back on link-account or
		        // recovery returns to support. On home the key does nothing, but it is still
		        // consumed, so the dialog stays open.
		        switch (keyCode)
		        {
		        case KeyEvent.KEYCODE_BACK:
		            	      if(rlLogin.getVisibility()==View.VISIBLE || rlHotro.getVisibility()== View.VISIBLE || rlRegister.getVisibility() == View.VISIBLE  ){
		            	    	  ShowMainScreen();
                       }
		            	      else if(rlLinkAccount.getVisibility()== View.VISIBLE|| rlRecoveryPass.getVisibility() == View.VISIBLE  ){
		            	    	  ShowHotro();
                       }
		                return true;
		        }
				return false;
			}
		});
 		rlLogin = (RelativeLayout) mDialog.findViewById(R.id.rlDangNhap);
		rlRegister = (RelativeLayout) mDialog.findViewById(R.id.Register);
        rlLinkAccount= (RelativeLayout) mDialog.findViewById(R.id.rlLinkAccount);
        rlRecoveryPass = (RelativeLayout) mDialog.findViewById(R.id.rlRecoveryPass);
        rHomeScreen = (RelativeLayout) mDialog.findViewById(R.id.rlWelcomeNormal);
		rlWelcomeChooseAccount = (RelativeLayout) mDialog
				.findViewById(R.id.rlWelcomeChooseAccount);
		rlHotro= (RelativeLayout) mDialog
				.findViewById(R.id.rHotro);
		icon = (ImageView) mDialog
				.findViewById(R.id.icon);
		
		lvAccounts = (ListView) mDialog.findViewById(R.id.lvAccounts);
		//
		tvGameVersion = (TextView) mDialog.findViewById(R.id.tvGameVersion);

		tvSDKVersion = (TextView) mDialog.findViewById(R.id.tvSDKVersion);
		tvCopyright= (TextView) mDialog.findViewById(R.id.tvCopyright);

		btLoginWelcome = (Button) mDialog.findViewById(R.id.btDangNhap);
		btChoiNgay = (Button) mDialog.findViewById(R.id.btChoiNgay);

		btRegister = (Button) mDialog.findViewById(R.id.btRegister);
		btRegisterRg = (Button) mDialog.findViewById(R.id.btRegisterRg);
		btRecoveryPassSend= (Button) mDialog.findViewById(R.id.btSendRecoveryMK);
		btFacebook = (Button) mDialog.findViewById(R.id.btFacebook);


		//for back btn
		btQuaylai1 = (Button) mDialog.findViewById(R.id.quaylai1);
		btQuenMK =(Button)mDialog.findViewById(R.id.btquenmatkhau);
		btHotro =(Button)mDialog.findViewById(R.id.hotro);
		btRegisterLink =(Button)mDialog.findViewById(R.id.btRegisterLink);
        btLienket=(Button)mDialog.findViewById(R.id.lienket);
		Titledialog=(TextView)mDialog.findViewById(R.id.lOGIN);
		// Sets the initial title here because ShowMainScreen at the end of init sets the same text
		// again.
		Titledialog.setText("Chọn chức năng");

		btguiyeucau=(Button)mDialog.findViewById(R.id.guiyeucauhotro);


		ScreenUtils.vSetPadding(mActivity,
				mDialog.findViewById(R.id.layoutParentWelcome));
		
		// Fills the version labels from format strings: the app's version name and the SDK version
		// resource are each put into one placeholder.
		tvGameVersion.setText(String.format(
				mActivity.getString(R.string.textviewFormatGameVersion),
				AppUtils.getAppversionName(mActivity)));
		tvSDKVersion.setText(String.format(
				mActivity.getString(R.string.textviewFormatSDKVersion),
				mActivity.getString(R.string.sdkVersion)));
		//
		mDialog.findViewById(R.id.btDangNhap).setOnClickListener(this);
		mDialog.findViewById(R.id.btRegister).setOnClickListener(this);
        mDialog.findViewById(R.id.hotro).setOnClickListener(this);
        mDialog.findViewById(R.id.btquenmatkhau).setOnClickListener(this);
        mDialog.findViewById(R.id.lienket).setOnClickListener(this);
		mDialog.findViewById(R.id.guiyeucauhotro).setOnClickListener(this);
		mDialog.findViewById(R.id.quaylai1).setOnClickListener(this);
	    mDialog.findViewById(R.id.btSendRecoveryMK).setOnClickListener(this);
	    mDialog.findViewById(R.id.btFooterMoreAccount).setOnClickListener(this);
        tvHeaderTitle =(TextView)mDialog.findViewById(R.id.tvHeaderTitle);
		etEmailPhone = (EditText) mDialog.findViewById(R.id.etEmailPhone);
	    etUserNameRecovery = (EditText) mDialog.findViewById(R.id.etUserNameRecovery);



		etPassword = (EditText) mDialog.findViewById(R.id.etPassword);

		//
		etUserNameRg = (EditText) mDialog.findViewById(R.id.etUserNameRg);
		etPasswordReg = (EditText) mDialog.findViewById(R.id.etPasswordReg);
		etEmailReg = (EditText) mDialog.findViewById(R.id.etEmailReg);
		//
        etUserNameLink = (EditText) mDialog.findViewById(R.id.etUserNameLink);
        etPasswordLink = (EditText) mDialog.findViewById(R.id.etPasswordLink);
        etEmailLink = (EditText) mDialog.findViewById(R.id.etEmailLink);

        //set disable and enable
        btLogin = (Button) mDialog.findViewById(R.id.btLogin);
       // One watcher on both fields, so an edit to either one re-checks whether the login button
       // may be enabled.
       etEmailPhone.addTextChangedListener(mTextWatcher);
		etPassword.addTextChangedListener(mTextWatcher);

		ColorUtils.vSetHintColor(mActivity, etEmailPhone);
		ColorUtils.vSetHintColor(mActivity, etPassword);
		//
		mDialog.findViewById(R.id.btLogin).setOnClickListener(this);
		mDialog.findViewById(R.id.btChoiNgay).setOnClickListener(this);
		mDialog.findViewById(R.id.btFacebook).setOnClickListener(this);
        mDialog.findViewById(R.id.btRegisterLink).setOnClickListener(this);
    	mDialog.findViewById(R.id.btRegisterRg).setOnClickListener(this);
        mDialog.findViewById(R.id.LoginBack).setOnClickListener(this);
        mDialog.findViewById(R.id.LinkAccountBack).setOnClickListener(this);
        mDialog.findViewById(R.id.RegisterBack).setOnClickListener(this);
        mDialog.findViewById(R.id.RecoveryBackBtn).setOnClickListener(this);

        // Opens on the home panel, which relies on all panel fields above already being looked up.
        ShowMainScreen();


	}
	}
    public static void vCheckSubmit() {
        if (Utils.getSubmitStatus(mActivity) == 0) {
            btRegister.setVisibility(View.GONE);
            btFacebook.setVisibility(View.GONE);
			btLoginWelcome.setVisibility(View.GONE);
            btHotro.setVisibility(View.GONE);
            tvCopyright.setVisibility(View.GONE);

        }
        else if (Utils.getSubmitStatus(mActivity) == 1) {
            btRegister.setVisibility(View.VISIBLE);
            btFacebook.setVisibility(View.VISIBLE);
            btLoginWelcome.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Carries the login response from the worker thread to the UI-thread runnable that reads it;
     * it is static, so it holds the most recent login call's result.
     */
    private static JSONObject jsonObjectLogin = null;

	/** Login types: 1 = Facebook, 2 = account, 3 = guest (device id) */
	public void vLoginConnector(final int type, final String big4AccessToken,
			final String big4Type, final boolean runAgain) {
		Logger.e("Login type :" + type + "| big4Type :" + big4Type + "| runAgain :"
				+ runAgain);
		new Thread(new Runnable() {
			public void run() {

				if (type == 1) {
					Logger.e("Login FACEBOOK");
					jsonObjectLogin = APIConnector.loginBig4(mActivity,
							big4AccessToken, big4Type);

				} else if (type == 2) {
					// An empty username or password shows a message and returns before the UI
					// runnable is posted, so no request is sent and no result is handled.
					if (etEmailPhone.getText().length() == 0) {
					   ShowThongBao("Tên đăng nhập không hợp lệ");
					   return;
					} else if (etPassword.getText().length() == 0) {
					        ShowThongBao("Mật khẩu không hợp lệ");
					        return;
					}
					else
						jsonObjectLogin = APIConnector.login(mActivity,
								etEmailPhone.getText().toString(), etPassword
										.getText().toString());

				} else if (type == 3) {
					String deviceId = Settings.Secure.getString(
							mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
					jsonObjectLogin = APIConnector.ChoiNgay(mActivity, deviceId);
				}

				// Results are handled on the UI thread because they touch views, alerts and the
				// listener.
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (jsonObjectLogin != null) {
							try {
								// A "success" status saves access_token and chains into
								// getSoapUserInfo, which finishes the login. Any other status
								// shows the server's message and leaves the dialog open for
								// another try.
								if (jsonObjectLogin.getString(
										"status").equals(
										"success")) {

									if (type == 3
											|| type == 1) {
										Utils.saveSoapAccessToken(
												mActivity,
												jsonObjectLogin
														.getString("access_token"));
									} else {
										Utils.saveSoapAccessToken(
												mActivity,
												jsonObjectLogin
														.getString("access_token"));

									}
									getSoapUserInfo();

								} else {
									Utils.openAlert(
											mActivity,
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

												}
											},
											jsonObjectLogin
													.getString("message"),
											mActivity
													.getString(R.string.buttonOk));
								}

							} catch (Exception e) {
								// Reached when status, access_token or message is missing or the
								// JSON cannot be read; the listener gets a data-parse failure
								// message.
								mOnLoginListener
										.onLoginFailed("Không thể phân giải dữ liệu");
								e.printStackTrace();
							}
						} else {
							// A null response is treated as a connection failure and reported
							// through the listener.
							mOnLoginListener
									.onLoginFailed("Không thể kết nối tới máy chủ");
						}

						// Closes the loading indicator on every path that reaches the UI runnable,
						// success or failure.
						DialogUtils.vDialogLoadingDismiss();
					}
				});

			}
		}).start();
	}

	/**
	 * Uses the stored access token to fetch the user profile. Invalid-token and other error codes
	 * show alerts, and a valid profile completes the login. It is static so the register listener
	 * and vLogin can call it.
	 */
	public static void getSoapUserInfo() {
		// Stops with a toast when no token is stored, since the request needs it.
		if (Utils.getSoapAccessToken(mActivity).equals("")) {
			Toast.makeText(mActivity, "Error : Token không thể trống",
					Toast.LENGTH_SHORT).show();

			return;

		}
		LogUtils.logGameState(mActivity, "login");
		new Thread(new Runnable() {

			@Override
			public void run() {

				// The request URL is the user-info endpoint followed by the default SOAP
				// parameters that Utils builds from the activity.
				String url = NameSpace.API_USER_INFO
						+ Utils.createDefaultSOAPParams(mActivity);

				final String response = ServiceHelper.get(url);
				Log.e("SEND REQUEST :", url);
				Log.e("Login REPPPPPPPPPPPPPPPPPEEEEEEEEEEEEEEEEEEEEEEEEEEE",
						response);
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						try {
							JSONObject jsonObject = new JSONObject(response);
							//
							UserInfo userInfo = new UserInfo(jsonObject);
							// An invalid token shows the server's message, and pressing OK
							// re-shows the login dialog so the user can sign in again instead of
							// reusing the token.
							if (userInfo.getError() != null
									&& userInfo.getError().getErrorCode() == NameSpace.ERROR_CODE_TOKEN_INVALID) {


								Utils.openAlert(
										mActivity,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												mDialog.show();

											}
										},
										userInfo.getError().getErrorMessage(),
										mActivity.getString(R.string.buttonOk));
								DialogUtils.vDialogLoadingDismiss();
								return;
							}
							// Any other non-success code shows "code : message", with the parsed
							// userInfo passed to the alert, and leaves the dialog as it is.
							if (userInfo.getError() != null
									&& userInfo.getError().getErrorCode() != NameSpace.ERROR_CODE_SUCCESS
									&& userInfo.getError().getErrorCode() != NameSpace.ERROR_CODE_TOKEN_INVALID) {
								Utils.openAlert(
										mActivity,
										null,
										userInfo.getError().getErrorCode()
												+ " : "
												+ userInfo.getError()
														.getErrorMessage(),
										mActivity.getString(R.string.buttonOk),
										userInfo);
								DialogUtils.vDialogLoadingDismiss();
								return;
							}

							//
							mOnLoginListener.onLoginSuccessful(
									Utils.getSoapAccessToken(mActivity),
									response);
							mDialog.dismiss();

							// The greeting appears only once the dialog UI exists and no greeting
							// is already on screen.
							if (alreadyInitGUI == true) {
                                if (isShowingHello == false) {
                                    showHelloDialog(userInfo.getUserName());
                                }
							}

						} catch (Exception e) {
							// Unparseable data reports a failure and re-shows the dialog so the
							// user can log in manually.
							mOnLoginListener.onLoginFailed("Không thể phân giải dữ liệu");
							mDialog.show();
							e.printStackTrace();
						}

						DialogUtils.vDialogLoadingDismiss();
					}
				});

			}
		}).start();
	}

	/**
	 * Adds a greeting view with the user's name over the activity's content and plays a
	 * slide-in-then-out animation on it. At the end the view is set to GONE and the flag is
	 * cleared for the next greeting.
	 */
	static void showHelloDialog(String name) {

		if (isShowingHello) {
			return;
		}

		isShowingHello = true;
		final ViewGroup rootView = (ViewGroup) mActivity
				.findViewById(android.R.id.content);
		final LayoutInflater inflater = LayoutInflater.from(mActivity);

		final View helloView = inflater.inflate(R.layout.layout_hello, null);
		((TextView) helloView.findViewById(R.id.tv_hello)).setText(String
				.format(mActivity.getString(R.string.textviewFormatHello),
						name));
		Animation helloAnimation = AnimationUtils.loadAnimation(mActivity,
				R.anim.top_in_then_out);
		helloAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isShowingHello = false;
				helloView.setVisibility(View.GONE);
			}
		});

		helloView.startAnimation(helloAnimation);

		// The view goes into android.R.id.content, so it draws over the host activity rather than
		// inside the login dialog.
		rootView.addView(helloView);
	}

	// ======= Waiting install mysoha =========
	private boolean waitingInstallMysoha = false;

	/**
	 * Logs the pending-login flag, then with intent extras and the flag set, runs a type 2 login
	 * only when a token value is present, clearing the flag first.
	 */
	public void onResume() {
		// is waiting for mysoha install?
		Logger.e("Dialog onResume; pendingLoginMysoha="
				+ Utils.getPendingLoginMySoha(mActivity));
		if (mActivity.getIntent() != null && mActivity.getIntent().getExtras() != null
				&& Utils.getPendingLoginMySoha(mActivity)) {
			String mySohaAccessToken = null;
			if (mySohaAccessToken != null) {
				Utils.setPendingLoginMySoha(mActivity, false);
				vLoginConnector(2, mySohaAccessToken, "6",
						true);
			}
		}

		Logger.e("DialogLogin: waiting installMysoha=" + waitingInstallMysoha);

	}

	/**
	 * Same check as onResume, but on the intent delivered to the activity: extras plus the stored
	 * pending flag, with the flag cleared before any login.
	 */
	public void onNewIntent(Intent intent) {
		Logger.e("Dialog onNewIntent; pendingLoginMysoha="
				+ Utils.getPendingLoginMySoha(mActivity));
		// is waiting for mysoha install?
		if (intent.getExtras() != null
				&& Utils.getPendingLoginMySoha(mActivity)) {
			String mySohaAccessToken = null;
			if (mySohaAccessToken != null) {
				Utils.setPendingLoginMySoha(mActivity, false);
				vLoginConnector(2, mySohaAccessToken, "6",
						true);
			}
		}
	}

	/**
	 * Shows an alert with the given message and an OK button whose handler does nothing; used for
	 * the client-side validation messages.
	 */
	public void ShowThongBao(String message) {
		Utils.openAlert(mActivity,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
											int which) {

					}
				}, message,
				mActivity.getString(R.string.buttonOk));
		return;
	}

	/**
	 * Checks the registration form before any request: username and password need at least 6
	 * characters and the email must contain "@". For example, "abc12" (5 characters) is rejected
	 * with the username message. Only the first failing check is shown.
	 */
	public void Register() {
		if (etUserNameRg.getText().length() < 6) {
			ShowThongBao("Tên đăng nhập phải từ 6 ký tự trở lên");
		}

		else if (etPasswordReg.getText().length() < 6) {
			ShowThongBao("Mật khẩu phải từ 6 ký tự trở lên");

		} else if (!etEmailReg.getText().toString().contains("@")) {
			ShowThongBao("Email không hợp lệ");
		} else {

			new Thread(new Runnable() {


				public void run() {

					DialogUtils.vDialogLoadingShowProcessing(mActivity, true);

					// The form fields are read on the worker thread while the request runs.
					final JSONObject data =	APIConnector.registerByMail(mActivity,
							etUserNameRg.getText().toString(), etEmailReg
									.getText().toString(), etPasswordReg.getText()
									.toString());


					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							try {
								DialogUtils.vDialogLoadingDismiss();

								if (data != null) {
									int errorcode = data.getInt("error_code");
									// With a success code, status "confirm_otp" (trimmed, any
									// case) opens OTP verification with otp_token and the server
									// message. Any other status logs in at once with access_token
									// and vietid_token. Both close the login dialog first.
									if (errorcode == NameSpace.ERROR_CODE_SUCCESS) {
										String status = data.getString("status");

										if (!status.trim().equalsIgnoreCase(
												"confirm_otp")) {

											mDialog.dismiss();
											String accessToken = data
													.getString("access_token");


											String vietToken = data
													.getString("vietid_token");
											listener.onRegisterSuccessful(
													accessToken, vietToken);

										} else {

											mDialog.dismiss();
											String otpToken = data
													.getString("otp_token");
											String message = data
													.getString("message");

											// The OTP dialog gets the same register listener, so a
											// verified code ends in the same token save and
											// user-info fetch.
											new DialogVarifyOTP(mActivity,
													listener, otpToken,
													message);
										}
									} else {
										String message = data
												.getString("message");
										Utils.openAlert(
												mActivity,
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

													}
												},
												message,
												mActivity
														.getString(R.string.buttonOk));

									}

								} else {
									// A null response or a missing key shows the generic
									// register-failed toast.
									ToastUtils
											.vToastShort(
													mActivity,
													mActivity
															.getString(R.string.registerFail));
								}
							} catch (Exception e) {

								e.printStackTrace();
								ToastUtils.vToastShort(mActivity,
										mActivity.getString(R.string.registerFail));
							}
						}
					});

				}

			}).start();
		}
	}
	/**
	 * Turns the guest device account into a named one: it sends the device ANDROID_ID with the
	 * username, password and email, using the same 6-character and "@" checks as registration.
	 */
	private void vLinkAccount()  {

		if (etUserNameLink.getText().length() < 6) {
			ShowThongBao("Tên đăng nhập phải từ 6 ký tự trở lên");
		}

		else if (etPasswordLink.getText().length() < 6) {
			ShowThongBao("Mật khẩu phải từ 6 ký tự trở lên");

		} else if (!etEmailLink.getText().toString().contains("@")) {

			ShowThongBao("Email không hợp lệ");
		} else {


			DialogUtils.vDialogLoadingShowProcessing(mActivity, true);
			new Thread(new Runnable() {

				public void run() {
					String deviceId = Settings.Secure.getString(
							mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
					final JSONObject jsonObject = APIConnector
							.LinkAccount(mActivity, deviceId,
									etUserNameLink.getText().toString(), etPasswordLink
											.getText().toString(), etEmailLink
											.getText().toString());

					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							// Success and failure both show the server's message in an alert; only
							// a null response or a parse error shows the retry toast instead.
							if (jsonObject != null) {
								try {
									if (jsonObject
											.getString(
													"status")
											.equals("success")) {

										Utils.openAlert(
												mActivity,
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
													}
												},
												jsonObject
														.getString("message"),
												mActivity
														.getString(R.string.buttonOk));

									} else {
										Utils.openAlert(
												mActivity,
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
													}
												},
												jsonObject
														.getString("message"),
												mActivity
														.getString(R.string.buttonOk));

									}
								} catch (Exception e) {
									e.printStackTrace();
									ToastUtils.vToastErrorTryAgain(mActivity);
								}

							} else {
								ToastUtils.vToastErrorTryAgain(mActivity);
							}
							DialogUtils.vDialogLoadingDismiss();
						}
					});
				}
			}).start();

		}
	}
	/**
	 * Asks the server to recover a password for the entered username, which must be at least 3
	 * characters long. The server's message is shown whatever the status.
	 */
	private void  vRecoverPassword() {

		if (etUserNameRecovery.getText().length() < 3) {
			ShowThongBao("Tên đăng nhập quá ngắn");
		}

		else {
			DialogUtils.vDialogLoadingShowProcessing(mActivity, true);
			new Thread(new Runnable() {

				public void run() {

					final JSONObject jsonObject = APIConnector
							.recoverPassword(mActivity,
									etUserNameRecovery.getText().toString());

					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							if (jsonObject != null) {
								try {
									if (jsonObject
											.getString(
													"status")
											.equals("success")) {

										Utils.openAlert(
												mActivity,
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
													}
												},
												jsonObject
														.getString("message"),
												mActivity
														.getString(R.string.buttonOk));

									} else {
										Utils.openAlert(
												mActivity,
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
													}
												},
												jsonObject
														.getString("message"),
												mActivity
														.getString(R.string.buttonOk));

									}
								} catch (Exception e) {
									e.printStackTrace();
									ToastUtils.vToastErrorTryAgain(mActivity);
								}

							} else {
								ToastUtils.vToastErrorTryAgain(mActivity);
							}
							DialogUtils.vDialogLoadingDismiss();
						}
					});
				}

			}).start();
		}
	}
	/**
	 * Callbacks to the host app; onLoginSuccessful gets the stored access token and the raw
	 * user-info JSON text.
	 */
	public interface OnLoginListener {
		public void onLoginSuccessful(String soapAccessToken, String userInfo);
		public void onLoginFailed(String message);
	}
    public interface OnLogoutListener {
        public void onLogoutSuccessful();
    }
    /**
     * Finishes registration or OTP verification: it stores the returned token from
     * VietTokenManager and the access token, then uses getSoapUserInfo to complete the login as if
     * the user had signed in.
     */
    OnRegisterListener listener = new OnRegisterListener() {

		@Override
		public void onRegisterSuccessful(String accessToken, String vietToken) {
			VietTokenManager.saveVietIdToken(vietToken);

			Utils.saveSoapAccessToken(mActivity, accessToken);
			getSoapUserInfo();

		}

		@Override
		public void onRegisterFacebook() {

		}
	};
//Enable click
	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (etEmailPhone.getText().length() > 0
					&& etPassword.getText().length() > 0) {
				btLogin.setEnabled(true);

			} else {
				btLogin.setEnabled(false);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private static OnRegisterListener registerListener;
	String Token = "";
	/**
	 * Sends clicks by view id: navigation buttons swap panels, and action buttons start
	 * registration, recovery, linking or a login of the matching type.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btDangNhap) {

			ShowLogin();
		} else if (v.getId() == R.id.btRegister) {
			ShowRegister();

		}

		else if (v.getId() == R.id.LoginBack) {
			ShowMainScreen();

		}

		else if (v.getId() == R.id.LinkAccountBack) {
			ShowHotro();
		}

		//Dang ky
		else if (v.getId() == R.id.RegisterBack) {
			ShowMainScreen();
		}
		else if (v.getId() == R.id.RecoveryBackBtn) {
			ShowHotro();
		}

		else if (v.getId() == R.id.btRegisterRg) {
			Register();
		}
		else if (v.getId() == R.id.quaylai1) {
			ShowMainScreen();
		}
		else if (v.getId() == R.id.btSendRecoveryMK) {
			vRecoverPassword();
		}
		else if (v.getId() == R.id.btLogin) {
			// Account login checks connectivity first and shows a network toast if offline, and
			// sends type 2 with empty token arguments because the credentials come from the form
			// fields.
			if (NetworkUtils.isInternetConnected(mActivity))
				vLoginConnector(2, "", "", true);
			else
				ToastUtils.vToastErrorNetwork(mActivity);

		} else if (v.getId() == R.id.btChoiNgay) {
			// Guest play sends type 3 with no connectivity check; an offline failure comes back as
			// a null response and the connection-failure callback.
			vLoginConnector(3, "", "", true);
		} else if (v.getId() == R.id.btFacebook) {
			// Starts the Facebook SDK login with these read permissions; the result arrives
			// through the callback registered on callbackManager in vLogin.
			LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "user_friends"));
		} else if (v.getId()==R.id.btquenmatkhau){
			ShowRecoveryPass();
		}
		else if (v.getId() == R.id.btRegisterLink) {
			vLinkAccount();
		}
		else if (v.getId() == R.id.hotro) {
			ShowHotro();
		}
		else if (v.getId()==R.id.guiyeucauhotro){
			// The support request screen opens in a DialogContentPolicy web page, and only when
			// the device has a connection.
			if (NetworkUtils.isInternetConnected(mActivity)) {

				new DialogContentPolicy(mActivity, "http://sdk.support.example/SendTicketSupport.aspx", "Gửi yêu cầu hỗ trợ");
			} else
				ToastUtils.vToastErrorNetwork(mActivity);
		}
		else if (v.getId() == R.id.lienket) {
			ShowLinkAccount();
		}
	}
}
