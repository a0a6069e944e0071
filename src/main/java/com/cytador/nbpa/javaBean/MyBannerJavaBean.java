/*
 * Response model for a banner list, where mapData wraps arrayList and each entry holds a column, a
 * link and an image URL with plain getters.
 */
package com.cytador.nbpa.javaBean;

import com.zalneria.httpBase.javabean.MyBaseJavaBean;

import java.util.List;

public class MyBannerJavaBean extends MyBaseJavaBean {
	/**
	 * This is the same serialVersionUID value as in MyFactoryJavaBean.
	 */
	public static final long serialVersionUID = 904285848749398812L;
	public class MyBannerModelsJavaBeans{
		public List<MyBannerModelsJavaBean> arrayList;
	}
	public MyBannerModelsJavaBeans mapData;
	public class MyBannerModelsJavaBean {
		public String column;
		public String link;
		public String imageUrl;
		public String getColumn() {
			return column;
		}
		public String getImageUrl() {
			return imageUrl;
		}
		public String getLink() {
			return link;
		}
		
		

	}

}
