/*
 * Wraps an Android Cursor that is already on a row and reads typed column values by key, adding a
 * fixed column prefix to each key. A null cursor makes every getter return -1, and close releases
 * the cursor.
 */
package com.zalneria.dbInfo;

import android.database.Cursor;

/**
 * 通过cursor光标,直接读取数据库字段
 */
public class MyDbGetUtils {

	/**
	 * Column names are built as mColumnPrefix + key, so prefix "user_" with key "uuid" reads column
	 * user_uuid.
	 */
	private Cursor cursor = null;
	private String mColumnPrefix = null;

	public MyDbGetUtils(Cursor cursor, String dbStr) {
		super();
		this.cursor = cursor;
		mColumnPrefix = dbStr;
	}

	public void close () {
		if(cursor != null){
			cursor.close();
		}
	}

	public String getStrFromDb(String key){
		String reStr = "-1";
		if(cursor == null){
			return  "-1";
		}

		// A SQL NULL in the column keeps the "-1" default, so callers cannot tell NULL apart from
		// a stored "-1".
		if(cursor.getString(cursor.getColumnIndex(mColumnPrefix+key)) != null){
			reStr = cursor.getString(cursor.getColumnIndex(mColumnPrefix+key));
		}
		return reStr;
	}

	public int getIntFromDb(String key){
		if(cursor == null){
			return  -1;
		}
		// Reads from the cursor's current row, so the caller must position it first, as getDBdata
		// does with moveToFirst.
		return cursor.getInt(cursor.getColumnIndex(mColumnPrefix+key));
	}

	public long getLongFromDb(String key){
		if(cursor == null){
			return  -1;
		}
		return cursor.getLong(cursor.getColumnIndex(mColumnPrefix+key));
	}

	public double getDoubleFromDb(String key){
		if(cursor == null){
			return  -1;
		}
		return cursor.getDouble(cursor.getColumnIndex(mColumnPrefix+key));
	}


}
