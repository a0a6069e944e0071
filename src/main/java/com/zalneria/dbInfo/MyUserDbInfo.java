/*
 * Loads and stores the user's record in the USER table through MyDBAdapter, opening a new adapter
 * for each operation and closing it afterwards. The read methods copy the matching row's
 * user_-prefixed columns into the public mStr_ fields through getDBdata. myGetUserInfoLast also
 * passes those values to MyAppLication's static setters. Saving marks a row with user_lastLogin =
 * 1 so that myGetUserInfoLast can find it later.
 */
package com.zalneria.dbInfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.cytador.nbpa.javaBean.LoginJavaBean;
import com.zalneria.application.MyAppLication;
import com.zalneria.db.MyDBAdapter;
import com.zalneria.db.MyDBTableUser;
import com.zalneria.log.MyLog;

public class MyUserDbInfo {

    private Context mContext = null;

    public MyUserDbInfo() {
        super();
        // With no context given, the instance returned by MyAppLication.getInstance is used as the
        // context.
        mContext = MyAppLication.getInstance();
    }

    public MyUserDbInfo(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * Filled from a database row; they keep their earlier values when no row matches.
     */
    public String mStr_uuId = "";
    public String mStr_token = "";
    public String mStr_mob = "";
    public String mStr_fid = "";
    public String mStr_dateTime = "";
    public long mLong_LastLogin = -1;

    //通过user_uuId获取数据库信息
    public void myGetUserInfo(String user_uuId) {
        try {
            MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
            myDBAdapter.open();

            String sql = "select * from USER where user_uuid = ?";
            Cursor c = myDBAdapter.search(sql,new String[]{user_uuId});
            // With no matching row, the fields are left untouched.
            if(c.getCount()>0){
                getDBdata(c);
            }
            c.close();
            myDBAdapter.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //表明用户已经退出
    public boolean mySetUserInfoLastLogout(){
        boolean isOk = false;
        try {
            MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
            myDBAdapter.open();
            myDBAdapter.logOutUser();
            myDBAdapter.close();
            // isOk becomes true only if open, logOutUser and close all return without throwing;
            // any exception is caught and reported as false.
            isOk = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

    //存入自己的数据
    public boolean mySetUserInfoLast(LoginJavaBean loginJavaBean){
        boolean isOk = false;
        try {
            // A null bean skips the write and returns false.
            if(loginJavaBean!=null){
                MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
                myDBAdapter.open();
                ContentValues args = new ContentValues();
                args.put("user_uuid",loginJavaBean.mapData.uid);
                args.put("user_token",loginJavaBean.mapData.token);
                // The mob column is filled from the bean's name field.
                args.put("user_mob",loginJavaBean.mapData.name);
                // user_fid is left out of args when the factory or its fid is null, so the update
                // does not include that column.
                if(loginJavaBean.mapData.factory!=null && loginJavaBean.mapData.factory.fid!=null){
                    args.put("user_fid",loginJavaBean.mapData.factory.fid);
                }

                // Stored as milliseconds since the epoch; getDBdata reads it back as a decimal
                // string.
                args.put("user_dateTime",System.currentTimeMillis());
                // This is the flag that myGetUserInfoLast selects on.
                args.put("user_lastLogin",1);
                myDBAdapter.updateLastLogin(MyDBTableUser.TABLE_USER,args);
                myDBAdapter.close();
                isOk = true;
                MyLog.d(this, "数据已导入本地数据库");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

    //获取最近一次登陆的数据
    public boolean myGetUserInfoLast(){
        boolean isOk = false;
        try {
            MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
            myDBAdapter.open();

            String sql = "select * from USER where user_lastLogin = 1";
            Cursor c = myDBAdapter.search(sql,null);
            if(c.getCount()>0){
                // If several rows carry the flag, the fields end up holding the last row the
                // cursor returns.
                getDBdata(c);
                isOk = true;
                MyLog.d(this, "mStr_uuId = "+mStr_uuId);
                // The application-wide values are replaced only when a flagged row was found.
                MyAppLication.setUuId(mStr_uuId);
                MyAppLication.setToKen(mStr_token);
                MyAppLication.setMob(mStr_mob);
                MyAppLication.setFid(mStr_fid);
            }
            c.close();
            myDBAdapter.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isOk;
    }

    /**
     * Reads every row of the cursor into the fields and finally closes the cursor through
     * MyDbGetUtils, so the cursor cannot be read after this returns.
     */
    private void getDBdata(Cursor cursor){
        MyDbGetUtils mMyDbGetUtils = new MyDbGetUtils(cursor, "user_");
        // A newly returned cursor sits before the first row, so it must be moved before reading.
        cursor.moveToFirst();
        // Each row overwrites the same fields, so after the loop they hold the last row's values.
        while (!cursor.isAfterLast()) {
            mStr_uuId = mMyDbGetUtils.getStrFromDb("uuid");
            mStr_token = mMyDbGetUtils.getStrFromDb("token");
            mStr_mob = mMyDbGetUtils.getStrFromDb("mob");
            mStr_fid = mMyDbGetUtils.getStrFromDb("fid");
            mStr_dateTime = mMyDbGetUtils.getStrFromDb("dateTime");
            // The int from the lastLogin column is widened to long.
            mLong_LastLogin = mMyDbGetUtils.getIntFromDb("lastLogin");
            cursor.moveToNext();
        }
        //用完必须记得关闭
        mMyDbGetUtils.close();
    }

    /**
     * Resets the uuid, mob, fid, dateTime and last-login fields to their initial defaults.
     */
    public void onDestroy(){
        mStr_uuId = "";
        mStr_mob = "";
        mStr_fid = "";
        mStr_dateTime = "";
        mLong_LastLogin = -1;
    }

}
