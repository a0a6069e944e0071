/*
 * Dispatches on the action string of an incoming intent. A boot broadcast is only logged, the
 * app-start action clears the app's notifications, and a connectivity change checks whether a
 * network is available. Losing the network is recorded in a static flag that all instances share.
 * Protected helpers can launch the app by its package name or test whether that package owns the
 * foreground task.
 */
package com.zalneria.broadcastReceiver;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zalneria.NetWork.MyNetWork;
import com.zalneria.log.MyLog;
import com.zalneria.servlet.MyServletUrls;

import java.util.List;

public class MyBaseBroadcastReceiver {

/**
 * Each custom action is the project package name plus a suffix, so the strings are specific to
 * this app.
 */
public static final String ACTION_APP_START= MyServletUrls.ProjectPageName + ".ACTION_APP_START";
public static final String ACTION_MULTBLE_LOGIN= MyServletUrls.ProjectPageName + ".ACTION_MULTBLE_LOGIN";//多地登录
public static final String ACTION_APP_EXIT= MyServletUrls.ProjectPageName + ".ACTION_APP_EXIT";//登出
public static final String ACTION_MESSAGE_RECIVE= MyServletUrls.ProjectPageName + ".ACTION_MESSAGE_RECIVE";

private String PAGETAG = MyBaseBroadcastReceiver.class.getSimpleName();

private String action = "";

private Context mContext = null;

/**
 * Static, so it is shared by every instance and kept between broadcasts. It stays 0 until an
 * offline check sets it to 1, and nothing in this class sets it back.
 */
private static int mIntNetWorkChange = 0;

/**
 * The intent must carry an action, since equals is called on it; mContext and action are
 * overwritten on every call.
 */
public void onReceive(Context context, Intent intent) {
	mContext = context;
	action = intent.getAction();
	MyLog.d(PAGETAG, "action = " + action + ";");
	if(action.equals(Intent.ACTION_BOOT_COMPLETED)){
		//开机启动
		MyLog.d(PAGETAG, "系统开机");
	}else if(action.equals(MyBaseBroadcastReceiver.ACTION_APP_START)){
		MyLog.d(PAGETAG, "开启_OpenFireService");
		// cancelAll removes every notification this app has posted.
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();		
	}else if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
		//监听网络状态变化
		MyLog.d(PAGETAG, "网络状态变更");
		// Protected, so a subclass can override what a network change does.
		myNetWorkChange(context);
	}
}

/**********************网络监听响应函数*************************************/
protected void myNetWorkChange(Context context){
	MyLog.d(PAGETAG, "网络状态变更:mIntNetWorkChange = " + mIntNetWorkChange + ";" );
	if(MyNetWork.isNetworkAvailable(context)){
		MyLog.d(PAGETAG, "网络状态变更:正常" );
	}else{
		MyLog.d(PAGETAG, "网络状态异常:，记录异常状态" );
		// Only the loss of a network is recorded here; a later check that finds the network
		// available leaves the flag at 1.
		mIntNetWorkChange = 1;
	}
}

/**********************开启app*************************************/
protected void startApp(Context context){
	MyLog.d(PAGETAG,"网络正常，开启 " + MyServletUrls.ProjectPageName + " 包名的app;");
	// The intent for the launcher activity is looked up by package name rather than by a class.
	Intent intent = context.getPackageManager().getLaunchIntentForPackage(MyServletUrls.ProjectPageName);
	context.startActivity(intent);
}

/**********************App是否位于堆栈的顶层:即为前台*************************************/
protected boolean isTopActivity(String packageName,Context context){
	MyLog.d(PAGETAG,"App是否位于堆栈的顶层:即为前台");
	ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	// Asking for at most one task returns the most recent one, so index 0 is the foreground task,
	// and an empty list gives false.
	List<RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
	if(tasksInfo.size() > 0){
		if(packageName.equals(tasksInfo.get(0).topActivity.getPackageName()))
			return true;
	}
	return false;
}

}
