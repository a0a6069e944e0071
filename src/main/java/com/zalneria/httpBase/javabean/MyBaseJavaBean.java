/*
 * Response fields shared by the endpoint beans; Gson fills them by field name.
 */
package com.zalneria.httpBase.javabean;

import java.io.Serializable;

/**
 * 接口返回的公共部分：code 为 1 表示成功，其他 code 带 errorMessage。
 */
public class MyBaseJavaBean implements Serializable {
	private static final long serialVersionUID = 3504184730167893442L;
	public int code;
	public String errorMessage;
}
