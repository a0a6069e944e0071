package com.zalneria.dbInfo;

import android.database.Cursor;

/**
 * 通过cursor光标,直接读取数据库字段
 */
public class MyDbGetUtils {

	/**
	 * Column names are built as DbStr + key, so prefix "user_" with key "uuid" reads column
	 * user_uuid.
	 */
	private Cursor cursor = null;
	private String DbStr = null;

	public MyDbGetUtils(Cursor cursor, String dbStr) {
		super();
		this.cursor = cursor;
		DbStr = dbStr;
	}

	public void close () {
		if(cursor != null){
			cursor.close();
		}
	}

	/**
	 * Reads the row the cursor currently points at. Returns "-1" when there is no cursor or the
	 * column value is SQL NULL.
	 */
	public String getStrFromDb(String DbKey){
		String reStr = "-1";
		if(cursor == null){
			return  "-1";
		}

		if(cursor.getString(cursor.getColumnIndex(DbStr+DbKey)) != null){
			reStr = cursor.getString(cursor.getColumnIndex(DbStr+DbKey));
		}
		return reStr;
	}

	public int getIntFromDb(String DbKey){
		int reInt = -1;
		if(cursor == null){
			return  -1;
		}
		reInt = cursor.getInt(cursor.getColumnIndex(DbStr+DbKey));
		return reInt;
	}

	public long getLongFromDb(String DbKey){
		long reLong = -1;
		if(cursor == null){
			return  -1;
		}
		reLong = cursor.getLong(cursor.getColumnIndex(DbStr+DbKey));
		return reLong;
	}

	public double getDoubleFromDb(String DbKey){
		double reDouble = -1;
		if(cursor == null){
			return  -1;
		}
		reDouble = cursor.getDouble(cursor.getColumnIndex(DbStr+DbKey));
		return reDouble;
	}


}
