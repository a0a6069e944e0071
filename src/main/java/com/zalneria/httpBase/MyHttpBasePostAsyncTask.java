/*
 * Runs an HTTP POST on the AsyncTask background thread and returns the response body as text to
 * the base class's post-execute handling. The constructor takes the parameters from getMapRequest,
 * or uses an empty map when that returns null. setHttpPost sends them as a URL-encoded UTF-8 form
 * built by MyHttpPostParams. It also keeps a decoded name:value copy in mSpKeyParamsPublic for
 * logging. doInBackground sets 30 s connect and 50 s read timeouts, runs the request and returns
 * the body only for status 200. Every caught failure reports a myTimeOut code and returns an empty
 * string.
 */
package com.zalneria.httpBase;

import android.content.Context;

import com.zalneria.log.MyLog;

import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public abstract class MyHttpBasePostAsyncTask extends MyHttpBaseAsyncTask {
	/** Map集合 */
	protected Map<String, Object> mMap = null;

	/**
	 * @param context
	 * @param tag
	 */
	public MyHttpBasePostAsyncTask(Context context, String tag) {
		// getUrl, getIsShowProgressDialog and getMapRequest all run before the concrete subclass's
		// field initializers, so overrides must not depend on those fields.
		super(context, tag);
		// 获取参数的列表
		mMap = getMapRequest();
		if (mMap == null) {
			mMap = new HashMap<String, Object>();
		}
	}

	abstract protected Map<String, Object> getMapRequest();

	/**
	 * 
	 * @Title: setHttpPost
	 * @Description: 设置HttpPost
	 * @return HttpPost 返回类型
	 */
	protected HttpPost setHttpPost() {
		// The request always goes to mUrl itself, and the parameters travel in the body, not in
		// the query string.
		HttpPost myHttpPost = new HttpPost(mUrl);

		boolean isJsonPost = false;
		try {
			if (isJsonPost) {
				/**
				 * 目的：推送Json数据<br>
				 */
				myHttpPost.addHeader("Content-Type", "application/json;charset=utf-8");
				JSONObject jsonParamsa = new JSONObject();

				Object[] keysMap = mMap.keySet().toArray();
				Object[] valuesMap = mMap.values().toArray();

				for (int i = 0; i < mMap.size(); i++) {
					String tempKey = keysMap[i].toString();
					String tempvalue = valuesMap[i].toString();

					jsonParamsa.put(tempKey, tempvalue);

					myLogShowD("paramsa[" + i + "] = " + tempKey + ":" + tempvalue);
				}

				MyLog.d("jsonParamsa === ", jsonParamsa.toString());

				StringEntity entity = new StringEntity(jsonParamsa.toString(), "utf-8");
				myHttpPost.setEntity(entity);

			} else {
				/**
				 * 目的：推送List数据<br>
				 */
				MyHttpPostParams httpPostParams = new MyHttpPostParams(mContextAt, mUrl, mMap, mStrTag);
				List<NameValuePair> paramsa = httpPostParams.getListPostParams();

				// The log copy is built before the entity is set, so if getListPostParams throws,
				// mSpKeyParamsPublic keeps its earlier value and no body is attached.
				mSpKeyParamsPublic = getStrParamsa(paramsa).toString();
				myHttpPost.setEntity(new UrlEncodedFormEntity(paramsa, MyHttpBaseServletPublicParamsKeyValues.UTF8));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		myLogShowD(mStrClassName + "HttpPostList_getHp() = " + myHttpPost.getURI());
		return myHttpPost;
	}

	/**
	 * 
	 * @Title: getStrParamsa
	 * @Description: 返回参数输入
	 * @param paramsa
	 *            参数
	 * @return StringBuffer 返回类型
	 */
	private StringBuffer getStrParamsa(List<NameValuePair> paramsa) {
		// Pairs are joined with no separator, so a=1 and b=2 give a:1b:2.
		StringBuffer strParams = new StringBuffer();
		if (paramsa != null) {
			for (int j = 0; j < paramsa.size(); j++) {
				try {
					// If decoding a value throws, that pair is left out and the loop goes on with
					// the next one.
					strParams.append(paramsa.get(j).getName() + ":"
							+ URLDecoder.decode(paramsa.get(j).getValue(), MyHttpBaseServletPublicParamsKeyValues.UTF8));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return strParams;
	}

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
			HttpPost hp = setHttpPost();

			myLogShowD(mStrClassName + "HttpPostList_mSpKeyUrl = " + mSpKeyUrl);
			myLogShowD(mStrClassName + "HttpPostList_mSpKeyParamsPublic = " + mSpKeyParamsPublic);

			// 使用Apache的 HttpClient来访问HTTP
			HttpClient hc = new DefaultHttpClient(httpParams);
			HttpResponse hr = hc.execute(hp);

			// Stored before the body is read, so onPostExecute can log the status for any
			// response.
			mIntNetWork = hr.getStatusLine().getStatusCode();
			msg = MyHttpBaseNetWorkStatusCode.myHasCodeToMsg(mIntNetWork);

			// Any status other than 200 still gets a message from myHasCodeToMsg but returns an
			// empty string.
			if (mIntNetWork == HttpStatus.SC_OK) {
				result = EntityUtils.toString(hr.getEntity(), MyHttpBaseServletPublicParamsKeyValues.UTF8);
			}
			// 释放占用的网络资源
			if (hc != null) {
				// Each task creates its own client, so shutting down its connection manager frees
				// the connections once the body has been read.
				hc.getConnectionManager().shutdown();
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			myTimeOut(99990);
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			myTimeOut(99991);
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the GET task, which asks isNetToastShow first, any other exception here
			// always reports code 99992.
			myTimeOut(99992);
		}
		myLogShowD(mStrClassName + "HttpPostList:" + msg);
		return result;
	}

}
