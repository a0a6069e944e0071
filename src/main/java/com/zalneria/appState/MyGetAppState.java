/*
 * Checks the system's running process list for a process named MyServletUrls.ProjectPageName and
 * reports whether it is running and whether it is in the foreground. isGetAppState does the lookup
 * and fills a map with two keys, and the other two methods each call it and read one key. Each
 * call queries ActivityManager again; nothing is cached.
 */
package com.zalneria.appState;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import com.zalneria.application.MyAppLication;
import com.zalneria.log.MyLog;
import com.zalneria.servlet.MyServletUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGetAppState {

	private static String PAGETAG = "GetAppState";

	/**
	 * 获取当前App状态;[是否运行][是否前台];
	 * 
	 * @return Map<String, Boolean> map;
	 */
	public static Map<String, Boolean> isGetAppState() {
		MyLog.d(PAGETAG, "appIs 正在运行app：mContext = " + MyAppLication.getInstance() + ";");
		// Both keys are set to false before the search, so the map always holds both, even when
		// the list is null or the process is not found.
		Map<String, Boolean> tempMap = new HashMap<String, Boolean>();
		ActivityManager am = (ActivityManager) MyAppLication.getInstance().getSystemService(
				Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
		// 是否运行;
		tempMap.put("appIsRunning", false);
		// 是否前台;
		tempMap.put("appIsForeGround", false);
		if (list != null) {
			for (RunningAppProcessInfo processInfo : list) {
				// 按进程名查找本App;
				if (MyServletUrls.ProjectPageName.equals(processInfo.processName)) {
					MyLog.d(PAGETAG, "appIs" + MyServletUrls.ProjectPageName + "在运行");
					tempMap.put("appIsRunning", true);
					// Only IMPORTANCE_FOREGROUND counts; visible or service importance leaves
					// foreground false while running is true.
					if (RunningAppProcessInfo.IMPORTANCE_FOREGROUND == processInfo.importance) {
						MyLog.d(PAGETAG, "appIs" + MyServletUrls.ProjectPageName + "在前台");
						tempMap.put("appIsForeGround", true);
					}
					// Stops at the first match, so a later process with the same name cannot
					// change the result.
					break;
				}
			}
		}
		MyLog.d(PAGETAG, "appIsQianTai = " + tempMap.get("appIsForeGround") + "前后台;");
		MyLog.d(PAGETAG, "appIsRunning = " + tempMap.get("appIsRunning") + "是否Run;");
		return tempMap;
	}

	/**
	 * 获取当前App是否是前台;
	 * 
	 * @return boolean false:后台;true:前台;
	 */
	public static boolean appIsForeGround() {
		Map<String, Boolean> tempMap = isGetAppState();
		boolean appIsForeGround = false;
		// isGetAppState always puts this key, so this check only guards against a null map; the
		// default is false.
		if (tempMap != null && tempMap.containsKey("appIsForeGround")) {
			appIsForeGround = tempMap.get("appIsForeGround");
		}
		return appIsForeGround;
	}

	/**
	 * 获取当前App是否在运行;
	 * 
	 * @return boolean false:未运行;true:运行;
	 */
	public static boolean appIsRunning() {
		Map<String, Boolean> tempMap = isGetAppState();
		boolean appIsRunning = false;
		if (tempMap != null && tempMap.containsKey("appIsRunning")) {
			appIsRunning = tempMap.get("appIsRunning");
		}
		return appIsRunning;
	}
}
