/*
 * Reports network connectivity. getConnectState uses the application instance to classify the
 * Wi-Fi and mobile states into a NetWorkState. isNetworkAvailable checks the active network of a
 * given context and notifies MyHttpTimeOutHandler when there is none.
 */
package com.zalneria.NetWork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalneria.application.MyAppLication;
import com.zalneria.httpBase.MyHttpTimeOutHandler;
import com.zalneria.log.MyLog;

public class MyNetWork {

	/*
	 * 获取当前网络类型
	 */
	public static NetWorkState getConnectState() {
		// Taking the application instance lets callers ask without passing a context.
		Context context = MyAppLication.getInstance();
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		manager.getActiveNetworkInfo();
		// 设备可能不支持某种网络类型，此时对应信息为空
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
		NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
		// MOBILE is returned when mobile is connected and Wi-Fi is down or missing. If mobile info
		// is missing and Wi-Fi is down, the result is NONE.
		if (NetworkInfo.State.CONNECTED != wifi
				&& NetworkInfo.State.CONNECTED == mobile) {
			// 是3g
			return NetWorkState.MOBILE;
		} else if (wifi != null && mobile != null && NetworkInfo.State.CONNECTED != wifi
				&& NetworkInfo.State.CONNECTED != mobile) {
			// Both radios are present and neither is connected.
			return NetWorkState.NONE;
		} else if (wifi != null && NetworkInfo.State.CONNECTED == wifi) {
			// This is reached whenever Wi-Fi is connected, whatever the mobile state, so Wi-Fi
			// wins when both are up.
			return NetWorkState.WIFI;
		}
		// Reached, for example, when both infos are missing.
		return NetWorkState.NONE;

	}

	public enum NetWorkState {
		WIFI, MOBILE, NONE
	}

	/**
	 * 判断是否有网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		boolean isConnection = false;
		// Any exception here leaves isConnection false, so the call reports no network.
		try {
			MyLog.d("NetWorkUtil", "mContext = " + context + ";");
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Uses isAvailable, not isConnected, on the active network.
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				isConnection = info.isAvailable();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!isConnection) {
			MyLog.d("NetWorkUtil", "99992" + ";");
			// Every false result also sends code 99992 to MyHttpTimeOutHandler before returning.
			MyHttpTimeOutHandler.sendTimeOutType(99992, context);
		}

		return isConnection;
	}
}
