/*
 * Base for bottom popups that dim the activity. The constructor immediately lays a full-window
 * translucent overlay over the activity's content. Subclasses build and show mPopupWindow and
 * report it through onPopShow. myDismiss removes the dimming and reports the close through
 * onPopDismiss(false).
 */
package com.zalneria.MyPop;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zalneria.color.MyColor;

/**
 * 说明：公共Pop基本信息
 * @类名：MyPopBaseView 
 *
 */
public abstract class MyPopBaseView {
	
	protected Context mContext	= null;
	protected Activity mActivity = null;
	protected View mParentLayout	= null;
	protected ImageView mIvBigBg = null;  
	public PopupWindow mPopupWindow	= null;
	protected LayoutInflater mLayoutInflater = null;
	protected View mView = null;
	
	/**
	 * <p>构造，并在窗口上铺一层半透明背景
	 */
	public MyPopBaseView(Context context, Activity activity, View parentLayout) {
		mContext = context;
		mActivity = activity;
		mParentLayout = parentLayout;
		
		mIvBigBg = new ImageView(context);
		
		// C70 (0xb2000000) is ARGB black with alpha 0xb2 (178/255, about 70%), so the activity shows
		// through dimmed.
		mIvBigBg.setBackgroundColor(MyColor.C70);
		// addContentView places the overlay above the existing content, so the activity is dimmed
		// from construction on, before any popup is shown.
		activity.getWindow().addContentView(mIvBigBg, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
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
	 * Clears the overlay's background so the window is no longer dimmed; the view itself stays
	 * attached. A second call skips that step but still calls onPopDismiss(false).
	 */
	protected void myDismiss() {
		if (mIvBigBg != null) {
			mIvBigBg.setBackgroundDrawable(null);
			mIvBigBg = null;
		}

		onPopDismiss(false);

	}
}
