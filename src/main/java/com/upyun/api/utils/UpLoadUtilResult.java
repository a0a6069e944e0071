/*
 * Carries one upload's local path in and its resulting address out, shared by the uploader and its
 * callback.
 */
package com.upyun.api.utils;

/**
 * 一次上传：Path 是本地文件，Url 是上传成功后图片库给出的地址（失败时为空）。
 */
public class UpLoadUtilResult {
	public String Path = "";
	public String Url = "";

	public UpLoadUtilResult(String path, String url) {
		Path = path;
		Url = url;
	}
}
