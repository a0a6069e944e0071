/*
 * Runs the first step of password recovery. The user enters a phone number, asks for a
 * verification code and types it in, and the server checks the pair before ResetPasswordActivity
 * is opened for a result. Text and focus listeners keep the next button's active look and the
 * input backgrounds in step with what the two fields hold. When the server accepts a send request,
 * the send button is disabled and RegisterCodeTimerService is started; its countdown reaches
 * mCodeHandler, which is registered in myInitData. If the reset screen returns RESULT_OK, this
 * activity passes that data up to its own caller and finishes.
 */
package com.cytador.nbpa.activity.forgetPassWordActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytador.nbpa.R;
import com.cytador.nbpa.httpService.MyApiIsVerifyAt;
import com.cytador.nbpa.httpService.MyApiVerifyCodeAt;
import com.cytador.nbpa.include.MyIncludeTitle2Btn1Tv;
import com.cytador.nbpa.service.RegisterCodeTimer;
import com.cytador.nbpa.service.RegisterCodeTimerService;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.httpBase.javabean.MyBaseJavaBean;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanCallBack;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanUtils;
import com.zalneria.log.MyLog;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;
import com.zalneria.verifyPhone.MyVerifyPhone;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 * */
public class ForgetPassWordActivity extends MyBaseActivity
{

	/**
	 * Request code for the reset screen. onActivityResult acts only on this value.
	 */
	private static final int CODE_TO_RESET = 20150826;
	/**
	 * Loaded once in myInitData and replayed on whichever field failed a check.
	 */
	private Animation mAnimationShake; // 控件抖动

	private MyIncludeTitle2Btn1Tv mMyIncludeTitle2Btn1Tv = null;
	private EditText mEt_phone;
	private EditText mEt_authCode;
	private Button mBtn_sendAuthCode;
	private Button mBtn_next;
	private RelativeLayout mRlPhone = null;
	private RelativeLayout mRlAuthCode = null;
	private ImageView mIvPhoneIcon = null;

	/**
	 * Clear-phone control. It is shown only while the trimmed phone text is exactly 11 characters
	 * long.
	 */
	private Button mBtn_UserName_change;

	/**
	 * Built once in myInitData and reused for both startService and stopService, so onDestroy
	 * stops the same service a send started.
	 */
	private Intent mIntent = null;

	/**
	 * Empty until the first send tap. While it is empty, checkPhoneAndCode skips its "same number"
	 * check.
	 */
	private String mStrVerifyPhone = ""; // 记录发验证码的手机号

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// myFindView must run first, because mySetView and myOnClick use the views and the title
		// include it sets up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_verify);

		myFindView();
		myInitData();
		mySetView();
		myOnClick();
	}

	@Override
	protected void myFindView()
	{
		MyLog.i(this, "myFindView:" + System.currentTimeMillis());

		// The anonymous subclass only supplies the title text. Its myFindView must run before
		// setVisibilityRight is called in mySetView.
		mMyIncludeTitle2Btn1Tv = new MyIncludeTitle2Btn1Tv(mActivity, R.id.activity_register_verify_include_title)
		{

			@Override
			protected String setTitle()
			{
				return "忘记密码";
			}
		};
		mMyIncludeTitle2Btn1Tv.myFindView();

		mEt_phone = (EditText)findViewById(R.id.activity_register_verify_edit_phone);
		mEt_authCode = (EditText)findViewById(R.id.activity_register_verify_edit_auth_code);

		mBtn_sendAuthCode = (Button)findViewById(R.id.activity_register_verify_btn_send_auth_code);
		mBtn_next = (Button)findViewById(R.id.activity_register_verify_next_btn);

		mRlPhone = (RelativeLayout)findViewById(R.id.activity_register_username_rl);
		mRlAuthCode = (RelativeLayout)findViewById(R.id.activity_register_verify_edit_auth_code_rl);
		mIvPhoneIcon = (ImageView)findViewById(R.id.activity_register_tv_username);// 手机

		// The icon background starts at half opacity (127 of 255). Focus raises it to 255, and
		// losing focus drops it back.
		mIvPhoneIcon.getBackground().setAlpha(127);
		mBtn_UserName_change = (Button)findViewById(R.id.activity_register_password_change1);// 手机x

		// INVISIBLE rather than GONE keeps the control's space, so showing it later does not move
		// the phone field.
		mBtn_UserName_change.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void myInitData()
	{

		mAnimationShake = AnimationUtils.loadAnimation(this, R.anim.shake); // 加载动画资源文件
		// Hands the handler and 60L to the service statically before any start. The countdown then
		// has a target once startService runs after a successful send.
		RegisterCodeTimerService.setHandler(mCodeHandler, 60L);

		mIntent = new Intent(mContext, RegisterCodeTimerService.class);

	}

	@Override
	protected void mySetView()
	{
		mMyIncludeTitle2Btn1Tv.setVisibilityRight(View.GONE);

	}

	@Override
	protected void myOnClick()
	{
		mBtn_sendAuthCode.setOnClickListener(this);
		mBtn_next.setOnClickListener(this);

		// 输入手机号
		mEt_phone.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Only the length is tested here, and trim removes outer spaces only. The full
				// format check with MyVerifyPhone runs on the button taps. With 11 characters,
				// next becomes active only if the code field is also non-empty.
				if(mEt_phone.getText().toString().trim().length() == 11)
				{
					mBtn_UserName_change.setVisibility(View.VISIBLE);
					
					// This is the same rule as the code watcher, so the button state is right
					// whichever field was edited last.
					if(!MyString.isEmptyStr(mEt_authCode.getText().toString().trim()))
					{
						mBtn_next.setTextColor(Color.WHITE);
						mBtn_next.setClickable(true);
					} else
					{
						// Translucent white text, together with setClickable(false), marks next as
						// inactive.
						mBtn_next.setTextColor(Color.parseColor("#66FFFFFF"));
						mBtn_next.setClickable(false);
					} 
				} else
				{
					mBtn_UserName_change.setVisibility(View.INVISIBLE);
					mBtn_next.setTextColor(Color.parseColor("#66FFFFFF"));
					mBtn_next.setClickable(false);
				} // 手机号变长
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		// 输入验证码
		mEt_authCode.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The code text is shown larger once something is typed and returns to 17 when the
				// field is cleared.
				if(!MyString.isEmptyStr(mEt_authCode.getText().toString().trim()))// 验证码变长
				{
					mEt_authCode.setTextSize(24.0f);
				} else
				{
					mEt_authCode.setTextSize(17.0f);
				} // 验证码变长

				if(mEt_phone.getText().toString().trim().length() == 11
						&& !MyString.isEmptyStr(mEt_authCode.getText().toString().trim()))
				{
					mBtn_next.setTextColor(Color.WHITE);
					mBtn_next.setClickable(true);
				} else
				{
					mBtn_next.setTextColor(Color.parseColor("#66FFFFFF"));
					mBtn_next.setClickable(false);
				} // 2个edit都有字
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		// 手机号获取焦点
		mEt_phone.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{

			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if(hasFocus)
				{
					mRlPhone.setBackgroundResource(R.drawable.bg_login_input);// 手机号Edit
																				// 获取焦点---背景
					mIvPhoneIcon.getBackground().setAlpha(255);
					mIvPhoneIcon.setImageResource(R.drawable.signin_phone_sel);// 手机号Edit
																			// 获取焦点---图片
				} else
				{
					// On blur, a full-length number keeps the active background and selected icon
					// at half opacity. A shorter number switches to the inactive background and
					// the unselected icon.
					if(mEt_phone.getText().toString().trim().length() == 11) // 手机号已输满11位
					{
						mRlPhone.setBackgroundResource(R.drawable.bg_login_input); // 手机号Edit
																					// 失去焦点---已输满
						mIvPhoneIcon.getBackground().setAlpha(127);
						mIvPhoneIcon.setImageResource(R.drawable.signin_phone_sel);
					} else
					{
						mRlPhone.setBackgroundResource(R.drawable.bg_login_ionput_f); // 手机号Edit
																						// 失去焦点
						mIvPhoneIcon.getBackground().setAlpha(127);
						mIvPhoneIcon.setImageResource(R.drawable.signin_phone_unsel); // 手机号Edit
																					// 失去焦点
					}
				} // 手机号失去焦点
			}
		});

		// 验证码获取焦点
		mEt_authCode.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{

			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if(hasFocus)
				{
					mRlAuthCode.setBackgroundResource(R.drawable.bg_login_input);

				} else
				{
					// The code field keeps the active background after blur only if it holds text.
					if(MyString.isEmptyStr(mEt_authCode.getText().toString().trim()))
					{
						mRlAuthCode.setBackgroundResource(R.drawable.bg_login_ionput_f);
					} else
					{
						mRlAuthCode.setBackgroundResource(R.drawable.bg_login_input);
					} // 验证码失去焦点—有字
				} // 验证码失去焦点
			}
		});

	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.activity_register_verify_btn_send_auth_code:// 发送验证码
				// The number is stored before it is validated, so a rejected tap still overwrites
				// mStrVerifyPhone.
				mStrVerifyPhone = mEt_phone.getText().toString().trim();
				if(MyString.isEmptyStr(mStrVerifyPhone) || !MyVerifyPhone.isPhoneNumber(mStrVerifyPhone))
				{
					MyToast.showToast("请正确输入手机号!");
					mEt_phone.startAnimation(mAnimationShake); // 抖动控件
					return;
				}

				getVerifyCode(mStrVerifyPhone);
				break;

			case R.id.activity_register_verify_next_btn:// 下一步
				checkPhoneAndCode();
				break;

			default:
				break;
		}
	}

	/** 发送验证码 */
	private void getVerifyCode(final String strPhone)
	{
		// getMapRequest supplies the request body, result receives the raw response, and
		// execute("") starts the call.
		new MyApiVerifyCodeAt(mContext)
		{

			@Override
			protected Map<String, Object> getMapRequest()
			{
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("mobile", strPhone);
				return params;
			}

			@Override
			protected void result(String result)
			{
				// An empty response is reported the same way as a parse failure.
				if(MyString.isEmptyStr(result))
				{
					MyToast.showToast("获取验证码失败！");
					return;
				}

				MyBaseJavaBeanUtils.toMyBaseJavaBaseBean(result, new MyBaseJavaBeanCallBack<MyBaseJavaBean>()
				{
					@Override
					public void onSuccess(MyBaseJavaBean data)
					{
						// Only code 1 counts as sent. Any other code shows the server's
						// errorMessage and leaves the send button enabled.
						switch(data.code)
						{
							case 1:

								MyToast.showToast("验证码已发送，请注意查收！");
								// 获取验证码
								mBtn_sendAuthCode.setEnabled(false);

								// The button is enabled again only by the END_RUNNING message
								// handled in mCodeHandler.
								ForgetPassWordActivity.this.startService(mIntent);

								break;

							default:
								MyToast.showToast(data.errorMessage);
								break;
						}
					}

					@Override
					public void onFailure(int errorCode, String errorString)
					{
						MyToast.showToast("获取验证码失败！");
					}
				});
			}
		}.execute("");
	}

	/**
	 * 验证手机号/验证码
	 * */
	public void checkPhoneAndCode()
	{
		final String strPhone = mEt_phone.getText().toString().trim();
		final String strVerifyCode = mEt_authCode.getText().toString().trim();
		if(MyString.isEmptyStr(strPhone) || (!MyVerifyPhone.isPhoneNumber(strPhone)))
		{
			MyToast.showToast("请正确输入手机号!");
			mEt_phone.startAnimation(mAnimationShake); // 抖动控件
			return;
		}

		// Example: a code is sent to number A, then the field is changed to B, and next is
		// refused. If no send was tapped in this activity, the check is skipped.
		if(!MyString.isEmptyStr(mStrVerifyPhone) && !mStrVerifyPhone.equals(strPhone))
		{
			MyToast.showToast("两次号码不一致！");
			return;
		}

		if(MyString.isEmptyStr(strVerifyCode))
		{
			MyToast.showToast("验证码不能为空!");
			mEt_authCode.startAnimation(mAnimationShake); // 抖动控件
			return;
		}

		// Only trimmed, locally checked values reach the server.
		checkVcode(strPhone, strVerifyCode);

	}

	/** 验证验证码 */
	private void checkVcode(final String strPhone, final String strVerifyCode)
	{
		new MyApiIsVerifyAt(mContext)
		{

			@Override
			protected Map<String, Object> getMapRequest()
			{

				Map<String, Object> params = new HashMap<String, Object>();
				params.put("mobile", strPhone);
				params.put("code", strVerifyCode);
				return params;

			}

			@Override
			protected void result(String result)
			{

				if(MyString.isEmptyStr(result))
				{
					MyToast.showToast("验证验证码失败！");
					return;
				}

				MyBaseJavaBeanUtils.toMyBaseJavaBaseBean(result, new MyBaseJavaBeanCallBack<MyBaseJavaBean>()
				{
					@Override
					public void onSuccess(MyBaseJavaBean data)
					{
						switch(data.code)
						{
							case 1:
								// The phone number travels as the "mobile" extra, which
								// ResetPasswordActivity sends as the account name.
								Intent intent = new Intent(ForgetPassWordActivity.this.mContext, ResetPasswordActivity.class);
								intent.putExtra("mobile", strPhone);
								ForgetPassWordActivity.this.startActivityForResult(intent, CODE_TO_RESET);
								break;

							default:
								MyToast.showToast("验证验证码失败！");
								break;
						}
					}

					@Override
					public void onFailure(int errorCode, String errorString)
					{
						MyToast.showToast("验证验证码失败！");
					}
				});
			}
		}.execute("");

	}

	/** 隐藏输入法 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Touches are still passed to super, so a tap both hides the keyboard and reaches the view
		// under it.
		if(ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			if(imm.isActive())
			{
				View v = getCurrentFocus();
				// getCurrentFocus can return null when no view holds focus.
				if(v != null)
				{ // 防止崩溃
					imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * On IN_RUNNING, msg.obj's text becomes the button label on each tick. On END_RUNNING, the
	 * button is also enabled again.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mCodeHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what == RegisterCodeTimer.IN_RUNNING)
			{
				// 获取验证码正在倒计时
				mBtn_sendAuthCode.setText(msg.obj.toString());

			} else if(msg.what == RegisterCodeTimer.END_RUNNING)
			{
				// 获取验证码结束倒计时
				mBtn_sendAuthCode.setEnabled(true);
				mBtn_sendAuthCode.setText(msg.obj.toString());
			}
		}
	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if(mCodeHandler != null)
		{
			mCodeHandler = null;
		}

		// Ends the countdown service when the screen goes away, using the intent it was started
		// with.
		stopService(mIntent);

		MyLog.d(this, "服务销毁了");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled reset leaves this screen open. On success, the returned data, which holds
		// the "mobile" extra, goes to this activity's caller.
		if(resultCode == RESULT_OK)
		{
			switch(requestCode)
			{
				case CODE_TO_RESET:
					// 设置密码成功
					setResult(RESULT_OK, data);
					finish();
					break;

				default:
					break;
			}
		}

	}
}
