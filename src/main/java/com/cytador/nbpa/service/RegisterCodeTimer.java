/*
 * Counts down and reports each tick and the end to a Handler as messages whose obj is the button
 * text, so the receiving screen only shows obj. With a null handler all messages are dropped.
 */
package com.cytador.nbpa.service;

import android.os.CountDownTimer;
import android.os.Handler;

/**
 * 验证码倒计时：每秒发一次 IN_RUNNING（obj 为按钮文字，如 "59秒后重发"），结束时发 END_RUNNING（obj 为
 * "重新获取"）。
 */
public class RegisterCodeTimer extends CountDownTimer {

	public static final int IN_RUNNING = 1001;
	public static final int END_RUNNING = 1002;

	private Handler mHandler = null;

	public RegisterCodeTimer(long millisInFuture, long countDownInterval, Handler handler) {
		super(millisInFuture, countDownInterval);
		mHandler = handler;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (mHandler != null) {
			// Rounds the time left up to whole seconds, because ticks arrive slightly late: 59020
			// ms gives (59020+999)/1000 = 60, while exactly 59000 gives 59.
			mHandler.obtainMessage(IN_RUNNING, (millisUntilFinished + 999) / 1000 + "秒后重发").sendToTarget();
		}
	}

	@Override
	public void onFinish() {
		if (mHandler != null) {
			mHandler.obtainMessage(END_RUNNING, "重新获取").sendToTarget();
		}
	}
}
