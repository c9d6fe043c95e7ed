/*
 * Lets the user set two question counts, a question mode picked by radio button and an exam
 * category from a spinner, and keeps them in the mychjkaoshi preferences. onCreate fills the
 * spinner, wires the save button and then restores saved values, in that order because restoring
 * looks up the saved category in the spinner's list. A save first parses both counts; unless both
 * are integers above zero, a dialog appears and focus moves to a bad field instead of saving.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * 系统参数设置
 */
public class MySetParam extends BaseActivity {
    /**
     * Set to the newest screen in onCreate; this class does not clear it.
     */
    public static MySetParam instance=null;

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;

    @BindView(R.id.num1)
    BootstrapEditText num1;

    @BindView(R.id.num2)
    BootstrapEditText num2;

    @BindView(R.id.basketball)
    RadioButton basketball;

    @BindView(R.id.table_tenis)
    RadioButton tableTenis;

    @BindView(R.id.hobby)
    RadioGroup hobby;

    @BindView(R.id.fanshi)
    LinearLayout fanshi;

    @BindView(R.id.btsave)
    BootstrapButton btsave;

    @BindView(R.id.cmbClass)
    NiceSpinner cmbClass;

    Myapp app;

    /**
     * Spinner entries; restoreSettings finds the saved category by its position in this list, so
     * it must match what the spinner shows.
     */
    List<String> classNames=new ArrayList<>();

    /**
     * Fields rather than locals so the dialog's click handler can still read them after the save
     * click returns.
     */
    int firstCount=0;
    int secondCount=0;
    private void handleResultExtras(Intent data) {
        if (data != null) {
            Bundle mExtras = data.getExtras();
        }
    }
    private void setupTopBar(){
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        mTopBar.setTitle("系统参数设置");
    }
    @Override
    protected int getContextViewId() {
        return 0;
    }
    private void setupSaveButton(){
        btsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or non-numeric text becomes 0, e.g. "abc" gives 0, which then fails the
                // check below.
                try {
                    firstCount=Integer.parseInt(num1.getText().toString());
                }
                catch (Exception ex){
                    firstCount=0;
                }
                try {
                    secondCount=Integer.parseInt(num2.getText().toString());
                }
                catch (Exception ex){
                    secondCount=0;
                }
                if(firstCount<=0||secondCount<=0){
                    new AlertDialog.Builder(MySetParam.this).setTitle("信息提示")
                            .setMessage("信息输入错误，出题量不能小于1")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Focus goes to num1 when it was invalid, otherwise to num2;
                                    // with both invalid only num1 gets focus.
                                    if(firstCount<=0){
                                        num1.requestFocus();
                                    }else{
                                        num2.requestFocus();
                                    }
                                }
                            }).show();
                }else{
                    saveSettings();
                }
            }
        });
    }
    private void setupClassSpinner(){
        classNames.clear();
        classNames.add("");
        classNames.add("小学阶段");
        classNames.add("初中阶段");
        classNames.add("高中阶段");
        classNames.add("自学考试");
        classNames.add("各类职称考试");
        classNames.add("其它考试");
        cmbClass.attachDataSource(classNames);
    }
    /**
     * Stores the raw text of both fields, not the parsed numbers, so restoreSettings can show it
     * as typed.
     */
    public void saveSettings(){
        SharedPreferences mySharedPreferences = getSharedPreferences("mychjkaoshi", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("num1",num1.getText().toString());
        editor.putString("num2",num2.getText().toString());
        // Saves the index of the first checked child of hobby; if none is checked the key is not
        // written and any earlier value stays.
        for(int i = 0; i< hobby.getChildCount(); i++){
            if(((RadioButton) hobby.getChildAt(i)).isChecked()) {
                editor.putInt("chutifanshi", i);
                break;
            }
        }
        editor.putString("bigclass",cmbClass.getcurrentitem().toString());
        // commit writes synchronously before the confirmation dialog is shown.
        editor.commit();
        new AlertDialog.Builder(this).setTitle("信息提示")
                .setMessage("保存完毕")
                .setPositiveButton("确定", null).show();
    }
    public void restoreSettings(){
        SharedPreferences mySharedPreferences = getSharedPreferences("mychjkaoshi", Activity.MODE_PRIVATE);
        String num1Value="";
        String num2Value="";
        String strBigClass="";
        int chutiIndex=0;
        // An empty or missing value leaves the field as the layout set it.
        if(!mySharedPreferences.getString("num1","").equals("")){
            num1Value=mySharedPreferences.getString("num1","");
            num1.setText(num1Value);
        }
        if(!mySharedPreferences.getString("num2","").equals("")) {
            num2Value = mySharedPreferences.getString("num2", "");
            num2.setText(num2Value);
        }
        // A stored index that is not a RadioButton child of hobby makes this throw; the failure is
        // ignored and the selection stays unchanged.
        try {
            chutiIndex=mySharedPreferences.getInt("chutifanshi",0);
            (((RadioButton) hobby.getChildAt(chutiIndex))).setChecked(true);
        }
        catch (Exception ex){
        }
        strBigClass=mySharedPreferences.getString("bigclass","");
        // With no saved category the default "" matches the blank first entry, so index 0 is
        // selected.
        int index=classNames.indexOf(strBigClass);
        cmbClass.setSelectedIndex(index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            handleResultExtras(data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setsysparam);
        ButterKnife.bind(this);
        MySetParam.instance=this;
        setupTopBar();
        app=(Myapp)getApplication();
        setupClassSpinner();
        setupSaveButton();
        restoreSettings();
    }
}
