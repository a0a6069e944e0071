/*
 * Wraps one SQLite database, named after the project package, whose only table is USER. open()
 * must be called before any data method, because db stays null until then. A version change
 * rebuilds USER inside one transaction that renames, recreates, copies and drops. Login state is a
 * 0/1 user_lastLogin flag: updateLastLogin clears it on every row and then inserts or updates by
 * user_uuid, and logOutUser only clears it.
 */
package com.zalneria.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalneria.log.MyLog;
import com.zalneria.servlet.MyServletUrls;

public class MyDBAdapter {

private final Context mContext;

/**
 * Raising this above the installed version makes SQLiteOpenHelper call onUpgrade on the next open.
 */
protected static final int DATABASE_VERSION = 1;
protected final static String PAGETAG = MyDBAdapter.class.getSimpleName();

private  DatabaseHelper mDbHelper;
/**
 * Null until open() assigns the writable database.
 */
private  SQLiteDatabase db;

public MyDBAdapter(Context ctx) {
	this.mContext = ctx;
	mDbHelper = new DatabaseHelper(mContext);
}

private static class DatabaseHelper extends SQLiteOpenHelper {

	DatabaseHelper(Context context) {
		super(context, MyServletUrls.ProjectPageName, null, DATABASE_VERSION);
	}

	// 建立数据库表格
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Because the SQL uses "if not exists", calling this again from upgradeTables creates only
		// the table that was renamed away.
		db.execSQL(MyDBTableUser.DATABASE_CREATE_USER);
	}

	// 表格升级
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The column list is read from the existing table before it is renamed, so the copy moves
		// exactly those columns.
		MyLog.w(PAGETAG, "数据库当前版本：" + oldVersion + "升级至版本" + newVersion, null);

		// 制作表格的replace表格
		upgradeTables(db, MyDBTableUser.TABLE_USER,
				getColumnNames(db, MyDBTableUser.TABLE_USER));
	}

	protected void upgradeTables(SQLiteDatabase db, String targetTable,
			String columns) {
		MyLog.w(PAGETAG, "upgradeTables : " + targetTable);
		try {
			// If any step throws, setTransactionSuccessful is skipped and endTransaction rolls
			// everything back, leaving USER as it was. For example, USER becomes USER_TEMP, a new
			// USER is created, the rows are copied, and USER_TEMP is dropped.
			db.beginTransaction();
			String tempTable = targetTable + "_TEMP";
			String sql = "ALTER TABLE " + targetTable + " RENAME TO "
					+ tempTable;
			MyLog.d(PAGETAG, "1. Rename table : sql = " + sql);
			db.execSQL(sql, new Object[0]);
			// Recreates the target table under its original name with the current schema.
			onCreate(db);
			MyLog.d(PAGETAG, "2. Create table.");
			sql = "INSERT INTO " + targetTable + " (" + columns + ")  "
					+ "SELECT " + columns + " FROM " + tempTable;
			MyLog.d(PAGETAG, "3. Load data : sql = " + sql);
			db.execSQL(sql, new Object[0]);
			db.execSQL("DROP TABLE IF EXISTS " + tempTable, new Object[0]);
			MyLog.d(PAGETAG, "4. Drop the temporary table.");
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	protected String getColumnNames(SQLiteDatabase db, String tableName) {
		Cursor c = null;
		String columnNamesStr = "";
		String[] columnNames = null;
		try {
			// 获取表格内容
			c = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
			if (c != null) {
				int i = c.getColumnIndex("name");
				// 获取表格内容
				if (-1 != i) {
					int count = c.getCount();
					columnNames = new String[count];
					c.moveToFirst();
					int j = 0;
					while (!c.isAfterLast()) {
						columnNames[j] = c.getString(i);
						j++;
						c.moveToNext();
					}
				} else {
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭被打开的Cursor
			c.close();
		}

		// The names are joined with a trailing comma, and the last comma is then cut off: "_id,"
		// and "user_uuid," give "_id,user_uuid".
		for (int i = 0; i < columnNames.length; i++) {
			columnNamesStr += columnNames[i] + ",";
		}
		int length = columnNamesStr.length();
		columnNamesStr = columnNamesStr.substring(0, length - 1);
		return columnNamesStr;
	}

}

// 开始打开该数据库
public MyDBAdapter open() throws SQLException {
	// The first call creates the database or upgrades it as needed.
	db = mDbHelper.getWritableDatabase();
	return this;
}

public void close() {
	mDbHelper.close();
}

// 数据库插入操作
public long insert(String tableName, ContentValues initialValues)
		throws SQLException {
	return db.insert(tableName, null, initialValues);
}

// 数据库删除操作
public int delete(String tableName, String whereClause, String[] whereArgs)
		throws SQLException {
	return db.delete(tableName, whereClause, whereArgs);
}

//登出状态:最后登录清零（即logout）
public int logOutUser() throws SQLException {
	ContentValues args = new ContentValues();
	args.put("user_lastLogin", 0);
	MyLog.d(PAGETAG, "清空最后登录记录");
	// Returns how many rows were flagged 1 and are now 0.
	return db.update(MyDBTableUser.TABLE_USER, args,"user_lastLogin" + "=" +1, null);
}

// 数据库修改操作
public int update(String tableName, ContentValues values, String whereClause)
		throws SQLException {
	Cursor res = null;
	// Upsert: a clause that already contains "where" is appended after the table name as it is;
	// otherwise " where " is added first. For example, "user_uuid=5" becomes "select * from USER
	// where user_uuid=5".
	if (whereClause.contains("where")) {// if the whereClause contains "where",fill in the whereClause directly
		res = search("select * from " + tableName + " " + whereClause, null);
	} else {// 否则,需要加上where
		res = search("select * from " + tableName + " where " + whereClause,null);
	}
	if (res == null || res.getCount() == 0) { // 如果不存在该记录,则插入
		MyLog.d(PAGETAG, "insert(" + tableName + ", " + values + ");");
		// The row is inserted first, and the update below still runs on it.
		db.insert(tableName, null, values);
	}
	res.close();
	// Only the text after the first "where" reaches db.update: "where _id=3" passes " _id=3".
	return db.update(tableName, values, whereClause.contains("where")
			? whereClause.substring(whereClause.indexOf("where") + "where".length()) : whereClause, null);
}

//修改LastUser用户表USER
public int updateLastUserTableUser(ContentValues values)throws SQLException{
// Changes only the row or rows currently flagged as the last login.
return db.update(MyDBTableUser.TABLE_USER, values, "user_lastLogin = 1", null);
}

//查询
public Cursor search(String sqlString, String[] values) throws SQLException {
	return db.rawQuery(sqlString, values);
}

// 最后登录
public long updateLastLogin(String tableName, ContentValues initialValues)
		throws SQLException {
	long rowNum = 0;
	ContentValues args = new ContentValues();
	args.put("user_lastLogin", 0);
	// Clears the flag on every row before the given user is inserted or updated.
	db.update(tableName, args, "user_lastLogin" + "=" + 1, null);
	
	Cursor res = null;
	// The user_uuid value is joined into the SQL without quotes.
	res = search("select * from " + tableName + " where user_uuid=" + initialValues.getAsString("user_uuid"),null);
	if (res == null || res.getCount() == 0) { // 如果不存在该记录,则插入
		MyLog.d(PAGETAG, "updateLastLogin():insert(" + tableName + ", "+ initialValues + ");");
		rowNum = db.insert(tableName, null, initialValues);
	}else{
		MyLog.d(PAGETAG, "updateLastLogin():update( " + tableName + ", "+ initialValues + "WHERE user_uuid="+ initialValues.getAsString("user_uuid") + ");");
		// rowNum means different things on each branch: the new row id after an insert, or the
		// count of updated rows here.
		rowNum = update(tableName, initialValues, "user_uuid="+ initialValues.getAsString("user_uuid"));
	} 
	res.close();
	return rowNum;
}

}
