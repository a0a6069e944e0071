/*
 * Runs the second recovery step. It reads the "mobile" extra from ForgetPassWordActivity and
 * collects a new password twice. It then sends the number and an MD5 hash of the password through
 * MyApiForgetPasswordAt. On success it returns RESULT_OK with the number and finishes. Both text
 * watchers apply one rule, so the confirm button looks active only while both fields hold text.
 * The focus listeners swap each field's background between its active and inactive drawables.
 */
package com.cytador.nbpa.activity.forgetPassWordActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cytador.nbpa.R;
import com.cytador.nbpa.httpService.MyApiForgetPasswordAt;
import com.cytador.nbpa.include.MyIncludeTitle2Btn1Tv;
import com.cytador.nbpa.javaBean.RegisterJavaBean;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanCallBack;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanUtils;
import com.zalneria.log.MyLog;
import com.zalneria.md5.Md5Utils;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;
import com.zalneria.verifyPassword.verifyPassword;

import java.util.HashMap;
import java.util.Map;

/**
 * 重设密码
 * */
public class ResetPasswordActivity extends MyBaseActivity
{

	private MyIncludeTitle2Btn1Tv mMyIncludeTitle2Btn1Tv = null;
	private EditText mEt_password = null;
	private EditText mEt_psdConfirm = null;
	private Button mBtn_Queding = null; // 下一步
	private RelativeLayout mRlPsd = null;
	private RelativeLayout mRlPsdConfirm = null;

	/**
	 * Stays "" when the extra is missing or empty, and is sent as "name" whatever it holds.
	 */
	private String mStr_Mobile = "";
	/**
	 * Both password fields are read from the trimmed inputs at tap time, and the anonymous request
	 * reads them when it builds its body.
	 */
	private String mStr_Password = "";
	private String mStr_PasswordConfirm = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);

		// Views must be found before myOnClick attaches listeners to them.
		myFindView();
		myInitData();
		mySetView();
		myOnClick();
	}

	@Override
	protected void myFindView()
	{
		MyLog.i(this, "myFindView:" + System.currentTimeMillis());

		mMyIncludeTitle2Btn1Tv = new MyIncludeTitle2Btn1Tv(mActivity, R.id.activity_reset_password_include_title)
		{

			@Override
			protected String setTitle()
			{
				return "忘记密码";
			}
		};
		mMyIncludeTitle2Btn1Tv.myFindView();

		mRlPsd = (RelativeLayout)findViewById(R.id.activity_reset_password_username_rl);
		mRlPsdConfirm = (RelativeLayout)findViewById(R.id.activity_reset_password_edit_auth_code_rl);

		mEt_password = (EditText)findViewById(R.id.activity_reset_password_edit_phone);// 新密码
		mEt_psdConfirm = (EditText)findViewById(R.id.activity_reset_password_edit_auth_code);// 确认密码
		mBtn_Queding = (Button)findViewById(R.id.activity_reset_password_next_btn);// 下一步

	}

	@Override
	protected void mySetView()
	{
		mMyIncludeTitle2Btn1Tv.setVisibilityRight(View.GONE);

	}

	@Override
	protected void myInitData()
	{
		// Only a non-empty extra replaces the default.
		if(!MyString.isEmptyStr(getIntent().getStringExtra("mobile")))
		{
			mStr_Mobile = getIntent().getStringExtra("mobile");
		}

	}

	@Override
	protected void myOnClick()
	{
		mBtn_Queding.setOnClickListener(this);

		// 输入框被改变
		mEt_password.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Both fields are read directly rather than from s, so the rule holds whichever
				// field fired.
				if(!MyString.isEmptyStr(mEt_password.getText().toString().trim())
						&& !MyString.isEmptyStr(mEt_psdConfirm.getText().toString().trim()))
				{
					mBtn_Queding.setTextColor(Color.WHITE);
					mBtn_Queding.setClickable(true);
				} else
				{
					mBtn_Queding.setTextColor(Color.parseColor("#66FFFFFF"));
					mBtn_Queding.setClickable(false);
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

		mEt_psdConfirm.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

				if(!MyString.isEmptyStr(mEt_password.getText().toString().trim())
						&& !MyString.isEmptyStr(mEt_psdConfirm.getText().toString().trim()))
				{
					mBtn_Queding.setTextColor(Color.WHITE);
					mBtn_Queding.setClickable(true);
				} else
				{
					mBtn_Queding.setTextColor(Color.parseColor("#66FFFFFF"));
					mBtn_Queding.setClickable(false);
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

		mEt_password.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{

			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if(hasFocus)
				{
					mRlPsd.setBackgroundResource(R.drawable.bg_login_input);

				} else
				{
					// After blur, the field keeps the active background only if it holds text.
					if(MyString.isEmptyStr(mEt_password.getText().toString().trim()))
					{
						mRlPsd.setBackgroundResource(R.drawable.bg_login_ionput_f);
					} else
					{
						mRlPsd.setBackgroundResource(R.drawable.bg_login_input);
					} // 密码失去焦点—有字
				} // 密码失去焦点
			}
		});

		mEt_psdConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{

			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{

				if(hasFocus)
				{
					mRlPsdConfirm.setBackgroundResource(R.drawable.bg_login_input);

				} else
				{
					// This is the same blur rule as the password field, applied to the
					// confirmation field.
					if(MyString.isEmptyStr(mEt_psdConfirm.getText().toString().trim()))
						mRlPsdConfirm.setBackgroundResource(R.drawable.bg_login_ionput_f);
					else mRlPsdConfirm.setBackgroundResource(R.drawable.bg_login_input);
				}

			}
		});

	}

	@Override
	public void onClick(View view)
	{

		switch(view.getId())
		{
			case R.id.activity_reset_password_next_btn:
				setPassword();
				break;

			default:
				break;
		}
	}

	/** 设置密码 */
	private void setPassword()
	{
		mStr_Password = mEt_password.getText().toString().trim();
		mStr_PasswordConfirm = mEt_psdConfirm.getText().toString().trim();
		// Both strings go to verifyPassword.isPassword, and nothing is sent when it returns false.
		if(!verifyPassword.isPassword(mStr_Password, mStr_PasswordConfirm)) return;

		new MyApiForgetPasswordAt(mContext)
		{

			@Override
			protected Map<String, Object> getMapRequest()
			{
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("name", mStr_Mobile);
				// Only the Md5Utils.encode result is put in the body, never the typed text. type
				// is always 1.
				params.put("password", Md5Utils.encode(mStr_Password));
				params.put("type", 1);
				return params;
			}

			@Override
			protected void result(String result)
			{
				// An empty response is reported the same way as a parse failure.
				if(MyString.isEmptyStr(result))
				{
					MyToast.showToast("设置密码失败！");
					return;
				}

				MyBaseJavaBeanUtils.toMyBaseJavaBaseBean(result, new MyBaseJavaBeanCallBack<RegisterJavaBean>()
				{
					@Override
					public void onSuccess(final RegisterJavaBean data)
					{
						// Only code 1 counts as success. The returned intent carries the number,
						// and ForgetPassWordActivity forwards it to its own caller.
						switch(data.code)
						{
							case 1:
								Intent intent = new Intent();
								intent.putExtra("mobile", mStr_Mobile);
								ResetPasswordActivity.this.setResult(RESULT_OK, intent);
								ResetPasswordActivity.this.finish();
								break;

							default:
								// Any other code shows the server's message and keeps the screen
								// open for another try.
								MyToast.showToast(data.errorMessage);
								break;
						}
					}

					@Override
					public void onFailure(int errorCode, String errorString)
					{
						MyToast.showToast("设置密码失败！");
					}
				});
			}
		}.execute("");

	}

}
