/*
 * Callback interface that passes results back as int codes, strings, a map, or a bare call with no
 * data. Its int fields are implicitly public static final codes that callers compare against.
 */
package com.zalneria.application;

import java.util.Map;

public interface MyBaseCallback {
	public int MaintabDoubleOnClick = 0;
	public int MainTabHomeQrCode = 1;
	public int MainTabHomeSelect = 2;
	public int MainTabHomeDoubleOnClick = 4;
	public int CircleDataCancleFocus = 5;
	//清除足迹
	public int CircleDataCleanFootprint = 6;

	public int PhotoOrSelectPicUpPicNo = 7;

	public int PhotoOrSelectPicUpPicIn = 8;

	public int PhotoOrSelectPicUpPicOK = 9;

	void onSetResultCode(int... codes);

	void onSetResultString(String... values);

	void onSetResultMap(Map<String, Object> map);

	void onCallback();

}
