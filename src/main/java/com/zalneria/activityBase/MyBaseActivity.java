/*
 * Base activity that, on create, hides the title bar, records its own class name and context
 * references, calls MyPhoneInfo.getMyPhoneInfo and registers itself with AppActivitysManager. On
 * destroy it passes itself to that manager's finishActivity. Subclasses override the empty hooks
 * and onClick.
 */
package com.zalneria.activityBase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zalneria.application.AppActivitysManager;
import com.zalneria.phoneInfo.MyPhoneInfo;
import com.zalneria.string.MyString;

public class MyBaseActivity extends Activity implements View.OnClickListener {

	public String TAG = MyBaseActivity.class.getSimpleName();
	public String PAGETAG = "";
	public Context mContext = null;
	public Activity mActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first, and the no-title request after it must happen before any
		// subclass calls setContentView, since window features cannot be requested once content is
		// set.
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		PAGETAG = MyString.getActivityName(this);
		mContext = this;
		mActivity = this;
		MyPhoneInfo.getMyPhoneInfo(mContext, mActivity);
		// This adds the page to the manager that MyAppLication.getCurrentActivity queries;
		// onDestroy hands it back to the same manager.
		AppActivitysManager.getAppManager().addActivity(this);
	}

	protected void myFindView() {
	}

	protected void mySetView() {
	};

	protected void myInitData() {
	}

	protected void myOnClick() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate, so every created page is also given back to the
		// manager when it is destroyed.
		AppActivitysManager.getAppManager().finishActivity(this);
	}
}
