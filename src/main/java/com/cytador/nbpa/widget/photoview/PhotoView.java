/*
 * ImageView that hands its touch handling to a PhotoViewAttacher created in the constructor, so
 * the attacher exists before any listener is set; the setters only forward to it.
 */
package com.cytador.nbpa.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示图片的ImageView，单击时告诉监听者点在了图片上还是图片外。
 */
public class PhotoView extends ImageView {

	private final PhotoViewAttacher mAttacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The attacher sets itself as this view's OnTouchListener, so a later setOnTouchListener
		// call would replace it.
		mAttacher = new PhotoViewAttacher(this);
	}

	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		mAttacher.setOnPhotoTapListener(listener);
	}

	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
		mAttacher.setOnViewTapListener(listener);
	}
}
