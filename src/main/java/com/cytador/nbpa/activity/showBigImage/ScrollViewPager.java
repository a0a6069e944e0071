/*
 * A ViewPager whose swipe paging can be switched off at runtime. While mIsEnable is true every
 * touch goes to the normal ViewPager code. While it is false, the pager intercepts every gesture
 * and then declines it in onTouchEvent, so neither the pages nor the pager react.
 */
package com.cytador.nbpa.activity.showBigImage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager的实现，可关闭触摸滑动
 */
public class ScrollViewPager extends ViewPager {

	private boolean mIsEnable;

	public ScrollViewPager(Context context) {
		super(context);
		this.mIsEnable = true;
	}

	@SuppressLint("Instantiatable")
	public ScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mIsEnable = true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Starts as true so that while disabled the pager claims the gesture and its children get
		// nothing.
		boolean intercepted = true;
		if (this.mIsEnable) {
			intercepted = false;
			try {
				intercepted = super.onInterceptTouchEvent(ev);
			} catch (IllegalArgumentException ignored) {
			}
		}
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (this.mIsEnable)
			return super.onTouchEvent(ev);
		return false;
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
	}

	/**
	 * Attaches the adapter and jumps straight to currentPosition with no scroll animation.
	 */
	public void setAdapter(PagerAdapter adapter, int currentPosition) {
		super.setAdapter(adapter);
		setCurrentItem(currentPosition, false);
	}

	public void setEnableTouchScroll(boolean isEnable) {
		this.mIsEnable = isEnable;
	}
}
