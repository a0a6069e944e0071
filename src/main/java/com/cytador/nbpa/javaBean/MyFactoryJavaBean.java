/*
 * Response model for a factory list, where mapData wraps arrayList and each entry holds name,
 * address, contact, mobile, note and longitude and latitude as floats.
 */
package com.cytador.nbpa.javaBean;

import com.zalneria.httpBase.javabean.MyBaseJavaBean;

import java.util.List;

public class MyFactoryJavaBean extends MyBaseJavaBean {
	public static final long serialVersionUID = 904285848749398812L;
	public class MyFactoryJavaBeans{
		public List<MyFactoryContent> arrayList;
	}
	public MyFactoryJavaBeans mapData;
	public class MyFactoryContent {
		public String factoryName;
		public String address;
		public String contact;
		public String mobile;
		public String note;
		public float longitude;
		public float latitude;
	}

}
