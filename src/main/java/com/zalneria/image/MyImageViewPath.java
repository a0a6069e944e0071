/*
 * Shows a local file through Universal Image Loader, with the default resource shown while loading
 * and on failure.
 */
package com.zalneria.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 本地图片显示到ImageView，加载中和失败时显示 defaultResId。
 */
public class MyImageViewPath {

	public static void setImageLoaderPath(ImageView imageView, String path, int defaultResId) {
		// Built without cache flags, so the decoded bitmap is kept in neither the memory cache nor
		// the disk cache.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultResId)
				.showImageOnFail(defaultResId).build();
		ImageLoader.getInstance().displayImage("file://" + path, imageView, options);
	}
}
