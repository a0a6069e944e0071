/*
 * Plain holder for the stored account and password hash, both empty by default.
 */
package com.zalneria.Preference;

/**
 * 最后登录的账号和MD5密码；没有保存时为空字符串。
 */
public class LastLoginAccount {
	public String account = "";
	public String passWordMd5 = "";
}
