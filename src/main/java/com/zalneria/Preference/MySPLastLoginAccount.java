/*
 * Stores the last login's account and password hash in a private SharedPreferences file of their
 * own, apart from MyPreference. Each getInstance call makes a fresh wrapper over the same file, so
 * a value written through one instance is read by the next. Writes use commit and finish before
 * returning.
 */
package com.zalneria.Preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalneria.application.MyAppLication;

/**
 * 最后登录的账号，存于 SharedPreferences。
 */
public class MySPLastLoginAccount {

	private static final String SP_NAME = "MySPLastLoginAccount";
	private static final String KEY_ACCOUNT = "account";
	private static final String KEY_PASSWORD = "passWordMd5";

	private SharedPreferences mSharedPreferences = null;

	private MySPLastLoginAccount(Context context) {
		mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/** Reads the current application's preferences on every call. */
	public static MySPLastLoginAccount getInstance() {
		return new MySPLastLoginAccount(MyAppLication.getInstance());
	}

	public LastLoginAccount getLastLoginAccountPassWord() {
		LastLoginAccount lastLoginAccount = new LastLoginAccount();
		// Missing keys read as empty strings, so a user who never logged in gets both fields empty
		// and never null.
		lastLoginAccount.account = mSharedPreferences.getString(KEY_ACCOUNT, "");
		lastLoginAccount.passWordMd5 = mSharedPreferences.getString(KEY_PASSWORD, "");
		return lastLoginAccount;
	}

	public void setLastLoginAccountPassWord(String account, String passWordMd5) {
		// Both keys go in one edit, so they are saved together.
		mSharedPreferences.edit().putString(KEY_ACCOUNT, account).putString(KEY_PASSWORD, passWordMd5).commit();
	}

	/** 清除保存的密码，账号保留 */
	public void setCleanLastLoginPassWord() {
		// Later reads then return the saved account with an empty password hash.
		mSharedPreferences.edit().remove(KEY_PASSWORD).commit();
	}
}
