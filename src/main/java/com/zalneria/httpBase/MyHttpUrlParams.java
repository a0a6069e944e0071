/*
 * Builds a GET URL by appending preformatted key=value strings, which are added as given, without
 * encoding.
 */
package com.zalneria.httpBase;

import com.zalneria.log.MyLog;

import java.util.ArrayList;

/**
 * URL参数：列表中的每一项（"key=value"）依次接在地址后面；没有参数时地址不变。
 */
public class MyHttpUrlParams {

	private String mUrl = null;
	private ArrayList<String> mListUrl = null;
	private String mStrTag = null;

	public MyHttpUrlParams(String url, ArrayList<String> listUrl, String tag) {
		mUrl = url;
		mListUrl = listUrl;
		mStrTag = tag;
	}

	public String getHttpUrlParams() {
		StringBuilder url = new StringBuilder(mUrl);
		if (mListUrl != null) {
			for (int i = 0; i < mListUrl.size(); i++) {
				// Only the first item chooses between ? and &: "a" with ["x=1","y=2"] gives
				// a?x=1&y=2, and "a?z=0" gives a?z=0&x=1&y=2.
				url.append(i == 0 && !mUrl.contains("?") ? "?" : "&").append(mListUrl.get(i));
			}
		}
		MyLog.d("MyHttpUrlParams", mStrTag + "url = " + url);
		return url.toString();
	}
}
