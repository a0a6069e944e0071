/*
 * Tab-host base activity with the same create and destroy steps as MyBaseActivity, plus helpers to
 * wire click listeners and add intent-backed tabs. Each tab indicator uses an empty label and the
 * icon_128 drawable loaded in onCreate, so tabs must be added after onCreate has run. Each time
 * the page resumes, pending toasts are cleared. Back sends the user to the home screen instead of
 * closing the tabs.
 */
package com.zalneria.activityBase;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;

import com.cytador.nbpa.R;
import com.zalneria.application.AppActivitysManager;
import com.zalneria.phoneInfo.MyPhoneInfo;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;

@SuppressWarnings("deprecation")
public class MyBaseTabActivity extends TabActivity implements View.OnClickListener {

	public String TAG = MyBaseTabActivity.class.getSimpleName();
	public String PAGETAG = "";
	public Context mContext = null;
	public Activity mActivity = null;
	/**
	 * Label used for every tab indicator; it is never changed in this class, so tabs show no text.
	 */
	private String mStrTagMoReng = "";
	private Drawable mDrTagMoReng = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		PAGETAG = MyString.getActivityName(this);
		mContext = this;
		mActivity = this;
		MyPhoneInfo.getMyPhoneInfo(mContext, mActivity);
		// Loaded here, so buildTabSpec called before onCreate would get a null icon.
		mDrTagMoReng = this.getResources().getDrawable(R.drawable.icon_128);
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
	protected void onResume() {
		super.onResume();
		// Toasts still showing from another page are cleared each time this page comes back to the
		// front.
		MyToast.cleanToast();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppActivitysManager.getAppManager().finishActivity(this);
	}

	/**
	 * 设置监听;
	 * 
	 * @param viewId
	 *            id;
	 */
	public View setOnClick(int viewId) {
		View view = null;
		try {
			// If no view has this id, findViewById gives null, setOnClickListener then throws, the
			// catch prints the trace, and null is returned.
			view = (View) findViewById(viewId);
			view.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * build tabSpec with new one tab
	 */
	protected TabHost.TabSpec buildTabSpec(TabHost tabHost, String tag, Intent intent) {
		// Each tab's content is the activity the intent starts; the tag must differ between tabs
		// because TabHost tells tabs apart by it.
		return tabHost.newTabSpec(tag).setIndicator(mStrTagMoReng, mDrTagMoReng).setContent(intent);
	}

	/**
	 * add tab to tabHost use intent
	 * 
	 * @param tabHost
	 * @param tag
	 * @param intent
	 */
	protected void myAddTab(TabHost tabHost, String tag, Intent intent) {
		tabHost.addTab(buildTabSpec(tabHost, tag, intent));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back starts the launcher as a new task, so this activity moves to the background rather
		// than finishing; any other key returns false without calling super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			home.addCategory(Intent.CATEGORY_HOME);
			startActivity(home);
			handled = true;
		}
		return handled;
	}

}
