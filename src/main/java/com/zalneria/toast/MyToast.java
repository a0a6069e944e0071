/*
 * Keeps at most one toast alive in a static field: each new message cancels the previous toast
 * before a short one is made from the application context.
 */
package com.zalneria.toast;

import android.content.Context;
import android.widget.Toast;

import com.zalneria.application.MyAppLication;

/**
 * Toast：同一时间只显示一条，新的提示替换正在显示的提示。
 */
public class MyToast {

	private static Toast mToast = null;

	public static void showToast(String msg) {
		showToast(MyAppLication.getInstance(), msg);
	}

	public static void showToast(Context context, String msg) {
		cleanToast();
		mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		mToast.show();
	}

	public static void cleanToast() {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}
}
