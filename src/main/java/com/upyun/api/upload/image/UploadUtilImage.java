/*
 * Sends the file at Path as the raw request body to the upload endpoint, with uid and type in the
 * query, on a new thread. Back on the main thread it stores the returned address into the same
 * result object and calls myResultUrl. Every failure, whether network, a non-JSON body or a code
 * other than 1, gives an empty Url, so callers only check its length.
 */
package com.upyun.api.upload.image;

import com.upyun.api.utils.UpLoadUtilResult;
import com.zalneria.handler.MyHandler;
import com.zalneria.httpBase.MyHttpBaseServletPublicParamsKeyValues;
import com.zalneria.log.MyLog;
import com.zalneria.servlet.MyServletUrls;
import com.zalneria.toast.MyToast;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.io.File;

/**
 * 图片上传：把 Path 指向的文件传到图片库（MyServletUrls.UrlAddress + "upload"），图片库回答
 * {"code":1,"url":图片地址}。上传在后台线程进行，结果在主线程交给 myResultUrl。
 */
public abstract class UploadUtilImage {

	private UpLoadUtilResult mUpLoadUtilResult = null;
	private boolean mIsMyToastShow = true;

	public UploadUtilImage(UpLoadUtilResult upLoadUtilResult) {
		mUpLoadUtilResult = upLoadUtilResult;
	}

	/** 上传结束：成功时 Url 为图片地址，失败时为空 */
	protected abstract void myResultUrl(UpLoadUtilResult upLoadUtilResult);

	/** 是否提示上传结果 */
	public UploadUtilImage setIsMyToastShow(boolean isMyToastShow) {
		mIsMyToastShow = isMyToastShow;
		return this;
	}

	/**
	 * Each call starts its own thread, and all calls write into the same result object, so the one
	 * that finishes last decides Url.
	 */
	public void startUp(final String userId, final int type) {
		final String url = MyServletUrls.UrlAddress + "upload?uid=" + userId + "&type=" + type;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String picUrl = upload(url);
				// MyHandler targets the main looper, so the toast and the callback run on the UI
				// thread.
				new MyHandler().post(new Runnable() {
					@Override
					public void run() {
						mUpLoadUtilResult.Url = picUrl;
						if (mIsMyToastShow) {
							// Success is judged only by a non-empty address.
							MyToast.showToast(picUrl.length() > 0 ? "图片上传成功" : "图片上传失败");
						}
						myResultUrl(mUpLoadUtilResult);
					}
				});
			}
		}).start();
	}

	private String upload(String url) {
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(url);
			// The whole file is the body, labelled image/jpeg; a missing file fails inside execute
			// and ends in the catch below.
			httpPost.setEntity(new FileEntity(new File(mUpLoadUtilResult.Path), "image/jpeg"));
			HttpResponse response = httpClient.execute(httpPost);
			String body = EntityUtils.toString(response.getEntity(), MyHttpBaseServletPublicParamsKeyValues.UTF8);
			MyLog.d("UploadUtilImage", mUpLoadUtilResult.Path + " -> " + body);
			JSONObject json = new JSONObject(body);
			// optInt gives 0 for a missing code and optString gives "" for a missing url, so JSON
			// without them also counts as failure.
			return json.optInt("code") == 1 ? json.optString("url") : "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			// Closes this call's client connections on success and failure alike; each upload uses
			// a fresh client.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
