/*
 * Parses a JSON response into the bean type named by the callback and reports empty, unparsable or
 * null results through onFailure.
 */
package com.zalneria.httpBase.javabean;

import com.google.gson.Gson;
import com.zalneria.log.MyLog;
import com.zalneria.string.MyString;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * JSON 转 bean：目标类型取自回调的类型参数，例如 new MyBaseJavaBeanCallBack&lt;LoginJavaBean&gt;() 解析为
 * LoginJavaBean。
 */
public class MyBaseJavaBeanUtils {

	/** 空的返回 */
	public static final int ERROR_EMPTY = -1;
	/** 无法解析的返回 */
	public static final int ERROR_PARSE = -2;

	public static <T> void toMyBaseJavaBaseBean(String json, MyBaseJavaBeanCallBack<T> callBack) {
		if (MyString.isEmptyStr(json)) {
			callBack.onFailure(ERROR_EMPTY, "返回为空");
			return;
		}
		T data;
		try {
			// Works only when the callback's own class directly implements MyBaseJavaBeanCallBack
			// with a concrete type. Otherwise the cast or the index fails, and the catch below
			// reports ERROR_PARSE.
			Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
			data = new Gson().fromJson(json, type);
		} catch (Exception e) {
			MyLog.e("MyBaseJavaBeanUtils", "json = " + json + ", " + e);
			callBack.onFailure(ERROR_PARSE, e.toString());
			return;
		}
		// Gson gives null for input such as "null", which is reported as empty.
		if (data == null) {
			callBack.onFailure(ERROR_EMPTY, "返回为空");
		} else {
			callBack.onSuccess(data);
		}
	}
}
