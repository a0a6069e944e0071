/*
 * Shows the details of one order, identified by a "formId" intent extra, and lets the user enlarge
 * its photos. onCreate runs myFindView, myInitData and mySetView in that order. The adapter is
 * therefore created in myInitData before mySetView attaches it to the grid. The detail request is
 * asynchronous. When it returns with code 1, setViewData fills the text views and collects the
 * image URLs into mListPics, and notifyDataSetChanged makes the grid redraw from that shared list.
 * MyPicsAdapter renders each URL as a thumbnail, and tapping one opens ShowBigImageActivity at
 * that index.
 */
package com.cytador.nbpa.activity.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytador.nbpa.R;
import com.cytador.nbpa.activity.showBigImage.ShowBigImageActivity;
import com.cytador.nbpa.httpService.MyApiFormDetailAt;
import com.cytador.nbpa.include.MyIncludeTitle2Btn1Tv;
import com.cytador.nbpa.javaBean.MyFormJavaBean;
import com.zalneria.Times.MyTimes;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.application.MyAppLication;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanCallBack;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanUtils;
import com.zalneria.image.MyImageDownLoader;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderActivity extends MyBaseActivity {
	
	private MyIncludeTitle2Btn1Tv myIncludeTitle2Btn1Tv = null;
	private TextView mTvCarId = null;
	private TextView mTvWash = null;
	private TextView mTvRepair = null;
	private TextView mTvBaoyang = null;

	private TextView mTvDanhao = null;
	private TextView mTvTime = null;
	private RelativeLayout mRlNoteAll = null;
	private GridView mGvPics = null;
	private TextView mTvNote = null;

	private String mFormId = "";
	/**
	 * Shared by setViewData, which fills it, and MyPicsAdapter, which reads it for count,
	 * thumbnails and the enlarged-image list.
	 */
	private List<String> mListPics = new ArrayList<String>();
	
	private MyPicsAdapter mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);

		myFindView();
		myInitData();
		mySetView();
	}

	@Override
	protected void myFindView() {
		myIncludeTitle2Btn1Tv = new MyIncludeTitle2Btn1Tv(mActivity,R.id.myorder_title)
		{

			@Override
			protected String setTitle() {
				return "订单详情";
			}
		};
		myIncludeTitle2Btn1Tv.myFindView();
		
		mTvCarId = (TextView) findViewById(R.id.activity_myorder_tv_carID);
		mTvWash = (TextView) findViewById(R.id.activity_myorder_tv_remainWash);
		mTvRepair = (TextView) findViewById(R.id.activity_myorder_tv_weixiu);
		mTvBaoyang = (TextView) findViewById(R.id.activity_myorder_tv_baoyang);
		mTvDanhao = (TextView) findViewById(R.id.activity_myorder_tv_danhao);
		mTvTime = (TextView) findViewById(R.id.activity_myorder_tv_time);
		
		mRlNoteAll = (RelativeLayout) findViewById(R.id.activity_myorder_rl_note);
		// Kept hidden until detail data arrives, so no empty note section shows while the request
		// is pending.
		mRlNoteAll.setVisibility(View.GONE);
		mGvPics = (GridView) findViewById(R.id.activity_myorder_iv_pic);
		mTvNote = (TextView) findViewById(R.id.activity_myorder_et_note);
	}

	@Override
	protected void myInitData() {
		mAdapter = new MyPicsAdapter();
		
		if (getIntent()!=null)
		{
			// getStringExtra returns null when the extra is absent, and that null is then sent as
			// formId.
			mFormId = getIntent().getStringExtra("formId");
		}
		new MyApiFormDetailAt(mContext){

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String,Object> params = new HashMap<String, Object>();
				params.put("uid", MyAppLication.getUuId());
				params.put("token", MyAppLication.getToKen());
				params.put("formId", mFormId);
				return params;
			}

			@Override
			protected void result(String result) {
				MyBaseJavaBeanUtils.toMyBaseJavaBaseBean(result, new MyBaseJavaBeanCallBack<MyFormJavaBean>() {

					@Override
					public void onSuccess(MyFormJavaBean data) {
						// Only code 1 fills the screen; any other code shows the server's
						// errorMessage as a toast and leaves the views unchanged.
						switch (data.code) {
						case 1:
							setViewData(data);
							mAdapter.notifyDataSetChanged();
							break;
						default:
							MyToast.showToast(data.errorMessage);
							break;
						}
					}

					@Override
					public void onFailure(int errorCode, String errorString) {
					}
				});
			}
			
		}.execute("");
	}

	@Override
	protected void mySetView() {
		myIncludeTitle2Btn1Tv.setVisibilityRight(View.GONE);
		mGvPics.setAdapter(mAdapter);
	}
	

	private void setViewData(MyFormJavaBean data)
	{
		mTvCarId.setText(data.mapData.form.carCard);
		mTvWash.setText("免费洗车次数剩余" + data.mapData.form.remianWash + "次");
		
		// A discount below 1 is a fraction shown times ten with at most two decimals, for example
		// 0.85 becomes "8.5" and the label reads 维修8.5折; a value of 1 or more shows the
		// no-discount text.
		if (data.mapData.form.repairDiscount<1)
			mTvRepair.setText("维修" + new DecimalFormat("#.##").format(data.mapData.form.repairDiscount*10)+"折");
		else
			mTvRepair.setText("维修无折扣");
		
		if (data.mapData.form.maintainDiscount<1)
			mTvBaoyang.setText("保养" + new DecimalFormat("#.##").format(data.mapData.form.maintainDiscount*10)+"折");
		else
			mTvBaoyang.setText("保养无折扣");
		
		mTvDanhao.setText("单号：" + data.mapData.form.formId);
		// serveTime is read as epoch milliseconds and formatted to second precision.
		mTvTime.setText(MyTimes.getCalendarFromMillis(data.mapData.form.serveTime, "yyyy-MM-dd HH:mm:ss"));
		
		// Up to five URLs are appended in field order, skipping empty ones; the list is never
		// cleared, so each call adds to what is already there.
		if(!MyString.isEmptyStr(data.mapData.form.imgUrl))
			mListPics.add(data.mapData.form.imgUrl);
		if(!MyString.isEmptyStr(data.mapData.form.imgUrl1))
			mListPics.add(data.mapData.form.imgUrl1);
		if(!MyString.isEmptyStr(data.mapData.form.imgUrl2))
			mListPics.add(data.mapData.form.imgUrl2);
		if(!MyString.isEmptyStr(data.mapData.form.imgUrl3))
			mListPics.add(data.mapData.form.imgUrl3);
		if(!MyString.isEmptyStr(data.mapData.form.imgUrl4))
			mListPics.add(data.mapData.form.imgUrl4);
		
		// The note section appears whenever data loads, and the grid inside it is hidden if no
		// photo URLs were found.
		mRlNoteAll.setVisibility(View.VISIBLE);
		if (mListPics.size()==0)
			mGvPics.setVisibility(View.GONE);
		
		if(!MyString.isEmptyStr(data.mapData.form.comment))
			{
				mRlNoteAll.setVisibility(View.VISIBLE);
				mTvNote.setText(data.mapData.form.comment);
			}
		else
		{
			// Only the note text is hidden here, so the section can still show the photo grid
			// without a comment.
			mTvNote.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * The count comes straight from mListPics. getItem returns null and getItemId returns 0, so
	 * the view relies only on the position.
	 */
	private class MyPicsAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return mListPics.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new ImageView is built on every call and convertView is not reused; each cell is
			// full-width and 70 dp tall.
			ImageView imageView = new ImageView(mContext);
			android.widget.AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, MyAppLication.getMyDp(70));
			imageView.setLayoutParams(lp);
			MyImageDownLoader.displayImage(mListPics.get(position), imageView, false, 1);

			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ArrayList<String> list = new ArrayList<String>();
					// Copies the non-empty URLs. mListPics already holds only non-empty entries,
					// so indexes match and position points at the tapped photo.
					for (int i =0;i<mListPics.size();i++)
					{
						if (!MyString.isEmptyStr(mListPics.get(i)))
							list.add(mListPics.get(i));
					}
					Intent intent = new Intent(mContext, ShowBigImageActivity.class);
					intent.putExtra("photoPath", list);

					intent.putExtra("position", position);
					mContext.startActivity(intent);
				}
			});
			return imageView;
		}
		
	}
}
