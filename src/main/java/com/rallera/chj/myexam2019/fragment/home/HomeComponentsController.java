/*
 * Drives the home screen: a grid of nine actions, a scrolling image banner fed from a web service,
 * and labels showing the days left to the exam and the question bank in use. The constructor wires
 * up the grid and the banner, fills the labels and recounts questions. After that, tapping a cell
 * dispatches by position to an activity, a network fetch, the bank chooser or exit. Local banks
 * come from a serialized file that loadLocalKms reads into kmItems and tmItems, and the chooser
 * and the delete screen rely on those lists. Question counts are computed from the database and
 * written into shared fields on the application object, and they are recomputed when a bank is
 * chosen or the window becomes visible again.
 */
package com.rallera.chj.myexam2019.fragment.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.adapter.IconTextAdapter;
import com.rallera.chj.myexam2019.component.BannerUtil;
import com.rallera.chj.myexam2019.component.SimpleImageBanner;
import com.rallera.chj.myexam2019.b.DatabaseManager;
import com.rallera.chj.myexam2019.entry.BannerList;
import com.rallera.chj.myexam2019.entry.MyNewKmItem;
import com.rallera.chj.myexam2019.entry.kmitem;
import com.rallera.chj.myexam2019.entry.smsItem;
import com.rallera.chj.myexam2019.popup.StringChoiceDialog;
import com.rallera.chj.myexam2019.util.DialogUtil;
import com.rallera.chj.myexam2019.util.UnicodeUtil;
import com.rallera.chj.myexam2019.util.ValueChecker;
import com.rallera.chj.myexam2019.myimpl.Delkm;
import com.rallera.chj.myexam2019.myimpl.Getkm;
import com.rallera.chj.myexam2019.myimpl.Mybuy;
import com.rallera.chj.myexam2019.myimpl.NewsDetail;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeComponentsController extends HomeController {

    @BindView(R.id.gridView_home)
    GridView gridview;
    @BindView(R.id.desktopleft)
    TextView tvleft;
    @BindView(R.id.desktopright)
    TextView tvright;
    @BindView(R.id.desktopcenter)
    TextView tvcenter;
    @BindView(R.id.subtopleft)
    TextView subtopleft;
    @BindView(R.id.mysubtip)
    LinearLayout mysubtip;
    @BindView(R.id.sib_the_most_comlex_usage)
    SimpleImageBanner sib;
    /**
     * Application object shared across screens; this class reads the user name, login state and
     * bank name from it, and writes the selected bank and question counts back to it.
     */
    Myapp app;
    private Context context;
    /**
     * Banks read from the local file; loadLocalKms fills kmItems and tmItems side by side. kmNames
     * is rebuilt from kmItems in the same order, so a dialog index maps back to the same bank.
     */
    private ArrayList<kmitem> kmItems = new ArrayList<>();
    /**
     * Remote bank entries built by fetchKmList and handed to the download screen.
     */
    private ArrayList<smsItem> smsItems = new ArrayList<>();
    private ArrayList<smsItem> tmItems = new ArrayList<>();
    private StringChoiceDialog kmDialog;
    private ProgressDialog progressDialog;
    private ArrayList<BannerList> banners = new ArrayList<>();
    private List<MyNewKmItem> newKmItems = new ArrayList<>();
    private List<String> kmNames;

    public HomeComponentsController(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;
        app = (Myapp) context.getApplicationContext();
        // Labels for the grid cells; the index of each label is the position the click listener
        // switches on, so reordering here means reordering the switch cases too.
        String names[] = new String[]{
                "赞助作者", "设定考试时间", "题库下载", "考试科目设置", "题库维护", "统计数据",
                "使用帮助", "上传题库", "退出软件"};
        // 图标
        Integer pic[] = new Integer[]{R.drawable.kb6,
                R.drawable.kb1, R.drawable.mygy, R.drawable.myplant,
                R.drawable.mywork, R.drawable.chart1, R.drawable.question, R.drawable.my13, R.drawable.mylogout,
                R.drawable.question};

        Integer visibleFlags[] = new Integer[]{1, 2, 3, 4, 5, 6, 1, 8, 9};
        gridview.setAdapter(new IconTextAdapter(getContext(), names, pic, R.layout.gridview_item,
                R.id.relaGrid, R.id.image_weather, R.id.text_weather, visibleFlags));


        // Hides the tip row when not logged in; otherwise the row shows a fixed red notice about a
        // newer version.
        if (!app.loggedIn) {
            mysubtip.setVisibility(View.GONE);
        } else {
            subtopleft.setTextColor(Color.RED);
            subtopleft.setText("有新版本，请点关于界面中升级检测升级");
        }

        // These calls all touch bound view fields, and gridview is used even earlier, so the views
        // must already be bound when the parent constructor returns.
        setupGridListener();
        setupBanner();
        refreshLabels();
        refreshQuestionCounts();
    }

    /**
     * Returns the number of whole days from today to the exam date saved under "kaoda", as text.
     * Both strings are parsed as midnight dates, so an exam ten days away gives 864000000 /
     * 86400000 = 10. A date already past gives a negative count, and a missing setting defaults to
     * today, giving 0.
     */
    private String getDaysToExam() {
        SharedPreferences set = getContext().getSharedPreferences("mychjkaoshi", Context.MODE_PRIVATE);
        String kaoda = set.getString("kaoda", getToday());
        String today = getToday();
        try {
            SimpleDateFormat df;
            df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date examDate = df.parse(kaoda);
            Date todayDate = df.parse(today); // 获得转换后的日期
            long diff = examDate.getTime() - todayDate.getTime();

            long days = diff / (1000 * 60 * 60 * 24);
            return Long.toString(days);

        } catch (Exception e) {
            // If either date fails to parse, the label shows both raw strings separated by a space
            // instead of a number.
            Log.e("mytag3", e.getMessage());
            return kaoda + " " + today;
        }
    }

    /**
     * Today's date in the same yyyy-MM-dd form that getDaysToExam parses and uses as the default
     * exam date.
     */
    private String getToday() {
        Calendar c;
        c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        String str = formatter.format(c.getTime());
        return str;
    }

    private void setupGridListener() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                System.out.println(parent.getAdapter().getItem(position).toString());
                // Positions follow the names array: 0 sponsor screen, 1 exam date, 2 remote bank
                // list, 3 bank chooser, 4 delete banks, 5 statistics, 6 help, 7 upload help, 8
                // exit. Any other position does nothing.
                switch (position) {

                    case 0:
                        Intent dds = new Intent();
                        dds.setClass(getContext(), Mybuy.class);
                        getContext().startActivity(dds);

                        break;
                    case 4:
                        openDelKm();
                        break;
                    case 2:
                        fetchKmList();
                        break;
                    case 6:
                        openHelp();
                        break;
                    case 7:
                        openHelpUp();
                        break;
                    case 3:
                        showKmChooser();
                        break;
                    case 1:
                        openSetExamDate();
                        break;
                    case 5:
                        openStatistics();
                        break;
                    case 8:
                        // Ends the whole process at once, without finishing the activities.
                        System.exit(0);
                        break;
                }
            }
        });
    }

    /**
     * Starts the banner download first; the click listener set here acts on whatever source the
     * banner holds when it is tapped.
     */
    private void setupBanner() {
        loadBanners();

        sib.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                // A tap opens the detail screen only when the banner has data and the tapped
                // item's description is non-empty; the description is passed on as the "url"
                // extra.
                if (!ValueChecker.isEmpty(sib.getmDatas())) {

                    if (!ValueChecker.isEmpty(sib.getmDatas().get(position).getDescription())) {
                        Intent intent = new Intent();
                        intent.setClass(context, NewsDetail.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("url", sib.getmDatas().get(position).getDescription());
                        try {
                            context.startActivity(intent);
                        } catch (Exception ee) {
                            new AlertDialog.Builder(context).setTitle("信息提示").setMessage(ee.getMessage())
                                    .setPositiveButton("确定", null).show();
                        }
                    }
                }

            }
        });
    }

    /**
     * Recomputes the day count and shows the current bank name; it runs on creation and on every
     * window visibility change, so a newly saved exam date or bank shows up.
     */
    private void refreshLabels() {
        tvleft.setText("离考试还有 " + this.getDaysToExam() + " 天");
        tvleft.setTextColor(Color.GREEN);
        tvright.setText("当前题库：" + app.bankName);
        tvright.setTextColor(Color.GREEN);
    }

    /**
     * Reloads the local banks and builds the name list in the same order. showKmSelectDialog must
     * run before show because it is what creates kmDialog.
     */
    private void showKmChooser() {
        loadLocalKms();

        if (kmNames != null) kmNames.clear();//先清空
        kmNames = new ArrayList<>();
        for (int i = 0; i < kmItems.size(); i++) {
            String info = kmItems.get(i).getkm();
            kmNames.add(info);
        }

        showKmSelectDialog();
        kmDialog.show();

    }

    /**
     * Posts the user name to the bank list service with a 5 second timeout, under a cancelable
     * progress dialog. On success the JSON array is parsed into MyNewKmItem objects and each is
     * copied into an smsItem. The list is then passed to the Getkm screen as "listobj".
     */
    private void fetchKmList() {
        String url;
        url = "dt/sjkmlist.asp";
        Map<String, String> map = new HashMap();
        map.put("username", app.userName);
        // The progress dialog is kept in a field so that both callbacks can dismiss it.
        progressDialog = ProgressDialog.show(getContext(), "从服务器获取数据中..", "连接中..请稍后....", true, true);
        PostRequest request = XHttp.post(url)
                .baseUrl("http://www.exam-service.example/")
                .accessToken(false).keepJson(true).timeStamp(true);
        for (String key : map.keySet()) {
            request.params(key, map.get(key).toString());
        }
        request.timeOut(5000L);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                DialogUtil.showMessageDialog(getContext(), e.getMessage());
            }

            @Override
            public void onSuccess(String response) throws Throwable {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Unicode escapes in the body are turned back into characters before Gson parses
                // it.
                String newResponse = UnicodeUtil.unicodeUnescape(response);

                newKmItems = new ArrayList<>();

                Gson gson = new Gson();
                try {
                    Type listType = new TypeToken<List<MyNewKmItem>>() {
                    }.getType();
                    newKmItems = gson.fromJson(newResponse, listType);

                    // Cleared first, so a repeated fetch replaces the previous list instead of
                    // extending it.
                    smsItems.clear();
                    for (int i = 0; i < newKmItems.size(); i++) {
                        smsItem smsItem = new smsItem();
                        smsItem.setInfo(newKmItems.get(i).getTip());
                        smsItem.setkmname(newKmItems.get(i).getTitle());

                        smsItem.setdownurl(newKmItems.get(i).getUrl());
                        // getPay is stored as its decimal string in the Renqi field.
                        smsItem.setRenqi(Integer.toString(newKmItems.get(i).getPay()));
                        smsItem.setads(" ");
                        smsItem.setAuthor(newKmItems.get(i).getAuthor());
                        smsItem.setTmver(newKmItems.get(i).getTmver());//题目版本
                        smsItem.setTmdate(newKmItems.get(i).getTmdate());//题目日期
                        smsItems.add(smsItem);
                    }

                    Intent it = new Intent();
                    it.setClass(getContext(), Getkm.class);
                    it.putExtra("listobj", smsItems);
                    getContext().startActivity(it);
                } catch (Exception ee) {
                    DialogUtil.showMessageDialog(getContext(), ee.getMessage());
                }
            }
        });

    }

    /**
     * Opens the statistics activity by class name; a missing class or activity is reported in a
     * dialog.
     */
    private void openStatistics() {
        Intent it = new Intent();
        try {
            it.setClass(context, Class.forName("com.rallera.chj.myexam2019.myimpl.Fytjshuju"));
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(it);
        } catch (Exception eq) {

            new AlertDialog.Builder(context).setTitle("信息提示").setMessage(eq.getMessage())
                    .setPositiveButton("确定", null).show();
        }
    }

    /**
     * Loads banner data with a 9 second timeout. On a network error or an unparsable response, the
     * banner falls back to BannerUtil.defaultBanners(), so it starts scrolling in each case.
     */
    private void loadBanners() {
        String url;
        url = "dt/sjbanner.asp";
        Map<String, String> map = new HashMap();
        map.put("username", app.userName);

        PostRequest request = XHttp.post(url)
                .baseUrl("http://www.exam-service.example/")
                .accessToken(false).keepJson(true).timeStamp(true);
        for (String key : map.keySet()) {
            request.params(key, map.get(key).toString());
        }
        request.timeOut(9000L);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                System.out.println(e.getMessage());
                sib.setSource(BannerUtil.defaultBanners()).startScroll();
            }

            @Override
            public void onSuccess(String response) throws Throwable {
                String newResponse = UnicodeUtil.unicodeUnescape(response);

                banners = new ArrayList<>();

                Gson gson = new Gson();
                try {
                    Type listType = new TypeToken<List<BannerList>>() {
                    }.getType();
                    banners = gson.fromJson(newResponse, listType);
                    // Parsed entries are converted into the banner's own item type before
                    // scrolling starts.
                    sib.setSource(BannerUtil.toBannerItems(banners)).startScroll();
                } catch (Exception ee) {


                    System.out.println(ee.getMessage());
                    sib.setSource(BannerUtil.defaultBanners()).startScroll();
                }
            }
        });
    }

    //打开帮助界面
    public void openHelp() {
        Intent it = new Intent();
        try {
            it.setClass(context, Class.forName("com.rallera.chj.myexam2019.myimpl.myhelp"));
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(it);
        } catch (Exception eq) {

            new AlertDialog.Builder(context).setTitle("信息提示").setMessage(eq.getMessage())
                    .setPositiveButton("确定", null).show();
        }
    }

    //保存科目选择信息
    public void saveKmSelection(String kmName, String dbName) {
        // Stores the chosen bank name and database file under "usekm" and "usedb". commit writes
        // synchronously. The application fields are updated before loadDbConfig is called.
        SharedPreferences sp = getContext().getSharedPreferences("MYCHJ", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("usekm", kmName);
        editor.putString("usedb", dbName);
        editor.commit();
        app.bankName = kmName;
        app.dbFileName = dbName;
        app.loadDbConfig();//重新加载新的配置
    }

    //打开删除科目
    public void openDelKm() {
        // Reloading first gives the delete screen a tmItems list that matches the file as it is
        // now; the list is passed as "listobjtm".
        loadLocalKms();//再次加载数据
        try {
            Intent it = new Intent();
            it.setClass(getContext(), Delkm.class);
            it.putExtra("listobjtm", tmItems);

            context.startActivity(it); //打开窗体
        } catch (Exception eq) {
            DialogUtil.showMessageDialog(context, eq.getMessage());
        }
    }

    //打开设置考试日期
    public void openSetExamDate() {
        Intent it = new Intent();
        try {
            // Resolved by name, so a missing activity class surfaces at run time as a dialog with
            // the exception message.
            it.setClass(context, Class.forName("com.rallera.chj.myexam2019.myimpl.SetKaiShiDate"));
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(it);
        } catch (Exception eq) {

            new AlertDialog.Builder(context).setTitle("信息提示").setMessage(eq.getMessage())
                    .setPositiveButton("确定", null).show();
        }
    }


    //加载本地科目序列化对象
    public void loadLocalKms() {
        // Reads serialized kmitem records from test.txt in the local image directory into kmItems,
        // with a matching smsItem for each in tmItems. If the file is missing or yields no
        // records, the sample bank with mydb5.db is added to both lists and written back, so
        // callers get at least one entry.
        String path = app.getLocalImageDir() + "test.txt";
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        kmitem km;
        smsItem smsitem;
        //判断文件是否存在
        if (new File(path).exists()) {//存在
            if (kmItems != null || !kmItems.isEmpty()) {

                Log.e("mytag3", "clear mymlist");
                kmItems.clear();
            }
            Log.e("mytag3", "in myreadfileini");
            if (kmItems != null && !kmItems.isEmpty()) {

                Log.e("mytag3", "have read");
                Log.e("mytag3", "out myreadfileini");
                return;
            }
            fis = null;
            try {
                fis = new FileInputStream(path);

            } catch (Exception eq) {

            }
            ois = null;
            try {
                // If opening the file failed, fis is null and this constructor throws as well; ois
                // stays null and reading is skipped.
                ois = new ObjectInputStream(fis);

            } catch (Exception eq) {

            }
            if (ois != null) {
                try {
                    if (!tmItems.isEmpty()) {
                        tmItems.clear();
                    }
                    // The loop normally ends with an exception at the end of the stream. The empty
                    // catch absorbs it and keeps the records already added.
                    while ((km = (kmitem) ois.readObject()) != null) {
                        smsitem = new smsItem();
                        smsitem.setkmname(km.getkm());//科目名称
                        smsitem.setInfo(km.getdb());//数据库文件名
                        smsitem.setdownurl("");
                        // Local entries get the fixed Renqi value "789" and an empty download URL.
                        smsitem.setRenqi("789");
                        smsitem.setTmver(km.getTmver());
                        smsitem.setAuthor(km.getAuthor());
                        kmItems.add(km);
                        tmItems.add(smsitem);
                    }

                } catch (Exception neq) {


                }

            }
            // Closing the object stream also closes the file stream beneath it, so fis is closed
            // directly only when ois was never created.
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException eq) {

                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (IOException eq) {

                }
            }
            // Falls back to the sample bank when the file existed but gave no records.
            if (kmItems.isEmpty() || kmItems == null) {
                Log.e("mytag3", "no date have read");
                km = new kmitem("示例题库", "mydb5.db", true);
                kmItems.add(km);
                smsitem = new smsItem();
                smsitem.setkmname(km.getkm());
                smsitem.setInfo(km.getdb());
                smsitem.setdownurl("");
                smsitem.setRenqi("789");
                tmItems.add(smsitem);
                saveLocalKms();
            }
            Log.e("mytag3", "out myreadfileini");

        } else {
            Log.e("mytag3", "not find file");
            km = new kmitem("示例题库", "mydb5.db", true);
            kmItems.add(km);
            smsitem = new smsItem();
            smsitem.setkmname(km.getkm());
            smsitem.setInfo(km.getdb());
            smsitem.setdownurl("");
            smsitem.setRenqi("789");
            tmItems.add(smsitem);

            saveLocalKms();
            Log.e("mytag3", "out myreadfileini");

        }

    }


    //保存kmlist数据
    public void saveLocalKms() {

        // Overwrites test.txt with one serialized kmitem, the sample bank; failures are only
        // printed.
        String path = app.getLocalImageDir() + "test.txt";

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(path);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(new kmitem("示例题库", "mydb5.db", true));
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    //显示科目选择窗口
    public void showKmSelectDialog() {
        // Builds the chooser over kmNames, passing the current bank name as the preselected entry.
        kmDialog = new StringChoiceDialog(getContext(), kmNames, app.bankName);
        kmDialog.setTitleText("请选择您要使用的题库");
        kmDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg901);
        Display display = kmDialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = kmDialog.getWindow().getAttributes();


        // For example, a 1920 by 1080 display gives a 1152 by 864 pixel dialog.
        lp.height = (int) (display.getHeight() * 0.6); //高度设置为屏幕的0.6，根据实际情况调整
        lp.width = (int) (display.getWidth() * 0.8); //宽度设置为屏幕的0.8
        kmDialog.getWindow().setAttributes(lp);

        kmDialog.setClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The selected position indexes kmItems directly, which works because kmNames was
                // built from kmItems in the same order just before the dialog was made. Saving,
                // relabelling and recounting then switch the screen to the chosen bank.
                int position = kmDialog.getSelectedPosition();
                saveKmSelection(kmItems.get(position).getkm(), kmItems.get(position).getdb());
                tvright.setText(String.valueOf(kmItems.get(position).getkm()));
                refreshQuestionCounts();
                app.showExplain = true;//是否显示对话
            }
        });

    }

    //根据题目数量刷新科目表题目数ttnum的值
    public void updateSubjectCounts() {
        // Recomputes ttnum for each row of subzj as the number of mytab rows whose zj equals that
        // row's id. One manager iterates the subjects while the second issues the updates.
        DatabaseManager dbHelper = new DatabaseManager(getContext());
        DatabaseManager dbUpdate = new DatabaseManager(getContext());
        dbHelper.open();
        dbUpdate.open();

        Cursor subjects = null;
        String subjectId;
        String parentId;

        try {
            // If the query throws, subjects stays null, the loop is skipped, and the managers are
            // simply closed.
            subjects = dbHelper.querySubjects();
        } catch (Exception eq) {

        }
        while (subjects != null && subjects.moveToNext()) {
            subjectId = subjects.getString(0);
            parentId = subjects.getString(1);
            String strSql = "select COUNT(*) from mytab where zj=" + subjectId;

            Cursor c = dbHelper.query(strSql);
            c.moveToFirst();

            long questionCount = c.getLong(0);
            c.close();

            // For a subject with id 12 and 40 matching questions, the count returns 40 and this
            // sets ttnum=40 where id=12.
            strSql = "update subzj   set ttnum=" + questionCount + " where id=" + subjectId;

            try {
                dbUpdate.execute(strSql);

            } catch (Exception ee) {
                // A failed update is only printed, and the loop moves on to the next subject.
                System.out.println(ee.getMessage());
            }
        }
        if (subjects != null) {
            subjects.close();
        }
        dbHelper.close();
        dbUpdate.close();
    }

    @Override
    protected String getTitle() {
        // Returns the fixed welcome title because showname starts empty.
        String showname = "";
        if (showname.isEmpty()) {
            return "欢迎使用无忧考试通";
        } else {
            return "欢迎使用无忧考试通" + "";
        }
    }

    /**
     * Refreshes the subject totals, then stores the total question count and the count for each
     * question type 1 to 6 in the application fields. If the full query fails, all counts are set
     * to 0. Each cursor is closed before the next query replaces it.
     */
    public void refreshQuestionCounts() {
        updateSubjectCounts();
        DatabaseManager dbHelper;
        dbHelper = new DatabaseManager(getContext());

        Cursor c = null;
        dbHelper.open();
        try {
            c = dbHelper.queryAllQuestions();
        } catch (Exception eq) {

        }

        if (c != null) {

            app.questionCount = c.getCount();

            c.close();
            c = dbHelper.queryByTx("1");

            app.singleChoiceCount = c.getCount();


            c.close();
            c = dbHelper.queryByTx("2");

            app.multipleChoiceCount = c.getCount();


            c.close();
            c = dbHelper.queryByTx("3");

            app.trueFalseCount = c.getCount();


            c.close();
            c = dbHelper.queryByTx("4");

            app.shortAnswerCount = c.getCount();

            c.close();
            c = dbHelper.queryByTx("5");

            app.termCount = c.getCount();

            c.close();
            c = dbHelper.queryByTx("6");

            app.fillInCount = c.getCount();
            c.close();
        } else {
            app.questionCount = 0;
            app.singleChoiceCount = 0;
            app.multipleChoiceCount = 0;
            app.trueFalseCount = 0;
            app.shortAnswerCount = 0;
            app.termCount = 0;
            app.fillInCount = 0;
        }
        dbHelper.close();
    }

    //打开帮助上传界面
    public void openHelpUp() {
        // Opens the upload help activity by class name and shows the same failure dialog as the
        // other screens.
        Intent it = new Intent();
        try {
            it.setClass(context, Class.forName("com.rallera.chj.myexam2019.myimpl.myhelpup"));
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(it);
        } catch (Exception eq) {

            new AlertDialog.Builder(context).setTitle("信息提示").setMessage(eq.getMessage())
                    .setPositiveButton("确定", null).show();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Labels are refreshed on every visibility change. Counts are recomputed and the
        // explanation flag is turned back on only when the window becomes visible.
        super.onWindowVisibilityChanged(visibility);
        refreshLabels();
        if (visibility == View.VISIBLE) { // the bank in use may have been deleted meanwhile
            refreshQuestionCounts();
            app.showExplain = true;
        }
    }
}
