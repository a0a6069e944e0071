/*
 * Configures the Umeng update agent and runs one update check each time an instance is built, then
 * reacts to the outcome through listeners. If a newer version is found and it differs from the
 * version stored as ignored, a MyBuilderUpdate dialog is shown. Other outcomes only log, and if
 * isShow is set they also show a toast. The static mBoolIsUpdateing flag is shared across
 * instances and is cleared on a timeout, on a no-update result and when a download ends.
 */
package com.umeng;

import android.app.ProgressDialog;
import android.content.Context;

import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.zalneria.Preference.MyPreference;
import com.zalneria.application.MyAppLication;
import com.zalneria.dialog.MyBuilderUpdate;
import com.zalneria.log.MyLog;
import com.zalneria.toast.MyToast;

/**
 * 友盟更新控制类
 * 
 */
public class MyUmengUpdate {
	public static int mIntUpdateType = 0;

	/*
	 * 版本是否正在更新
	 */
	public static boolean mBoolIsUpdateing = false;

	/** 上下文 */
	private Context mContext = null;
	/** Log标记 */
	private String PAGETAG = "UmengUpdate";
	/** 加载对话框 */
	private ProgressDialog mProgressDialog = null;
	/** 是否提示检查结果 */
	private boolean isShow = false;

	/**
	 * Umeng更新，使用MyBuilderUpdate
	 * 
	 * @param context
	 *            上下文
	 * @param isUpdateDialogShow
	 *            是否提示检查结果
	 */
	public MyUmengUpdate(Context context, boolean isUpdateDialogShow) {
		this.mContext = MyAppLication.getCurrentContext();
		isShow = isUpdateDialogShow;
		if (isShow) {
			// When the user starts a check, the stored ignored version is cleared, so a version
			// ignored earlier is offered again.
			MyPreference.getInstance().setVersionIgnore("");
		}
		initUmengUpdate();
	}

	/**
	 * 初始化友盟更新
	 */
	private void initUmengUpdate() {
		UmengUpdateAgent.setDefault();
		// 设置仅在wifi情况下才会检测更新信息，默认是任何网络情况下都会主动检测
		UmengUpdateAgent.setUpdateOnlyWifi(false);

		// 设置开启增量更新功能
		UmengUpdateAgent.setDeltaUpdate(true);

		// 设置开关通过回调自己处理结果。
		UmengUpdateAgent.setUpdateAutoPopup(false);
		// 设置通知栏提示
		UmengUpdateAgent.setRichNotification(true);

		// 友盟更新时的展示风格
		UmengUpdateAgent.setUpdateUIStyle(0);

		// 直接进行自动更新
		UmengUpdateAgent.update(mContext);

		// These listeners are registered with the agent's static setters, so they are shared and
		// not kept per instance.
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {

				// Any open progress dialog is closed first, whatever the status turns out to be.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.cancel();
				}

				MyLog.d(PAGETAG, "onUpdateReturned() : updateStatus = "
						+ updateStatus);

				switch (updateStatus) {

				case 0: // has update
					MyLog.d(PAGETAG, "发现新版本");
					// A missing response counts as a failed request: a toast appears only when
					// isShow is set, and mBoolIsUpdateing is left as it was.
					if (updateInfo == null) {
						MyLog.d(PAGETAG, "Umeng更新 : response = " + updateInfo);
						if (isShow) {
							MyToast.showToast(mContext, "服务器繁忙，请重试！");
						}
						// 请求失败
						return;
					}
					MyLog.d(PAGETAG, "版本 ： " + updateInfo.version + ", 说明： "
							+ updateInfo.updateLog + ", 大小： = "
							+ updateInfo.target_size);
					MyLog.d(PAGETAG,
							"" + updateInfo.origin + "/" + updateInfo.proto_ver
									+ "/" + updateInfo.size + "/"
									+ updateInfo.new_md5 + "/"
									+ updateInfo.patch_md5);
					// If the server reports version X and X is stored as ignored, no dialog
					// appears; any other version string builds and shows MyBuilderUpdate.
					if (!updateInfo.version.equals((MyPreference.getInstance()
							.getVersionIgnore()))) {
						MyBuilderUpdate myBuilderUpdate = new MyBuilderUpdate(
								mContext, updateInfo);
						myBuilderUpdate.create().show();
					}
					break;
				case 3:// 连接超时
					MyLog.d(PAGETAG, "连接超时，请检查您的网络设置！");
					mBoolIsUpdateing = false;
					if (isShow) {
						MyToast.showToast(mContext, "连接超时，请检查您的网络设置！");
					}
					break;

				// Every status other than 0 and 3 is reported as no new version, so unexpected
				// codes also reset the flag and, when isShow is set, show that toast.
				default:
					MyLog.d(PAGETAG, "没有发现新版本");
					mBoolIsUpdateing = false;
					if (isShow) {
						MyToast.showToast(mContext, "没有发现新版本");
					}
					break;
				}

			}
		});

		// Download progress and start are only logged.
		UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {

			@Override
			public void OnDownloadUpdate(int progress) {
				MyLog.d(PAGETAG, "OnDownloadUpdate() : progress = " + progress);
			}

			@Override
			public void OnDownloadStart() {
				MyLog.d(PAGETAG, "OnDownloadStart()");
			}

			@Override
			public void OnDownloadEnd(int result, String file) {
				MyLog.d(PAGETAG, "OnDownloadEnd() : result = " + result
						+ " ,file = " + file);

				// The flag is cleared before the result is checked, so success, failure and other
				// results all reset it.
				mBoolIsUpdateing = false;

				switch (result) {
				case 0:
					MyLog.d(PAGETAG, "下载失败");
					break;

				case 1:
					MyLog.d(PAGETAG, "下载成功");
					break;

				case 3:
					MyLog.d(PAGETAG, "增量更新请求全包更新");
					break;

				default:
					break;
				}
			}
		});

		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {

			@Override
			public void onClick(int status) {
				// Button clicks in the agent's own dialog are only logged, because auto popup is
				// off and updates are shown through MyBuilderUpdate.
				MyLog.d(PAGETAG, "onClick() : status = " + status);
			}
		});
	}
}
