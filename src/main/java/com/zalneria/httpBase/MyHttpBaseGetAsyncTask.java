/*
 * Runs an HTTP GET on the AsyncTask background thread and returns the response body as text to the
 * base class's post-execute handling. The constructor fills mMap from getMapRequest, or with an
 * empty map when that returns null, so setHttpGet always passes MyHttpGetParams a map.
 * doInBackground sets the timeouts, builds the request through setHttpGet, runs it and stores the
 * status in mIntNetWork for the base class to log. Timeouts report through myTimeOut codes, and
 * every failure returns an empty string.
 */
package com.zalneria.httpBase;

import android.content.Context;

import com.zalneria.string.MyString;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public abstract class MyHttpBaseGetAsyncTask extends MyHttpBaseAsyncTask {
	/** Map集合 */
	protected Map<String, Object> mMap = null;

	/**
	 * @param context
	 * @param tag
	 */
	public MyHttpBaseGetAsyncTask(Context context, String tag) {
		// The super constructor calls getUrl and getIsShowProgressDialog, and getMapRequest runs
		// next. All three run before the concrete subclass's field initializers and constructor
		// body, so overrides must not rely on them.
		super(context, tag);

		// 获取参数的列表
		mMap = getMapRequest();
		if (mMap == null) {
			mMap = new HashMap<String, Object>();
		}
	}

	/***
	 * 
	 * @Title: isNetToastShow
	 * @Description: 返回网络状态提示
	 * @return boolean 返回类型
	 */
	protected boolean isNetToastShow() {
		// A generic failure in doInBackground sends code 99992 only when an override returns true;
		// the two timeout exceptions report either way.
		return false;
	}

	/**
	 * 
	 * @Title: setHttpGet
	 * @Description: 设置HttpGet
	 * @return HttpGet 返回类型
	 */
	protected HttpGet setHttpGet() {
		// Starts as an empty request, so a failure while building the URL still returns an object
		// whose URI the log line below can read.
		HttpGet myHttpGet = new HttpGet();
		try {
			MyHttpGetParams myGetparams = new MyHttpGetParams(mContextAt, mUrl,
					mMap, mStrTag);
			// The full URL comes from MyHttpGetParams joining mUrl and mMap, and it is kept in
			// mSpKeyParamsPublic for logging.
			String strGetParams = myGetparams.getHttpGetparams(false);

			mSpKeyParamsPublic = strGetParams;

			myHttpGet = new HttpGet(strGetParams);
			myHttpGet.setHeader("user-agent",
					"Mozilla/5.0 (Windows NT 5.1; rv:8.0.1) Gecko/20100101");
			myHttpGet.setHeader("accept", "*/*");
			myHttpGet.setHeader("accept-language", "zh-CN");
			myHttpGet.setHeader("accept-encoding", "utf-8, deflate");
		} catch (Exception e) {
			e.printStackTrace();
		}
		myLogShowD(mStrClassName + "HttpGet_getHp() = " + myHttpGet.getURI());
		return myHttpGet;
	}

	/**
	 * 
	 * @Title: getMapRequest
	 * @Description: 获取MAP的参数
	 * @return Map<String,Object> 返回类型
	 */
	abstract protected Map<String, Object> getMapRequest();

	@Override
	protected String doInBackground(String... params) {
		String result = "";
		String msg = "异常的信息";
		try {
			myTimeIn();
			// 创建HttpParams以用来设置HTTP参数
			BasicHttpParams httpParams = new BasicHttpParams();
			// 设置连接超时时间
			HttpConnectionParams.setConnectionTimeout(httpParams, 30 * 1000);
			// 设置socket超时时间
			HttpConnectionParams.setSoTimeout(httpParams, 50 * 1000);
			HttpGet hp = setHttpGet();
			myLogShowD(mStrClassName + "HttpGet_mSpKeyUrl = " + mSpKeyUrl);
			myLogShowD(mStrClassName + "HttpGet_mSpKeyParamsPublic = "
					+ mSpKeyParamsPublic);
			if (MyString.isEmptyStr(result)) {
				HttpClient hc = new DefaultHttpClient(httpParams);
				HttpResponse hr = hc.execute(hp);
				// Stored before the body is read, so onPostExecute can log the status even when
				// there is no body.
				mIntNetWork = hr.getStatusLine().getStatusCode();
				msg = MyHttpBaseNetWorkStatusCode.myHasCodeToMsg(mIntNetWork);
				// Only a 200 body is read; any other status returns an empty string.
				if (mIntNetWork == HttpStatus.SC_OK) {
					result = EntityUtils.toString(hr.getEntity(), MyHttpBaseServletPublicParamsKeyValues.UTF8);
				}
				// 释放占用的网络资源
				if (hc != null) {
					hc.getConnectionManager().shutdown();
				}
			} else {
				msg = "获取本地缓存的数据";
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			// A read timeout reports 99990 and a connect timeout reports 99991, both sent with the
			// task's context.
			myTimeOut(99990);
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			myTimeOut(99991);
		} catch (Exception e) {
			e.printStackTrace();
			if (isNetToastShow()) {
				myTimeOut(99992);
			}
		}
		myLogShowD(mStrClassName + "HttpGet:" + msg);
		return result;
	}

}
