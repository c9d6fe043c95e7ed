/*
 * Shows the questions marked with iserrfav=1 in the selected exam database as an expandable list
 * with six groups, one per question type tx. onCreate fills six item lists through
 * loadErrorRecords and adds them to groups in the same order as categoryTitles. It then hands both
 * to an ExpandableCursorAdapter. Tapping a child opens Showerrfav for that group and finishes this
 * screen. The clear button asks for confirmation, sets iserrfav to 0 on the rows, then reloads the
 * lists and puts a new adapter on the list. Each database method opens its own connection from
 * getDatabasePath and closes it before returning.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.adapter.ExpandableCursorAdapter;
import com.rallera.chj.myexam2019.adapter.QuestionItem;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

public class Newfaverr extends BaseActivity {

	
	private void handleActivityResult(Intent data) {
		if (data != null) {
			Bundle extras = data.getExtras();
		}
	}

	Myapp app;

	
    /**
     * Filled by ButterKnife.bind in onCreate from the newfav layout, like the two view fields
     * below; null before that call.
     */
    @BindView(R.id.topbar)    QMUITopBarLayout mTopBar;

    @BindView(R.id.list) ExpandableListView lv;
    @BindView(R.id.waset_clearall_btn)
    BootstrapButton wasetClearallBtn;

	/**
	 * Set in onCreate and cleared in onDestroy when it still points at that activity.
	 */
	static public Newfaverr currentInstance ;


	private void setupTopBar(){

		mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					goBack();

			}
		});
	
		
		mTopBar.setTitle("我做错过的题目");
	}
	/**
	 * Replaced by a new instance after clearing; the child-click listener reads this field on each
	 * tap, so it uses whichever adapter is current.
	 */
	ExpandableCursorAdapter adapter=null;
	/**
	 * The six lists are added to groups by reference, so refilling them in loadErrorRecords
	 * changes the adapter's data without rebuilding groups.
	 */
	List<QuestionItem> singleChoiceItems=new ArrayList<>();

	List<QuestionItem> multiChoiceItems=new ArrayList<>();

	List<QuestionItem> judgeItems=new ArrayList<>();

	List<QuestionItem> termExplanationItems=new ArrayList<>();

	List<QuestionItem> shortAnswerItems=new ArrayList<>();
	/**
	 * Rows with tx outside 1..5.
	 */
	List<QuestionItem> otherItems=new ArrayList<>();
	/**
	 * Group titles by index: single choice, multiple choice, true/false, term explanation, short
	 * answer, other; title i belongs to groups.get(i).
	 */
	List<String> categoryTitles=new ArrayList<>();
	/**
	 * Holds the six item lists themselves, in title order: tx 1, 2, 3, 4, 5, then otherItems.
	 */
	List<List<QuestionItem>> groups=new ArrayList<>();
	/**
	 * Taps on a child lead to Showerrfav for the tapped group; nothing happens here on a group tap
	 * beyond the list's own expand and collapse.
	 */
	private void setupListListener() {
		lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View view,
										int groupPosition, int childPosition, long id) {

				QuestionItem item=adapter.getChildItem(groupPosition, childPosition);
				// Size of the tapped group; it stays 0 if the adapter call throws, which leads to
				// the toast branch.
				int ttnum=0;
				try {
					ttnum = adapter.getChildrenCount(groupPosition);
				}
				catch (Exception e){
				}
				if (ttnum>0){
					Intent intent = new Intent();
					// benum carries the question id. option and favtx both carry the 1-based
					// group: the multiple choice group at position 1 sends 2, and the other group
					// at position 5 sends 6. isram is fixed at 3, and mynum is the group size.
					intent.putExtra("benum", item.getId());
					intent.putExtra("option", groupPosition+1);
					intent.putExtra("isram", 3);
					intent.putExtra("mynum", ttnum);
					intent.putExtra("favtx", groupPosition+1);
					intent.setClass(Newfaverr.this, Showerrfav.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					// Finished right after starting Showerrfav, so this screen is not left under
					// it on the back stack.
					Newfaverr.this.finish();
				}else{
					// Toast text: you have not saved any questions.
					Newfaverr.this.showToast("您没有收藏过试题噢");
				}
				
			// Returning true marks the click as handled.
			return true;
			}
		});
	}
	public void showToast(String message){
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	@Override
	protected int getContextViewId() {
		return 0;
	}
	/**
	 * Only the confirm button does any work; cancel has no listener and just closes the dialog.
	 */
	protected  void showClearConfirmDialog(){
		 AlertDialog.Builder builder = new AlertDialog.Builder(Newfaverr.this);
		 builder.setMessage("确认清空题库吗？");
		 builder.setTitle("注意");
		 builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
		 @Override
		 public void onClick(DialogInterface dialog, int which) {
			 String msg="";
			 // On success the lists are reloaded, which leaves them empty if the update reached
			 // every row. groups is rebuilt in the onCreate order, and a new adapter is set so the
			 // list redraws.
			 if (clearErrorRecords()){
				 
				 	loadErrorRecords();
				 	// Cleared first so the six lists are not added a second time after the entries
				 	// from onCreate.
				 	groups.clear();
					groups.add(singleChoiceItems);
					groups.add(multiChoiceItems);
					groups.add(judgeItems);
					groups.add(termExplanationItems);
					groups.add(shortAnswerItems);
					groups.add(otherItems);
					
					adapter=new ExpandableCursorAdapter(Newfaverr.this,categoryTitles,groups);
					lv.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					// The collapse, expand, collapse sequence leaves group 0 collapsed.
					lv.collapseGroup(0);
					lv.expandGroup(0);
					lv.collapseGroup(0);
				 msg="清空完毕";
			 }else{
				 msg="清空失败，请稍后再试";
			 }
			 Toast.makeText(Newfaverr.this, msg,Toast.LENGTH_SHORT).show();
		 }
		 });
		 builder.setNegativeButton("取消", null);
		 builder.create().show();
	}
	/**
	 * Sets iserrfav to 0 on every row with id>=0 and returns true. If the update throws, it logs
	 * and returns false. The database is closed in both cases.
	 */
	public boolean clearErrorRecords() {
		boolean res=false;
        String databasePath = getDatabasePath();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
        try {
            db.execSQL("update mytab set iserrfav=0 where id>=0");
            res=true;
        } catch (Exception ex) {
        	res=false;
            Log.e("mytag3", ex.getMessage());
        }
        db.close();
        return res;
    }
    /**
     * The database name comes from usedb in the MYCHJ preferences, but becomes mydb5.db when usekm
     * is empty. Environment.getDataDirectory() is normally /data, so the result looks like
     * /data/data/<package>/databases/mydb5.db.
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

        String DATABASE_PATH = "/data"
                + Environment.getDataDirectory().getAbsolutePath() + "/"
                + getPackageName() + "/databases/";
        return DATABASE_PATH+usedb;
    }
	/**
	 * Clears the six lists and then refills them from rows with iserrfav=1, putting each row in a
	 * list by tx (1..5, any other in otherItems). If the query throws, the lists stay empty or
	 * partly filled and the error is logged.
	 */
	public void loadErrorRecords() {
		String databasePath = getDatabasePath();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
        String sql = "select * from mytab where iserrfav=1";
        try {
            Cursor cursor = db.rawQuery(sql, null);
            singleChoiceItems.clear();
            multiChoiceItems.clear();
            judgeItems.clear();
            termExplanationItems.clear();
            shortAnswerItems.clear();
            otherItems.clear();
            // moveToFirst returns false on an empty result, leaving all six lists empty.
            if (cursor.moveToFirst()) {
                do {
                	int id = cursor.getInt(cursor.getColumnIndex("id"));
                	int tx = cursor.getInt(cursor.getColumnIndex("tx"));
                	if(tx==1) {
                		singleChoiceItems.add(new QuestionItem(id,"",Integer.toString(id)));
                	}
                	if(tx==2) {
                		multiChoiceItems.add(new QuestionItem(id,"",Integer.toString(id)));
                	}
                	if(tx==3) {
                		judgeItems.add(new QuestionItem(id,"",Integer.toString(id)));
                	}
                	if(tx==4) {
                		termExplanationItems.add(new QuestionItem(id,"",Integer.toString(id)));
                	}
                	if(tx==5) {
                		shortAnswerItems.add(new QuestionItem(id,"",Integer.toString(id)));
                	}
                	// Each tx matches at most one branch; values outside 1..5, such as 0 or 6, go
                	// to otherItems.
                	if(tx<1||tx>5) {
                		otherItems.add(new QuestionItem(id,"",Integer.toString(id)));
                	}
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("mytag3", ex.getMessage());
        }
        db.close();
	}
    /**
     * Only request code 111 with RESULT_OK is passed on; other codes fall through with no effect.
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
        setContentView(R.layout.newfav);
		ButterKnife.bind(this);
		currentInstance = this;
		
        setupTopBar();
        app = (Myapp) getApplication();
        List<String> groupCategories = new ArrayList<String>();
        // Titles are added in the same order that the lists go into groups below, so index i
        // titles group i.
        categoryTitles.add("单项选择题");
        categoryTitles.add("多项选择题");
        categoryTitles.add("判断题");
        categoryTitles.add("名词解释");
        categoryTitles.add("简答题");
        categoryTitles.add("其它");
        
        // Fills the lists before they are wrapped in the adapter, so the first draw already shows
        // the saved questions.
        loadErrorRecords();
		groups.add(singleChoiceItems);
		groups.add(multiChoiceItems);
		groups.add(judgeItems);
		groups.add(termExplanationItems);
		groups.add(shortAnswerItems);
		groups.add(otherItems);
		

		// Clears the default indicator, then sets the expander_floder drawable as the group
		// indicator.
		lv.setGroupIndicator(null);
		lv.setGroupIndicator(getResources().getDrawable(R.drawable.expander_floder));
		// Lets child views inside a row take focus first, and the list only if none of them does.
		lv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		//创建adapter


		adapter=new ExpandableCursorAdapter(this,categoryTitles,groups);
		
		lv.setAdapter(adapter);


		setupListListener();

		wasetClearallBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showClearConfirmDialog();
			}
		});
    }

    @Override
    protected void onDestroy() {
		// Clears the static reference only if it still points at this activity, so a newer
		// instance that already replaced it is kept.
		if (currentInstance == this) currentInstance = null;
        super.onDestroy();
    }
}
