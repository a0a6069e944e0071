/*
 * Builds Universal Image Loader display options and starts loads. Every URL goes through
 * getImageUri, which returns it unchanged, so all size types share one cache key.
 */
package com.zalneria.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cytador.nbpa.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

/**
 * 网络图片：经 Universal Image Loader 从图片库加载。sizeType 是图片的尺寸（0原图，1小图，2中图）；图片库每张图
 * 只存一种尺寸，所以各尺寸的地址相同。
 */
public class MyImageDownLoader {

	/** 图片的地址 */
	public static String getImageUri(String url, int sizeType) {
		return url;
	}

	/** 没有默认图的加载设置 */
	public static DisplayImageOptions getNoDefaultPic() {
		// RGB_565 takes half the memory of ARGB_8888 but has no alpha.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/** 加载中和加载失败时显示 pics_loading 的加载设置 */
	public static DisplayImageOptions getDefaultPic() {
		// cloneFrom copies the cache and bitmap settings, and then the placeholders are added.
		return new DisplayImageOptions.Builder().cloneFrom(getNoDefaultPic()).showImageOnLoading(R.drawable.pics_loading)
				.showImageForEmptyUri(R.drawable.pics_loading).showImageOnFail(R.drawable.pics_loading).build();
	}

	public static void displayImage(String url, ImageView imageView, boolean isNoDefaultPic, int sizeType) {
		ImageLoader.getInstance().displayImage(getImageUri(url, sizeType), imageView,
				isNoDefaultPic ? getNoDefaultPic() : getDefaultPic());
	}

	/**
	 * @param isCacheInMemory
	 *            是否存入内存缓存
	 * @param isCacheOnDisk
	 *            是否存入磁盘缓存
	 */
	public static void displayImage(String url, ImageView imageView, DisplayImageOptions options,
			ImageLoadingListener listener, int sizeType, boolean isCacheInMemory, boolean isCacheOnDisk) {
		// The caller's options are copied first, so the cache flags do not change that object.
		ImageLoader.getInstance().displayImage(getImageUri(url, sizeType), imageView, new DisplayImageOptions.Builder()
				.cloneFrom(options).cacheInMemory(isCacheInMemory).cacheOnDisk(isCacheOnDisk).build(), listener);
	}

	/** 内存缓存中这张图的任一尺寸；没有时为 null */
	public static Bitmap getCacheBitmap(String url, ImageView imageView, int sizeType) {
		List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(getImageUri(url, sizeType),
				ImageLoader.getInstance().getMemoryCache());
		// When several cached bitmaps match the URI, the first one is used.
		return bitmaps.isEmpty() ? null : bitmaps.get(0);
	}
}
