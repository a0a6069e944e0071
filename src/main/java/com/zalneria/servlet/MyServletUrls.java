/*
 * Holds mutable static defaults for the package folder name and server endpoints;
 * MyServletUrlAddress overwrites four of them at runtime.
 */
package com.zalneria.servlet;

/**
 * 自定义服务器地址
 *
 */
public class MyServletUrls {
	
	public static String ProjectPageName = "com.cytador.nbpa";

	public static String OpenFireChat = "@openfire.example";
	
	public static String OpenFireAddress = "openfire.example";

	public static String UrlAddress = "http://192.168.1.5:8080/shike/";
	
	public static String UrlMyQrCode = "http://s.example";
}
