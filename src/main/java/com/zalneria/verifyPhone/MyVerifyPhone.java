/*
 * Accepts a phone number only when it is exactly eleven ASCII digits, logging each nonempty input
 * checked; null or empty returns false.
 */
package com.zalneria.verifyPhone;

import com.zalneria.log.MyLog;
import com.zalneria.string.MyString;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证手机
 *
 */
public class MyVerifyPhone {

	public final static String mValidatePhone = "^[0-9]{11}$";

	public static boolean isPhoneNumber(String phone) {

		if (MyString.isEmptyStr(phone)) {
			return false;
		}
		
		Pattern pattern = Pattern.compile(mValidatePhone);
		Matcher matcher = pattern.matcher(phone);

		MyLog.d("验证手机号码", "phone = " + phone);

		return matcher.matches();
	}
}
