/*
 * Response model for a login call, where mapData carries the token, user id, name and a Factory
 * holding the fid.
 */
package com.cytador.nbpa.javaBean;

import com.zalneria.httpBase.javabean.MyBaseJavaBean;

public class LoginJavaBean extends MyBaseJavaBean {

	private static final long serialVersionUID = 2238744800183855090L;
	public LoginContent mapData;
	public class LoginContent{
		public String token;
		public int uid;
		public String name;
		public Factory factory;
	}
	public class Factory{
		public String fid;
	}
}
