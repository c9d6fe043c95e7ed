/*
 * Builds a grid of practice tiles from the question-type codes found in the current subject's
 * SQLite database, and starts the matching practice screen when a tile is tapped. The constructor
 * fills the grid first and then attaches the click listener. The listener matches tiles by label
 * text, so the labels written in loadQuestionTypes and compared in the click handler must stay
 * identical. Each type tile checks its question count in the shared Myapp object and, if the count
 * is zero, shows a toast instead of launching. A practice mode saved in preferences chooses
 * between two target screens.
 */
package com.rallera.chj.myexam2019.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;

import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.adapter.IconTextAdapter;
import com.rallera.chj.myexam2019.util.DialogUtil;
import com.rallera.chj.myexam2019.myimpl.Form1;
import com.rallera.chj.myexam2019.myimpl.Formbeg;
import com.rallera.chj.myexam2019.myimpl.Newzj;
import com.rallera.chj.myexam2019.pub.Myapp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeTab2Controller extends HomeController {
    @BindView(R.id.gridView_home)
    GridView gridview;
    /**
     * Application object whose per-type counters (singleChoiceCount through fillInCount) decide in
     * the click handler whether a tile may start practice.
     */
    Myapp myApp;

    public HomeTab2Controller(Context context, int mContentTemplate) {
        super(context, mContentTemplate);
        this.context = context;
        myApp = (Myapp) context.getApplicationContext();
        // Both calls use gridview, so it must already be bound when the super constructor returns;
        // the adapter is set before the listener is attached.
        loadQuestionTypes();
        setupGridListener();

    }
    /**
     * The first argument is not read here; questionCount is the question count for the type and
     * questionType the type code 1 to 6 used in the click handler.
     */
    private void startPractice(int benum,int questionCount,int questionType){
        int practiceMode ;
        // Mode 0 opens Form1 with the count, type code and mode as extras; any other value opens
        // Formbeg with benum and isram fixed at 1 and the type code sent as both option and favtx,
        // e.g. mode 1 and type 4 gives option=4, favtx=4.
        practiceMode = getPracticeMode();
        try{
            Intent mainIntent = new Intent();
            if(practiceMode==0){
                mainIntent.setClass(getContext(),Form1.class);
                mainIntent.putExtra("mynum",questionCount);
                mainIntent.putExtra("mytxx",questionType);
                mainIntent.putExtra("myfnse",practiceMode);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an instance of the target already in the task and
                // clears the activities above it.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(mainIntent);
            }else{
                mainIntent.putExtra("benum",1);
                mainIntent.putExtra("option",questionType);
                mainIntent.putExtra("isram",1);
                mainIntent.putExtra("mynum",questionCount);
                mainIntent.putExtra("favtx",questionType);
                mainIntent.setClass(getContext(),Formbeg.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(mainIntent);
            }
        }catch(Exception e){
            // A failure while building or starting the intent is shown as a dialog with the
            // exception message and does not propagate.
            DialogUtil.showMessageDialog(getContext(),e.getMessage());
        }
    }

    private void setupGridListener() {

        gridview.setOnItemClickListener (new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The item's toString is compared against the same literal labels that
                // loadQuestionTypes puts into quesitems.
                String label= gridview.getItemAtPosition(position).toString();
                System.out.println(label);
                if(label.equals("单项选择题"))
                {
                    // A zero count stops here with a toast, so startPractice is never given a
                    // count of 0; the same guard repeats for each type below.
                    if(myApp.singleChoiceCount==0)
                    {
                        Toast.makeText(getContext(),"该题型题库中的数量为0，无法进行练习，请联系开发商进行添加",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startPractice(2,myApp.singleChoiceCount,1);
                }
                else if (label.equals("多项选择题")){
                    if(myApp.multipleChoiceCount==0)
                    {
                        Toast.makeText(getContext(),"该题型题库中的数量为0，无法进行练习，请联系开发商进行添加",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startPractice(2,myApp.multipleChoiceCount,2);
                }
                else if (label.equals("判断题")){
                    if(myApp.trueFalseCount==0)
                    {
                        Toast.makeText(getContext(),"该题型题库中的数量为0，无法进行练习，请联系开发商进行添加",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startPractice(2,myApp.trueFalseCount,3);
                }
                else if (label.equals("简答题")){
                    if(myApp.shortAnswerCount==0)
                    {
                        Toast.makeText(getContext(),"该题型题库中的数量为0，无法进行练习，请联系开发商进行添加",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    System.out.println("tx4="+myApp.shortAnswerCount);
                    startPractice(2,myApp.shortAnswerCount,4);
                }
                else if (label.equals("名词解释")){
                    if(myApp.termCount==0)
                    {
                        Toast.makeText(getContext(),"该题型题库中的数量为0，无法进行练习，请联系开发商进行添加",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startPractice(2,myApp.termCount,5);
                }
                else if (label.equals("章节练习")){
                    // The chapter tile has no count check and does not go through startPractice,
                    // so the practice mode has no effect on it.
                    startRandomExam();
                }
                else if (label.equals("填空题")){
                    if(myApp.fillInCount==0)
                    {
                        Toast.makeText(getContext(),"该题型题库中的数量为0，无法进行练习，请联系开发商进行添加",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startPractice(2,myApp.fillInCount,6);
                }
                else{
                    // Reached only for a label that matches none of the literals above.
                    DialogUtil.showMessageDialog(getContext(),"未知题题");
                }
            }
        });


    }

    private void startRandomExam() {
        Intent mainIntent=null;
        try{
            mainIntent = new Intent();
            mainIntent.setClass(getContext(),Newzj.class);
            mainIntent.putExtra("isram",2);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getContext().startActivity(mainIntent);
        }
        catch(Exception e)
        {
            DialogUtil.showMessageDialog(getContext(),e.getMessage());
        }
    }
    /**
     * Reads the distinct tx codes from mytab and turns codes 1 to 6 into labels, in the order the
     * cursor returns them; other codes add nothing. The chapter tile is then appended, and each
     * label's icon is looked up. For example, codes {3, 1} give the labels 判断题, 单项选择题, 章节练习.
     */
    public void loadQuestionTypes() {
        // Label-to-icon lookup; 名词解释 and 填空题 share the same drawable.
        HashMap<String, Integer> mappingList = new HashMap<String, Integer>();
        mappingList.clear();
        mappingList.put("单项选择题",R.drawable.my01);
        mappingList.put("多项选择题",R.drawable.myc15);
        mappingList.put("判断题",R.drawable.myc21);
        mappingList.put("简答题",R.drawable.cr4);
        mappingList.put("名词解释",R.drawable.cr3);
        mappingList.put("填空题",R.drawable.cr3);
        mappingList.put("章节练习",R.drawable.cr2);
        List<String> allStrs = new ArrayList<>();
        String   dbPath  = getDatabasePath();
        Cursor   cursor=null;
        int     str;
        // The database is opened here and closed once the cursor is released.
        SQLiteDatabase conn = SQLiteDatabase.openOrCreateDatabase(dbPath,null);
        try{
            cursor = conn.rawQuery("select distinct tx from mytab", null);
            if (cursor != null) {
                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // body never runs and only the chapter tile is shown.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    str=cursor.getInt(cursor.getColumnIndex("tx"));
                    System.out.println("str="+Integer.toString(str));
                    if(str==1) allStrs.add("单项选择题");
                    if(str==2) allStrs.add("多项选择题");
                    if(str==3) allStrs.add("判断题");
                    if(str==4) allStrs.add("简答题");
                    if(str==5) allStrs.add("名词解释");
                    if(str==6) allStrs.add("填空题");
                    cursor.moveToNext();
                }
            }
        }catch(Exception e){
        }
        if (cursor != null) {
            cursor.close();
        }
        conn.close();
        // Added unconditionally and last, so the grid always has at least one tile and the chapter
        // tile is always at the end.
        allStrs.add("章节练习");
        String[] quesitems= allStrs.toArray(new String[0]);
        List<Integer> iconlist = new ArrayList<>();
        for (int i = 0; i < quesitems.length; i++) {
            // Every label added above is a key of mappingList, so each lookup finds an icon and
            // sptPicList stays aligned with quesitems by index.
            iconlist.add(mappingList.get(quesitems[i]));
        }
        Integer[] sptPicList = iconlist.toArray(new Integer[0]);
        Integer[] visibleFlags = {1, 2,  3, 4, 5, 6,1, 8};
        for (int i = 0; i < quesitems.length; i++) {
            System.out.println(quesitems[i]);
        }
        IconTextAdapter iconTextadapter = new IconTextAdapter(getContext(), quesitems, sptPicList,
                R.layout.gridview_item, R.id.relaGrid, R.id.image_weather, R.id.text_weather, visibleFlags);
        gridview.setAdapter(iconTextadapter);
    }
    /**
     * Returns the stored chutifanshi value from mychjkaoshi, or 0 when it is absent or reading it
     * throws; startPractice treats 0 as the Form1 mode.
     */
    public int getPracticeMode(){
        SharedPreferences mysp = getContext().getSharedPreferences("mychjkaoshi", 0);
        int fanshiint = 0;
        try{
            fanshiint = mysp.getInt("chutifanshi", 0);
        }catch(Exception e){
            fanshiint = 0;
        }
        return fanshiint;
    }

    @Override
    protected String getTitle() {
        return "习题测试";
    }
    private Context  context;

    /**
     * 获得当前科目对应的数据库路径
     */
    public   String getDatabasePath() {
        SharedPreferences mysp =getContext().getSharedPreferences("MYCHJ", 0);
        String usekm = mysp.getString("usekm", "");
        String usedb = mysp.getString("usedb", "");
        // The default file name is used only when usekm is empty; otherwise the stored usedb value
        // is kept as it is.
        if(usekm.equals("")){
            usedb="mydb5.db";
        }
        // Environment.getDataDirectory() is normally /data, so the result looks like
        // /data/data/<package name>/databases/ followed by the database file name.
        String path = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/"
                +getContext().getPackageName() + "/databases/";
        System.out.println(path+usedb);
        return path+usedb;
    }
}
