/*
 * Counts rapid clicks on one view; on the fifth click in a chain, it flips MyLog's switch and
 * shows the new state in a toast.
 */
package com.zalneria.log;

import android.view.View;

import com.zalneria.toast.MyToast;

/**
 * Log开关：连续点击传入的View五次（每次间隔不超过一秒），打开或关闭 MyLog 的输出。
 */
public class MySetLogShowUtils implements View.OnClickListener {

	private static final int CLICK_COUNT = 5;
	private static final long CLICK_INTERVAL = 1000;

	private int mIntCount = 0;
	private long mLongLastClick = 0;

	public MySetLogShowUtils(View view) {
		view.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		long now = System.currentTimeMillis();
		// A gap of more than one second restarts the count at 1, and the first click always does
		// because the last time starts at 0; clicks 200 ms apart reach 5 on the fifth.
		mIntCount = now - mLongLastClick > CLICK_INTERVAL ? 1 : mIntCount + 1;
		mLongLastClick = now;
		if (mIntCount >= CLICK_COUNT) {
			mIntCount = 0;
			MyLog.setShow(!MyLog.isShow());
			MyToast.showToast(MyLog.isShow() ? "Log已打开" : "Log已关闭");
		}
	}
}
