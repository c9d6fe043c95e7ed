package com.rallera.chj.myexam2019.myimpl;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

/**
 * 模拟考试: the timed exam of Myexamhis over questions drawn from mytab as the extras say
 * (option: question type, isram: 1 random or 2 in order from benum, mynum: how many), scored the
 * same way and recorded in hispic as kashitype 1 (模拟考试). Its views are bound by
 * Myexam_ViewBinding from the same activity_myexam layout.
 */
public class Myexam extends Myexamhis {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopBar.setTitle("模拟考试");
    }

    @Override
    protected String getQuestionTable() {
        return "mytab";
    }

    /**
     * mynum, capped by the exam size saved in the system settings (MySetParam's num2) when one is
     * set.
     */
    @Override
    protected int getQuestionCount(Bundle bundle) {
        int count = bundle.getInt("mynum");
        SharedPreferences settings = getSharedPreferences("mychjkaoshi", MODE_PRIVATE);
        try {
            // An empty or non-numeric num2 makes parseInt throw; the empty catch then keeps mynum
            // uncapped.
            int limit = Integer.parseInt(settings.getString("num2", ""));
            if (count > limit)
                count = limit;
        } catch (Exception ex) {
        }
        return count;
    }

    @Override
    protected Cursor queryQuestions(SQLiteDatabase db) {
        Bundle bundle = getIntent().getExtras();
        String tx = Integer.toString(bundle.getInt("option"));
        // rawQuery binds only strings, so the count and offset go in as text, e.g. "20".
        String num = Integer.toString(questionCount);
        // 1 随机抽题, otherwise in order from question number benum
        if (bundle.getInt("isram") == 1)
            return db.rawQuery("select * from mytab where tx=? order by random() limit ?",
                    new String[]{tx, num});
        // benum is 1-based and defaults to 1: benum 1 gives offset 0, the first row; benum 11
        // skips 10 rows.
        String offset = Integer.toString(bundle.getInt("benum", 1) - 1);
        return db.rawQuery("select * from mytab where tx=? limit ? offset ?",
                new String[]{tx, num, offset});
    }

    @Override
    protected int getRecordType() {
        return 1;
    }
}
