/*
 * Changes the account password using three fields: the old password, the new one and a repeat of
 * the new one. Each field's text watcher checks all three fields, so the submit button is enabled
 * only while every trimmed field is non-empty, whichever field was edited. Each focus listener
 * swaps the background of the layout around its field. On click the trimmed values are captured
 * and the new pair is checked with verifyPassword.isPassword; only if it passes is a request sent
 * with both passwords run through Md5Utils.encode, plus the session uid and token. A reply code of
 * 1 stores the new encoded password as the last-login password for the current mobile and closes
 * the screen, while other codes and parse failures show a toast.
 */
package com.cytador.nbpa.activity.changePassword;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cytador.nbpa.R;
import com.cytador.nbpa.httpService.MyApiAlterPasswordAt;
import com.cytador.nbpa.include.MyIncludeTitle2Btn1Tv;
import com.zalneria.Preference.MySPLastLoginAccount;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.application.MyAppLication;
import com.zalneria.httpBase.javabean.MyBaseJavaBean;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanCallBack;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanUtils;
import com.zalneria.md5.Md5Utils;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;
import com.zalneria.verifyPassword.verifyPassword;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends MyBaseActivity {

    /**
     * Title bar wrapper; its right-hand view is hidden in mySetView.
     */
    private MyIncludeTitle2Btn1Tv mMyIncludeTitle2Btn1Tv = null;

    // 旧密码输入框
    public EditText mEt_Jiu = null;
    // 新密码输入框
    public EditText mEt_Xin = null;
    // 重复密码输入框
    public EditText mEt_Queren_psd = null;
    // 旧密码输入框密码框
    public RelativeLayout mRl_Jiu = null;
    // 新密码输入框密码框
    public RelativeLayout mRl_Xin = null;
    // 重复密码输入框密码框
    public RelativeLayout mRl_Queren_psd = null;
    // 下一步按钮
    public Button mBtn_Next = null;

    /**
     * Filled in changePassword and read later by getMapRequest and onSuccess, so both always see
     * the values from the click that started the request.
     */
    private String mStr_Jiu = "";
    private String mStr_Password = "";
    private String mStr_PasswordConfirm = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // There is no myInitData step here; myFindView must still run before mySetView and
        // myOnClick, which use the views it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        myFindView();
        mySetView();
        myOnClick();
    }

    @Override
    protected void myFindView() {
        mMyIncludeTitle2Btn1Tv = new MyIncludeTitle2Btn1Tv(mActivity, R.id
                .activity_change_password_include_title) {
            @Override
            protected String setTitle() {
                return "修改密码";
            }
        };
        mMyIncludeTitle2Btn1Tv.myFindView();

        mEt_Jiu = (EditText) findViewById(R.id.activity_change_password_et_jiu);
        mEt_Xin = (EditText) findViewById(R.id.activity_change_password_et_xin);
        mEt_Queren_psd = (EditText) findViewById(R.id
                .activity_change_password_et_queren_psd);

        mRl_Jiu = (RelativeLayout) findViewById(R.id.activity_change_password_rl_jiu);
        mRl_Xin = (RelativeLayout) findViewById(R.id.activity_change_password_rl_xin);
        mRl_Queren_psd = (RelativeLayout) findViewById(R.id
                .activity_change_password_rl_queding_psd);
        mBtn_Next = (Button) findViewById(R.id.activity_change_password_next_btn);
        // The click is handled in onClick, which routes the button id to changePassword.
        mBtn_Next.setOnClickListener(this);
    }

    @Override
    protected void mySetView() {
        mMyIncludeTitle2Btn1Tv.setVisibilityRight(View.GONE);
    }

    @Override
    protected void myOnClick() {
        // The three watchers share one condition, so the button state always reflects all three
        // fields. A new required field would have to be added to every watcher's check.
        mEt_Jiu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int
                    count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int
                    count) {
                // Fields are trimmed before the check, so a field holding only spaces keeps the
                // button disabled.
                if (!MyString.isEmptyStr(mEt_Jiu.getText().toString().trim()) &&
                        !MyString.isEmptyStr(mEt_Xin.getText().toString().trim()) &&
                        !MyString.isEmptyStr(mEt_Queren_psd.getText().toString()
                                .trim())) {
                    mBtn_Next.setTextColor(Color.parseColor("#FFFFFFFF"));
                    mBtn_Next.setClickable(true);
                } else {
                    mBtn_Next.setTextColor(Color.parseColor("#66FFFFFF"));
                    mBtn_Next.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Focus changes the background of the surrounding layout, not of the EditText itself.
        mEt_Jiu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mRl_Jiu.setBackgroundResource(R.drawable.bg_login_input);
                } else {
                    mRl_Jiu.setBackgroundResource(R.drawable.bg_login_ionput_f);
                }
            }
        });
        // Same rule as the old-password watcher.
        mEt_Xin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int
                    count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int
                    count) {
                if (!MyString.isEmptyStr(mEt_Jiu.getText().toString().trim()) &&
                        !MyString.isEmptyStr(mEt_Xin.getText().toString().trim()) &&
                        !MyString.isEmptyStr(mEt_Queren_psd.getText().toString()
                                .trim())) {
                    mBtn_Next.setTextColor(Color.parseColor("#FFFFFFFF"));
                    mBtn_Next.setClickable(true);
                } else {
                    mBtn_Next.setTextColor(Color.parseColor("#66FFFFFF"));
                    mBtn_Next.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEt_Xin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mRl_Xin.setBackgroundResource(R.drawable.bg_login_input);
                } else {
                    mRl_Xin.setBackgroundResource(R.drawable.bg_login_ionput_f);
                }
            }
        });
        // Same rule as the old-password watcher.
        mEt_Queren_psd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int
                    count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int
                    count) {
                if (!MyString.isEmptyStr(mEt_Jiu.getText().toString().trim()) &&
                        !MyString.isEmptyStr(mEt_Xin.getText().toString().trim()) &&
                        !MyString.isEmptyStr(mEt_Queren_psd.getText().toString()
                                .trim())) {
                    mBtn_Next.setTextColor(Color.parseColor("#FFFFFFFF"));
                    mBtn_Next.setClickable(true);
                } else {
                    mBtn_Next.setTextColor(Color.parseColor("#66FFFFFF"));
                    mBtn_Next.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEt_Queren_psd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mRl_Queren_psd.setBackgroundResource(R.drawable
                            .bg_login_input);
                } else {
                    mRl_Queren_psd.setBackgroundResource(R.drawable.bg_login_ionput_f);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_change_password_next_btn:
                changePassword();
                break;
        }
    }

    private void changePassword() {
        // Leading and trailing spaces are removed before validation and encoding, so "abc " and
        // "abc" are sent as the same password.
        mStr_Jiu = mEt_Jiu.getText().toString().trim();
        mStr_Password = mEt_Xin.getText().toString().trim();
        mStr_PasswordConfirm = mEt_Queren_psd.getText().toString().trim();
        // When this check returns false, this method sends no request and the form stays as it is.
        if (verifyPassword.isPassword(mStr_Password, mStr_PasswordConfirm)) {
            new MyApiAlterPasswordAt(mContext) {
                @Override
                protected Map<String, Object> getMapRequest() {
                    Map<String, Object> params = new HashMap<String, Object>();
                    // "newPassword" carries the encoded new password and "password" the encoded
                    // old one; swapping these keys would send the passwords the wrong way round.
                    params.put("newPassword", Md5Utils.encode(mStr_Password));
                    params.put("password", Md5Utils.encode(mStr_Jiu));
                    params.put("token", MyAppLication.getToKen());
                    params.put("uid", MyAppLication.getUuId());

                    return params;
                }

                @Override
                protected void result(String result) {
                    // A null or empty response is ignored: no toast is shown and the screen stays
                    // open.
                    if (!MyString.isEmptyStr(result)) {
                        MyBaseJavaBeanUtils.toMyBaseJavaBaseBean(result, new
                                MyBaseJavaBeanCallBack<MyBaseJavaBean>() {
                                    @Override
                                    public void onSuccess(MyBaseJavaBean data) {
                                        switch (data.code) {
                                            case 1:
                                                // The locally stored last-login password for
                                                // getMob() is replaced with the encoded new password
                                                // before the screen closes, so the stored value
                                                // matches what was just sent.
                                                MySPLastLoginAccount.getInstance()
                                                        .setLastLoginAccountPassWord
                                                                (MyAppLication
                                                                        .getMob(),
                                                                Md5Utils.encode
                                                                        (mStr_Password));
                                                finish();
                                                break;
                                            default:
                                                // Any code other than 1 shows the server's error
                                                // text and keeps the screen open for another try.
                                                MyToast.showToast(data.errorMessage);
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String
                                            errorString) {
                                        // Used when the response cannot be turned into a bean; the
                                        // user sees a generic failure message.
                                        MyToast.showToast("修改密码失败！");
                                    }
                                });
                    }
                }
            }.execute("");
        }
    }

}
