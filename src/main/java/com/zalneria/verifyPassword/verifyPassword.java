/*
 * Checks passwords against an ASCII letters-and-digits pattern; the two-argument form is for
 * registration and shows a toast naming the first rule that fails.
 */
package com.zalneria.verifyPassword;

import com.zalneria.log.MyLog;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class verifyPassword {

	public final static String mValidatePassword = "^[a-zA-Z0-9]+$";

	/**
	 * 验证密码是否只包含字母和数字
	 * 
	 * @param password
	 * @return
	 */
	public static boolean isPassword(String password) {

		// Empty input returns false without logging; any nonempty alphanumeric string passes here,
		// with no minimum length.
		if (MyString.isEmptyStr(password)) {
			return false;
		}
		
		Pattern pattern = Pattern.compile(mValidatePassword);
		Matcher matcher = pattern.matcher(password);

		MyLog.d("验证手机号码", "password length = " + password.length());

		return matcher.matches();
	}
	
	/**
	 * 注册中的密码验证
	 *          psd = 密码，psd2 = 确认密码（至少6位，只能包含字母、数字）
	 */
	public static boolean isPassword(String psd, String psd2) {

		boolean isValid = false;

		if (MyString.isEmptyStr(psd)
				|| MyString.isEmptyStr(psd2)) {
			MyToast.showToast("密码不能为空！");
			return isValid;
		}

		Pattern pattern = Pattern.compile(mValidatePassword);
		Matcher mPsd = pattern.matcher(psd);
		Matcher mPsd2 = pattern.matcher(psd2);

		// Rules are tested in order: empty, format, length of at least six, then equality; the
		// length of psd2 is checked only through the equality test.
		if (mPsd.matches() && mPsd2.matches()) {
			if (psd.length() < 6) {
				MyToast.showToast("密码长度至少6位");
				return isValid;
			}

			if (psd.equals(psd2)) {
				isValid = true;
			} else {
				MyToast.showToast("两次输入密码不一致！");
			}
		} else {
			MyToast.showToast("请输入正确格式的密码！");
		}

		return isValid;
	}
}
