package com.zalneria.MyBaseAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表Adapter：I 是行，T 是行的数据。子类在 myInitItem 中创建或复用行，再调 setBaseItemT 填数据和点击。
 */
public abstract class MyBaseAdapterTT<I extends MyBaseAdapterItem, T> extends BaseAdapter {

	protected Context mContext = null;
	protected Activity mActivity = null;
	/**
	 * Starts empty, so getCount is 0 until a subclass fills it.
	 */
	protected List<T> mList = new ArrayList<T>();

	public MyBaseAdapterTT(Context context, Activity activity) {
		mContext = context;
		mActivity = activity;
	}

	/** 设置数据并刷新 */
	public abstract void mySetList(List<T> list);

	public abstract void myAddListData(int pages);

	public abstract void myAddPageData(int dataPageSize);

	protected abstract View myInitItem(int position, View convertView);

	public abstract void mySetView(T itemData, I myBaseAdapterItem, int position);

	public abstract void mySetOnClick(T itemData, I myBaseAdapterItem, int position);

	protected void setBaseItemT(I myBaseAdapterItem, int position, View convertView) {
		// Views are filled before clicks are set, so click setup can rely on the row already
		// showing this item.
		mySetView(mList.get(position), myBaseAdapterItem, position);
		mySetOnClick(mList.get(position), myBaseAdapterItem, position);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// parent is not passed on; myInitItem gets only the position and the recycled view.
		return myInitItem(position, convertView);
	}
}
