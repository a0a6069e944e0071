/*
 * Declares three callbacks: one takes a JSONObject and returns a boolean, one takes a string, one
 * returns a string list.
 */
package com.zalneria.httpBase;

import java.util.ArrayList;

import org.json.JSONObject;

public interface MyHttpBaseATInterface {
	public boolean myToDBUserInfo(JSONObject jsonObject);
	
	public void myResult(String result);
	
	public ArrayList<String> mySetUrlParamasList();
}
