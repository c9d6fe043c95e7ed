/*
 * Shows an expandable list with one fixed header and, under it, one child per row of the SQLite
 * table hisexam, each labelled with how many rows of hispa share that chapter id. onCreate binds
 * views, fills groupItems and groups through addDefaultChapter and loadChapters, and only then
 * builds the adapter and click listener. The database file is chosen in getDbPath from values in
 * the MYCHJ preferences. Tapping a child whose count is above zero starts Myexamhis with the
 * chapter id, count and title and finishes this screen; any other tap shows a toast.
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
import android.widget.ExpandableListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.adapter.ExamExpandableAdapter;
import com.rallera.chj.myexam2019.adapter.QuestionItem;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.entry.Myhisdata;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 历年真题列表
 */
public class Hisexam extends BaseActivity {
    /**
     * Holds the last created list screen so other code can reach it; it is overwritten on every
     * onCreate and cleared in onDestroy when it still points at that screen.
     */
    public static Hisexam instance=null;

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;

    @BindView(R.id.list)
    ExpandableListView lv;

    Myapp app;

    /**
     * Created in onCreate only after groupItems and groups are filled; the child click listener
     * reads items and group sizes through it.
     */
    ExamExpandableAdapter adapter = null;

    /**
     * Collects one QuestionItem per chapter row, built in loadChapters.
     */
    List<QuestionItem> childItems = new ArrayList<>();
    /**
     * Group headers; addDefaultChapter puts the single fixed header here.
     */
    List<QuestionItem> groupItems = new ArrayList<QuestionItem>();
    /**
     * Child lists handed to the adapter together with groupItems.
     */
    List<List<QuestionItem>> groups = new ArrayList<List<QuestionItem>>();

    private void handleResultExtras(Intent data) {
        if (data != null) {
            Bundle mExtras = data.getExtras();
        }
    }
    /**
     * Uses mTopBar, so it must run after ButterKnife.bind in onCreate.
     */
    private void setupTopBar(){
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        mTopBar.setTitle("历年试题");
    }
    private void setupChildClick(){

        //设置子项的点击监听器
        lv.setOnChildClickListener(
                new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent,
                                                View v, int groupPosition, int childPosition,
                                                long id)
                    {
                        // The tapped child holds the chapter id, title and question count as text,
                        // as built in loadChapters.
                        QuestionItem item = adapter.getChildItem(groupPosition, childPosition);
                        int childrenCount=0;
                        // If asking the adapter for the group size fails, childrenCount stays 0
                        // and the tap falls through to the toast below.
                        try {
                           childrenCount=adapter.getChildrenCount(groupPosition);
                        }
                        catch (Exception ex){
                        }
                        if (childrenCount>0) {
                            String msg=item.getId() + "  "
                                    + item.getName() + "  "
                                    + item.getCount();
                            System.out.println(msg);
                            Log.e("mytag2017",msg);
                            String groupname= String.valueOf(item.getId());
                            String childname=item.getCount();
                            // The count text came from Integer.toString in loadChapters, so it
                            // parses back to the row count; a chapter with 20 hispa rows gives 20
                            // here.
                            int childcount=Integer.valueOf(item.getCount()).intValue();
                            if (childcount>0) {
                                // Sends the chapter id as zjid, the question count as mynum and
                                // the chapter title as title.
                                Intent intent = new Intent();
                                intent.putExtra("zjid", Integer.valueOf(item.getId()));
                                intent.putExtra("mynum", childcount);
                                intent.putExtra("title", item.getName());
                                intent.setClass(Hisexam.this, Myexamhis.class);
                                // CLEAR_TOP removes activities above an existing Myexamhis in the
                                // task; finishing this screen right after keeps it off the back
                                // stack.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                Log.e("mytag2017","START ACTIVE");
                                startActivity(intent);
                                Hisexam.this.finish();
                                return false;
                            }
                        }
                        // Reached when the group reports no children or the chapter count is 0 or
                        // less.
                        showToast("该章节下试题量为0，没有题目噢请联系开发商");
                        return false;
                    }
                });
    }
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        return;
    }
    @Override
    protected int getContextViewId() {
        return 0;
    }
    /**
     * If usekm is empty or missing the file is mydb5.db, otherwise the name stored under usedb; it
     * is joined onto "/data" plus the data directory, e.g.
     * /data/data/<package>/databases/mydb5.db.
     */
    public String getDbPath(){
        SharedPreferences mysp=getSharedPreferences("MYCHJ",Context.MODE_PRIVATE);
        String sysname="";
        String usekm=mysp.getString("usekm","");
        //从设置文件中找到当前使用的模块名
        String usedb=mysp.getString("usedb","");
        sysname=usedb;
        if(usekm.equals("")){
            sysname="mydb5.db";
        }
        String myfilepathString="/data"+ Environment.getDataDirectory().getAbsolutePath()+ "/"+this.getPackageName()+"/databases/";

        return  myfilepathString+sysname;
    }
    /**
     * Adds the only group header; every chapter loaded later appears as a child beneath it.
     */
    public void addDefaultChapter(){
        QuestionItem groupItem = new QuestionItem(1,
                "历年真题列表", "");
        groupItems.add(groupItem);
    }
    public void loadChapters(){
        //从数据库中提取数据信息
        List<Myhisdata> clist = new ArrayList<Myhisdata>();
        //准备打开数据库
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getDbPath(), null);
        try {
            Cursor cursor = db.rawQuery("select * from hisexam ", null);
            clist.clear();
            cursor.moveToFirst();
            // One row and several rows are read by separate branches with the same columns; zero
            // rows adds nothing.
            if (cursor.getCount() == 1) {
                int mid = cursor.getInt(cursor.getColumnIndex("myid"));
                String etitle = cursor.getString(cursor.getColumnIndex("title"));
                clist.add(new Myhisdata(etitle, mid,0));
            }
            if (cursor.getCount() > 1) {
                cursor.moveToFirst();
                do {
                    int mid = cursor.getInt(cursor.getColumnIndex("myid"));
                    String etitle = cursor.getString(cursor.getColumnIndex("title"));
                    clist.add(new Myhisdata(etitle, mid,0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception ex){
            Log.e("mytag3",ex.getMessage());
        }
        // A chapter's count is the number of hispa rows whose zj equals its myid; these queries
        // must run before db.close below.
        for (int i=0;i<clist.size();i++){
            Cursor cursor = db.rawQuery("select * from hispa where zj=" + Integer.toString(clist.get(i).getid()), null);
            clist.get(i).setttnum(cursor.getCount());
            cursor.close();
        }
        //关闭数据库
        db.close();
        // Each chapter becomes a child of id, title and count as text, e.g. myid 3 with 20 rows
        // gives (3, title, "20").
        for (int i=0;i<clist.size();i++){
            //添加子分组的项
            QuestionItem questionItemChild = null;
            questionItemChild = new QuestionItem(
                    clist.get(i).getid(),
                    clist.get(i).gettitle(),
                    Integer.toString(clist.get(i).getttnum()));

            childItems.add(questionItemChild);
            groups.add(childItems);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 with RESULT_OK is passed on; other results are ignored.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            handleResultExtras(data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hisexam);
        // Binding must come before setupTopBar, which uses mTopBar.
        ButterKnife.bind(this);
        Hisexam.instance=this;
        setupTopBar();
        app=(Myapp)getApplication();
        // Data loads synchronously here, before the adapter is created, so the adapter sees full
        // lists.
        addDefaultChapter();
        loadChapters();
        // Looks up the same R.id.list view that ButterKnife already bound into lv.
        lv = findViewById(R.id.list);
        lv.setGroupIndicator(null);
        lv.setGroupIndicator(getResources().
                getDrawable(R.drawable.expander_floder));
        lv.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
        // 为列表绑定数据源
        adapter = new ExamExpandableAdapter(this, groupItems, groups);
        lv.setAdapter(adapter);
        setupChildClick();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only when no newer instance has replaced it.
        if (Hisexam.instance==this) Hisexam.instance=null;
        super.onDestroy();
    }
}
