/*
 * Detects taps and long presses on an ImageView through a GestureDetector and sorts each confirmed
 * single tap by whether it lands inside the drawable's displayed bounds. Those bounds are
 * recomputed on every tap from the current drawable, image matrix and padding, so changes of image
 * or scale need no notice.
 */
package com.cytador.nbpa.widget.photoview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 接管ImageView的触摸：单击落在显示的图片内时调用 OnPhotoTapListener（坐标为在图片中的比例 0~1），落在图片外
 * 时调用 OnViewTapListener（坐标为View中的像素）；长按交给View的长按监听。
 */
public class PhotoViewAttacher implements View.OnTouchListener {

	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	private final ImageView mImageView;
	private final GestureDetector mGestureDetector;
	private OnPhotoTapListener mPhotoTapListener = null;
	private OnViewTapListener mViewTapListener = null;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				onTap(e.getX(), e.getY());
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				// Forwarded as the view's own long click, so a listener set with
				// setOnLongClickListener still fires although touches are consumed here.
				mImageView.performLongClick();
			}
		});
		imageView.setOnTouchListener(this);
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		mPhotoTapListener = listener;
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		mViewTapListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector's result decides consumption, so the view's own click listener does not
		// fire; taps come only through the two listeners here.
		return mGestureDetector.onTouchEvent(event);
	}

	private void onTap(float x, float y) {
		RectF rect = getDisplayRect();
		if (rect != null && rect.contains(x, y)) {
			if (mPhotoTapListener != null) {
				// Converts the tap to fractions of the displayed image: for an image drawn 200×100
				// at left 50, top 20, a tap at (150, 70) gives (0.5, 0.5).
				mPhotoTapListener.onPhotoTap(mImageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
			}
		} else if (mViewTapListener != null) {
			mViewTapListener.onViewTap(mImageView, x, y);
		}
	}

	/** 图片在View中显示的区域；没有图片时为 null */
	private RectF getDisplayRect() {
		Drawable drawable = mImageView.getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return null;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		// The image matrix maps drawable pixels into the content area, and padding is added
		// afterwards because touch coordinates count from the view's full bounds.
		mImageView.getImageMatrix().mapRect(rect);
		rect.offset(mImageView.getPaddingLeft(), mImageView.getPaddingTop());
		return rect;
	}
}
