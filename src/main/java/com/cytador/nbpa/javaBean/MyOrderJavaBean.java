/*
 * Response model for an order list, where mapData wraps arrayList and each entry gives formId,
 * serveTime, carCard and a type code.
 */
package com.cytador.nbpa.javaBean;

import com.zalneria.httpBase.javabean.MyBaseJavaBean;

import java.util.List;

public class MyOrderJavaBean extends MyBaseJavaBean {
	private static final long serialVersionUID = 915485497897550283L;
	public MyOrderContents mapData;
	public class MyOrderContents{
		public List<MyOrderContent>arrayList;
	}
	/**
	 * Unlike the other entry classes, this one is static, so it can be created without an outer
	 * bean instance.
	 */
	public static class MyOrderContent {
		public String formId;
		public long serveTime;
		public String carCard;
		public int type;
	}
}
