/*
 * Response model for registration, holding a user id and mobile number under content rather than
 * mapData.
 */
package com.cytador.nbpa.javaBean;

import com.zalneria.httpBase.javabean.MyBaseJavaBean;

public class RegisterJavaBean extends MyBaseJavaBean {
	private static final long serialVersionUID = 5520628138354872177L;
	public RegisterContent content;
	public class RegisterContent{
		public int uid;
		public String mobile;
	}
}
