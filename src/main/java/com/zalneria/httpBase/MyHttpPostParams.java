/*
 * Turns a request's parameter map into name/value pairs for form bodies; MyHttpGetParams reuses
 * them for query strings.
 */
package com.zalneria.httpBase;

import android.content.Context;

import com.zalneria.log.MyLog;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST参数：Map 的每一项成为一个表单参数，值取 toString()；null 值不发送。
 */
public class MyHttpPostParams {

	protected Context mContext = null;
	protected String mUrl = null;
	protected Map<String, Object> mMap = null;
	protected String mStrTag = null;

	public MyHttpPostParams(Context context, String url, Map<String, Object> map, String tag) {
		mContext = context;
		mUrl = url;
		mMap = map;
		mStrTag = tag;
	}

	public List<NameValuePair> getListPostParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Pair order follows the map's iteration order, which a HashMap does not fix.
		for (Map.Entry<String, Object> entry : mMap.entrySet()) {
			// Null values are left out: {"a":1,"b":null} gives [a=1].
			if (entry.getValue() != null) {
				params.add(new BasicNameValuePair(entry.getKey(), entry.getValue().toString()));
			}
		}
		// Every call logs tag, URL and all pairs.
		MyLog.d("MyHttpPostParams", mStrTag + mUrl + " " + params);
		return params;
	}
}
