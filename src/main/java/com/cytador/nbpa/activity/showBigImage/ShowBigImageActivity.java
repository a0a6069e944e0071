/*
 * Full-screen gallery that pages through the image paths passed in the "photoPath" extra, starting
 * at "position". The base-class steps run in a fixed order. myInitData reads the extras,
 * myFindView builds the pager and its adapter, mySetView hands the list to the adapter, builds one
 * indicator dot per image and selects the start page, and myOnClick keeps the selected dot in step
 * with paging. A tap on the photo, or the back key, closes the screen with the exit animation.
 */
package com.cytador.nbpa.activity.showBigImage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytador.nbpa.R;
import com.cytador.nbpa.include.MyIncludeTitle2Btn1Tv;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.log.MyLog;
import com.zalneria.toast.MyToast;

import java.util.ArrayList;

/**
 * 通用：查看大图<br>
 * 
 * 用法:<br>
 * 
 * Intent intent = new Intent(getMContext(), ShowBigImageActivity.class);<br>
 * intent.putExtra("position", 0);//默认0<br>
 * intent.putStringArrayListExtra("photoPath", (ArrayList<String>)
 * mAlBigImageUrl);<br>
 * startActivity(intent);<br>
 */
public class ShowBigImageActivity extends MyBaseActivity {

	/**
	 * Created in myFindView and then hidden completely in mySetView, so the pager fills the
	 * screen.
	 */
	private MyIncludeTitle2Btn1Tv mMyIncludeTitle2Btn1Tv = null;

	private ScrollViewPager mViewPager = null;
	private LinearLayout mLlPoint = null;
	private ArrayList<ImageView> pointViews;

	/**
	 * Start page from the intent; onPageSelected then keeps it equal to the page on screen.
	 */
	private int mIntSelectPosition = 0;
	private ArrayList<String> mPhotoList = null;
	private ShowBigImageAdapter myBigImageAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_show_big_image);
		myInitData();
		myFindView();
		mySetView();
		myOnClick();
	}

	@Override
	protected void myInitData() {
		Intent intent = this.getIntent();
		// With no extras at all there is nothing to show, so the screen closes at once.
		if (intent.getExtras() == null) {
			this.finish();
		} else {
			// data
			if (intent.hasExtra("position")) {
				// A missing "position" leaves the default of 0, so the first image.
				mIntSelectPosition = intent.getIntExtra("position", 0);
			}
			if (intent.hasExtra("photoPath")) {
				mPhotoList = intent.getStringArrayListExtra("photoPath");
			}
			MyLog.d(this, mIntSelectPosition + " " + mPhotoList.size());
			// An empty list gets a toast and closes the screen instead of showing a blank pager.
			if (mPhotoList.isEmpty()) {
				MyToast.showToast(mContext, "图片未找到");
				finish();
			}
		}
	}

	@Override
	protected void myFindView() {
		mMyIncludeTitle2Btn1Tv = new MyIncludeTitle2Btn1Tv(mActivity,
				R.id.activity_show_bigimg_include_tittle) {
			@Override
			protected String setTitle() {
				return "看大图";
			}
		};
		mMyIncludeTitle2Btn1Tv.myFindView();

		mViewPager = (ScrollViewPager) findViewById(R.id.activity_show_bigimg_view_pager);
		mLlPoint = (LinearLayout) findViewById(R.id.activity_show_bigimg_view_pager_point);
		// Builds the adapter only once. If myFindView runs again, the existing adapter is
		// refreshed instead of being replaced.
		if (myBigImageAdapter == null) {
			myBigImageAdapter = new ShowBigImageAdapter(mActivity) {

				@Override
				public void onPhotoLongClick() {
					MyLog.d(this, "PhotoLongClick ---------- 长按事件");
				}

				@Override
				public void addPhotoData() {
					MyLog.d(this, "addPhotoData --------- 预加载");
				}

				// A tap on any page closes the gallery, with the exit animation instead of the
				// default transition.
				@Override
				public void onPhotoClick() {
					ShowBigImageActivity.this.finish();
					overridePendingTransition(0, R.anim.anim_exit);
				}
			};
			mViewPager.setAdapter(myBigImageAdapter);
		} else {
			myBigImageAdapter.notifyDataSetChanged();
		}
		// 设置viewpager滑动相关
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				mViewPager.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
	}

	@Override
	protected void mySetView() {
		mMyIncludeTitle2Btn1Tv.setVisibilityRight(View.GONE);
		mMyIncludeTitle2Btn1Tv.getView().setVisibility(View.GONE);

		// The data must reach the adapter before setCurrentItem, or the pager would have no pages
		// to select.
		myBigImageAdapter.mySetListData(mPhotoList);
		// 点
		myInitPoint();
		myDrawPoint(mIntSelectPosition);
		// With a single image the dot row keeps the visibility set in the layout, since one dot
		// says nothing.
		if (mPhotoList.size() > 1) {
			mLlPoint.setVisibility(View.VISIBLE);
		}
		// 顺序
		mViewPager.setCurrentItem(mIntSelectPosition);
	}

	/**
	 * 初始化点的数目
	 */
	private void myInitPoint() {
		// Clearing first keeps the dot count equal to the list size when this runs more than once.
		mLlPoint.removeAllViews();
		pointViews = new ArrayList<ImageView>();
		for (int i = 0; i < mPhotoList.size(); i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setBackgroundResource(R.drawable.login_circle_white0);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.setMargins(6, 6, 6, 6);
			imageView.setLayoutParams(layoutParams);
			mLlPoint.addView(imageView);
			// Dot 0 starts highlighted, and myDrawPoint then moves the highlight to the real start
			// position.
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.login_circle_white1);
			}
			pointViews.add(imageView);
		}
	}

	/**
	 * 画点
	 */
	private void myDrawPoint(int position) {
		// Only the dot at position gets login_circle_white1. For example, position 2 of 4
		// highlights the third dot and resets dots 0, 1 and 3 to login_circle_white0.
		for (int i = 0; i < pointViews.size(); i++) {
			if (position == i) {
				pointViews.get(i).setBackgroundResource(
						R.drawable.login_circle_white1);
			} else {
				pointViews.get(i).setBackgroundResource(
						R.drawable.login_circle_white0);
			}
		}
	}

	@Override
	protected void myOnClick() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			// Fires for swipes and for setCurrentItem, so the dots follow either.
			public void onPageSelected(int position) {
				mIntSelectPosition = position;
				myDrawPoint(mIntSelectPosition);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the same exit animation as a tap and returns false instead
		// of passing the key on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.anim_exit);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
