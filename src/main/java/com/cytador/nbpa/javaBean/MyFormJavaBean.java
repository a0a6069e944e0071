/*
 * Response model for one form record, where mapData groups the Form details with Insurance and
 * Factory parts, which declare no fields here.
 */
package com.cytador.nbpa.javaBean;

import com.zalneria.httpBase.javabean.MyBaseJavaBean;

public class MyFormJavaBean extends MyBaseJavaBean {
	private static final long serialVersionUID = 915485497897550283L;
	public MyFormContents mapData;
	public class MyFormContents{
		public Form form ;
		public Insurance insurance;
		public Factory factory;
	}
	public class Form {
		/**
		 * Up to five image URLs are kept as separate string fields rather than as a list.
		 */
		public String formId,comment, carCard, imgUrl,imgUrl1,imgUrl2,imgUrl3,imgUrl4;
		public float maintainDiscount;
		public float repairDiscount;
		public int remianWash;
		public long serveTime;
	}
	public class Factory{
	
	}
	public class Insurance{

	}

}
