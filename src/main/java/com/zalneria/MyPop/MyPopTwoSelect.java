/*
 * Bottom popup with a title, two caller-labelled choices and a cancel button, built on the dimmed
 * base popup and reusing the photo popup's layout. show() inflates the layout, creates and
 * displays the PopupWindow, wires the buttons, then calls onPopShow(true). The setPop* setters
 * only work after show(), because the views are created there. The choice buttons dismiss the
 * window before calling clickOne or clickTwo, and every close clears the dim layer and reports
 * onPopDismiss(false).
 */
package com.zalneria.MyPop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.cytador.nbpa.R;
import com.zalneria.log.MyLog;

/**
 * 说明：两个选项
 * @类名：MyPopTwoSelect 
 *
 */
public abstract class MyPopTwoSelect extends MyPopBaseView {

	private final String PAGETAG 	= "MyPopTwoSelect";	
	
	private TextView mTvTitle = null;
	private Button mBtnSelectOne = null;
	private Button mBtnSelectTwo = null;
	private Button mBtnQuXiao = null;

	/**
	 * <p>构造，并隐藏软键盘
	 */
	public MyPopTwoSelect(Context context, Activity activity, View parentLayout) {
		super(context, activity, parentLayout);	
		
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = activity.getCurrentFocus();
		if (focusView != null) {
			imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * <p>点击了选项一
	 */
	protected abstract void clickOne();
	
	/**
	 * <p>点击了选项二
	 */
	protected abstract void clickTwo();

	/**
	 * <p>显示弹窗
	 */
	public MyPopTwoSelect show() {
		showPopup();
		onPopShow(true);
		return this;
	}
	
	private void showPopup() {
		myFindView();
		myInitData();
		myOnClick();
	}

	private void myFindView() {
		mLayoutInflater = LayoutInflater.from(mContext);
		mView = mLayoutInflater.inflate(R.layout.pop_layout_myphotosorimages_item, null);
		mTvTitle		 = (TextView) mView.findViewById(R.id.pop_layout_myphotosorimages_item_tv_title);
		// The layout's gallery button serves as choice two and its camera button as choice one, so
		// the ids do not match their roles here.
		mBtnSelectTwo	 = (Button) mView.findViewById(R.id.pop_layout_myphotosorimages_item_btn_xuan_tu);
		mBtnSelectOne	 = (Button) mView.findViewById(R.id.pop_layout_myphotosorimages_item_btn_pai_zhao);
		mBtnQuXiao		 = (Button) mView.findViewById(R.id.pop_layout_myphotosorimages_item_btn_qu_xiao);
		mPopupWindow 	 = new PopupWindow(mView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
	}
	
	/**
	 * Needs show() first: mTvTitle stays null until myFindView runs. The same holds for both
	 * setters below.
	 */
	public void setPopTitle(String title){
		mTvTitle.setText(title);
	}	
	
	public void setPopSelectOne(String strOne){
		mBtnSelectOne.setText(strOne);
	}	
	
	public void setPopSelectTwo(String strTwo){
		mBtnSelectTwo.setText(strTwo);
	}

	private void myInitData() {
		if (!mPopupWindow.isShowing()) {			
			mPopupWindow.setAnimationStyle(R.style.MyPopupFromBelowToTop);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.showAtLocation(mParentLayout, Gravity.BOTTOM, 0, 0);
		}

	}

	private void myOnClick() {	
		// 选项二
		mBtnSelectTwo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLog.d(PAGETAG, "【选项二】");
				// Dismissing runs the listener below, so by the time clickTwo runs mPopupWindow
				// has been set to null.
				mPopupWindow.dismiss();
				clickTwo();
			}
		});
		// 选项一
		mBtnSelectOne.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLog.d(PAGETAG, "【选项一】");
				mPopupWindow.dismiss();
				clickOne();
			}
		});
		// 取消
		mBtnQuXiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel calls neither clickOne nor clickTwo; only the dismiss listener runs.
				mPopupWindow.dismiss();

			}
		});

		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Clears the dim layer and calls onPopDismiss(false); nulling the field lets the
				// next show() build a new window.
				myDismiss();
				mPopupWindow = null;
			}
		});

	}

	
}
