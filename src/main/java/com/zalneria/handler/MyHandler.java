/*
 * Lets worker code, such as the upload thread, post work to the UI thread without a Looper of its
 * own.
 */
package com.zalneria.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the main thread, whatever thread creates it.
 */
public class MyHandler extends Handler {

	public MyHandler() {
		super(Looper.getMainLooper());
	}
}
