/*
 * Holds the table name and the CREATE statement for the USER table. Beside a handful of named user
 * columns it reserves fifty long and fifty text spare columns.
 */
package com.zalneria.db;

public class MyDBTableUser {

	/**
	 * 用户表 1.user_uuid: 用户序号（注册用户的唯一标识） 3.user_mob: 用户手机 4.user_fid: 用户设备id
	 * 5.user_lastLogin:用户最后登录(0为否，1为是)
	 **/
	public static final String TABLE_USER = "USER";
	/**
	 * "if not exists" makes this a no-op on a database that already has USER. Changing the string
	 * therefore reaches existing installs only through the upgrade path in MyDBAdapter, which
	 * renames the old table first. By SQLite's affinity rules, "long" contains none of INT, CHAR,
	 * TEXT, BLOB, REAL or DOUB, so those columns get NUMERIC affinity. "text" gets TEXT affinity.
	 * "_id integer primary key autoincrement" is an alias for the rowid, and autoincrement keeps
	 * deleted ids from being handed out again. user_uuid is the only NOT NULL column, so an insert
	 * without it fails. The tabs and spaces in the string are only whitespace between the names
	 * and the types.
	 */
	public static final String DATABASE_CREATE_USER = "create table if not exists "
			+ TABLE_USER
			+ " (_id integer primary key autoincrement,"
			+ "user_uuid\t\t\t\tlong not null,"
			+ "user_token\t\t\t\ttext,"
			+ "user_mob\t\t\t\ttext,"
			+ "user_fid\t\t    \ttext,"
			+ "user_dateTime\t\t\ttext,"

			+ "user_lastLogin \t\tlong,"

			+ "user_tempLong1\t\tlong,"
			+ "user_tempLong2\t\tlong,"
			+ "user_tempLong3\t\tlong,"
			+ "user_tempLong4\t\tlong,"
			+ "user_tempLong5\t\tlong,"

			+ "user_tempLong6\t\tlong,"
			+ "user_tempLong7\t\tlong,"
			+ "user_tempLong8\t\tlong,"
			+ "user_tempLong9\t\tlong,"
			+ "user_tempLong10\tlong,"

			+ "user_tempLong11\tlong,"
			+ "user_tempLong12\tlong,"
			+ "user_tempLong13\tlong,"
			+ "user_tempLong14\tlong,"
			+ "user_tempLong15\tlong,"

			+ "user_tempLong16\tlong,"
			+ "user_tempLong17\tlong,"
			+ "user_tempLong18\tlong,"
			+ "user_tempLong19\tlong,"
			+ "user_tempLong20\tlong,"

			+ "user_tempLong21\tlong,"
			+ "user_tempLong22\tlong,"
			+ "user_tempLong23\tlong,"
			+ "user_tempLong24\tlong,"
			+ "user_tempLong25\tlong,"

			+ "user_tempLong26\tlong,"
			+ "user_tempLong27\tlong,"
			+ "user_tempLong28\tlong,"
			+ "user_tempLong29\tlong,"
			+ "user_tempLong30\tlong,"

			+ "user_tempLong31\tlong,"
			+ "user_tempLong32\tlong,"
			+ "user_tempLong33\tlong,"
			+ "user_tempLong34\tlong,"
			+ "user_tempLong35\tlong,"

			+ "user_tempLong36\tlong,"
			+ "user_tempLong37\tlong,"
			+ "user_tempLong38\tlong,"
			+ "user_tempLong39\tlong,"
			+ "user_tempLong40\tlong,"

			+ "user_tempLong41\tlong,"
			+ "user_tempLong42\tlong,"
			+ "user_tempLong43\tlong,"
			+ "user_tempLong44\tlong,"
			+ "user_tempLong45\tlong,"

			+ "user_tempLong46\tlong,"
			+ "user_tempLong47\tlong,"
			+ "user_tempLong48\tlong,"
			+ "user_tempLong49\tlong,"
			+ "user_tempLong50\tlong,"

			+ "user_tempStr1\t\ttext,"
			+ "user_tempStr2\t\ttext,"
			+ "user_tempStr3\t\ttext,"
			+ "user_tempStr4\t\ttext,"
			+ "user_tempStr5\t \ttext,"

			+ "user_tempStr6\t\ttext,"
			+ "user_tempStr7\t\ttext,"
			+ "user_tempStr8\t\ttext,"
			+ "user_tempStr9\t\ttext,"
			+ "user_tempStr10\t\ttext,"

			+ "user_tempStr11\t\ttext,"
			+ "user_tempStr12\t\ttext,"
			+ "user_tempStr13\t\ttext,"
			+ "user_tempStr14\t\ttext,"
			+ "user_tempStr15\t\ttext,"

			+ "user_tempStr16\t\ttext,"
			+ "user_tempStr17\t\ttext,"
			+ "user_tempStr18\t\ttext,"
			+ "user_tempStr19\t\ttext,"
			+ "user_tempStr20\t\ttext,"

			+ "user_tempStr21\t\ttext,"
			+ "user_tempStr22\t\ttext,"
			+ "user_tempStr23\t\ttext,"
			+ "user_tempStr24\t\ttext,"
			+ "user_tempStr25\t\ttext,"

			+ "user_tempStr26\t\ttext,"
			+ "user_tempStr27\t\ttext,"
			+ "user_tempStr28\t\ttext,"
			+ "user_tempStr29\t\ttext,"
			+ "user_tempStr30\t\ttext,"

			+ "user_tempStr31\t\ttext,"
			+ "user_tempStr32\t\ttext,"
			+ "user_tempStr33\t\ttext,"
			+ "user_tempStr34\t\ttext,"
			+ "user_tempStr35\t\ttext,"
			+ "user_tempStr36\t\ttext,"
			+ "user_tempStr37\t\ttext,"
			+ "user_tempStr38\t\ttext,"
			+ "user_tempStr39\t\ttext,"
			+ "user_tempStr40\t\ttext,"

			+ "user_tempStr41\t\ttext,"
			+ "user_tempStr42\t\ttext,"
			+ "user_tempStr43\t\ttext,"
			+ "user_tempStr44\t\ttext,"
			+ "user_tempStr45\t\ttext,"
			+ "user_tempStr46\t\ttext,"
			+ "user_tempStr47\t\ttext,"
			+ "user_tempStr48\t\ttext,"
			+ "user_tempStr49\t\ttext,"
			+ "user_tempStr50\t\ttext"
			+ ")";

}
