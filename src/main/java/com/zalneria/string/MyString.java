/*
 * Static string helpers: a weighted length where most ASCII characters count half, class-name
 * trimming, substring counting, splitting semicolon-separated picture URLs into an index map and
 * trimming a trailing city suffix. The null and empty checks build on isEmptyStr.
 */
package com.zalneria.string;

import android.annotation.SuppressLint;
import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义字符串处理
 *
 */
public final class MyString {
	
	public static String getRMB(){
		return "¥";
	}
	
	/**
	 * 固定字符长度
	 * 
	 * @param length
	 * @return
	 */
	public static boolean IsStrCharLength(String str, double length) {

		boolean test = false;

		// Returns true when the weighted length reaches or exceeds length; for example "ab" weighs
		// 1.0, so length 1.0 gives true and 1.5 gives false.
		if (length > getStrCharLength(str)) {
			test = false;
		} else {
			test = true;
		}

		return test;
	}

	/**
	 * 获取文本长度
	 * 
	 * @param str
	 * @return
	 */
	public static double getStrCharLength(String str) {
		
		double weightedLength = 0;

		if (isEmptyStr(str)) {
			return weightedLength;
		}

		int len = str.length();
		for (int i = 0; i < len; i++) {
			int ch = str.charAt(i);
			// Chars 1 through 126 weigh 0.5 and every other char, including 0, 127 and non-ASCII,
			// weighs 1; "a中" gives 1.5.
			if (ch > 0 && ch < 127) {
				weightedLength = weightedLength + 0.5;
			} else {
				weightedLength++;
			}
		}
		return weightedLength;
	}

	/**
	 * 字符串为空
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmptyStr(String str) {
		return null == str || str.length() == 0;
	}

	/**
	 * 截取字符串中最后一次出现某字符之后到结尾的部分，并去掉"$"及其后的内容
	 * 
	 * @param str
	 * @return
	 */
	public static String subFromEndToStart(String str,String strIndex) {

		String strJieGuo = null;
		
		if (isEmptyStr(str)) {
			return strJieGuo;
		}
		
		int end = str.length();
		// If strIndex is absent, lastIndexOf returns -1, so start + 1 is 0 and the whole string is
		// kept.
		int start = str.lastIndexOf(strIndex);
		strJieGuo = str.substring(start + 1, end);

		// Everything from the first '$' on is dropped, so "Outer$Inner" becomes "Outer".
		if (strJieGuo.contains("$")) {
			start = strJieGuo.indexOf("$");
			strJieGuo = strJieGuo.substring(0, start);
		}

		return strJieGuo;
	}

	/**
	 * 截取对象类名中最后一次出现某字符之后到结尾的部分
	 * 
	 * @param o
	 * @return
	 */
	public static String subFromEndToStart(Object o, String strIndex) {

		String strJieGuo = null;

		if (null == o) {
			return strJieGuo;
		}
		
		String str = o.getClass().getName();

		if (isEmptyStr(str)) {
			return strJieGuo;
		}

		int end = str.length();
		// Unlike the String overload, a '$' suffix is kept here, so an inner class yields
		// "Outer$Inner".
		int start = str.lastIndexOf(strIndex);
		strJieGuo = str.substring(start + 1, end);

		return strJieGuo;
	}
	

	/**
	 * 获取类名称
	 * 
	 * @param o
	 * @return
	 */
	public static String getClassName(Object o) {
		if (null == o) {
			return null;
		}

		String str = o.getClass().getName();

		if (isEmptyStr(str)) {
			return null;
		}

		int end = str.length();
		// For a class named com.a.Outer$1 this cut gives "Outer$1", and the '$' step then leaves
		// "Outer".
		int start = str.lastIndexOf(".");
		str = str.substring(start + 1, end);

		if (str.contains("$")) {
			start = str.indexOf("$");
			str = str.substring(0, start);
		}

		return str;
	}
	
	/**
	 * 获取某个字符出现在字符串中的次数
	 * 
	 * @param string
	 * @param strC
	 * @return
	 */
	public static int getStrCForStringCount(String string, String strC) {
		int count;
		// Each pass finds the next occurrence and cuts past its end, so matches do not overlap:
		// "aaa" with "aa" counts 1.
		for (count = 0; count != -1; count++) {
			int index = string.indexOf(strC);
			if (index == -1) {
				break;
			}
			int len = strC.length();
			string = string.substring(index + len);
		}
		return count;
	}

	/**
	 * 将分解到的图片Url；转换到Map
	 * 
	 * @param mStrUrls
	 * @return
	 */
	@SuppressLint("UseSparseArrays")
	public static Map<Integer, String> getPicUrlToMap(String mStrUrls) {

		Map<Integer, String> mMap = new HashMap<Integer, String>();
		// With no semicolon the whole string goes in at key 0; split drops trailing empty parts,
		// so "a;b;" maps 0 to "a" and 1 to "b".
		if (mStrUrls.contains(";")) {
			String string[] = mStrUrls.split(";");

			for (int i = 0; i < string.length; i++) {
				mMap.put(i, string[i]);
			}
			return mMap;
		}

		mMap.put(0, mStrUrls);

		return mMap;
	}

	public static String getActivityName(Activity context) {
		// Class.toString prefixes "class ", which the cut at the last dot removes along with the
		// package.
		String strActivityName = context.getClass().toString();
		strActivityName = strActivityName.substring(
				strActivityName.lastIndexOf(".") + 1, strActivityName.length());
		return strActivityName;
	}
	
	/**
	 * 去掉定位到的城市最后市这个字
	 * @param strCityName
	 * @return
	 */
	public static String getQuDiaoZuiHouWeiSHI(String strCityName){
		if (MyString.isEmptyStr(strCityName)) {
			strCityName = "";
		} else {
			// Only one trailing 市 is removed, and null or empty input becomes an empty string.
			if (strCityName.endsWith("市")) {
				strCityName = strCityName.substring(0, strCityName.length() - 1);
			}
		}
		
		return strCityName;
		
	}
}
