/*
 * Builds a screen that summarizes the practice scores stored in the SQLite table hispic. A column
 * chart counts rows in six score bands, and a SmartTable lists each row, newest first. onCreate
 * binds the views, then initTable creates the column definitions. Next, loadChart trims the table
 * to its newest 100 rows, counts the bands and finally calls loadTable, which reuses those column
 * fields; running loadChart before initTable would give the table null columns. Both loaders open
 * the file named by getDatabasePath and close it in finally.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ImageResDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.bin.david.form.utils.DensityUtils;
import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.entry.Chenji;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

public class Fytjshuju extends BaseActivity {
    /**
     * Axis labels for the six bands, in the same order as the grade letters A to F produced by the
     * query in loadChart, so index i labels scores[i].
     */
    public static final String[] scoreRanges = new String[]{"30以下", "30-59", "60-70", "70-80", "80-90", "90-100"};
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this activity.
     */
    public static Fytjshuju instance;
    Myapp app;
    Column<String> typeColumn;
    Column<String> scoreColumn;
    Column<String> dateColumn;
    Column<Boolean> checkColumn;
    Column<String> memoColumn;
    /**
     * Rebuilt on each loadChart call and handed to lineChart.
     */
    ColumnChartData chartData;
    List<lecho.lib.hellocharts.model.Column> columnList = new ArrayList<>();
    @BindView(R.id.BtExit)
    BootstrapButton BtExit;
    @BindView(R.id.mytable)
    SmartTable mytable;
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.line_chart)
    ColumnChartView lineChart;

    @Override
    protected int getContextViewId() {
        return 0;
    }

    private void handleActivityResult(Intent data) {

        if (data != null) {
            data.getExtras();
        }
    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        mTopBar.setTitle("历次练习统计图表");
    }

    private void loadChart() {
        // One count per band, starting at zero, so a band with no row in the query result is drawn
        // as an empty column.
        Float[] scores = new Float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        SQLiteDatabase db;
        Cursor cursor = null;
        db = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(), null);
        try {
            // When the table holds more than 100 rows, deletes every row whose indate is among
            // those past the 100 newest by indate. A failure is only printed, so the chart still
            // loads.
            db.execSQL("  delete from hispic where (select count(indate) from hispic)> 100 and indate in (select indate from hispic order by indate desc limit (select count(indate) from hispic) offset 100 )");
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        try {
            // Maps each chenji to a grade letter and counts rows per letter. For example, 65 fails
            // the first two tests and matches >= 60 and < 70, giving C, which lands in scores[2]
            // under the label 60-70. Values of 90 or more fall to ELSE F, and so does a NULL
            // chenji, because every comparison with NULL is NULL.
            String cmd = "select count(*) num,denji from (SELECT        [chenji],        CASE WHEN [chenji] < 30 THEN 'A' WHEN [chenji] >= 30 AND [chenji] < 60 THEN 'B' WHEN [chenji] >= 60 AND [chenji] < 70 THEN 'C' WHEN [chenji] >= 70 AND [chenji] < 80 THEN 'D' WHEN [chenji] >= 80 AND [chenji] < 90 THEN 'E' ELSE 'F' END AS `denji` FROM   [hispic]) group by denji";
            cursor = db.rawQuery(cmd, null);
            String mydengji;
            int num;
            if (cursor != null) {
                // On an empty result, moveToFirst leaves the cursor after the last row, so the
                // loop body never runs.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    mydengji = cursor.getString(cursor.getColumnIndex("denji"));
                    num = cursor.getInt(cursor.getColumnIndex("num"));
                    // Each letter writes one fixed index, so the row order of the grouped result
                    // does not matter.
                    if (mydengji.equals("A")) scores[0] = (float) num;
                    if (mydengji.equals("B")) scores[1] = (float) num;
                    if (mydengji.equals("C")) scores[2] = (float) num;
                    if (mydengji.equals("D")) scores[3] = (float) num;
                    if (mydengji.equals("E")) scores[4] = (float) num;
                    if (mydengji.equals("F")) scores[5] = (float) num;
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
            // The database is closed even if the query throws; loadTable opens it again on its
            // own.
            db.close();
        }


        int numColumns = scoreRanges.length;

        // One column with a single subcolumn per score range.
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<lecho.lib.hellocharts.model.Column> columns = new ArrayList<lecho.lib.hellocharts.model.Column>();

        for (int i = 0; i < numColumns; i++) {
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            // pickColor chooses a color at random from the library palette, so band colors can
            // differ between loads.
            values.add(new SubcolumnValue(scores[i], ChartUtils.pickColor()));
            // AxisValue(i) places the label at x = i, the same position as column i.
            axisValues.add(new AxisValue(i).setLabel(scoreRanges[i]));

            // Labels show only on the selected column; setValueSelectionEnabled below keeps a
            // tapped column selected, so its count stays visible.
            columns.add(new lecho.lib.hellocharts.model.Column(values).setHasLabelsOnlyForSelected(true).setHasLabels(true).setHasLabels(true));
        }

        chartData = new ColumnChartData(columns);

        chartData.setAxisXBottom(new Axis(axisValues).setHasLines(true).setTextColor(Color.BLACK));

        // The Y axis has no fixed values, so its ticks are derived from the counts;
        // setMaxLabelChars(2) sizes the axis for two-character labels.
        chartData.setAxisYLeft(new Axis().setHasLines(true).setTextColor(Color.BLACK).setMaxLabelChars(2).setName("次数").setHasSeparationLine(true));

        lineChart.setColumnChartData(chartData);

        // Both callbacks of this listener are empty, so touches only drive the selection
        // highlight.
        lineChart.setOnValueTouchListener(new Fytjshuju.ChartTouchListener());

        // Keep the selected column highlighted.
        lineChart.setValueSelectionEnabled(true);

        // Zoom acts on the X axis only, so the counts keep their vertical scale.
        lineChart.setZoomType(ZoomType.HORIZONTAL);

        // Runs after the trim above, so the table lists only the rows that were kept.
        loadTable();
    }

    private void loadTable() {
        SQLiteDatabase db;
        Cursor cursor = null;
        db = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(), null);

        List<Chenji> records = new ArrayList<>();
        try {
            // Newest first, matching the indate order the trim used.
            cursor = db.rawQuery("select * from hispic order by indate desc", null);
            System.out.println("count=" + cursor.getCount());
            if (cursor != null) {
                cursor.moveToFirst();
                String score, kashitype, mymemo, date;

                while (!cursor.isAfterLast()) {
                    Chenji record = new Chenji();
                    score = cursor.getString(cursor.getColumnIndex("chenji"));
                    kashitype = cursor.getString(cursor.getColumnIndex("kashitype"));
                    date = cursor.getString(cursor.getColumnIndex("indate"));
                    mymemo = cursor.getString(cursor.getColumnIndex("attribute1"));
                    System.out.println(mymemo);
                    record.setCheji(score);
                    // Type code 1 becomes 模拟考试 and 2 becomes 历年试卷; any other value is shown as
                    // stored.
                    if (kashitype.equals("1")) {
                        kashitype = "模拟考试";
                        record.setMytype(kashitype);
                    } else if (kashitype.equals("2")) {
                        kashitype = "历年试卷";
                        record.setMytype(kashitype);
                    } else {
                        record.setMytype(kashitype);
                    }
                    record.setDate(date);
                    record.setAttribute1(mymemo);
                    records.add(record);
                    cursor.moveToNext();
                }
                // Only these four columns are passed, in this left-to-right order; the empty
                // string is the table title, which initTable hides.
                TableData<Chenji> mytabledata = new TableData<>("", records, typeColumn, scoreColumn, dateColumn, memoColumn);
                mytable.setTableData(mytabledata);
                mytable.invalidate();

            }
        } catch (Exception ex) {
            // Any exception while reading skips setTableData, so the table keeps its earlier data,
            // which on first load is the empty set from initTable.
            System.out.print(ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
    }

    private void initExitButton() {
        BtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

    }

    private void initTable() {

        // The second argument of each Column names the Chenji property it reads, matching the
        // setters called in loadTable.
        typeColumn = new Column<>("练习类型", "mytype");
        scoreColumn = new Column<>("成绩", "cheji");
        dateColumn = new Column<>("练习时间", "date");
        memoColumn = new Column<>("备注", "attribute1");
        // Converts 20 dp to pixels, used as both the width and height of the check icon.
        int mysize = DensityUtils.dp2px(this, 20f);
        checkColumn = new Column<>("勾选", "operation", new ImageResDrawFormat<Boolean>(mysize, mysize) {
            @Override
            protected Context getContext() {
                return Fytjshuju.this;
            }

            @Override
            protected int getResourceID(Boolean isCheck, String value, int position) {


                return resolveResource(isCheck, value, position);
            }

            protected int resolveResource(Boolean isCheck, String value, int position) {
                // true draws the checked icon and false the unchecked one.
                if (isCheck) {
                    return R.drawable.checked;

                } else {

                    return R.drawable.uncheck;

                }

            }
        });

        checkColumn.setComputeWidth(20);


        checkColumn.setOnColumnItemClickListener(new OnColumnItemClickListener<Boolean>() {


            @Override
            public void onClick(Column<Boolean> column, String value, Boolean aBoolean, int position) {
                toggleCheck(column, value, aBoolean, position);
            }

            public void toggleCheck(Column<Boolean> column, String value, Boolean isCheck, int position) {

                // Flips the stored Boolean for the clicked row in the column's data list, then
                // redraws so the icon follows.
                if (checkColumn.getDatas().get(position)) {
                    checkColumn.getDatas().set(position, false);
                } else {
                    checkColumn.getDatas().set(position, true);
                }
                mytable.refreshDrawableState();
                mytable.invalidate();
            }


        });


        List<Chenji> records = new ArrayList<>();
        records.clear();

        // An empty TableData lets the header render before loadChart supplies rows.
        TableData<Chenji> mytabledata = new TableData<>("", records, typeColumn, scoreColumn, dateColumn, memoColumn);
        mytable.setTableData(mytabledata);
        mytable.invalidate();

        mytable.getConfig().setShowTableTitle(false);
        mytable.getConfig().setShowXSequence(false);

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;


        // The minimum width is the screen width less 50 pixels; for example, a 1080 px screen
        // gives 1030.
        mytable.getConfig().setMinTableWidth(screenWidth - 50);
        mytable.getConfig().setFixedCountRow(true);
        mytable.getConfig().setFixedXSequence(true);
        mytable.getConfig().setFixedYSequence(true);
    }

    /**
     * Reads the preferences file MYCHJ: when usekm is empty the file name is mydb5.db, otherwise
     * it is the stored usedb value. Environment.getDataDirectory() is normally /data, giving
     * /data/data/<package>/databases/mydb5.db. It takes no argument, so it overloads
     * Context.getDatabasePath(String) rather than overriding it.
     */
    public String getDatabasePath() {
        SharedPreferences mySharedPreferences = getSharedPreferences("MYCHJ",
                Activity.MODE_PRIVATE);
        String usekm = mySharedPreferences.getString("usekm", "");
        String usedb = mySharedPreferences.getString("usedb", "");
        if (usekm.equals("")) usedb = "mydb5.db";
        String datapath = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/"
                + getPackageName() + "/databases/";
        System.out.println(datapath + usedb);
        return datapath + usedb;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 together with RESULT_OK is passed on.
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                handleActivityResult(data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tjpic);
        // Binding must come before the init calls, since each of them uses the bound views.
        ButterKnife.bind(this);
        instance = this;
        initTopBar();
        app = (Myapp) getApplication();
        initTable();
        loadChart();
        initExitButton();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check leaves the field alone if a newer instance has already replaced this one.
        if (instance == this) instance = null;
    }


    private class ChartTouchListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
        }

        @Override
        public void onValueDeselected() {
        }

    }
}
