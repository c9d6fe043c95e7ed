/*
 * Opens one SQLite database whose file is chosen from saved preferences and runs fixed queries
 * against it. The constructor only computes the path. open must run before query, execute or any
 * query method, because they all use the database field that open sets. Queries read table mytab
 * (or subzj for subjects), and the returned cursors are not closed here. close releases the
 * database if it was opened.
 */
package com.rallera.chj.myexam2019.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

public class DatabaseManager {

	public SQLiteDatabase database;
	private String dbPath;
	private DatabaseHelper helper;
	private Context context;

    public DatabaseManager(Context ctx){
    	this.context = ctx;
		this.dbPath = buildDbPath();
    }
    
    public Cursor query(String sql){
    	return this.database.rawQuery(sql, null);
    }
    
    public void open(){    	
    	try{
    		helper=new DatabaseHelper(this.context,dbPath);
    	}catch(Exception e){}
    	
    	// Falls back to a readable handle when asking for a writable one throws.
    	try{
    	  database=helper.getWritableDatabase();
    	}catch(Exception e){
    		database=helper.getReadableDatabase();
    	}
    }
   
    public void close(){    	
    	if (this.database!=null)
    	try{
    	  this.database.close();
    	}catch(Exception e){
    		System.out.println(e.getMessage());
    	}
    }
    
    /**
     * SQL errors are printed and thrown on, so callers learn that the statement failed.
     */
    public void execute(String sql){
    	try{
    	  this.database.execSQL(sql);
    	}catch(Exception e){
    		System.out.println(e.getMessage());
    		throw e;
    	}
    }
    
    public Cursor querySubjects(){
  	  Cursor cu=database.rawQuery("SELECT * FROM subzj", null);
  	  return cu;
    }    
    
    /*
     * 参数是题型编号
     */
    public Cursor queryByTx(String tx){  	 
  	  // The type number is bound as a parameter instead of being spliced into the SQL text. The
  	  // same holds for queryByZj and queryById.
  	  String sql = "select id,tx from mytab where tx=?";  	  
  	  Cursor cu=database.rawQuery(sql, new String[]{String.valueOf(tx)});
      return cu;
    }

	public Cursor queryAllQuestions(){
		String sql = "select id,tx from mytab";
		Cursor cu=database.rawQuery(sql, null);
		return cu;
	}
    
    //参数是章节编号，查询该章节下所有tx
    public Cursor queryByZj(String zjh){
    	String sql = "select id,tx from mytab where zj=?";  	  
    	Cursor cu=database.rawQuery(sql, new String[]{String.valueOf(zjh)});
    	return cu;
      }
  //查询题型编号不大于3的题目
  	public Cursor queryLowTx(){
  		String sql = "select id,tx,answer from mytab where (tx<=3)";
  		Cursor cu=database.rawQuery(sql, null);
  		return cu;
    }

  //根据id号返回该题记录
  	public Cursor queryById(String id){
  		String sql = "select * from mytab where id=?";  	  
  		Cursor cu=database.rawQuery(sql, new String[]{String.valueOf(id)});
  		return cu;
      }
  	
	/**
	 * Reads preferences file MYCHJ. With no usekm value the name mydb5.db is used; otherwise the
	 * stored usedb name is appended to the app's databases folder.
	 */
	public String buildDbPath() {
		//获取使用科目
		SharedPreferences myData = context.getSharedPreferences("MYCHJ", 0);
		String usekm=myData.getString("usekm", "");
		String usedb=myData.getString("usedb", "");
		if (usekm.equals("")){ //没有usekm值，使用mydb5.db作为默认数据库
			usedb = "mydb5.db";
		}

		//数据库目录
		String databaseDir = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + context.getPackageName() + "/databases/";

		return databaseDir + usedb;
	}
    
         

}
