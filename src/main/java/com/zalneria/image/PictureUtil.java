/*
 * Shrinks an image file for saving: it reads only the image size first, picks a power-of-two
 * sample factor that brings both sides within the limits, decodes at that factor through
 * MyBitMapUtils.myGetBitmap, and writes the result as JPEG at quality 80 into
 * MySDCard.FILE_Compression. Every failure along the way returns an empty string instead of a
 * path.
 */
package com.zalneria.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalneria.log.MyLog;
import com.zalneria.sdCard.MySDCard;
import com.zalneria.string.MyString;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 压缩图片：把图片缩小到不超过给定宽高，另存为 JPEG 到 MySDCard.FILE_Compression，返回新文件的路径；
 * 无法读取的图片返回空字符串。
 */
public class PictureUtil {

	/** 不超过 480x800 */
	public static String saveBitmapSmall(String path) {
		return saveBitmap(path, 480, 800);
	}

	/** 不超过 720x1280 */
	public static String saveBitmapMiddle(String path) {
		return saveBitmap(path, 720, 1280);
	}

	private static String saveBitmap(String path, int maxWidth, int maxHeight) {
		if (MyString.isEmptyStr(path)) {
			return "";
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without loading any pixels; a missing
		// or undecodable file leaves them not positive, which the next check turns into an empty
		// result.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return "";
		}
		int inSampleSize = 1;
		// The factor doubles until both sides fit; for example, 3000x4000 into 480x800 fails at 1,
		// 2 and 4, while 8 gives 375x500, so 8 is used.
		while (options.outWidth / inSampleSize > maxWidth || options.outHeight / inSampleSize > maxHeight) {
			inSampleSize *= 2;
		}
		Bitmap bitmap = MyBitMapUtils.myGetBitmap(path, inSampleSize);
		if (bitmap == null) {
			return "";
		}
		MySDCard.FILE_Compression.mkdirs();
		// The name is the current time, an underscore, the source file name and ".jpg", so
		// photo.png is saved as millis_photo.png.jpg.
		File file = new File(MySDCard.FILE_Compression, System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		MyLog.d("PictureUtil", path + " -> " + file.getAbsolutePath() + ", inSampleSize = " + inSampleSize);
		return file.getAbsolutePath();
	}
}
