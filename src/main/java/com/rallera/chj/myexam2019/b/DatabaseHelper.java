/*
 * Opens the SQLite file at the given path as schema version 1. onCreate only logs and onUpgrade
 * does nothing, so the subzj and mytab tables that DatabaseManager queries have to already exist
 * in that file.
 */
package com.rallera.chj.myexam2019.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
   
	//默认数据库文件名
	public static String DEFAULT_DB_NAME = "mydb5.db";
    public DatabaseHelper(Context context, String dbPath) {
        super(context, dbPath, null, 1);
        Log.i("mytag2017", "use mdb="+dbPath);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        try  {  
    	     Log.i("mytag2017", "onCreate调用2222 create tab ok");
        }catch (Exception e){
        	Log.i("mytag2017", e.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
