/*
 * Switches the shared static endpoints in MyServletUrls between three server setups chosen by an
 * integer: -1 for the intranet, 0 for the external test server and any other value for production.
 * Each setter overwrites the same four fields, so the last call wins for code that reads them
 * afterwards.
 */
package com.zalneria.servlet;

import com.zalneria.log.MyLog;

/**
 * 服务器地址
 *
 */
public class MyServletUrlAddress {

//	-1【内网】
//	0 【外网测试】
//	其他 【正式】
	
	public void setYuMing(int yumingId) {
		
		// For example setYuMing(5) falls to default and selects production.
		switch (yumingId) {
		case -1:
			setIntranet();
			break;
			
		case 0:
			setExternalTest();
			break;
			
		default:
			setProduction();
			break;
		}
	}

	/**
	 * 【内网】
	 */
	private void setIntranet() {
		MyLog.d(this, "【内网】");
		
		MyServletUrls.UrlAddress = "http://192.168.1.137:8080/spring/";
		
		MyServletUrls.OpenFireChat = "@192.168.0.150";
		MyServletUrls.OpenFireAddress = "192.168.0.150";
		
		MyServletUrls.UrlMyQrCode = "http://192.168.0.150:8080/war-aileju-app";
	}
	
	/**
	 *	【外网测试】
	 */
	private void setExternalTest() {
		MyLog.d(this, "【外网测试】");
		
		MyServletUrls.UrlAddress = "http://203.0.113.1:8080/spring/";

		MyServletUrls.OpenFireChat = "@192.168.0.150";
		MyServletUrls.OpenFireAddress = "192.168.0.150";
		
		MyServletUrls.UrlMyQrCode = "http://192.168.0.150:8080/war-aileju-app";
	}
	
	/**
	 *	【正式】
	 */
	private void setProduction() {
		MyLog.d(this, "【正式】");
		
		MyServletUrls.UrlAddress = "http://203.0.113.2:8080/spring/";
		
		MyServletUrls.OpenFireChat = "@192.168.0.150";

		MyServletUrls.OpenFireAddress = "192.168.0.150";
		
		MyServletUrls.UrlMyQrCode = "http://192.168.0.150:8080/war-aileju-app";
	}
	
}
