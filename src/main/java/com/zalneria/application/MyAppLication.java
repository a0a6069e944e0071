/*
 * Application class that runs once per process and sets up shared state: the static instance,
 * screen density, image loader, log and server-address settings, and a time-out message handler.
 * It also caches the user's mobile, uuid, token and fid in static fields, which are filled lazily
 * from the user database. Static methods expose this state and the current activity to code
 * without a context.
 */
package com.zalneria.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Message;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.zalneria.dbInfo.MyUserDbInfo;
import com.zalneria.handler.MyHandler;
import com.zalneria.httpBase.MyTimeOutHandler;
import com.zalneria.log.MyLog;
import com.zalneria.sdCard.MySDCard;
import com.zalneria.servlet.MyServletUrlAddress;
import com.zalneria.servlet.MyServletUrls;
import com.zalneria.string.MyString;

public class MyAppLication extends Application {
	/**
	 * The field initializer runs when the object is built, so it is set before onCreate uses it
	 * for the image loader.
	 */
	protected Context mContext = this;
	// 当前app实例;
	private static MyAppLication instance;
	public static boolean mHasUpDataVision = true;// 版本号是否已经变化;
	public static boolean mHasUpdataUserInfo = true;// 是否更新用户数据库;
	/**
	 * Density scale factor read in myInit; getMyDp returns 0 for every input until then.
	 */
	private static float dp;
	private static DisplayMetrics dm = null;
	/**
	 * Each of these four fields is null until set or first read; an empty value makes its getter
	 * query the database again.
	 */
	private static String mStrMob = null;
	private static String mStrUuId = null;
	private static String mStrToKen = null;
	private static String mStrFid = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// myInit runs first so that getInstance is non-null for the steps after it and for
		// MyGetAppState.
		this.myInit();
		this.myGetLogShow();
		this.myInitImageLoader();
		this.myTimeOutHandlerInit();
	}

	private void myInit() {
		instance = this;
		MySDCard.initFile();
		// Density is the pixels-per-dp factor, for example 1.5 or 2.0.
		dp = getApplicationContext().getResources().getDisplayMetrics().density;
		dm = new DisplayMetrics();
	}

	public static DisplayMetrics getDisplayMetrics() {
		return dm;
	}

	public static MyAppLication getInstance() {
		return instance;
	}

	/**
	 * 获取当前Context;
	 * 
	 * @return Context mContext;
	 */
	public static Context getCurrentContext() {
		return AppActivitysManager.getAppManager().currentActivity();
	}

	/**
	 * 设置用户手机号;
	 * 
	 * @param mobile
	 *            手机号;
	 */
	public static void setMob(String mobile) {
		mStrMob = mobile;
	}

	/**
	 * 获取用户手机号;
	 * 
	 * @return String mStr_mob;
	 */
	public static String getMob() {
		// When nothing is cached, a new MyUserDbInfo reads the last stored user and its mobile is
		// kept. If that is also empty, the database is read again on the next call. The other
		// three getters follow the same pattern.
		if (MyString.isEmptyStr(mStrMob)) {
			MyUserDbInfo myUserDbInfo = new MyUserDbInfo();
			myUserDbInfo.myGetUserInfoLast();
			mStrMob = myUserDbInfo.mStr_mob;
		}
		return mStrMob;
	}

	/**
	 * 设置用户uuid;
	 * 
	 * @param strUuId
	 *            uuid;
	 */
	public static void setUuId(String strUuId) {
		mStrUuId = strUuId;
	}

	/**
	 * 获取用户uuid;
	 * 
	 * @return String mStr_uuId;
	 */
	public static String getUuId() {
		if (MyString.isEmptyStr(mStrUuId)) {
			MyUserDbInfo myUserDbInfo = new MyUserDbInfo();
			myUserDbInfo.myGetUserInfoLast();
			mStrUuId = myUserDbInfo.mStr_uuId;
		}
		return mStrUuId;
	}

	/**
	 * 设置用户ToKen;
	 * 
	 * @param strToKen
	 *            ToKen;
	 */
	public static void setToKen(String strToKen) {
		mStrToKen = strToKen;
	}

	/**
	 * 获取用户ToKen;
	 * 
	 * @return String mStr_token;
	 */
	public static String getToKen() {
		if (MyString.isEmptyStr(mStrToKen)) {
			MyUserDbInfo myUserDbInfo = new MyUserDbInfo();
			myUserDbInfo.myGetUserInfoLast();
			mStrToKen = myUserDbInfo.mStr_token;
		}
		return mStrToKen;
	}

	/**
	 * 设置用户Fid;
	 * 
	 * @param strToKen
	 *            Fid;
	 */
	public static void setFid(String strToKen) {
		mStrFid = strToKen;
	}

	/**
	 * 获取用户Fid;
	 * 
	 * @return String mStr_fid;
	 */
	public static String getFid() {
		if (MyString.isEmptyStr(mStrFid)) {
			MyUserDbInfo myUserDbInfo = new MyUserDbInfo();
			myUserDbInfo.myGetUserInfoLast();
			mStrFid = myUserDbInfo.mStr_fid;
		}
		return mStrFid;
	}

	/**
	 * 获取dp对应的像素值;
	 * 
	 * @param dp
	 * @return int 像素值;
	 */
	public static int getMyDp(double dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input. For
		// example, with density 1.5 and 5 dp: 1.5 × 5 = 7.5, plus 0.5 is 8.0, so 8 pixels.
		// Negative values are truncated toward zero instead.
		return (int) (MyAppLication.dp * dp + 0.5);
	}

	/**
	 * 获取当前Activity;
	 * 
	 * @return Activity mContext;
	 */
	public static Activity getCurrentActivity() {
		// Same call as getCurrentContext, returned as an Activity.
		return AppActivitysManager.getAppManager().currentActivity();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	// 设置程序log是否显示内容;
	private void myGetLogShow() {
		MyLog.appLicationInit();
		// 是否显示Log;
		L.disableLogging();
		// 网络设置;
		MyServletUrlAddress myServletYuMing = new MyServletUrlAddress();
		// The domain is chosen from MyLog's network setting, and UrlAddress is then replaced by
		// the system property only if that property is set; otherwise the current value is kept.
		myServletYuMing.setYuMing(MyLog.getIntWangLuo());
		// The setting nbpa.server (for example http://127.0.0.1:8080/spring/) points the app at that server.
		MyServletUrls.UrlAddress = System.getProperty("nbpa.server", MyServletUrls.UrlAddress);
	}

	/**
	 * Loads run below normal thread priority in LIFO order, so the newest request goes first.
	 * Images kept in memory are limited to 480×800, and the memory cache is capped at 2 × 1024 ×
	 * 1024 = 2,097,152 bytes, with less-used images evicted first. Disk file names are MD5 hashes
	 * of the image URL.
	 */
	private void myInitImageLoader() {
		// 初始化
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).memoryCacheExtraOptions(480, 800)
				.diskCacheExtraOptions(480, 800, null)
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024)
				.writeDebugLogs().build();
		// ImageLoader is a process-wide singleton, so this init must come before any image is
		// displayed.
		ImageLoader.getInstance().init(config);
	}
	/**
	 * 加载带有网络监听的加载函数;
	 */
	private void myTimeOutHandlerInit() {
		// Registers one handler whose messages are all passed to
		// MyTimeOutHandler.myTimeOutHandlerMessage.
		MyTimeOutHandler.registerTimeOutHandler(new MyHandler() {
			@Override
			public void handleMessage(Message msg) {
				MyTimeOutHandler.myTimeOutHandlerMessage(msg);
			}
		});
	}
}
