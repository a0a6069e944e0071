/*
 * Adapter for the order rows. It is abstract, and MainActivity's subclass supplies the row click
 * handling. mySetList swaps in a new list, capped by mIntMaxCount, and notifies the list.
 * myInitItem creates or reuses an item holder, clears it, and hands it to setBaseItemT. mySetView
 * fills the type name, car card, formId and formatted service time.
 */
package com.cytador.nbpa.activity.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cytador.nbpa.activity.confirm.MyItemType;
import com.cytador.nbpa.javaBean.MyOrderJavaBean;
import com.zalneria.MyBaseAdapter.MyBaseAdapterItem;
import com.zalneria.MyBaseAdapter.MyBaseAdapterTT;
import com.zalneria.Times.MyTimes;
import com.zalneria.string.MyString;

import java.util.ArrayList;
import java.util.List;

public abstract class MyOrderAdapterTT
		extends
		MyBaseAdapterTT<MyOrderAdapterItem, MyOrderJavaBean.MyOrderContent> {
	// 加载最大数据量
	private int mIntMaxCount = -1;

	public MyOrderAdapterTT(Context context, Activity activity) {
		super(context, activity);
	}

	@Override
	public void mySetList(List<MyOrderJavaBean.MyOrderContent> list) {
		// A null list is ignored, and the rows already shown stay as they are.
		if (list != null) {
			mList = setMaxList(list);
			super.notifyDataSetChanged();
		}
	}

	/**
	 * 只显示最大数值内的数据
	 * 
	 * @param list
	 * @return
	 */
	private List<MyOrderJavaBean.MyOrderContent> setMaxList(List<MyOrderJavaBean.MyOrderContent> list) {
		if (mIntMaxCount != -1) {
			List<MyOrderJavaBean.MyOrderContent> listTemp = new ArrayList<MyOrderJavaBean.MyOrderContent>();
			// Keeps only the first mIntMaxCount items, e.g. a cap of 10 over 25 orders gives 10
			// rows.
			for (int i = 0; i < list.size(); i++) {
				if (i < mIntMaxCount) {
					listTemp.add(list.get(i));
				}
			}
			return listTemp;
		}
		return list;
	}

	@Override
	protected View myInitItem(int position, View convertView) {
		MyOrderAdapterItem item;
		// A fresh row inflates a new holder. A recycled row takes its holder from the view tag and
		// clears it before it is bound again.
		if (convertView == null) {
			item = new MyOrderAdapterItem(mContext);
			convertView = item.myFindView(position, convertView);
		} else {
			item = (MyOrderAdapterItem) convertView.getTag();
			item.myFormatView();
		}
		setBaseItemT(item, position, convertView);
		return convertView;
	}

	protected void mySetView(MyBaseAdapterItem myBaseAdapterItem, int position) {

	}

	protected void mySetOnClick(MyBaseAdapterItem myBaseAdapterItem, int position) {

	}

	@Override
	public void myAddListData(int pages) {

	}

	@Override
	public void mySetView(MyOrderJavaBean.MyOrderContent itemData,
			MyOrderAdapterItem myBaseAdapterItem, int position) {
		// Empty values skip setText and leave the row as myFormatView cleared it.
		if (!MyString.isEmptyStr(MyItemType.getTypeName(itemData.type)))
			myBaseAdapterItem.mTvName.setText(MyItemType.getTypeName(itemData.type));

		if (!MyString.isEmptyStr(itemData.carCard))
			myBaseAdapterItem.mTvCarId.setText(itemData.carCard);

		if (!MyString.isEmptyStr(itemData.formId))
			myBaseAdapterItem.mTvDanhao.setText(itemData.formId);

		// serveTime is read as milliseconds and is always set, unlike the three fields above.
		myBaseAdapterItem.mTvDate.setText(MyTimes.getCalendarFromMillis(itemData.serveTime, "yyyy-MM-dd HH:mm:ss"));
	}

	@Override
	public void myAddPageData(int dataPageSize) {

	}
}
