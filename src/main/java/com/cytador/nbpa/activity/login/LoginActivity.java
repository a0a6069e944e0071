/*
 * Runs the login screen: it shows a splash image, then either logs in again with the stored
 * account or shows the login form. onCreate calls startAppPage, which posts a delayed message to
 * mHandler. The handler checks for a stored user and a network connection, then calls aUserLogin
 * or sends mIntLoginPageView, which inflates activity_login and wires it up through noUserLogin.
 * Every login attempt goes through myToLogin. If the request fails or the credentials are empty,
 * the code falls back to the login page. The handler also owns the progress dialog, so it is shown
 * and dismissed only from message callbacks.
 */
package com.cytador.nbpa.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytador.nbpa.R;
import com.cytador.nbpa.activity.forgetPassWordActivity.ForgetPassWordActivity;
import com.cytador.nbpa.httpService.MyApiLoginAt;
import com.zalneria.NetWork.MyNetWork;
import com.zalneria.Preference.LastLoginAccount;
import com.zalneria.Preference.MySPLastLoginAccount;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.application.AppActivitysManager;
import com.zalneria.application.MyAppLication;
import com.zalneria.dbInfo.MyUserDbInfo;
import com.zalneria.handler.MyHandler;
import com.zalneria.keyboard.MyKeyboardUtil;
import com.zalneria.log.MyLog;
import com.zalneria.log.MySetLogShowUtils;
import com.zalneria.md5.Md5Utils;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends MyBaseActivity {

	private EditText mEt_UserName, mEt_PassWord;
	private Button mBtn_Login, mBtn_ForgetPassWord, mBtn_Password_change;
	private RelativeLayout mRlPhone = null;
	private RelativeLayout mRlPass = null;
	private ImageView mIvPic = null;
	private Drawable mDrPic = null;

	/**
	 * Static, so its value is shared by every instance. mySetView resets it to true each time the
	 * form is built, to match the masked field.
	 */
	private static boolean sIsPasswordHidden = false;
	private String mStrUsername, mStrPassword;

	/**
	 * Used as both the splash message code and its delay in milliseconds, so one value sets both.
	 */
	private final int mIntTime = 1000; // 启动页延时
	private final int mIntLoginPageView = 1003;// 加载登陆界面
	private final int mIntStartProgressDialog = 1001;// ProgressDialog
	private final int mIntEndProgressDialog = 1002;// 关闭ProgressDialog
	private final int mIntToGuidePageActivity = 1004;// 进入GuidePage页面
	private final int mIntToRegisterActivity = 1005;// 进入Register页面
	private final int mIntToForgetActivity = 1006;// 进入Forget页面

	/********* 数据库数据 *********/
	private MyUserDbInfo mMyUserDbInfo = null;

	// 等待框
	private ProgressDialog mProgressDialog = null;
	/**
	 * Remembers the last account passed to myToLogin. If a login fails and the form is rebuilt
	 * with no stored account, mySetView puts this value back in the username field.
	 */
	private String mStrTempAccount = "";

	/**
	 * Each branch depends on the request code given to startActivityForResult. A registration
	 * result logs in straight away with the returned mobile and password. A forgot-password result
	 * only fills in the username.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String strPhone = "";
		String strPassWord = "";
		switch (requestCode) {
		case mIntToGuidePageActivity:
			setContentView(R.layout.activity_login);
			noUserLogin();
			break;
		case mIntToRegisterActivity:
			if (resultCode == Activity.RESULT_OK) {
				if (!MyString.isEmptyStr(data.getStringExtra("mobile"))) {
					strPhone = data.getStringExtra("mobile");
				}
				if (!MyString.isEmptyStr(data.getStringExtra("password"))) {
					strPassWord = data.getStringExtra("password");
				}
				myToLogin(strPhone, strPassWord);
			}
			break;
		case mIntToForgetActivity:
			if (resultCode == Activity.RESULT_OK) {
				if (!MyString.isEmptyStr(data.getStringExtra("mobile"))) {
					strPhone = data.getStringExtra("mobile");
				}
				mEt_UserName.setText(strPhone);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content view is set, so it comes before
		// startAppPage.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		startAppPage();
		MyAppLication.setUuId(null);
		MyAppLication.setToKen(null);
		// Clears the app-wide session values and closes every other activity, so this screen is
		// the only one left in the stack.
		AppActivitysManager.getAppManager().finishOthersActivity(getClass());
	}

	// 加载APP图片
	@SuppressWarnings("deprecation")
	private void startAppPage() {
		// If an existing instance was brought to the front, this new one closes at once instead of
		// showing the splash again.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			super.setContentView(R.layout.activity_auserlastlogin);
			mDrPic = getResources().getDrawable(R.drawable.start_default);
			// 加载启动界面 ImageView
			mIvPic = (ImageView) findViewById(R.id.activity_auserlastlogin_iv_pic);
			mIvPic.setImageDrawable(mDrPic);
			if (mHandler != null) {
				// The splash stays up for mIntTime (1000 ms). After that, the mIntTime case in
				// mHandler decides where to go.
				mHandler.sendEmptyMessageDelayed(mIntTime, mIntTime);
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Passing null removes every pending message. Without this, the delayed splash message
		// could still reach the handler after the activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		mDrPic = null;
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = null;
		super.onDestroy();
	}

	private void aUserLogin() {
		// Logs in again with the stored account and stored hashed password. The password is passed
		// as is and is not hashed again.
		LastLoginAccount aLastLoginAccount = MySPLastLoginAccount.getInstance().getLastLoginAccountPassWord();
		myToLogin(aLastLoginAccount.account, aLastLoginAccount.passWordMd5);
	}

	// ///////////////////无用户登陆/////////////////
	// 无用户登陆
	private void noUserLogin() {
		// The order matters. Views must be found before mySetView and myOnClick use them.
		myFindView();
		myInitData();
		mySetView();
		myOnClick();
	}

	// 判断是否存在登陆过的用户
	private boolean myHasDbUserLastLogin() {
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		return mMyUserDbInfo.myGetUserInfoLast();
	}

	private TextView mTv_logo;

	// 启动界面处理方法
	private MyHandler mHandler = new MyHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case mIntTime: // 跳转
				// The form is shown when there is no stored user or no network. Automatic login
				// runs only when both are present.
				if (!myHasDbUserLastLogin() || !MyNetWork.isNetworkAvailable(mContext)) {
					mHandler.sendEmptyMessage(mIntLoginPageView);
				} else { // 自动跳转到主界面
					aUserLogin();
				}
				break;
			case mIntStartProgressDialog:
				// Creates a dialog only if none is on screen, so a repeated start message does not
				// stack dialogs.
				if (mProgressDialog == null || mProgressDialog.isShowing() == false) {
					mProgressDialog = ProgressDialog.show(mContext, "", "登录中，请稍候...");
					mProgressDialog.setCancelable(true);
					MyLog.d(this, "Show——22222222222ProgressDialog");
				}
				break;
			case mIntEndProgressDialog:
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				mProgressDialog = null;
				break;
			case mIntLoginPageView:
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				mProgressDialog = null;

				// Dismissing the dialog first means a failed login never leaves it covering the
				// rebuilt form.
				setContentView(R.layout.activity_login);
				noUserLogin();
				break;
			}
		}
	};

	@Override
	protected void myFindView() {
		mEt_UserName = (EditText) this.findViewById(R.id.activity_login_user_name);
		mEt_PassWord = (EditText) this.findViewById(R.id.activity_login_user_password);
		mBtn_Login = (Button) this.findViewById(R.id.activity_login_bt_login);
		mBtn_Password_change = (Button) this.findViewById(R.id.activity_login_login_password_change);
		mBtn_ForgetPassWord = (Button) this.findViewById(R.id.activity_login_login_forget);
		mRlPhone = (RelativeLayout) this.findViewById(R.id.activity_login_username_rl);
		mRlPass = (RelativeLayout) this.findViewById(R.id.activity_login_password_rl);
		// 127 is about half of the 255 maximum alpha, so the toggle looks dimmed until the
		// password field gets focus.
		mBtn_Password_change.getBackground().setAlpha(127);
		mTv_logo = (TextView) findViewById(R.id.activity_login_iv_topView);
	}

	@Override
	protected void myInitData() {
		new MySetLogShowUtils(mTv_logo);
	}

	@Override
	protected void mySetView() {
		MyLog.d(this, "mBtn_Password_change " + mBtn_Password_change);
		// 切换密码
		mBtn_Password_change.setBackgroundResource(R.drawable.signin_key_off_btn);
		mEt_PassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
		sIsPasswordHidden = true;
		LastLoginAccount aLastLoginAccount = MySPLastLoginAccount.getInstance().getLastLoginAccountPassWord();
		mEt_UserName.setText(aLastLoginAccount.account);

		// The stored account takes priority. mStrTempAccount is used only when the stored account
		// is empty and a previous attempt saved one.
		if (MyString.isEmptyStr(aLastLoginAccount.account) && !MyString.isEmptyStr(mStrTempAccount)) {
			mEt_UserName.setText(mStrTempAccount);
		}
	}

	@Override
	protected void myOnClick() {
		mBtn_ForgetPassWord.setOnClickListener(this);
		mBtn_Login.setOnClickListener(this);
		// setOnClickListener makes a view clickable. Calling setClickable(false) after it keeps
		// the button disabled until both fields are filled in.
		mBtn_Login.setClickable(false);

		mBtn_Password_change.setOnClickListener(this);
		mEt_UserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mTv_logo.setTextSize(20);
					mRlPhone.setBackgroundResource(R.drawable.bg_login_input);
				} else {
					mRlPhone.setBackgroundResource(R.drawable.bg_login_ionput_f);
				}
			}
		});
		mEt_PassWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mTv_logo.setTextSize(20);
					mRlPass.setBackgroundResource(R.drawable.bg_login_input);
					mBtn_Password_change.getBackground().setAlpha(255);
				} else {
					mRlPass.setBackgroundResource(R.drawable.bg_login_ionput_f);
					mBtn_Password_change.getBackground().setAlpha(127);
				}
			}
		});
		// The login button is enabled only when both trimmed fields are non-empty. For example, a
		// username of "  " trims to "", so the button stays disabled with dimmed white text (alpha
		// 0x66). Each field's watcher checks both fields, because typing in either one can change
		// the result.
		mEt_UserName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 输入完整的查询
				if (mEt_UserName.getText().toString().trim().length() > 0) {
					if (!MyString.isEmptyStr(mEt_PassWord.getText().toString().trim())) {
						mBtn_Login.setTextColor(Color.WHITE);
						mBtn_Login.setClickable(true);
					} else {
						mBtn_Login.setTextColor(Color.parseColor("#66FFFFFF"));
						mBtn_Login.setClickable(false);
					}
				} else {
					mBtn_Login.setTextColor(Color.parseColor("#66FFFFFF"));
					mBtn_Login.setClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mEt_PassWord.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 输入完整的查询
				if (!MyString.isEmptyStr(mEt_PassWord.getText().toString().trim()) && mEt_UserName.getText().toString().trim().length() > 0) {
					mBtn_Login.setTextColor(Color.WHITE);
					mBtn_Login.setClickable(true);
				} else {
					mBtn_Login.setTextColor(Color.parseColor("#66FFFFFF"));
					mBtn_Login.setClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	/** account 手机号 */
	private void myToLogin(final String account, final String passwordMd5) {
		// Saved before the empty check, so even a blank account replaces any earlier value.
		mStrTempAccount = account;
		if (!MyString.isEmptyStr(account) && !MyString.isEmptyStr(passwordMd5)) {
			// Sends the account, the hashed password and type 1 as the request map. On failure,
			// onErr dismisses the dialog and then rebuilds the form. The handler processes these
			// messages in the order they were sent.
			new MyApiLoginAt(mContext, account, passwordMd5) {
				@Override
				protected Map<String, Object> getMapRequest() {
					Map<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("name", account);
					hashMap.put("password", passwordMd5);
					hashMap.put("type", 1);
					return hashMap;
				}

				@Override
				protected void onErr() { // 回调
					mHandler.sendEmptyMessage(mIntEndProgressDialog);
					mHandler.sendEmptyMessage(mIntLoginPageView);
				}
			}.execute("");
			MyKeyboardUtil.hideKeyboard(mActivity);
		} else {
			MyLog.d(this, "账户密码为空");
			// If either value is empty, no request is made and the form is shown, which is also
			// how automatic login falls back when nothing is stored.
			mHandler.sendEmptyMessage(mIntLoginPageView);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_login_login_password_change:
			// Switches between plain and masked text, and swaps the key icon to match the new
			// state.
			if (sIsPasswordHidden) {
				mBtn_Password_change.setBackgroundResource(R.drawable.signin_key_on_btn);
				// 设置密码明文可见
				mEt_PassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				sIsPasswordHidden = false; // 设置上一次处理改成当前处理
			} else {
				mBtn_Password_change.setBackgroundResource(R.drawable.signin_key_off_btn);
				// 设置密码不可见
				mEt_PassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
				sIsPasswordHidden = true; // 设置上一次处理改成当前处理
			}
			break;
		case R.id.activity_login_bt_login:
			mStrUsername = mEt_UserName.getText().toString().trim();
			// The hash is computed before the empty check, but the check looks at the raw trimmed
			// text, so an empty password is still caught.
			mStrPassword = Md5Utils.encode(mEt_PassWord.getText().toString().trim());
			if (MyString.isEmptyStr(mStrUsername) || MyString.isEmptyStr(mEt_PassWord.getText().toString().trim())) {
				MyToast.showToast("请输入账号或密码！");
			} else {
				myToLogin(mStrUsername, mStrPassword);
				// myToLogin starts the request and returns straight away, so the dialog is queued
				// after the request is already running.
				mHandler.sendEmptyMessage(mIntStartProgressDialog);
			}
			// 账户、密码验证
			break;
		case R.id.activity_login_login_forget:
			Intent intent = new Intent(mContext, ForgetPassWordActivity.class);
			startActivityForResult(intent, mIntToForgetActivity);
			break;
		default:
			break;
		}
	}

	// 点击软键盘之外的其他区域自动回收软键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that reach the activity, not those handled by a child view, hide the
		// keyboard. Returning the superclass result leaves normal touch handling unchanged.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			MyKeyboardUtil.hideKeyboard(mActivity);
		}
		return super.onTouchEvent(event);
	}
}
