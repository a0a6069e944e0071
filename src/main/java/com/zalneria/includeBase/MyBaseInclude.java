/*
 * Base for one block of an Activity's layout: the constructor finds the block's root View by id,
 * subclasses find their controls inside mView, and they override the empty onClick as needed.
 */
package com.zalneria.includeBase;

import android.app.Activity;
import android.view.View;

/**
 * 页面中 include 进来的一块布局：mView 是 Activity 中按 id 找到的 View。
 */
public abstract class MyBaseInclude implements View.OnClickListener {

	protected Activity mMyActivity = null;
	protected View mView = null;

	public MyBaseInclude(Activity activity, int viewId) {
		mMyActivity = activity;
		mView = activity.findViewById(viewId);
	}

	/** 查找 mView 中的控件 */
	public abstract void myFindView();

	public View getView() {
		return mView;
	}

	@Override
	public void onClick(View v) {
	}
}
