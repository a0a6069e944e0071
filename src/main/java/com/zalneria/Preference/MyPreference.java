/*
 * Wraps one private SharedPreferences file holding the order-list refresh flag and the ignored
 * version. getInstance builds a new wrapper on every call, so nothing is cached in this class.
 * Each setter writes with commit, which finishes writing before the setter returns.
 */
package com.zalneria.Preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalneria.application.MyAppLication;

/**
 * 程序设置，存于 SharedPreferences。
 */
public class MyPreference {

	private static final String SP_NAME = "MyPreference";
	/** 订单列表是否需要刷新：1需要 */
	private static final String KEY_LISTVIEW_SX = "listViewSX";
	/** 忽略的版本 */
	private static final String KEY_VERSION_IGNORE = "versionIgnore";

	private SharedPreferences mSharedPreferences = null;

	private MyPreference(Context context) {
		mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static MyPreference getInstance() {
		// Uses MyAppLication.getInstance() as the context, so no activity is needed.
		return getInstance(MyAppLication.getInstance());
	}

	/** Reads the given context's preferences on every call. */
	public static MyPreference getInstance(Context context) {
		return new MyPreference(context);
	}

	public long getListViewSX() {
		// 0 when never set.
		return mSharedPreferences.getLong(KEY_LISTVIEW_SX, 0);
	}

	public void setListViewSX(long listViewSX) {
		mSharedPreferences.edit().putLong(KEY_LISTVIEW_SX, listViewSX).commit();
	}

	public String getVersionIgnore() {
		// Empty string when no version has been ignored.
		return mSharedPreferences.getString(KEY_VERSION_IGNORE, "");
	}

	public void setVersionIgnore(String version) {
		mSharedPreferences.edit().putString(KEY_VERSION_IGNORE, version).commit();
	}
}
