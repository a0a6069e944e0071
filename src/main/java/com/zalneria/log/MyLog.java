/*
 * Gates all logging on one static switch that starts from the build type, is reset by
 * appLicationInit and can be flipped at run time through setShow. Each level turns the tag into a
 * string first, so callers may pass either a tag string or any object.
 */
package com.zalneria.log;

import android.util.Log;

import com.cytador.nbpa.BuildConfig;

/**
 * 程序Log：输出开关由 MySetLogShowUtils 切换；tag 可以是字符串，也可以是对象（取其类名）。
 */
public class MyLog {

	/** 是否输出Log */
	private static boolean mIsShow = BuildConfig.DEBUG;

	/** 网络设置：-1【内网】，0【外网测试】，其他【正式】 */
	private static int mIntWangLuo = 1;

	/**
	 * Called once from MyAppLication.onCreate: log output follows the build type again.
	 */
	public static void appLicationInit() {
		mIsShow = BuildConfig.DEBUG;
	}

	public static int getIntWangLuo() {
		return mIntWangLuo;
	}

	public static boolean isShow() {
		return mIsShow;
	}

	public static void setShow(boolean isShow) {
		mIsShow = isShow;
	}

	/**
	 * A String is used as it is; any other object gives its simple class name, so an Activity
	 * subclass logs under its own class name, and null gives "null".
	 */
	private static String getTag(Object tag) {
		if (tag instanceof String) {
			return (String) tag;
		}
		return tag == null ? "null" : tag.getClass().getSimpleName();
	}

	public static void v(Object tag, String msg) {
		if (mIsShow) {
			// Appending an empty string turns a null message into "null".
			Log.v(getTag(tag), msg + "");
		}
	}

	public static void d(Object tag, String msg) {
		if (mIsShow) {
			Log.d(getTag(tag), msg + "");
		}
	}

	public static void i(Object tag, String msg) {
		if (mIsShow) {
			Log.i(getTag(tag), msg + "");
		}
	}

	public static void w(Object tag, String msg) {
		w(tag, msg, null);
	}

	public static void w(Object tag, String msg, Throwable tr) {
		if (mIsShow) {
			Log.w(getTag(tag), msg + "", tr);
		}
	}

	public static void e(Object tag, String msg) {
		if (mIsShow) {
			Log.e(getTag(tag), msg + "");
		}
	}
}
