/*
 * Lets the user pick one date and stores it in the private preferences file "mychjkaoshi" under
 * key "kaoda" as an unpadded year-month-day string. The year, month and day fields are the shared
 * state. onCreate seeds them with today, then restoreSavedDate overwrites them and the button text
 * with any stored value. Each date button opens a picker dialog that writes those fields on every
 * change, and saveDate formats and commits them. Month stays 1-based in the fields and is shifted
 * by one only where it meets DatePicker.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.util.ValueChecker;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Calendar;

public class SetKaiShiDate extends BaseActivity {

    /**
     * Points at the most recently created screen; assigned in onCreate.
     */
    public static SetKaiShiDate instance;
    //变量定义


    private int year;
    /**
     * Held as 1–12, while Calendar and DatePicker use 0–11, so one is added or subtracted at each
     * crossing.
     */
    private int month;
    private int day;

    private int hour;
    private int minute;

    /**
     * Reusable buffer for the date button's text, created in onCreate and emptied before each
     * confirm rewrites it.
     */
    private StringBuffer dateText;
    private StringBuffer spareBuffer;


    Myapp app;

    //UI变量
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;

    @BindView(R.id.add_brith_brith)
    Button addBrithBrith;

    @BindView(R.id.add_brith)
    Button addBrith;

    @BindView(R.id.btSave)
    BootstrapButton btSave;//保存日期按钮
    //初始化设置时间


    private void initDefaultDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Adds one so month matches the 1-based form used by formatDate and restoreSavedDate; June
        // comes back as 5 and is kept as 6.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);


        // Calendar.HOUR is the 12-hour value, 0–11.
        hour = calendar.get(Calendar.HOUR);
        minute = calendar.get(Calendar.MINUTE);
    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetKaiShiDate.this.goBack();
            }
        });
        mTopBar.setTitle("设定考试时间");
    }

    private void initBrithBrithButton() {
        // Each click builds a new dialog with a fresh DatePicker, so nothing carries over from an
        // earlier dialog except the shared fields.
        addBrithBrith.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new      AlertDialog.Builder(SetKaiShiDate.this);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Emptying the buffer first keeps a single date in the text;
                                // without it, a second confirm would produce e.g.
                                // 2019-6-152019-6-16.
                                if (!ValueChecker.isEmpty(dateText)) {
                                    dateText.delete(0, dateText.length());//清空原数据
                                }
                                // Reads the fields the picker has been updating, so year 2019,
                                // month 6 and day 15 give 2019-6-15.
                                addBrithBrith.setText(dateText.append(String.valueOf(year)).append("-").append(String.valueOf(month)).append("-").append(day));
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only closes the dialog. Field values the picker already
                                // changed stay changed, and saveDate later stores them.
                                dialog.dismiss();
                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        View dialogView = View.inflate(SetKaiShiDate.this, R.layout.dialog_date, null);
                        DatePicker datePickerView = (DatePicker) dialogView.findViewById(R.id.datePicker);
                        alertDialog.setTitle("设置日期");
                        alertDialog.setView(dialogView);
                        alertDialog.show();
                        // Called after show with month - 1 because DatePicker months are 0-based.
                        // The listener writes every change straight into the fields, so nothing is
                        // read back from the picker on confirm.
                        datePickerView.init(year, month - 1, day, new DatePicker.OnDateChangedListener() {
                            @Override
                            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // The parameter shadows the field, hence the qualified name; month
                                // and day have no such clash.
                                SetKaiShiDate.this.year = year;
                                month = monthOfYear + 1;
                                day = dayOfMonth;
                            }
                        });

                    }
                }
        );
    }


    /**
     * Same dialog flow as the other date button but with its own title. Both share the year, month
     * and day fields, so a pick in either changes the other's starting date and what is saved.
     */
    private void initBrithButton() {
        addBrith.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new      AlertDialog.Builder(SetKaiShiDate.this);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!ValueChecker.isEmpty(dateText)) {
                                    dateText.delete(0, dateText.length());//清空原数据
                                }
                                addBrithBrith.setText(dateText.append(String.valueOf(year)).append("-").append(String.valueOf(month)).append("-").append(day));
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        View dialogView = View.inflate(SetKaiShiDate.this, R.layout.dialog_date, null);
                        DatePicker datePickerView = (DatePicker) dialogView.findViewById(R.id.datePicker);
                        alertDialog.setTitle("设置考试日期");
                        alertDialog.setView(dialogView);
                        alertDialog.show();
                        datePickerView.init(year, month - 1, day, new DatePicker.OnDateChangedListener() {
                            @Override
                            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                SetKaiShiDate.this.year = year;
                                month = monthOfYear + 1;
                                day = dayOfMonth;
                            }
                        });

                    }
                }
        );
    }

    private void initSaveButton() {
        btSave.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveDate();
                    }
                }
        );
    }

    @Override
    protected int getContextViewId() {
        return 0;
    }

    /**
     * Applies only a non-empty stored value, so a first run keeps today's date from
     * initDefaultDate. The value is split on "-" and its three parts are parsed as numbers:
     * "2019-6-15" sets 2019, 6 and 15 with no month shift, because it was stored 1-based. A value
     * without three numeric parts throws here; saveDate writes only that form.
     */
    public void restoreSavedDate(){
        SharedPreferences sharedPreferences = getSharedPreferences("mychjkaoshi", Context.MODE_PRIVATE);
        if (!sharedPreferences.getString("kaoda", "").equals("")) {
            String  dateString= sharedPreferences.getString("kaoda", "");
            addBrithBrith.setText(dateString);
            String[] ymd = dateString.split("-");
            year = Integer.parseInt(ymd[0]);
            month = Integer.parseInt(ymd[1]);
            day = Integer.parseInt(ymd[2]);
        }
    }
    /**
     * Builds the stored form without zero padding, so year 2019, month 6 and day 5 give
     * "2019-6-5", which restoreSavedDate can split back.
     */
    public String formatDate(){
        String dateStr="";
        StringBuffer sb=new StringBuffer();
        sb.append(String.valueOf(year)).append("-").append(String.valueOf(month)).append("-").append(day);
        dateStr=sb.toString();
        return dateStr;
    }
     /**
      * Saves the field values, not the button text, so the saved date is whatever the pickers last
      * set, or the stored date (today when none is stored) if none were touched.
      */
     public void saveDate(){
        SharedPreferences sp = getSharedPreferences("mychjkaoshi", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("kaoda", formatDate());
        // commit writes synchronously, so the value is on disk before the toast appears.
        editor.commit();                            // 提交修改
         Toast.makeText(this, "保存完毕!", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it. Binding must run before initTopBar and the button setup, which use those fields.
        this.setContentView(R.layout.setkaoshidate);
        ButterKnife.bind(this);
        instance = this;
        initTopBar();
        app = (Myapp) this.getApplication();
        // Must exist before any dialog can be confirmed, since the confirm handlers append to it.
        this.dateText = new StringBuffer();
        this.spareBuffer =new StringBuffer();
        initBrithBrithButton();
        initBrithButton();
        initSaveButton();
        // Runs after the listeners are set but before any click, so the dialogs open on today's
        // date unless a stored date replaces it below.
        initDefaultDate();
        // The button text and the fields are restored, so Save without picking keeps the stored
        // date.
        this.restoreSavedDate();

    }
}
