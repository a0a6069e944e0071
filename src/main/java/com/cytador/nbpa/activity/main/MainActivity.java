/*
 * Shows the signed-in user's orders in a pull-to-refresh list that fills page by page from a form
 * query request. onCreate finds the views, builds the adapter and asks for page 1, then attaches
 * the refresh and load-more listeners. Refresh always asks for page 1, and load-more asks for
 * mIntPage. A code-1 response either replaces the list (page 1) or appends to it, stops load-more
 * when a page comes back empty, and shows either the list or the no-data tip. onResume reloads
 * page 1 once when a shared preference flag is 1, but not on the first resume. Tapping a row opens
 * the order by its formId, and the scan icon opens the scanner.
 */
package com.cytador.nbpa.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytador.nbpa.R;
import com.cytador.nbpa.activity.myorder.MyOrderActivity;
import com.cytador.nbpa.activity.zbar.ScanCaptureActivity;
import com.cytador.nbpa.httpService.MyApiFormQueryAt;
import com.cytador.nbpa.javaBean.MyOrderJavaBean;
import com.zalneria.Preference.MyPreference;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.application.MyAppLication;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanCallBack;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanUtils;
import com.zalneria.refreshlistview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表页面逻辑类
 * 
 */
public class MainActivity extends MyBaseActivity {
	/**
	 * View
	 */
	private ImageView mIv_Sys = null;// 扫描
	private PullToRefreshListView mListView = null;
	private MyOrderAdapterTT mAdapterTT = null;
	/**
	 * 全局变量
	 */
	private List<MyOrderJavaBean.MyOrderContent> mListData = null;
	/**
	 * Page for the next load-more. It is set to page + 1 only after a code-1 response, so a failed
	 * load asks for the same page again; after page 1 loads it is 2.
	 */
	private int mIntPage = 1;
	/**
	 * 提示信息
	 */
	private TextView mTvTips = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		myFindView();
		// Runs after myFindView because the request started here is answered through mListView and
		// mTvTips.
		myInitData();
		mySetView();
	}

	@Override
	protected void myFindView() {
		mIv_Sys = (ImageView) findViewById(R.id.activity_main_home_iv_sys);
		mIv_Sys.setOnClickListener(this);
		mListView = (PullToRefreshListView) findViewById(R.id.activity_home_lv_orders);
		mListView.setCanLoadMore(true);
		// The list stays hidden until a response leaves at least one order in mListData.
		mListView.setVisibility(View.GONE);
		mTvTips = (TextView) findViewById(R.id.activity_main_home_tv_nodata);
	}

	@Override
	protected void myInitData() {
		mListData = new ArrayList<MyOrderJavaBean.MyOrderContent>();
		mAdapterTT = new MyOrderAdapterTT(mContext, mActivity) {
			@Override
			public void mySetOnClick(final MyOrderJavaBean.MyOrderContent itemData,
					MyOrderAdapterItem myBaseAdapterItem, int position) {
				myBaseAdapterItem.mRlAll.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(mContext, MyOrderActivity.class);
						// Each row hands its own formId to the detail screen under the "formId"
						// key.
						intent.putExtra("formId", itemData.formId);
						startActivity(intent);
					}
				});
			}
		};
		getData(1);// 初始数据
	}

	@Override
	protected void mySetView() {
		mListView.setAdapter(mAdapterTT);
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// 刷新有数据，可加载更多。
				mListView.setCanLoadMore(true);
				// Starting again from page 1 makes the response clear the old rows.
				getData(1);// 刷新数据
			}
		});
		mListView.setOnLoadListener(new PullToRefreshListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				getData(mIntPage);// 加载更多
			}
		});
	}

	/**
	 * 请求数据
	 * 
	 * @param page
	 */
	private void getData(final int page) {
		// The anonymous subclass supplies the request parameters in getMapRequest and handles the
		// raw response in result; execute starts it.
		MyApiFormQueryAt at = new MyApiFormQueryAt(mContext) {

			@Override
			protected void result(String result) {
				// Runs before parsing, so both indicators close even when the response is not code
				// 1 or fails to parse.
				onLoad();// 请求返回，关闭刷新/加载更多框
				MyBaseJavaBeanUtils.toMyBaseJavaBaseBean(result,
						new MyBaseJavaBeanCallBack<MyOrderJavaBean>() {

							@Override
							public void onSuccess(MyOrderJavaBean data) {
								// Only code 1 is handled; any other code leaves the rows and
								// mIntPage unchanged.
								switch (data.code) {
								case 1:
									// 请求成功后记下下一次要请求的页数
									mIntPage = page + 1;
									// Page 1 replaces rather than appends, so a refresh after
									// three pages of 10 leaves 10 rows, not 40.
									if (page == 1) {
										mListData.clear();// 刷新数据
										mListView.setSelection(0);
									}
									// 记录数据
									for (MyOrderJavaBean.MyOrderContent beanContent : data.mapData.arrayList) {
										mListData.add(beanContent);
									}
									// An empty page turns load-more off until the next refresh
									// turns it back on.
									if (data.mapData.arrayList.size() <= 0) {
										// 刷新没有数据，不可加载更多。
										mListView.setCanLoadMore(false);
									}
									if (mListData == null || mListData.size() <= 0) {
										// 没有数据，显示提示
										mListView.setVisibility(View.GONE);
										mTvTips.setVisibility(View.VISIBLE);
									} else {
										// 有数据，显示数据
										mListView.setVisibility(View.VISIBLE);
										mTvTips.setVisibility(View.GONE);
										// The whole accumulated list is passed each time, not only
										// the new page.
										mAdapterTT.mySetList(mListData);// 刷新Adapter
									}
									break;
								}
							}

							@Override
							public void onFailure(int errorCode,
									String errorString) {

							}
						});
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("uid", MyAppLication.getUuId());
				map.put("token", MyAppLication.getToKen());
				// The page is the value captured when getData was called, which the callback also
				// uses.
				map.put("page", page);
				return map;
			}
		};
		at.execute("");
	}

	private void onLoad() {
		// 关闭刷新加载框
		mListView.onRefreshComplete();
		mListView.onLoadMoreComplete();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_main_home_iv_sys:
			Intent intent=new Intent(mContext,ScanCaptureActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Lets onResume skip a reload on the first resume, because myInitData has already asked for
	 * page 1.
	 */
	private boolean isFirstTime = true;
	@Override
	protected void onResume() {
		super.onResume();
		// 标记需要刷新时，更新页面数据
		if (!isFirstTime&&MyPreference.getInstance().getListViewSX()==1) {
			getData(1);
			// The flag is reset right after the request starts, so a single mark causes exactly
			// one reload.
			MyPreference.getInstance().setListViewSX(0);
		}
		isFirstTime=false;
	}
	

}
