/*
 * Hides the soft keyboard by asking the input method manager to close it for the window of the
 * currently focused view; with no focused view there is no window token, so nothing is done.
 */
package com.zalneria.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class MyKeyboardUtil {

	/** 隐藏软键盘 */
	public static void hideKeyboard(Activity activity) {
		View focusView = activity.getCurrentFocus();
		if (focusView != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
