/*
 * Lists exam chapters from table zj as groups, each with its rows from subzj as children, and
 * starts Formbeg practice for a tapped sub-chapter. onCreate loads chapters first, then their
 * sub-chapters, which also refreshes each sub-chapter's ttnum count from mytab. It then reads the
 * practice mode and builds an ExamExpandableAdapter over chapters and subChapterGroups, paired by
 * index. A child tap counts that sub-chapter's questions again and opens Formbeg only when the
 * count is above zero, finishing this screen. Each database method opens and closes its own
 * connection from getDatabasePath.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.adapter.ExamExpandableAdapter;
import com.rallera.chj.myexam2019.adapter.QuestionItem;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

public class Newzj extends BaseActivity {

	
	private void handleActivityResult(Intent data) {
		if (data != null) {
			Bundle extras = data.getExtras();
		}
	}

	Myapp app;

	
    @BindView(R.id.topbar)    QMUITopBarLayout mTopBar;

    @BindView(R.id.list) ExpandableListView lv;

	/**
	 * Assigned the newest instance in onCreate.
	 */
	static public Newzj currentInstance ;
	
	/**
	 * Read from the isram extra in onCreate, 1 when absent, and passed on unchanged as isram to
	 * Formbeg.
	 */
	private int practiceMode;
	 @Override
	 protected int getContextViewId() {
	   return 0;
	 }


	private void setupTopBar(){
		
		mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					goBack();

			}
		});
	
		
		mTopBar.setTitle("按章节练习");
	}


	ExamExpandableAdapter adapter=null;

	List<QuestionItem> chapterItems=new ArrayList<>();
	/**
	 * One item per zj row with its id and name, in query order; item i is the group whose children
	 * are subChapterGroups.get(i).
	 */
	List<QuestionItem> chapters=new ArrayList<>();
	/**
	 * One child list per chapter, added in the same loop order as chapters.
	 */
	List<List<QuestionItem>> subChapterGroups=new ArrayList<>();
	private void setupListListener() {
		lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View view,
										int groupPosition, int childPosition, long id) {
				QuestionItem item=adapter.getChildItem(groupPosition, childPosition);
				
				int childCount=0;
				try {
					childCount = adapter.getChildrenCount(groupPosition);
				}
				catch (Exception ex){
				}
				if (childCount>0) {

					// The child's id is a subzj id, matched against the zj column of mytab when
					// counting.
					int subid=item.getId();
					Log.e("mytag3","isram="+Integer.toString(practiceMode));
					// Counts again from mytab instead of using the child's stored ttnum; a count
					// of 0 or a failed query leads to the toast.
					int questionCount=countQuestionsInChapter(Integer.toString(subid));
					if (questionCount>0){
						Intent intent = new Intent();
						intent.putExtra("mynum", questionCount);
						// benum starts at 1, option is fixed at 9, and myzj carries the
						// sub-chapter id.
						intent.putExtra("benum", 1);
						intent.putExtra("option", 9);		
						intent.putExtra("isram", practiceMode);
						intent.putExtra("myzj", subid);
						intent.setClass(Newzj.this, Formbeg.class);
						startActivity(intent);
						Newzj.this.finish();
					}else{
						Newzj.this.showToast("该章节下试题量为0，没有题目噢请联系开发商");
					}
				}else{
					Newzj.this.showToast("该章节下试题量为0，没有题目噢请联系开发商");
				}
				return true;
			}
		});
	}
	public void showToast(String message){
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
    /**
     * Returns the row count of mytab rows whose zj equals subid, taken from the cursor's count.
     * subid is placed into the SQL text as is, so it must be a number string such as "12". Any
     * exception gives 0.
     */
    public int countQuestionsInChapter(String subid) {
		int ttnum = 0;
		String databasePath = getDatabasePath();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(databasePath,
				null);
		String subsql = "select id,tx from mytab where zj="+subid;
		try {
			Cursor cursor = db.rawQuery(subsql, null);
			ttnum = cursor.getCount();
			cursor.close();
		} catch (Exception ex) {
			ttnum = 0;
			Log.e("mytag3", ex.getMessage());
		}
		db.close();
		Log.e("mytag3", "ttnum="+Integer.toString(ttnum));
	return ttnum;	
	}

	
	/**
	 * Appends every zj row to chapters without clearing the list first, so a second call would add
	 * each group again. A failed query is logged and leaves what was already added.
	 */
	public void loadChapters() {
		String databasePath = getDatabasePath();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(databasePath,
				null);
		String sql = "select * from zj";
		try {
			Cursor cursor = db.rawQuery(sql, null);
			// moveToNext starts from before the first row, so it visits each row and does nothing
			// on an empty table.
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
                 String name = cursor.getString(cursor.getColumnIndex("name"));
                 QuestionItem chapter = new QuestionItem(id, name, "");
                 chapters.add(chapter);
            }
			cursor.close();
        } catch (Exception e) {
            Log.e("mytag3", e.getMessage());
        }
        db.close();
    }
	
	/**
	 * Same rule as the other screens: usedb from MYCHJ, or mydb5.db when usekm is empty, under the
	 * app's databases directory.
	 */
	public String getDatabasePath() {
		SharedPreferences mysp = getSharedPreferences("MYCHJ", Context.MODE_PRIVATE);
		String usekm = mysp.getString("usekm", "");
		String usedb = null;
		
		// 查询选择考试科目，得到数据库名称
		usedb = mysp.getString("usedb", "");
		if (usekm.equals("")) {
			usedb = "mydb5.db";
		}

		String databaseDir = "/data"
				+ Environment.getDataDirectory().getAbsolutePath() + "/"
				+ getPackageName() + "/databases/";
		return databaseDir + usedb;
	}
	/**
	 * For each chapter in order, adds to subChapterGroups a list of its subzj rows, holding id,
	 * name and ttnum as text. The two lists line up by index when every query succeeds.
	 */
	public void loadSubChapters() {
		String databasePath = getDatabasePath();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
		for (int i=0;i<chapters.size();i++) {
			String sql = "select * from subzj where preid="+Integer.toString(chapters.get(i).getId());
			
			List<QuestionItem> items=new ArrayList<>();
			try {
				
				// Refreshes subzj.ttnum for rows named by question type, counting mytab rows with
				// zj equal to the sub-chapter id. True/false counts tx=3, multiple choice tx=2,
				// single choice tx=1, short answer tx=4 and term explanation tx=5. These
				// statements run again for every chapter. A failure is printed and does not stop
				// the select below.
				db.execSQL("update subzj   set ttnum=(select count(*) from mytab where zj=subzj.id and tx=3) where name=\"判断题\"");
				db.execSQL("update subzj   set ttnum=(select count(*) from mytab where zj=subzj.id and tx=2) where name=\"多项选择题\"");
				db.execSQL("update subzj   set ttnum=(select count(*) from mytab where zj=subzj.id and tx=1) where name=\"单项选择题\"");
				db.execSQL("update subzj   set ttnum=(select count(*) from mytab where zj=subzj.id and tx=4) where name=\"简答题\"");
				db.execSQL("update subzj   set ttnum=(select count(*) from mytab where zj=subzj.id and tx=5) where name=\"名词解释\"");
				System.out.println("update subzj   set ttnum=(select count(*) from mytab where zj=subzj.id and tx=5) where name=\"名词解释\"");
			} catch (Exception ex) {
				System.out.println(ex.getMessage());
			}
			try {
				
	            Cursor cursor = db.rawQuery(sql, null);
	        while (cursor.moveToNext()) {
		        int id = cursor.getInt(cursor.getColumnIndex("id"));
		        int preid = cursor.getInt(cursor.getColumnIndex("preid"));
		        int ttnum = cursor.getInt(cursor.getColumnIndex("ttnum"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
			  	// ttnum goes in as text; a count of 7 becomes "7".
			  	items.add(new QuestionItem(id,name,Integer.toString(ttnum)));
                
            }
	        // Added even when empty, so a chapter with no sub-chapters still has its own child
	        // list.
	        subChapterGroups.add(items);
	        Log.e("mytag3", "tm="+Integer.toString(items.size()));
	        cursor.close();

            } catch (Exception e) {
            Log.e("mytag3", e.getMessage());
            }
        }
        db.close();

    }


    /**
     * Only request code 111 with RESULT_OK reaches handleActivityResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                if (resultCode == RESULT_OK) {
                    handleActivityResult(data);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newzj);
		ButterKnife.bind(this);
		currentInstance = this;
		
        setupTopBar();
        app = (Myapp) getApplication();
        
        loadChapters();
        loadSubChapters();
        // getExtras returns null when the intent has no extras, so this screen must be started
        // with at least one extra or the next line throws.
        Bundle bundle = getIntent().getExtras();
		practiceMode = bundle.getInt("isram",1);
		lv.setGroupIndicator(null);
		lv.setGroupIndicator(getResources().getDrawable(R.drawable.expander_floder));
		lv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		//创建adapter
		adapter=new ExamExpandableAdapter(this,chapters, subChapterGroups);
		lv.setAdapter(adapter);


		setupListListener();
    }


}
