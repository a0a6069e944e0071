/*
 * Turns an HTTP status code into a log message; every code except 200 gets the number appended,
 * e.g. 503 gives the fallback text plus that code.
 */
package com.zalneria.httpBase;

public class MyHttpBaseNetWorkStatusCode {

	/**
	 * 
	 * @Title: myHasCodeToMsg
	 * @Description: 返回网络状态码的处理
	 * @param code
	 *            网络状态码
	 * @return String 返回类型
	 */
	public static String myHasCodeToMsg(int code) {
		String string = "其他的错误";
		String strCode = "、错误码" + code;
		switch (code) {
		case 200:
			string = "连接成功";
			break;
		case 404:
			string = "没有的接口" + strCode;
			break;
		case 400:
			string = "服务器错误" + strCode;
			break;
		case 888:
			string = "错误的参数" + strCode;
			break;
		default:
			string += strCode;
			break;
		}
		return string;
	}
}
