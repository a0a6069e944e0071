/*
 * Forwards a timeout code to the Handler registered in MyTimeOutHandler, queuing it on that
 * handler's thread; with none registered the code is only logged.
 */
package com.zalneria.httpBase;

import android.content.Context;
import android.os.Message;

import com.zalneria.log.MyLog;

/**
 * 网络超时通知：把超时类型发给 MyTimeOutHandler 注册的 Handler，可在任意线程调用。
 */
public class MyHttpTimeOutHandler {

	public static void sendTimeOutType(int type, Context context) {
		MyLog.d("MyHttpTimeOutHandler", "type = " + type + ", context = " + context);
		if (MyTimeOutHandler.getTimeOutHandler() != null) {
			Message msg = Message.obtain(MyTimeOutHandler.getTimeOutHandler(), type);
			msg.sendToTarget();
		}
	}
}
