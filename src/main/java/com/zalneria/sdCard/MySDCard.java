/*
 * Builds a fixed tree of folders under the external storage root, named from
 * MyServletUrls.ProjectPageName, and creates them on demand. All File constants and FILE_STATE are
 * captured once when the class is first loaded, so later changes to ProjectPageName or to the
 * mount state do not move or refresh them. initFile creates every subfolder, while getAppFilePath
 * only makes sure the app root exists. The remaining methods query the mount state or the
 * readability of the root.
 */
package com.zalneria.sdCard;

import android.os.Environment;

import com.zalneria.log.MyLog;
import com.zalneria.servlet.MyServletUrls;

import java.io.File;

/**
 * 定义SDCard的相关操作
 * 
 */
public class MySDCard {

	/**
	 * SDCard根目录
	 */
	public static final File FILE_SDCARD = Environment
			.getExternalStorageDirectory();

	/**
	 * 获取外部存储状态
	 */
	public static final String FILE_STATE = Environment
			.getExternalStorageState();

	/**
	 * 应用程序的文件
	 */
	public static final File FILE_SK23 = new File(FILE_SDCARD, MyServletUrls.ProjectPageName);

	/**
	 * 聊天相关的视频
	 */
	public static final File FILE_CHAT_VIDEO = new File(FILE_SK23, "video");

	/**
	 * 聊天相关的语音
	 */
	public static final File FILE_CHAT_VOICE = new File(FILE_SK23, "voice");

	/**
	 * 图片
	 */
	public static final File FILE_PIC_PICTURE = new File(FILE_SK23, "picture");

	/**
	 * 截图
	 */
	public static final File FILE_PIC_CUT = new File(FILE_SK23, "screenshots");

	/**
	 * 压缩文件
	 */
	public static final File FILE_Compression = new File(FILE_SK23, ".Compression");

	/**
	 * 临时文件
	 */
	public static final File FILE_TEMP = new File(FILE_SK23, "temp");
	
	/**
	 * 定位信息
	 */
	public static final File FILE_LOCATION = new File(FILE_SK23, ".Location");

	/**
	 * 判断SD卡上文件夹是否存在，不存在则创建文件夹
	 */
	public static void initFile() {
		// mkdirs also creates any missing parent folders, so each check below works on its own and
		// the order does not decide success.
		if (!FILE_SK23.exists()) {
			MyLog.d("MySDCard", "FILE_sk23_mkdir");
			FILE_SK23.mkdirs();
		}

		if (!FILE_CHAT_VIDEO.exists()) {
			MyLog.d("MySDCard", "FILE_CHAT_VIDEO_mkdir");
			FILE_CHAT_VIDEO.mkdirs();
		}

		if (!FILE_CHAT_VOICE.exists()) {
			MyLog.d("MySDCard", "FILE_CHAT_VOICE_mkdir");
			FILE_CHAT_VOICE.mkdirs();
		}

		if (!FILE_PIC_PICTURE.exists()) {
			MyLog.d("MySDCard", "FILE_PIC_PICTURE_mkdir");
			FILE_PIC_PICTURE.mkdirs();
		}

		if (!FILE_PIC_CUT.exists()) {
			MyLog.d("MySDCard", "FILE_PIC_CUT_mkdir");
			FILE_PIC_CUT.mkdirs();
		}

		if (!FILE_TEMP.exists()) {
			MyLog.d("MySDCard", "FILE_TEMP_mkdir");
			FILE_TEMP.mkdirs();
		}
		
		// The .Compression and .Location folders start with a dot, which many file browsers treat
		// as hidden.
		if (!FILE_Compression.exists()) {
			MyLog.d("MySDCard", "FILE_Compression_mkdir");
			FILE_Compression.mkdirs();
		}
		
		if (!FILE_LOCATION.exists()) {
			MyLog.d("MySDCard", "FILE_LOCATION_mkdir");
			FILE_LOCATION.mkdirs();
		}
	}

	/**
	 * 获取属于此应用程序自己的文件路径
	 */
	public static String getAppFilePath() {
		// Only the root is created here; the subfolders are made only by initFile.
		if (!FILE_SK23.exists()) {
			FILE_SK23.mkdirs();
		}
		return FILE_SK23.getAbsolutePath();
	}

	/**
	 * SDCard是否存在
	 */
	public static boolean isSDCardExist() {
		// Reads the state live each call rather than using FILE_STATE, which was fixed at class
		// load.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * SDCard是否未挂载
	 */
	public static boolean isSDCardUnMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED);
	}

	/**
	 * 是否可读SDCard
	 */
	public static boolean isSDCardReadCan() {
		// Checks readability of the root captured at class load, separately from the mount state.
		return FILE_SDCARD.canRead();
	}

	/**
	 * 检查SD卡是否是只读属性
	 */
	public static boolean isSDCardReadOnly() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
	}
}
