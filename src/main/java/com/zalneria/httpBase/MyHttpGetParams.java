/*
 * Reuses the POST parameter list and encodes it into the URL's query string.
 */
package com.zalneria.httpBase;

import android.content.Context;

import com.zalneria.log.MyLog;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import java.util.List;
import java.util.Map;

/**
 * GET参数：与 POST 相同的参数，编码后接在地址后面。
 */
public class MyHttpGetParams extends MyHttpPostParams {

	public MyHttpGetParams(Context context, String url, Map<String, Object> map, String tag) {
		super(context, url, map, tag);
	}

	/**
	 * @param isLog
	 *            是否打印参数
	 */
	public String getHttpGetparams(boolean isLog) {
		List<NameValuePair> params = getListPostParams();
		// Uses & when the URL already has a query, otherwise ?: a?x=1 with {k: "v w"} gives
		// a?x=1&k=v+w, since form encoding turns spaces into +.
		String url = params.isEmpty() ? mUrl : mUrl + (mUrl.contains("?") ? "&" : "?")
				+ URLEncodedUtils.format(params, MyHttpBaseServletPublicParamsKeyValues.UTF8);
		if (isLog) {
			MyLog.d("MyHttpGetParams", mStrTag + url);
		}
		return url;
	}
}
