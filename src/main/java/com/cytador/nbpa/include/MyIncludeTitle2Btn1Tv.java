/*
 * Abstract title bar that finds a title text, a small hint text above it and left and right
 * buttons inside the view held by MyBaseInclude, and sends clicks on the two buttons to
 * overridable hooks. The view fields stay null until myFindView runs, so the getters and setters
 * depend on it having run with a view present. Subclasses give the title by overriding setTitle
 * and handle the right button by overriding onClickRight. By default the left button finishes the
 * activity.
 */
package com.cytador.nbpa.include;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytador.nbpa.R;
import com.zalneria.includeBase.MyBaseInclude;
import com.zalneria.string.MyString;

public abstract class MyIncludeTitle2Btn1Tv extends MyBaseInclude {
	/* 标题RelativeLayout */
	public RelativeLayout mRl_All = null;
	/** title */
	public TextView mTv_title = null;
	/** 左边的按钮 */
	private Button mBtn_left = null;
	/** 右边的按钮 */
	private Button mBtn_right = null;

	/** 标题的上方的小标题 */
	private TextView mTv_title_hint = null;

	/**
	 * 可动态加载标题显示的载体
	 */
	public MyIncludeTitle2Btn1Tv(Activity activity, int viewId) {
		super(activity, viewId);
	}

	@Override
	public void myFindView() {
		// With no mView nothing is looked up and every view field stays null, so the null-checked
		// setters do nothing, while setName and setTitleHint, which do not check, need these views
		// present.
		if (mView != null) {
			mRl_All = (RelativeLayout) mView
					.findViewById(R.id.include_title_2btn_1edit_rl_all);

			mTv_title = (TextView) mView
					.findViewById(R.id.include_title_2btn_1tv_tv_title);
			mTv_title_hint = (TextView) mView
					.findViewById(R.id.include_title_2btn_1tv_tv_title_hint);
			mBtn_left = (Button) mView
					.findViewById(R.id.include_title_2btn_1tv_btn_left);
			mBtn_right = (Button) mView
					.findViewById(R.id.include_title_2btn_1tv_btn_right);

			// Both buttons report to onClick below, which tells them apart by view id.
			mBtn_left.setOnClickListener(this);
			mBtn_right.setOnClickListener(this);

			// setTitle is called twice here; the default returns null, so the title text is set
			// only when a subclass returns a value.
			if (setTitle() != null) {
				mTv_title.setText(setTitle());
			}
		}
	}
	/** 设置标题 */
	protected String setTitle() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_title_2btn_1tv_btn_left:
			onClickLeft();
			break;
		case R.id.include_title_2btn_1tv_btn_right:
			onClickRight();
			break;
		default:
			break;
		}
	}

	/** 点击左边按钮 */
	protected void onClickLeft() {
		// The left button's default action closes the activity; mMyActivity comes from the base
		// class, and if it is null the click does nothing.
		if (mMyActivity != null) {
			mMyActivity.finish();
		}
	}

	/** 点击右边按钮 */
	protected void onClickRight() {
	}

	/** 左边的按钮 */
	public Button getLeftBtn() {
		return mBtn_left;
	}

	/** 右边的按钮 */
	public Button getRightBtn() {
		return mBtn_right;
	}

	/** 左边按钮的隐藏和显示 */
	public void setVisibilityLeft(int visibility) {
		if (mBtn_left != null) {
			mBtn_left.setVisibility(visibility);
		}
	}

	/** 右边按钮的隐藏和显示 */
	public void setVisibilityRight(int visibility) {
		if (mBtn_right != null) {
			mBtn_right.setVisibility(visibility);
		}
	}

	/** 中间标题的隐藏和显示 */
	public void setVisibilityTitle(int visibility) {
		if (mTv_title != null) {
			mTv_title.setVisibility(visibility);
		}
	}

	/** 设置标题的文字 */
	public void setName(String name) {
		mTv_title.setText(name);
	}

	/***
	 * 标题上方的小文字
	 */
	public void setTitleHint(String hint) {
		// A null or empty hint, as judged by MyString.isEmptyStr, leaves the hint view untouched,
		// so a hint once shown stays visible.
		if (!MyString.isEmptyStr(hint)) {
			mTv_title_hint.setText(hint);
			mTv_title_hint.setVisibility(View.VISIBLE);
		}
	}

	public TextView getTitleView() {
		return mTv_title;
	}
}
