/*
 * Holds the views of one order row. myFindView inflates the row layout, keeps its container and
 * four text views in public fields for the adapter, tags the view with this holder for reuse, and
 * blanks the texts. myFormatView clears all four texts so that a recycled row shows nothing from
 * its earlier order.
 */
package com.cytador.nbpa.activity.main;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytador.nbpa.R;
import com.zalneria.MyBaseAdapter.MyBaseAdapterItem;

public class MyOrderAdapterItem extends MyBaseAdapterItem {
	public RelativeLayout mRlAll = null;
	public TextView mTvName = null;
	public TextView mTvCarId = null;
	public TextView mTvDanhao = null;
	public TextView mTvDate = null;

	public MyOrderAdapterItem(Context context) {
		super(context);
	}

	@Override
	public View myFindView(int position, View convertView) {

		View view = myGetResourceLayout(R.layout.listview_item_order);
		mRlAll = (RelativeLayout) view.findViewById(R.id.listview_item_order_rl_all);
		mTvName = (TextView) view.findViewById(R.id.listview_item_order_name);
		mTvCarId=(TextView) view.findViewById(R.id.listview_item_order_carId);
		mTvDanhao = (TextView) view.findViewById(R.id.listview_item_order_danhao);
		mTvDate = (TextView) view.findViewById(R.id.listview_item_order_date);
		// MyOrderAdapterTT.myInitItem reads this tag back when it is given a recycled convertView.
		view.setTag(this);
		myFormatView();
		return view;
	}

	@Override
	public void myFormatView() {
		mTvName.setText("");
		mTvCarId.setText("");
		mTvDanhao.setText("");
		mTvDate.setText("");
	}

}
