/*
 * Lets the user pick a service for one car: a wash, a repair or a maintenance. For repair or
 * maintenance it collects up to five uploaded photos and a note, then submits them. The car comes
 * in through the launching intent, and mySetView shows its plate, free washes left and discounts.
 * The service menu sends the chosen type through mHandler to handleUI, which sets mType and
 * enables the next button. onActivityResult passes the photo result to PhotoOrSelectPic and adds
 * each uploaded url to mListPics, which feeds the grid. onQueding checks the choice and posts
 * everything through MyApiInsertAt, closing with RESULT_OK when the server returns code 1.
 */
package com.cytador.nbpa.activity.confirm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytador.nbpa.R;
import com.cytador.nbpa.activity.showBigImage.ShowBigImageActivity;
import com.cytador.nbpa.httpService.MyApiInsertAt;
import com.cytador.nbpa.include.MyIncludeTitle2Btn1Tv;
import com.cytador.nbpa.javaBean.DataItem;
import com.cytador.nbpa.javaBean.MyCarInfoJavaBean;
import com.upyun.api.utils.UpLoadUtilResult;
import com.zalneria.MyPop.MyPopPhotosOrImages;
import com.zalneria.MyPop.MyPopServiceItems;
import com.zalneria.MyPop.PhotoOrSelectPic;
import com.zalneria.Preference.MyPreference;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.application.MyAppLication;
import com.zalneria.handler.MyHandler;
import com.zalneria.httpBase.javabean.MyBaseJavaBean;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanCallBack;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanUtils;
import com.zalneria.image.MyImageDownLoader;
import com.zalneria.log.MyLog;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyConfirmActivity extends MyBaseActivity {
	private MyIncludeTitle2Btn1Tv myIncludeTitle2Btn1Tv = null;
	private TextView mTv_Choose = null;
	private MyPopServiceItems myPopServiceItems = null;

	/**
	 * Stays hidden until repair or maintenance is chosen. It shows mListPics through mAdapter.
	 */
	private GridView mGridView = null;
	private MyPicsAdapter mAdapter = null;
	private TextView mTv_Loading = null;
	private RelativeLayout mRl_AddPic = null;
	private TextView mTv_AddPic = null;
	private EditText mEt_AddNote = null;
	private TextView mTv_CarId = null;
	private TextView mTv_RemainWash = null;
	private TextView mTv_Weixiu = null;
	private TextView mTv_Baoyang = null;
	private Button mBtn_Next = null;

	/**
	 * Set after the first successful upload, but not read anywhere in this class.
	 */
	private boolean mBool_isPic = false;
	private String mStr_Pic = "";
	// Uploaded picture urls; an empty entry stands for the "add picture" cell
	private ArrayList<String> mListPics = new ArrayList<>();
	private String mStr_Content = "";
	/**
	 * -1 until the service menu reports a choice through handleUI.
	 */
	private int mType = -1;
	private MyCarInfoJavaBean.MyCarContent mCarInfo = null;
	/**
	 * Copied from the car's remianWash in myInitData. Wash is only allowed while this is above
	 * zero.
	 */
	private int mInt_remain = 0;

	/**
	 * Draws one cell for each entry of mListPics. It builds a new ImageView on every call instead
	 * of reusing convertView.
	 */
	private class MyPicsAdapter extends BaseAdapter {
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ImageView imageView = new ImageView(mContext);
			GridView.LayoutParams lp = new GridView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					MyAppLication.getMyDp(70));
			imageView.setLayoutParams(lp);
			// An empty entry is the trailing "add" cell. It opens the same photo popup as the
			// add-picture row.
			if (MyString.isEmptyStr(mListPics.get(position))) {
				imageView.setImageResource(R.drawable.fwqr_add_pic);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myShowPhotoPop();
					}
				});
				imageView.setPadding(10, 10, 10, 10);
			} else {
				MyImageDownLoader.displayImage(mListPics.get(position),
						imageView, false, 1);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only non-empty urls are passed on. Because the empty cell is always
						// last, a photo's position in the grid matches its index in this filtered
						// list.
						ArrayList<String> list = new ArrayList<String>();
						for (int i = 0; i < mListPics.size(); i++) {
							if (!MyString.isEmptyStr(mListPics.get(i))) {
								list.add(mListPics.get(i));
							}
						}
						Intent intent = new Intent(mContext,
								ShowBigImageActivity.class);
						intent.putExtra("photoPath",list);
						intent.putExtra("position",position);
						mContext.startActivity(intent);
					}
				});
			}
			return imageView;
		}
	}

	/**
	 * MyServiceAdapter gets this handler in myShowMenu. Each message's what value is a MyItemType
	 * code, and each of the three codes goes to handleUI.
	 */
	private MyHandler mHandler = new MyHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MyItemType.Type_Wash:
				handleUI(MyItemType.Type_Wash);
				break;
			case MyItemType.Type_Weixiu:
				handleUI(MyItemType.Type_Weixiu);
				break;
			case MyItemType.Type_Baoyang:
				handleUI(MyItemType.Type_Baoyang);
				break;
			}
		}
	};

	/**
	 * Closes the menu popup if it is still open, then sets up the screen for the chosen type.
	 */
	private void handleUI(int type) {
		mType = type;
		if (myPopServiceItems != null && mIsShowPopMenu) {
			myPopServiceItems.mPopupWindow.dismiss();
			mIsShowPopMenu = false;
		}
		mTv_Choose.setTextColor(0xFF4A4A4A);
		switch (type) {
		case MyItemType.Type_Wash:
			mTv_Choose.setText("洗车");
			mRl_AddPic.setVisibility(View.GONE);
			mGridView.setVisibility(View.GONE);
			// A car with no free washes left can still choose wash, but the next button stays
			// disabled and dimmed.
			if (mInt_remain <= 0) {
				MyToast.showToast("免费洗车次数以用完");
				mBtn_Next.setTextColor(Color.parseColor("#66FFFFFF"));
				mBtn_Next.setClickable(false);
			} else {
				mBtn_Next.setTextColor(Color.parseColor("#FFFFFFFF"));
				mBtn_Next.setClickable(true);
			}
			break;
		case MyItemType.Type_Weixiu:
			mTv_Choose.setText("维修");
			// The add-picture row is shown only while no photo exists. After the first upload, the
			// grid's own empty cell takes over as the add control.
			if (mListPics.size() < 1) {
				mRl_AddPic.setVisibility(View.VISIBLE);
			}
			mGridView.setVisibility(View.VISIBLE);
			mTv_AddPic.setText("维修单照片（必填）");
			mBtn_Next.setTextColor(Color.parseColor("#FFFFFFFF"));
			mBtn_Next.setClickable(true);
			break;
		case MyItemType.Type_Baoyang:
			mTv_Choose.setText("保养");
			if (mListPics.size() < 1) {
				mRl_AddPic.setVisibility(View.VISIBLE);
			}
			mGridView.setVisibility(View.VISIBLE);
			mTv_AddPic.setText("保养记录照片（必填）");
			mBtn_Next.setTextColor(Color.parseColor("#FFFFFFFF"));
			mBtn_Next.setClickable(true);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_service);
		// The order matters: views must exist before myInitData fills mCarInfo, and mySetView
		// needs both.
		myFindView();
		myInitData();
		mySetView();
	}

	@Override
	protected void myFindView() {
		myIncludeTitle2Btn1Tv = new MyIncludeTitle2Btn1Tv(mActivity,
				R.id.activity_confirm_include_title) {
			@Override
			protected String setTitle() {
				return "服务确认";
			}
		};
		myIncludeTitle2Btn1Tv.myFindView();
		mTv_Choose = (TextView) findViewById(R.id.activity_confirm_tv_choose);
		mTv_Choose.setOnClickListener(this);
		mTv_Loading = (TextView) findViewById(R.id.activity_confirm_tv_loading);
		mTv_Loading.setVisibility(View.GONE);
		mRl_AddPic = (RelativeLayout) findViewById(R.id.activity_confirm_rl_add_pic);
		mRl_AddPic.setOnClickListener(this);
		mTv_AddPic = (TextView) findViewById(R.id.activity_confirm_tv_add_pic);
		mRl_AddPic.setVisibility(View.GONE);
		mEt_AddNote = (EditText) findViewById(R.id.activity_confirm_et_note);
		mBtn_Next = (Button) findViewById(R.id.activity_content_tv_next);
		mBtn_Next.setOnClickListener(this);
		// Next stays disabled until handleUI enables it for a chosen type.
		mBtn_Next.setClickable(false);
		mBtn_Next.setTextColor(Color.parseColor("#66FFFFFF"));
		mTv_CarId = (TextView) findViewById(R.id.activity_confirm_tv_carID);
		mTv_RemainWash = (TextView) findViewById(R.id.activity_confirm_tv_remainWash);
		mTv_Weixiu = (TextView) findViewById(R.id.activity_confirm_tv_weixiu);
		mTv_Baoyang = (TextView) findViewById(R.id.activity_confirm_tv_baoyang);
		mGridView = (GridView) findViewById(R.id.activity_confirm_gridview);
		mGridView.setVisibility(View.GONE);
		mAdapter = new MyPicsAdapter();
		mGridView.setAdapter(mAdapter);
	}

	@Override
	protected void myInitData() {
		if (getIntent() != null) {
			mCarInfo = (MyCarInfoJavaBean.MyCarContent) getIntent().getSerializableExtra(
					"carInfo");
			// Reads mCarInfo right after the cast, so the intent must carry a "carInfo" extra.
			mInt_remain = mCarInfo.remianWash;
		}
	}

	@Override
	protected void mySetView() {
		myIncludeTitle2Btn1Tv.setVisibilityRight(View.GONE);
		if (mCarInfo != null) {
			mTv_CarId.setText(mCarInfo.carCard);
			mTv_RemainWash.setText("免费洗车次数剩余" + mInt_remain + "次");
			// A discount below 1 is a fraction of the price and is shown as that fraction times
			// ten, formatted with at most two decimals. For example, 0.8 shows as "维修8折" and 0.85
			// as "维修8.5折". A value of 1 or more shows the no-discount text in a larger size.
			if (mCarInfo.repairDiscount < 1) {
				mTv_Weixiu.setText("维修" + new DecimalFormat("#.##").format(mCarInfo.repairDiscount * 10) + "折");
				mTv_Weixiu.setTextSize(12);
			} else {
				mTv_Weixiu.setText("维修无折扣");
				mTv_Weixiu.setTextSize(15);
			}
			if (mCarInfo.maintainDiscount < 1) {
				mTv_Baoyang.setText("保养" + new DecimalFormat("#.##").format(mCarInfo.maintainDiscount * 10) + "折");
				mTv_Baoyang.setTextSize(12);
			} else {
				mTv_Baoyang.setText("保养无折扣");
				mTv_Baoyang.setTextSize(15);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_confirm_tv_choose:
			myShowMenu();
			break;
		case R.id.activity_confirm_rl_add_pic:
			myShowPhotoPop();
			break;
		case R.id.activity_content_tv_next:
			onQueding();
			break;
		}
	}

	/**
	 * Checks the chosen type, then submits. A wash clears mStr_Pic. Repair and maintenance need at
	 * least one entry in mListPics, and since the list only gains entries from successful uploads,
	 * that means at least one photo.
	 */
	private void onQueding() {
		switch (mType) {
		case MyItemType.Type_Wash:
			mStr_Pic = "";
			break;
		case MyItemType.Type_Weixiu:
			if (mListPics.size() < 1) {
				MyToast.showToast("请添加图片");
				return;
			}
			break;
		case MyItemType.Type_Baoyang:
			if (mListPics.size() < 1) {
				MyToast.showToast("请添加图片");
				return;
			}
			break;
		default:
			MyToast.showToast("请选择服务项目");
			break;
		}
		// The note is read at submit time and trimmed.
		mStr_Content = mEt_AddNote.getText().toString().trim();

		new MyApiInsertAt(mContext) {
			@Override
			protected void result(String result) {
				MyBaseJavaBeanUtils.toMyBaseJavaBaseBean(result,
						new MyBaseJavaBeanCallBack<MyBaseJavaBean>() {
							@Override
							public void onSuccess(MyBaseJavaBean data) {
								// Code 1 means the server accepted the record. Any other code
								// shows the server's errorMessage, and the screen stays open.
								switch (data.code) {
								case 1:
									// Before closing, sets a stored refresh flag and returns
									// RESULT_OK to the caller.
									MyPreference.getInstance().setListViewSX(1L);
									setResult(RESULT_OK);
									finish();
									break;
								default:
									MyToast.showToast(data.errorMessage);
									break;
								}
							}

							@Override
							public void onFailure(int errorCode, String errorString) {
								MyToast.showToast("提交失败！");
							}
						});
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("formId", 0);
				params.put("uid", MyAppLication.getUuId());
				params.put("token", MyAppLication.getToKen());
				params.put("serveTime", System.currentTimeMillis());
				// Every car field comes from mCarInfo, so these lines need the intent extra read
				// in myInitData.
				params.put("totalWash", mCarInfo.totalWash);
				params.put("remianWash", mCarInfo.remianWash);
				params.put("maintainDiscount", mCarInfo.maintainDiscount);
				params.put("repairDiscount", mCarInfo.repairDiscount);
				params.put("carId", mCarInfo.carId);
				params.put("carCard", mCarInfo.carCard);
				params.put("type", mType);
				params.put("fid", MyAppLication.getFid());
				// Each size check skips the trailing empty cell. For example, [u1, ""] (size 2)
				// sends only imgUrl, and [u1, u2, ""] (size 3) sends imgUrl and imgUrl1.
				if (mListPics.size() > 1) {
					params.put("imgUrl", mListPics.get(0));
				}
				if (mListPics.size() > 2) {
					params.put("imgUrl1", mListPics.get(1));
				}
				if (mListPics.size() > 3) {
					params.put("imgUrl2", mListPics.get(2));
				}
				if (mListPics.size() > 4) {
					params.put("imgUrl3", mListPics.get(3));
				}
				// Index 4 holds a url only once five photos exist. In [u1..u4, ""] it is the empty
				// cell, so the emptiness check leaves imgUrl4 out.
				if (mListPics.size() > 4 && !MyString.isEmptyStr(mListPics.get(4))) {
					params.put("imgUrl4", mListPics.get(4));
				}
				params.put("comment", mStr_Content);
				return params;
			}
		}.execute("");
	}

	/**
	 * Kept in step by the popup's show and dismiss callbacks, so a second tap can't stack another
	 * menu.
	 */
	private boolean mIsShowPopMenu = false;

	private void myShowMenu() {
		List<DataItem> items = new ArrayList<DataItem>();
		items.add(new DataItem(MyItemType.Type_Wash, "洗车"));
		items.add(new DataItem(MyItemType.Type_Weixiu, "维修"));
		items.add(new DataItem(MyItemType.Type_Baoyang, "保养"));
		MyServiceAdapter myServiceAdapter = new MyServiceAdapter(mContext,items,mHandler);
		// The adapter is built on every tap, but a popup is created only when none is showing.
		if (!mIsShowPopMenu) {
			myPopServiceItems = new MyPopServiceItems(mContext, mActivity,
					mTv_Choose,myServiceAdapter) {
				@Override
				protected void onPopDismiss(boolean isShowPop) {
					mTv_Choose.setTextColor(0xFF4A4A4A);
					mIsShowPopMenu = isShowPop;
				}

				@Override
				protected void onPopShow(boolean isShowPop) {
					mTv_Choose.setTextColor(0xFF9B9B9B);
					mIsShowPopMenu = isShowPop;
				}
			};
			myPopServiceItems.show();
		}
	}

	/**
	 * Guards the photo popup the same way mIsShowPopMenu guards the service menu.
	 */
	private boolean mIsShowPopPhoto = false;

	private void myShowPhotoPop() {
		if (!mIsShowPopPhoto) {
			MyPopPhotosOrImages myPopPhotosOrImages = new MyPopPhotosOrImages(
					mContext, mActivity, mRl_AddPic) {
				@Override
				protected void onPopDismiss(boolean isShowPop) {
					mIsShowPopPhoto = isShowPop;
				}

				@Override
				protected void onPopShow(boolean isShowPop) {
					mIsShowPopPhoto = isShowPop;
				}
			};
			myPopPhotosOrImages.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// While the picked image is handled, next is disabled, the add row is hidden and the
		// loading text is shown. Both callbacks below undo this.
		mBtn_Next.setTextColor(Color.parseColor("#66FFFFFF"));
		mBtn_Next.setClickable(false);
		mRl_AddPic.setVisibility(View.GONE);
		mTv_Loading.setVisibility(View.VISIBLE);
		PhotoOrSelectPic photoOrSelectPic = new PhotoOrSelectPic(mActivity,
				mContext) {
			@Override
			protected void resultPicUrl(UpLoadUtilResult upLoadUtilResult) {
				mBtn_Next.setTextColor(Color.parseColor("#FFFFFFFF"));
				mBtn_Next.setClickable(true);
				mTv_Loading.setVisibility(View.GONE);
				if (upLoadUtilResult != null) {
					MyLog.i(this, upLoadUtilResult.Path + "--------"
							+ upLoadUtilResult.Url);
					if (!MyString.isEmptyStr(upLoadUtilResult.Url)) {
						mRl_AddPic.setVisibility(View.GONE);
						mStr_Pic = MyImageDownLoader.getImageUri(
								upLoadUtilResult.Url,
								0);

						// The first upload creates the trailing empty "add" cell, so the new url
						// can be inserted in front of it.
						if (mListPics.size() == 0) {
							mListPics.add("");
						}
						// At most five pictures: the fifth replaces the "add" cell
						if (mListPics.size()==5) {
							mListPics.remove(4);
							mListPics.add(mStr_Pic);
						}else {
							mListPics.add(mListPics.size() - 1, mStr_Pic);
						}
						mAdapter.notifyDataSetChanged();
						mBool_isPic = true;
					} else {
						MyToast.showToast("图片上传失败");
						// The add row comes back only if there is no grid cell yet to add from.
						if (mListPics.size() == 0) {
							mRl_AddPic.setVisibility(View.VISIBLE);
						}
					}
				} else {
					MyToast.showToast("图片上传失败");
					if (mListPics.size() == 0) {
						mRl_AddPic.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			protected void onErr() {
				mBtn_Next.setTextColor(Color.parseColor("#FFFFFFFF"));
				mBtn_Next.setClickable(true);
				mTv_Loading.setVisibility(View.GONE);
				// On error the screen is restored the same way as after a failed upload.
				if (mListPics.size() == 0) {
					mRl_AddPic.setVisibility(View.VISIBLE);
				}
			}
		};
		// Every activity result reaches this line, whatever its request code, and is handed to
		// PhotoOrSelectPic.
		photoOrSelectPic.setOnActivityResult(false, null,
				1, MyAppLication.getUuId(),
				requestCode, resultCode, data);
	}
}
