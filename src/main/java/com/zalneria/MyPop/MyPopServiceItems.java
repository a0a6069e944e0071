/*
 * Dropdown list popup that shows a caller-supplied adapter in a ListView. show() inflates the
 * layout and sizes the window to the anchor's width, or full width without an anchor. It then
 * shows the window, attaches the adapter and calls onPopShow(true). Closing the window calls
 * onPopDismiss(false).
 */
package com.zalneria.MyPop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.cytador.nbpa.R;

/**
 * 说明：服务单项
 * @类名：MyPopServiceItems 
 *
 */
public abstract class MyPopServiceItems {
	
	/**
	 * Unlike MyPopBaseView, this popup adds no dim overlay. The list is anchored under
	 * mParentLayout.
	 */
	private Activity mActivity = null;
	protected Context mContext = null;
	protected View mParentLayout	= null;
	protected BaseAdapter mAdapter	= null;
	public PopupWindow mPopupWindow	= null;
	protected LayoutInflater mLayoutInflater = null;
	protected View mView = null;
	protected ListView mListView = null;
	
	/**
	 * <p>构造，并隐藏软键盘
	 */
	public MyPopServiceItems(Context context, Activity activity, View parentLayout, BaseAdapter adapter) {
		mContext = context;
		mActivity = activity;
		mParentLayout = parentLayout;
		mAdapter = adapter;
		
		// The keyboard is hidden only when a focused view exists, since its window token is
		// needed.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = activity.getCurrentFocus();
		if (focusView != null) {
			imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	
	/**
	 * <p>显示弹窗
	 */
	protected abstract void onPopShow(boolean isShow);
	
	/**
	 * <p>隐藏弹窗
	 */
	protected abstract void onPopDismiss(boolean isDismiss);
	

	/**
	 * <p>显示弹窗
	 */
	public MyPopServiceItems show() {
		showPopup();
		onPopShow(true);
		return this;
	}
	
	/**
	 * Only replaces the activity used for the anchorless fallback in myInitData; nothing is shown.
	 */
	public void star(Activity activity) {
		mActivity = activity;
	}

	private void showPopup() {
		myFindView();
		myInitData();
		myOnClick();
	}

	private void myFindView() {
		mLayoutInflater = LayoutInflater.from(mContext);
		mView = mLayoutInflater.inflate(R.layout.pop_layout_myservice_item,null);	
		mListView = (ListView) mView.findViewById(R.id.pop_myservice_lv_items);
		if (mParentLayout != null) {
			// getWidth() is 0 until the anchor has been laid out, so show() must run after layout
			// for the list to get a real width.
			mPopupWindow = new PopupWindow(mView, mParentLayout.getWidth(),LayoutParams.WRAP_CONTENT, true);
		} else {
			mPopupWindow = new PopupWindow(mView, LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT, true);
		}
	}

	private void myInitData() {
		if (!mPopupWindow.isShowing()) {
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			// With outside touch enabled and a background drawable set, a tap outside the list
			// closes it.
			mPopupWindow.setOutsideTouchable(true);
			if (mParentLayout != null) {
				// Drops the list 5 pixels below the anchor's bottom-left corner.
				mPopupWindow.showAsDropDown(mParentLayout, 0, 5);
			} else {
				// Without an anchor the list sits at the bottom of the activity window, so
				// mActivity must be set.
				mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			}
			mListView.setAdapter(mAdapter);		
		}
	}

	private void myOnClick() {	
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				mPopupWindow.dismiss();
				// Clearing the reference makes the next show() create a new window before
				// onPopDismiss(false) reports the close.
				mPopupWindow = null;
				onPopDismiss(false);
			}
		});
	}

	
}
