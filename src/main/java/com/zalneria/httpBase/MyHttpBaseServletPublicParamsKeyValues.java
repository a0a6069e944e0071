/*
 * Holds the charset name used to encode request parameters and decode response bodies.
 */
package com.zalneria.httpBase;

/**
 * 接口公共参数
 */
public class MyHttpBaseServletPublicParamsKeyValues {
	public static final String UTF8 = "UTF-8";
}
