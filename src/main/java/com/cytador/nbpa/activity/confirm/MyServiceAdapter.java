/*
 * Renders a list of DataItem titles and turns a tap on a title into an empty message on the given
 * Handler, with the item's index as the message code. The list and handler are held by reference,
 * so the caller decides what each index means.
 */
package com.cytador.nbpa.activity.confirm;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytador.nbpa.R;
import com.cytador.nbpa.javaBean.DataItem;

import java.util.List;

/**
 * 服务项目列表：点击一项，把它的 index 作为 msg.what 发给 handler。
 */
public class MyServiceAdapter extends BaseAdapter {

	private Context mContext = null;
	private List<DataItem> mItems = null;
	private Handler mHandler = null;

	public MyServiceAdapter(Context context, List<DataItem> items, Handler handler) {
		mContext = context;
		mItems = items;
		mHandler = handler;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled row is given; passing parent with attachToRoot false
			// keeps the layout's params without adding the row twice.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_service_title, parent, false);
		}
		final DataItem item = mItems.get(position);
		TextView tvTitle = (TextView) convertView.findViewById(R.id.listview_item_service_tv_title);
		tvTitle.setText(item.title);
		// A new listener is set on every bind, so a recycled row reports the item it shows now and
		// not the one it was created for.
		tvTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// item.index, not position, becomes msg.what, so the code sent stays tied to the
				// item whatever its place in the list.
				mHandler.sendEmptyMessage(item.index);
			}
		});
		return convertView;
	}
}
