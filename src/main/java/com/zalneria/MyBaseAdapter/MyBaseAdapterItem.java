/*
 * Base for a list row holder: subclasses build or reuse the row's View in myFindView and clear its
 * widgets in myFormatView.
 */
package com.zalneria.MyBaseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 列表的一行：myFindView 创建行的View并找到其中的控件，myFormatView 在行被复用前重置它们。
 */
public abstract class MyBaseAdapterItem {

	protected Context mContext = null;

	public MyBaseAdapterItem(Context context) {
		mContext = context;
	}

	public abstract View myFindView(int position, View convertView);

	public abstract void myFormatView();

	protected View myGetResourceLayout(int layoutId) {
		// With a null root, the layout root's own LayoutParams are dropped, so the list decides
		// the row's size.
		return LayoutInflater.from(mContext).inflate(layoutId, null);
	}
}
