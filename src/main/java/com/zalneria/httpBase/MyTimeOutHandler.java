/*
 * Holds the single static Handler that MyHttpTimeOutHandler sends timeout codes to.
 * myTimeOutHandlerMessage turns a received code into its toast.
 */
package com.zalneria.httpBase;

import android.os.Handler;
import android.os.Message;

import com.zalneria.toast.MyToast;

/**
 * 网络超时提示：99990 读取超时，99991 连接超时，99992 网络异常。
 */
public class MyTimeOutHandler {

	private static Handler mHandler = null;

	public static void registerTimeOutHandler(Handler handler) {
		// A later registration replaces the earlier one, and null unregisters it.
		mHandler = handler;
	}

	public static Handler getTimeOutHandler() {
		return mHandler;
	}

	/**
	 * Any other message code shows nothing.
	 */
	public static void myTimeOutHandlerMessage(Message msg) {
		switch (msg.what) {
		case 99990:
			MyToast.showToast("网络连接超时，请稍后重试！");
			break;
		case 99991:
			MyToast.showToast("服务器连接超时，请稍后重试！");
			break;
		case 99992:
			MyToast.showToast("网络异常，请检查您的网络设置！");
			break;
		default:
			break;
		}
	}
}
