/*
 * Fills MyAppLication's shared DisplayMetrics in place with the activity's default display size
 * and logs it; a null metrics object skips everything. The context is used only as the log tag, so
 * the log shows its class name.
 */
package com.zalneria.phoneInfo;

import android.app.Activity;
import android.content.Context;

import com.zalneria.application.MyAppLication;
import com.zalneria.log.MyLog;

/**
 * 手机信息：屏幕尺寸存入 MyAppLication.getDisplayMetrics()。
 */
public class MyPhoneInfo {

	public static void getMyPhoneInfo(Context context, Activity activity) {
		if (MyAppLication.getDisplayMetrics() != null) {
			activity.getWindowManager().getDefaultDisplay().getMetrics(MyAppLication.getDisplayMetrics());
			MyLog.d(context, "widthPixels = " + MyAppLication.getDisplayMetrics().widthPixels + ", heightPixels = "
					+ MyAppLication.getDisplayMetrics().heightPixels);
		}
	}
}
