/*
 * Shows the points records of the user named by app.userName in a SmartTable filled from a server
 * response. onCreate binds views, sets the static instance, builds the top bar and takes the Myapp
 * object. initTable then creates three text columns and an empty table, and loadData posts the
 * user name. The request callbacks run later and replace the table data with the parsed list, so
 * initTable must run before loadData, and app must be set before loadData reads userName. A
 * progress dialog spans the request and is dismissed in both callbacks.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ImageResDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.bin.david.form.utils.DensityUtils;
import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.entry.JiFenBean;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.rallera.chj.myexam2019.util.DialogUtil;
import com.rallera.chj.myexam2019.util.UnicodeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FyJiFenMingXi extends BaseActivity  {
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;

    /**
     * Set in onCreate; onDestroy clears it only while it still points at this activity.
     */
    public static FyJiFenMingXi instance = null;


    @BindView(R.id.mytable)
    SmartTable mytable ;
    /**
     * The second Column argument names the JiFenBean field read for each row, so renaming "jifen",
     * "mydate" or "dem" in the bean breaks that column.
     */
    Column<String> jifenColumn;
    Column<String> dateColumn;
    Column<String> remarkColumn;
    /**
     * Boolean column drawn as checked or unchecked images; its click listener toggles the tapped
     * row.
     */
    Column<Boolean> checkColumn;

    /**
     * Replaced with a fresh list on each successful response.
     */
    List<JiFenBean> records = new ArrayList<JiFenBean>();

    /**
     * Created cancellable, so the user may already have dismissed it when a callback runs; the
     * callbacks only test it for null.
     */
    private ProgressDialog loadingDialog;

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
                goBack();
            }
        });
        mTopBar.setTitle("用户积分明细");
    }
    Myapp app;
    private void initTable() {

        // 初始化列名
        jifenColumn = new Column<String>("积分", "jifen");
        dateColumn = new Column<String>("发生日期", "mydate");
        remarkColumn = new Column<String>("备注", "dem");
        // 复选框列，使用图片展示
        final int iconSize = DensityUtils.dp2px(this, 20);
        checkColumn = new Column<Boolean>("勾选", "operation",
                new ImageResDrawFormat<Boolean>(iconSize, iconSize) {
                    @Override
                    protected Context getContext() {
                        return FyJiFenMingXi.this;
                    }

                    @Override
                    protected int getResourceID(Boolean aBoolean, String value, int position) {
                        if (aBoolean) {
                            return R.drawable.checked;
                        }
                        return R.drawable.uncheck;
                    }
                });
        checkColumn.setComputeWidth(20);
        checkColumn.setOnColumnItemClickListener(new OnColumnItemClickListener<Boolean>() {
            @Override
            public void onClick(Column<Boolean> column, String value,
                                Boolean aBoolean, int position) {
                // Flips the tapped row's Boolean inside the column's own data list, then redraws
                // the table so the other image shows.
                List<Boolean> datas = checkColumn.getDatas();
                if (!datas.get(position)) {
                    datas.set(position, true);
                } else {
                    datas.set(position, false);
                }

                mytable.refreshDrawableState();
                mytable.invalidate();
            }
        });

        // An empty list lets the table draw its column headers before any data arrives.
        List list = new ArrayList<>();
        list.clear();

        TableData<JiFenBean> tableData = new TableData<>("", list, jifenColumn,dateColumn, remarkColumn);
        mytable.setTableData(tableData);
        mytable.invalidate();


        mytable.getConfig().setShowTableTitle(false);
        mytable.getConfig().setShowXSequence(false);


        //定义屏幕宽度
        DisplayMetrics dm2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm2);
        int width = dm2.widthPixels;
        int height = dm2.heightPixels;
        // Leaves 50 px of slack, e.g. a 1080 px wide screen gives a minimum table width of 1030
        // px.
        mytable.getConfig().setMinTableWidth(width-50);



        // Keeps the count row and both sequence bars in place while the table scrolls.
        mytable.getConfig().setFixedCountRow(true);
        mytable.getConfig().setFixedXSequence(true);
        mytable.getConfig().setFixedYSequence(true);
    }



    private void loadData(){
        // Holds only the user name; the loop below copies every entry into the request.
        final Map<String, String> params = new HashMap<String, String>();

        params.put("username", app.userName);


        String myurl = "dt/sjgetjifenlist.asp";

        loadingDialog = ProgressDialog.show(FyJiFenMingXi.this, "从服务器获取数据中..",
                "连接中..请稍后....", true, true);
        PostRequest  mypost = XHttp.post(myurl)
                .baseUrl("http://www.exam-server.example/").accessToken(false).keepJson(true).timeStamp(true);
        for (String key : params.keySet()) {
            mypost.params(key, params.get(key).toString());
        }
        // 5000 ms; a slower response ends in onError instead of onSuccess.
        mypost.timeOut(5000L);


        // 以下是异步请求开始
        mypost.execute(
                new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        DialogUtil.showMessageDialog(FyJiFenMingXi.this,e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) throws Throwable {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();


                        // The body goes through UnicodeUtil.unicodeUnescape before Gson reads it.
                        s = UnicodeUtil.unicodeUnescape(s);

                        records = new ArrayList<JiFenBean>();
                        System.out.println(s);

                        //开始解析
                        Gson gson = new Gson();
                        List tmpList = new ArrayList<JiFenBean>();
                        try {
                            // Parsed as a JSON array of JiFenBean; malformed JSON throws and lands
                            // in the catch below.
                            tmpList = gson.fromJson(s,
                                    new TypeToken<List<JiFenBean>>() {
                                    }.getType());
                            // A body of "null" or an empty body gives a null list here, which the
                            // table gets as an empty list.
                            records = tmpList != null ? tmpList : new ArrayList<JiFenBean>();
                            TableData<JiFenBean> tableData = new TableData<>("", records, jifenColumn,dateColumn, remarkColumn);
                            mytable.setTableData(tableData);
                            mytable.invalidate();

                        }catch (Exception e){
                            // The error message is shown and the table keeps whatever data it had
                            // before.
                            DialogUtil.showMessageDialog(FyJiFenMingXi.this,e.getMessage());
                        }

                    }


                }

        );
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jifenxingxi);
        ButterKnife.bind(this);

        FyJiFenMingXi.instance = this;

        initTopBar();
        app = (Myapp) getApplication();

        // initTable must come first: the callbacks started by loadData build TableData from the
        // columns it creates.
        initTable();
        loadData();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if no newer instance has replaced it.
        if (FyJiFenMingXi.instance == this) FyJiFenMingXi.instance = null;
    }
}
