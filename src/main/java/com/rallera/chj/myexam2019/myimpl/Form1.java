/*
 * Lets the user pick the question number to start practising from for one question type, then
 * opens Formbeg with that choice. onCreate reads the type's question count and type code from the
 * launching intent's extras and shows the count. It then prefills the input with the start number
 * saved for that type under the key "mytx" plus the type code, defaulting to 1. The button handler
 * checks the input against 1..questionCount, writes it back under the same key, starts Formbeg
 * with the values as extras and finishes, so the next visit prefills the last choice.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Form1 extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    /**
     * Set to the latest created instance in onCreate and cleared when that one is destroyed.
     */
    public static Form1 instance = null;

    @BindView(R.id.member_title_id)
    RelativeLayout memberTitleId;
    @BindView(R.id.image_user_id)
    ImageView imageUserId;

    @BindView(R.id.slabel1)
    TextView slabel1;
    @BindView(R.id.slabel2)
    TextView slabel2;

    @BindView(R.id.slabel5)
    TextView slabel5;
    @BindView(R.id.slabel6)
    TextView slabel6;

    /**
     * Application object cast to Myapp; its dbName names the preferences file holding the per-type
     * start numbers.
     */
    Myapp app ;
    @BindView(R.id.editText1)
    EditText myedit1;

    @BindView(R.id.mybtn1)
    BootstrapButton mybtn1;

    /**
     * Reassigned between two preferences files: the app.dbName file, then the "mychjkaoshi" file
     * in onCreate, then the app.dbName file again in the click handler before writing.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Read once from extra "mynum"; it is the upper bound for the start number and is passed on
     * unchanged.
     */
    private int questionCount;
    /**
     * Read from extra "mytxx" and appended to "mytx" to form the preferences key, e.g. type 3
     * reads and writes "mytx3".
     */
    private int questionType;

    @Override
    protected int getContextViewId() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                readIntentExtras(data);
            }
        }


    }

    private void readIntentExtras(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
        }
    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goBack comes from BaseActivity.
                goBack();
            }
        });
        mTopBar.setTitle("选择起始题号");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_form1);
        ButterKnife.bind(this);
        instance = this;
        initTopBar();

        app = (Myapp) getApplication();

        // getExtras returns null when the intent carries no extras, so callers must put "mynum"
        // and "mytxx"; a missing key reads as 0.
        Bundle bd = this.getIntent().getExtras();
        questionCount = bd.getInt("mynum");
        questionType = bd.getInt("mytxx");



        slabel1.setText("当前题库中共有该题型的题目"+Integer.toString(questionCount)+"题");
        slabel1.setTextColor(Color.BLUE);
        slabel2.setText("请选择您要开始练习的题号范围：");


        //系统获取上次的练习记录
        prefs = getSharedPreferences(app.dbName, Context.MODE_PRIVATE);
        // Defaults to 1 when this type has no saved start yet, so the input is always prefilled
        // with a number.
        int lastStart = prefs.getInt("mytx"+questionType,1);
        slabel5.setText("上回练习的起始题号是:"+Integer.toString(lastStart));
        slabel5.setTextColor(Color.RED);



        //系统参数获取
        prefs = getSharedPreferences("mychjkaoshi", Context.MODE_PRIVATE);
        // An absent or empty "num1" leaves slabel6 with the text the layout gives it; the red
        // colour below is set either way.
        if(!prefs.getString("num1","").equals("")){
            String sysnum = prefs.getString("num1","");
            slabel6.setText("系统每次将抽取"+sysnum+"题进行练习");
        }


        slabel6.setTextColor(Color.RED);


        myedit1.setText(String.valueOf(lastStart));


        // 添加选择题目点击事件
        initSubmitButton();
    }


    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so destroying an older
        // instance after a newer one was created keeps the newer one reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initSubmitButton() {
        mybtn1.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty; the dialog's action puts focus back in
                // the field so the user can type right away.
                if (myedit1.getText().toString().trim().equals("")) {
                    new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(Form1.this).setTitle("信息提示")
                            .setMessage("请输入要开始练习的起始题号")
                            .addAction("确定", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    myedit1.requestFocus();
                                }
                            }).show();

                } else {
                    int startNumber = Integer.parseInt(myedit1.getText().toString().trim());
                    // The accepted range is 1 to questionCount.
                    if (startNumber > questionCount) {
                        Toast.makeText(Form1.this.getBaseContext(), "起始题号不能>题库中该题型的试题总量", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // This check runs after the upper bound, so when questionCount is 0 or less
                    // every value is rejected, all but those below 1 by the first message.
                    if(startNumber<1){
                        Toast.makeText(Form1.this.getBaseContext(), "起始题号要>0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 保存相应题目的起始题号
                    prefs =getSharedPreferences(app.dbName, Context.MODE_PRIVATE);
                    prefsEditor = prefs.edit();
                    prefsEditor.putInt("mytx"+questionType, startNumber);
                    // commit writes synchronously, so the new start is stored before this activity
                    // finishes.
                    prefsEditor.commit();

                    Log.i("mytag3","write ok");

                    // Passes the count, the chosen start, the type code twice (under "option" and
                    // "favtx") and a fixed "isram" value of 2.
                    Intent intent = new Intent();
                    intent.putExtra("mynum", questionCount);

                    intent.putExtra("benum", startNumber);
                    intent.putExtra("option", questionType);

                    intent.putExtra("isram", 2);
                    intent.putExtra("favtx",questionType);

                    intent.setClass(Form1.this, Formbeg.class);
                    Form1.this.startActivity(intent);
                    // Finishing removes the picker from the back stack, so Back from Formbeg does
                    // not return here.
                    Form1.this.finish(); // 关闭当前的选择页面
                }
            }
        });
    }



}
