/*
 * Shows the questions marked as favorites (isfav=1) in table mytab, grouped by question type in an
 * expandable list; the database is chosen from shared preferences. loadFavorites refills seven
 * reusable lists by the tx column. groupedLists holds those same list objects in the order of
 * typeNames, so group index i pairs a name with its list. Tapping a question opens Formbeg with
 * its id and group and finishes this screen. The clear button asks for confirmation, resets isfav
 * to 0 on every row, reloads the lists and rebuilds the adapter.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.adapter.ExpandableCursorAdapter;
import com.rallera.chj.myexam2019.adapter.QuestionItem;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.rallera.chj.myexam2019.util.DialogUtil;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

public class Newfav extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this activity.
     */
    public static Newfav instance = null;

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;

    @BindView(R.id.waset_clearall_btn)
    BootstrapButton wasetClearallBtn;
    @BindView(R.id.list)
    ExpandableListView lv;

    Myapp app;
    ExpandableCursorAdapter adapter = null;
    /**
     * One list per tx code: codes 1 through 6 map to the six named lists in order, otherList takes
     * every tx above 6, and rows with tx 0 or below are not shown.
     */
    List<QuestionItem> singleChoiceList = new ArrayList<>();
    List<QuestionItem> multiChoiceList = new ArrayList<>();
    List<QuestionItem> judgeList = new ArrayList<>();
    List<QuestionItem> wordExplainList = new ArrayList<>();
    List<QuestionItem> shortAnswerList = new ArrayList<>();
    List<QuestionItem> fillBlankList = new ArrayList<>();
    List<QuestionItem> otherList = new ArrayList<>();

    List<String> typeNames = new ArrayList<>();
    /**
     * Holds the seven lists above by reference, so clearing and refilling them changes the groups
     * without rebuilding this list.
     */
    List<List<QuestionItem>> groupedLists = new ArrayList<List<QuestionItem>>(); //组列表

    @Override
    protected int getContextViewId() {
        return 0;
    }

    private void readExtras(Intent data) {
        if (null != data) {
            Bundle extras = data.getExtras();

        }
    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        mTopBar.setTitle("我收藏的题目");
    }

    private void setupChildClickListener() {
        lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                String text = "点击处参数为:" + Integer.toString(groupPosition) + " " + Integer.toString(childPosition) + "  " + Long.toString(id);
                QuestionItem item = adapter.getChildItem(groupPosition, childPosition);
                // A failing getChildrenCount leaves count at 0, which shows the no-favorites toast
                // instead of opening the question.
                int count = 0;//获取本题型的题目总数
                try {
                    count = adapter.getChildrenCount(groupPosition);
                } catch (Exception ex) {
                    // 取不到数量时按0处理
                }

                //如果本题型有题目
                if (count > 0) {

                    try {

                        Intent myintent = new Intent();
                        // benum is the question's id column value from mytab, carried by the
                        // QuestionItem built in loadFavorites.
                        myintent.putExtra("benum", item.getId()); //题号
                        // Group positions start at 0 while tx codes start at 1, so option and
                        // favtx get groupPosition + 1. Tapping in the third group (judge
                        // questions) sends 3, and the last group sends 7 for all tx above 6.
                        myintent.putExtra("option", groupPosition + 1);
                        myintent.putExtra("isram", 3);
                        myintent.putExtra("mynum", count);
                        myintent.putExtra("favtx", groupPosition + 1);

                        myintent.setClass(Newfav.this, Formbeg.class);
                        // Because finish removes this list, going back from Formbeg does not
                        // return to it.
                        myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myintent);
                        finish();
                    } catch (Exception ex) {
                        DialogUtil.showMessageDialog(Newfav.this, ex.getMessage());
                    }


                } else {
                    showToast("您没有收藏过试题噢");
                }

                // Returning true marks the click as handled in both branches.
                return true;
            }
        });
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void loadFavorites() {
        // Each call opens the database fresh from getDbPath and closes it at the end, so a change
        // to the preferences takes effect on the next load.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getDbPath(), null);
        try {
            Cursor mycursor = db.rawQuery("select * from mytab where isfav=1", null);

            // Lists are cleared before filling so repeated loads do not duplicate rows; if
            // rawQuery throws, the clears are skipped and the old contents stay.
            singleChoiceList.clear();
            multiChoiceList.clear();
            judgeList.clear();
            wordExplainList.clear();
            shortAnswerList.clear();
            fillBlankList.clear();
            otherList.clear();

            if (mycursor.moveToFirst()) {
                do {

                    // Columns are looked up by name; for example, a row with id 42 and tx 2 adds
                    // QuestionItem(42, "", "42") to multiChoiceList.
                    int tmnum = mycursor.getInt(mycursor.getColumnIndex("id"));
                    int txnum = mycursor.getInt(mycursor.getColumnIndex("tx"));

                    //加在大类中，1单项选择题，2多项选择题，3判断题，4名词解释，5简答题，6填空题
                    if (txnum == 1) singleChoiceList.add(new QuestionItem(tmnum, "", Integer.toString(tmnum)));
                    if (txnum == 2) multiChoiceList.add(new QuestionItem(tmnum, "", Integer.toString(tmnum)));
                    if (txnum == 3) judgeList.add(new QuestionItem(tmnum, "", Integer.toString(tmnum)));
                    if (txnum == 4) wordExplainList.add(new QuestionItem(tmnum, "", Integer.toString(tmnum)));
                    if (txnum == 5) shortAnswerList.add(new QuestionItem(tmnum, "", Integer.toString(tmnum)));
                    if (txnum == 6) fillBlankList.add(new QuestionItem(tmnum, "", Integer.toString(tmnum)));
                    if (txnum > 6) otherList.add(new QuestionItem(tmnum, "", Integer.toString(tmnum)));

                } while (mycursor.moveToNext());
            }

            mycursor.close();
        } catch (Exception ex) {
            // Errors are only logged, so the screen shows whatever the lists hold after the
            // failure.
            Log.e("mytag3", ex.getMessage());
        }

        db.close();

    }

    public String getDbPath() {

        SharedPreferences prf = getSharedPreferences("MYCHJ", MODE_PRIVATE);
        // When usekm is empty, the file name falls back to mydb5.db whatever usedb holds;
        // otherwise usedb is used as stored.
        String usekm = prf.getString("usekm", "");
        String dbpth = prf.getString("usedb", "");
        if (usekm.equals("")) dbpth = "mydb5.db";

        // With a data directory of /data this builds /data/data/<package>/databases/, the app's
        // private database folder.
        String dbmyfiledir = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + this.getPackageName() + "/databases/";
        String mydbStr = dbmyfiledir + dbpth;

        return mydbStr;

    }

    protected void confirmClear() {

        //对话框通常会包含如下内容：标题（可选）、内容区域、一至三个按钮（可选）

        AlertDialog.Builder mybuilder = new AlertDialog.Builder(this);
        //创建一个AlertDialog.Builder　mybuilder，然后调用它的setTitle()和setMessage()方法
        //分别设置对话框的标题和内容，接着再调用setPositiveButton()方法来给对话框设置确定按钮。
        //给按钮设置点击事件监听器，当用户点击了确定按钮后会进入到DialogInterface.OnClickListener()的onClick()方法中，
        //我们在这里在执行具体的删除操作即可。接下来调用setNegativeButton()方法设置取消按钮
        //调用create()方法来创建对话框，最后调用show()方法把对话框显示出来
        mybuilder.setMessage("确认清空题库吗？");
        mybuilder.setTitle("注意");
        mybuilder.setPositiveButton("确认",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //点击“确认”按钮的逻辑
                        String msg = "";
                        // On success the lists are reloaded, which empties them because no row
                        // keeps isfav=1, and a new adapter is then built over the same seven lists
                        // in the typeNames order.
                        if (clearFavorites()) {
                            loadFavorites(); //清除成功后刷新数据
                            //清除成功后，重置适配器并刷新绑定的数值
                            groupedLists.clear();
                            groupedLists.add(singleChoiceList);
                            groupedLists.add(multiChoiceList);
                            groupedLists.add(judgeList);
                            groupedLists.add(wordExplainList);
                            groupedLists.add(shortAnswerList);
                            groupedLists.add(fillBlankList);
                            groupedLists.add(otherList);


                            adapter = new ExpandableCursorAdapter(Newfav.this, typeNames, groupedLists);
                            lv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            // Collapsing, expanding and collapsing group 0 leaves it collapsed
                            // after the adapter swap.
                            lv.collapseGroup(0);
                            lv.expandGroup(0);
                            lv.collapseGroup(0);

                            msg = "清空完毕";


                        } else {
                            msg = "清空失败，请稍后再试";
                        }


                        //使用Toast弹出提示框
                        Toast.makeText(Newfav.this, msg, Toast.LENGTH_SHORT).show();


                    }

                });
        // A null listener means Cancel only dismisses the dialog without touching the data.
        mybuilder.setNegativeButton("取消", null);
        mybuilder.create().show();


    }

    public boolean clearFavorites() {

        Boolean ret = false;
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getDbPath(), null);
        try {

            // id>=0 matches every row with a non-negative id, clearing all their favorite flags in
            // one statement.
            String sql = "update mytab set isfav=0 where id>=0";
            db.execSQL(sql);
            // ret becomes true only when execSQL returned without throwing; an SQL error is logged
            // and false is returned.
            ret = true;

        } catch (Exception ex) {
            Log.e("mytag3", ex.getMessage());
        }

        db.close();
        return ret;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                readExtras(data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newfav);
        ButterKnife.bind(this);
        instance = Newfav.this;
        initTopBar();

        // 获取上下文对象
        app = (Myapp) getApplication();

        List<String> reviewList = new ArrayList<>();

        // The order of these names must match the order of the lists added to groupedLists below,
        // since the adapter pairs them by index.
        typeNames.add("单项选择题");
        typeNames.add("多项选择题");
        typeNames.add("判断题");
        typeNames.add("名词解释");
        typeNames.add("简答题");
        typeNames.add("填空题");
        typeNames.add("其它");


        // Loading before the lists are added works because groupedLists stores the same list
        // objects that loadFavorites fills.
        loadFavorites();


        groupedLists.add(singleChoiceList);
        groupedLists.add(multiChoiceList);
        groupedLists.add(judgeList);
        groupedLists.add(wordExplainList);
        groupedLists.add(shortAnswerList);
        groupedLists.add(fillBlankList);
        groupedLists.add(otherList);


        lv.setGroupIndicator(null); //去掉默认带的箭头
        // This replaces the null indicator set just above with the custom expander drawable.
        lv.setGroupIndicator(getResources().getDrawable(R.drawable.expander_floder));//设置自定义的箭头
        // FOCUS_AFTER_DESCENDANTS lets child views take focus before the list itself.
        lv.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);


        adapter = new ExpandableCursorAdapter(this, typeNames, groupedLists);
        lv.setAdapter(adapter);

        // The child click handler reads the adapter field, so it is attached after the adapter is
        // created.
        setupChildClickListener();

        wasetClearallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提示用户再次确认，确认的话则清空该数据并提示
                confirmClear();


            }
        });
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
