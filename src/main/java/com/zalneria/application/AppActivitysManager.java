/*
 * Keeps one process-wide stack of open activities, so any code can find the top one or close the
 * others. The singleton is created lazily under a lock, but the stack operations themselves are
 * not synchronized.
 */
package com.zalneria.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 打开的Activity栈：MyBaseActivity 和 MyBaseTabActivity 在 onCreate 加入，在 onDestroy 移除。
 */
public class AppActivitysManager {

	private static AppActivitysManager instance = null;
	private final Stack<Activity> mActivityStack = new Stack<Activity>();

	private AppActivitysManager() {
	}

	public static synchronized AppActivitysManager getAppManager() {
		if (instance == null) {
			instance = new AppActivitysManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// An activity added twice is held twice, and each remove takes out one copy.
		mActivityStack.add(activity);
	}

	/** 最后加入的Activity；栈为空时为 null */
	public Activity currentActivity() {
		return mActivityStack.isEmpty() ? null : mActivityStack.lastElement();
	}

	/** 移出栈并结束；已销毁的（从 onDestroy 调用时）只移出栈 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			mActivityStack.remove(activity);
			// isDestroyed requires API level 17.
			if (!activity.isFinishing() && !activity.isDestroyed()) {
				activity.finish();
			}
		}
	}

	/** 结束除 cls 以外的所有Activity */
	public void finishOthersActivity(Class<?> cls) {
		// Loops over a copy because finishActivity removes from the stack during the loop, which
		// would otherwise throw ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(mActivityStack)) {
			// Exact class match, so a subclass of cls is finished too.
			if (!activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}
}
