/*
 * Collects fields from one JSON object into a ContentValues for a database insert or update,
 * naming each column as the prefix plus the JSON key. Callers invoke the put methods for the
 * fields they want, then take the result from getContentValues. A put returns false and leaves
 * args unchanged when the object is null, lacks the key, or the value cannot be converted to the
 * requested type.
 */
package com.zalneria.dbInfo;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将json数据,插入到数据库中
 */
public class MyDbPutJsonUtils {

	/**
	 * Each put copies one JSON field into args under the column mColumnPrefix + key. For example, prefix
	 * "user_" with key "mob" gives user_mob.
	 */
	private JSONObject reJson = null;
	private ContentValues args = null;
	private String mColumnPrefix = null;

	public MyDbPutJsonUtils(JSONObject reJson,String dbStr) {
		super();
		this.reJson = reJson;
		args = new ContentValues();
		mColumnPrefix = dbStr;
	}

	public ContentValues getContentValues(){
		return args;
	}

	public boolean putStrToDb(String reJsonKey){
		boolean isOk = false;
		// has() is checked first, so an absent key reports false without throwing or logging.
		if(reJson != null && reJson.has(reJsonKey)){
			try {
				// Putting the same key twice overwrites the earlier value in args.
				args.put(mColumnPrefix+reJsonKey, reJson.getString(reJsonKey));
				isOk = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isOk;
	}

	public boolean putIntToDb(String reJsonKey){
		boolean isOk = false;
		if(reJson != null && reJson.has(reJsonKey)){
			try {
				// getInt also accepts numbers stored as strings and drops any fraction, so "12"
				// and 12.7 both store 12. Text that is not numeric throws JSONException, and the
				// field is skipped.
				args.put(mColumnPrefix+reJsonKey, reJson.getInt(reJsonKey));
				isOk = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isOk;
	}

	public boolean putLongToDb(String reJsonKey){
		boolean isOk = false;
		if(reJson != null && reJson.has(reJsonKey)){
			try {
				args.put(mColumnPrefix+reJsonKey, reJson.getLong(reJsonKey));
				isOk = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isOk;
	}

	public boolean putDoubleToDb(String reJsonKey){
		boolean isOk = false;
		if(reJson != null && reJson.has(reJsonKey)){
			try {
				args.put(mColumnPrefix+reJsonKey, reJson.getDouble(reJsonKey));
				isOk = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isOk;
	}

	public boolean putBooleanToDb(String reJsonKey){
		boolean isOk = false;
		if(reJson != null && reJson.has(reJsonKey)){
			try {
				args.put(mColumnPrefix+reJsonKey, reJson.getBoolean(reJsonKey));
				isOk = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isOk;
	}
}
