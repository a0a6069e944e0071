/*
 * Runs one RegisterCodeTimer per start request, using the handler and length stored statically by
 * setHandler. setHandler must be called before startService for new values to apply. A repeated
 * start cancels the running countdown and begins a new one, and destroying the service cancels it.
 */
package com.cytador.nbpa.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * 验证码倒计时服务：启动时按 setHandler 给的秒数开始 RegisterCodeTimer，停止时取消。
 */
public class RegisterCodeTimerService extends Service {

	/**
	 * Static, so it stays set after the activity that set it is gone, until it is replaced.
	 */
	private static Handler mHandler = null;
	/**
	 * 60 seconds applies when setHandler was never called.
	 */
	private static long mLongSeconds = 60L;

	private RegisterCodeTimer mCodeTimer = null;

	public static void setHandler(Handler handler, long seconds) {
		mHandler = handler;
		mLongSeconds = seconds;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Cancelling first keeps only one timer sending messages when the service is started
		// again.
		if (mCodeTimer != null) {
			mCodeTimer.cancel();
		}
		// Seconds become milliseconds with a one-second tick: 60 gives 60000 ms.
		mCodeTimer = new RegisterCodeTimer(mLongSeconds * 1000, 1000, mHandler);
		mCodeTimer.start();
		// The system does not recreate the service if its process is killed.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (mCodeTimer != null) {
			mCodeTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
