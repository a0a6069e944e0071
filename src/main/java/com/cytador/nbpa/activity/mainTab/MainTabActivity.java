/*
 * Hosts the two-tab main screen: the home tab runs MainActivity and the me tab runs MeActivity.
 * onCreate finds the custom tab bar views, loads the icons and intents, adds both tabs with home
 * selected, and then starts an update check. The tab buttons switch tabs by tag and highlight the
 * chosen one through myShowRadioBtn, which first resets both tabs to their unselected look. The
 * badge and highlight methods use index 0 for home and 2 for me. The back key sends the user to
 * the launcher instead of closing this screen.
 */
package com.cytador.nbpa.activity.mainTab;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cytador.nbpa.R;
import com.cytador.nbpa.activity.main.MainActivity;
import com.cytador.nbpa.activity.me.MeActivity;
import com.umeng.MyUmengUpdate;
import com.zalneria.activityBase.MyBaseTabActivity;
import com.zalneria.application.AppActivitysManager;
import com.zalneria.color.MyColor;
import com.zalneria.log.MyLog;

/**
 * 主界面
 * 
 */
public class MainTabActivity extends MyBaseTabActivity

{
	/**
	 * 各Tab对应的页面
	 */
	private Intent mIntentHome = null;
	private Intent mIntentMe = null;

	/**
	 * These tags link the tabs added in myAddTabAll to the setCurrentTabByTag calls in onClick.
	 */
	private String mStrMainTabHome = "maintab_home";
	private String mStrMainTabMe = "maintab_me";

	private TabHost mTabHost = null;
	/**
	 * View
	 */
	private ImageView mIv0 = null;
	private ImageView mIv2 = null;
	private TextView mTvName0 = null;
	private TextView mTvName2 = null;
	private TextView mTvMsg0 = null;
	private TextView mTvMsg2 = null;

	private Drawable mDrHome = null;
	private Drawable mDrHomeHint = null;
	private Drawable mDrMe = null;
	private Drawable mDrMeHint = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintab);
		AppActivitysManager.getAppManager().finishOthersActivity(this.getClass());

		myFindView();// 初始化View
		// Must run before myAddTabAll, which needs mTabHost, the two intents and the icon
		// drawables set here.
		myInitData(); // 初始化界面数据

		myAddTabAll(); // 设置Tab
		myGetData();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void myFindView() {
		// setOnClick returns the view it wires, so the tab icons are also click targets.
		mIv0 = (ImageView) setOnClick(R.id.activity_maintab_radio_iv_home);
		mIv2 = (ImageView) setOnClick(R.id.activity_maintab_radio_iv_me);
		mTvName0 = (TextView) findViewById(R.id.activity_maintab_radio_tv_home_info);
		mTvName2 = (TextView) findViewById(R.id.activity_maintab_radio_tv_me_info);
		setOnClick(R.id.activity_maintab_radio_btn_home);
		setOnClick(R.id.activity_maintab_radio_btn_me);
		mTvMsg0 = (TextView) findViewById(R.id.activity_maintab_radio_tv_home_msg);
		mTvMsg2 = (TextView) findViewById(R.id.activity_maintab_radio_tv_me_msg);
		mTvMsg0.setText("");
		mTvMsg2.setText("");
		mTvMsg0.setVisibility(View.GONE);
		mTvMsg2.setVisibility(View.GONE);
	}

	/**
	 * 设置MSG的显示 0-home
	 * 
	 */
	public void setMsgVisibility(int visibility, int tabIndex) {
		// Only 0 (home) and 2 (me) are recognised; any other index is ignored.
		switch (tabIndex) {
		case 0:
			mTvMsg0.setVisibility(visibility);
			break;
		case 2:
			mTvMsg2.setVisibility(visibility);
			break;
		}
	}

	/**
	 * 设置MSG 数量的显示
	 * 
	 * @param tabIndex
	 * @param msgCount
	 */

	public void setMsg(int tabIndex, int msgCount) {
		switch (tabIndex) {
		case 0:
			setMsgCount(mTvMsg0, msgCount);
			break;
		case 2:
			setMsgCount(mTvMsg2, msgCount);
			break;
		default:
			break;
		}
	}

	public void setMsgCount(TextView msgTextView, int msgCount) {
		// A count below 1 hides the badge with INVISIBLE, which keeps its space, whereas
		// myFindView starts it GONE. A count of 5 shows "5", and 150 first sets "150" and then
		// "99+".
		if (msgCount < 1) {
			msgTextView.setVisibility(View.INVISIBLE);
		} else {
			msgTextView.setVisibility(View.VISIBLE);
			msgTextView.setText(msgCount + "");
			if (msgCount > 99) {
				msgTextView.setText("99+");
			}
		}
	}

	@SuppressWarnings("deprecation")
	protected void myFormatView() {
		// The Hint drawables are the unselected icons, so this puts both tabs in the unselected
		// state.
		mIv0.setImageDrawable(mDrHomeHint);
		mIv2.setImageDrawable(mDrMeHint);
		mTvName0.setTextColor(MyColor.mediumGray);
		mTvName2.setTextColor(MyColor.mediumGray);

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void myInitData() {
		// 初始化Tab

		mTabHost = getTabHost();
		mDrHome = getResources().getDrawable(R.drawable.sy_tabar_list_sel);
		mDrHomeHint = getResources().getDrawable(R.drawable.sy_tabar_list_unsel);
		mDrMe = getResources().getDrawable(R.drawable.sy_tabar_seting_sel);
		mDrMeHint = getResources().getDrawable(R.drawable.sy_tabar_seting_unsel);

		mIntentHome = new Intent(mContext, MainActivity.class);
		mIntentMe = new Intent(mContext, MeActivity.class);

	}

	private void myAddTabAll() {
		myAddTab(mTabHost, mStrMainTabHome, mIntentHome);
		myAddTab(mTabHost, mStrMainTabMe, mIntentMe);
		mTabHost.setCurrentTabByTag(mStrMainTabHome);
		// Index 0 matches the home tab chosen on the line above, so the bar and the content agree
		// at start.
		myShowRadioBtn(0);
	}

	protected void myGetData() {
		checkForUpdate();
	}

	private void checkForUpdate() {
		// The static flag stops a second MyUmengUpdate from starting while it stays true.
		MyUmengUpdate.mIntUpdateType = 0;
		MyLog.i(this, "检测更新");
		if (!MyUmengUpdate.mBoolIsUpdateing) {
			MyUmengUpdate.mBoolIsUpdateing = true;
			new MyUmengUpdate(mContext, false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_maintab_radio_btn_home:
			MyLog.d(this, "【Home】" + mStrMainTabHome + ";");
			myShowRadioBtn(0);
			// The bar is highlighted before the tab switches.
			mTabHost.setCurrentTabByTag(mStrMainTabHome);
			break;
		case R.id.activity_maintab_radio_btn_me:
			MyLog.d(this, "【Me】" + mStrMainTabMe + ";");
			myShowRadioBtn(2);
			mTabHost.setCurrentTabByTag(mStrMainTabMe);
			break;
		default:
			break;
		}
	}


	private void myShowRadioBtn(int intSel) {
		// Clearing both tabs first leaves only the chosen tab highlighted; with an unknown index,
		// both stay gray.
		myFormatView();
		switch (intSel) {
		case 0:
			mIv0.setImageDrawable(mDrHome);
			mTvName0.setTextColor(MyColor.lightOrange);
			break;
		case 2:
			mIv2.setImageDrawable(mDrMe);
			mTvName2.setTextColor(MyColor.lightOrange);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 重写系统物理返回键的点击事件
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean boolRes = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Starting the launcher with NEW_TASK moves the app to the background and leaves this
			// activity alive. Returning true consumes the key, while any other key returns false
			// without passing to super.
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			home.addCategory(Intent.CATEGORY_HOME);
			startActivity(home);
			boolRes = true;
			break;
		}
		return boolRes;
	}
}
