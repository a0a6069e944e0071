/*
 * Decodes local image files, optionally downsampled.
 */
package com.zalneria.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 本地图片
 */
public class MyBitMapUtils {

	public static Bitmap myGetBitmap(String path) {
		return myGetBitmap(path, 1);
	}

	/**
	 * @param inSampleSize
	 *            缩小倍数，2 表示宽高各为原图的一半
	 * @return 无法解码时为 null
	 */
	public static Bitmap myGetBitmap(String path, int inSampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The decoder works in powers of two, so 3 acts like 2, and values below 1 act like 1.
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
