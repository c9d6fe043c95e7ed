/*
 * Runs a review screen for wrong-answer records: it loads the ids of questions flagged iserrfav
 * for one question type from a SQLite file, then shows them one at a time with their options,
 * image and explanation. onCreate binds the views, and initExam builds questionIds, userAnswers
 * and questionTypes before startExam shows the first question, so that order must hold. Moving
 * with the buttons or a horizontal swipe calls saveAnswer for the current position before
 * showQuestion loads the next row, and restoreAnswer then re-checks any stored choice. In review
 * mode 3 the collect button becomes a remove button that clears the record and rebuilds
 * questionIds from favIds.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.b.DatabaseManager;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Vector;

public class Showerrfav extends BaseActivity {
    @Override
    protected int getContextViewId() {
        return 0;
    }

    // 错题筛选的题型
    int favType;

    @BindView(R.id.examChronometer) Chronometer examChronometer;
    @BindView(R.id.proTextView) TextView proTextView;
    @BindView(R.id.favshow) LinearLayout favshow;
    @BindView(R.id.tobigimg) TextView tobigimg;
    @BindView(R.id.imageview) ImageView imageview;
    public static Showerrfav instance;
    @BindView(R.id.radioA) RadioButton radioA;
    @BindView(R.id.radioB) RadioButton radioB;
    @BindView(R.id.radioC) RadioButton radioC;
    @BindView(R.id.radioD) RadioButton radioD;
    @BindView(R.id.radioE) RadioButton radioE;

    @BindView(R.id.jxtext) TextView jxtext;
    @BindView(R.id.showtip) TextView showtip;
    @BindView(R.id.ScrollView) ScrollView ScrollView ;
    @BindView(R.id.forword_btn) BootstrapButton forword_btn;
    @BindView(R.id.next_btn) BootstrapButton next_btn;
    @BindView(R.id.radioGroup) RadioGroup radioGroup;
    @BindView(R.id.mycb1) CheckBox mycb1;
    @BindView(R.id.mycb2) CheckBox mycb2;
    @BindView(R.id.mycb3) CheckBox mycb3;
    @BindView(R.id.mycb4) CheckBox mycb4;
    @BindView(R.id.mycb5) CheckBox mycb5;

    @BindView(R.id.tmid) TextView tmid;
    @BindView(R.id.check_btn) BootstrapButton check_btn;
    @BindView(R.id.addWAset_btn) BootstrapButton addWAset_btn;
    @BindView(R.id.promptText)   TextView promptText;
    @BindView(R.id.mTopBar)    QMUITopBarLayout mTopBar;
    /**
     * Mode comes from the isram extra; only 3 builds questionIds from favIds, shows the first
     * question at start and turns the collect button into a remove button.
     */
    int mode ; // 1 随机、2 顺序、3 错题回顾
    int num;
    // 用户答案
    String userAnswers[];
    /**
     * Filled with optionType in initExam, then overwritten with each row's tx when showQuestion
     * loads it; saveAnswer and restoreAnswer choose how to read the widgets from this entry.
     */
    int questionTypes[];// 每道题的题型
    int[] answerBuffer=new int [900];

    String questionText;
    /**
     * Id of the row now on screen, set from the id column in showQuestion; the collect button
     * marks this id.
     */
    int  currentId;
    /**
     * Reloaded for each question; the check handlers lowercase or uppercase it in place before
     * comparing.
     */
    String correctAnswer;
    String imageName;
    int currentType;
    /**
     * Index of the question last drawn by showQuestion; saveAnswer and restoreAnswer read and
     * write userAnswers and questionTypes at this slot, while index is the navigation pointer that
     * the buttons move.
     */
    int position;
    /**
     * Letter (or 对/错 for true/false) read from the radio group by saveAnswer or the check button.
     */
    String userChoice;
    String optionA;
    String optionB;
    String optionC;
    String optionD;
    String optionE;
    int examId;

    /**
     * Filled in initExam from optionType and shown in the top bar subtitle with the question
     * count.
     */
    public String modeTitle="";// 当前复习的题型名称
    Myapp app;
    public String dbPath="";


    /**
     * In mode 3 the button removes the current question from the review set; in any other mode it
     * marks currentId as a favorite. Both branches work on favIds, so a question already in the
     * error list counts as collected.
     */
    private void bindAddButton(){
        addWAset_btn.setOnClickListener(new  View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(mode==3){
                    Log.i("mytag3","remove1="+Integer.toString(favIds.size()));
                    //移除该错题
                    try {
                        // favIds loses the entry first, but questionIds is still the old array
                        // here, so questionIds[index] is the same id that was removed from the
                        // list.
                        favIds.remove(index);
                        removeErrorRecord(questionIds[index]);
                    } catch (Exception e) {

                    }
                    Log.i("mytag3","remove12="+Integer.toString(favIds.size()));
                    // When the last record is removed the activity closes, since there is nothing
                    // left to show.
                    if(favIds.size()==0){
                        showMessage("移除成功");
                        finish();
                    }
                    // questionIds is rebuilt from the shortened favIds so its length and order
                    // match again; for example, removing index 2 of ids 5,8,9,12 leaves 5,8,12.
                    questionIds=new int[favIds.size()];
                    for(int ic=0;ic<questionIds.length;ic++){
                        questionIds[ic]=favIds.get(ic);
                    }

                    // Steps back one slot so the next forward or next press lands on a question
                    // that still exists; at index 0 it stays put.
                    if(index>0){
                        index=index-1;
                    }


                    mTopBar.setSubTitle("综合复习    本次总题数："+Integer.toString(questionIds.length));
                    // Disabled so the same slot cannot be removed twice; showQuestion enables it
                    // again when a question is drawn.
                    addWAset_btn.setEnabled(false);
                    showMessage("移除成功");
                }else{
                    // The check uses favIds, which holds the loaded error ids plus any id
                    // collected here, so a second tap on the same question only shows a toast.
                    if(favIds.contains(currentId)){
                        showToast("该题已经收藏过了");
                    }else{
                        favIds.add(currentId);
                        // The id stays in favIds even if the database update fails, so later taps
                        // report it as collected.
                        if(addFavorite(currentId)){
                            showToast("收藏成功");
                        }
                    }
                }
            }
        });
    }

    // 本次要做的题目id
    int[] questionIds ;
    // 错题的id列表
    Vector<Integer> favIds = new Vector<Integer>();

    /**
     * Opened in initExam and used by showQuestion to fetch each row by id; closed in onDestroy.
     */
    DatabaseManager databaseManager;
    /**
     * Holds the row of the question being shown; showQuestion closes the previous one before
     * querying again.
     */
    Cursor cursor;
    /**
     * Sets up the screen in a fixed order: views and top bar first, then the exam data, then the
     * listeners, and only then startExam, which needs questionIds and the bound buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_formbeg);
        ButterKnife.bind(this);
        // Static reference to the live activity; onDestroy clears it only if it still points here.
        instance=this;
        setupTopBar();
        app=(Myapp)getApplication();
        // The path is built with the package name cached on the Myapp instance fetched just above,
        // so app must be set first.
        dbPath=buildDbPath();
        // Reads the intent extras, loads the error records and builds the per-question arrays that
        // every handler below depends on.
        initExam();
        // 按钮事件
        bindForward();
        bindNext();
        bindCheckButton();
        bindAddButton();
        bindShowTip();
        bindImageClick();
        // Runs after all listeners are bound because it may show the first question or a dialog
        // right away.
        startExam();
        setupGesture();
        // Touches on the scroll view are fed to the gesture detector too, so swipes over the
        // question body still change questions.
        ScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning false leaves the event to the ScrollView, so vertical scrolling keeps
                // working alongside swipe detection.
                return false;
            }
        });
    }

    /**
     * Toggles the explanation text; the state is read from the label itself, and showQuestion
     * resets the label to 点击显示 for each new question.
     */
    private void bindShowTip() {
        showtip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(showtip.getText().toString().equals("点击显示")){
                    showtip.setText("关闭解析");
                    jxtext.setVisibility(View.VISIBLE);
                }else{
                    showtip.setText("点击显示");
                    jxtext.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * Builds the detector used by both the scroll view listener and onTouchEvent; only onFling
     * acts, the other callbacks return false or do nothing.
     */
    private void setupGesture() { // 触控活动
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                    float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                   float velocityY) {
                System.out.println("in");
                // Horizontal movement is tested first with a 50 px threshold: a swipe from x=300
                // to x=200 gives 100, which presses next; from x=200 to x=300 presses forward.
                if (e1.getX() - e2.getX() > 50) {
                    Log.i("TAG", "<--- left, left, go go go");
                    next_btn.performClick();
                    return true;
                } else if (e2.getX() - e1.getX() > 50) {
                    Log.i("TAG", "right, right, go go go --->");
                    forword_btn.performClick();
                    return true;
                } else if (e1.getY() - e2.getY() > 50) {
                    Log.i("TAG", "向上滑...");
                    return true;
                } else if (e2.getY() - e1.getY() > 50) {
                    Log.i("TAG", "向下滑...");
                    return true;
                }

                Log.d("TAG", e2.getX()+" "+e2.getY());
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }
        });
    }

    /**
     * Adds the back button, which calls goBack, and sets a default title that initExam later
     * replaces by mode.
     */
    private void setupTopBar() {
        // 顶部返回键
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });



        mTopBar.setTitle("我做过的错题");
    }

    /**
     * Created in setupGesture; onTouchEvent and the scroll view listener assume it is already set.
     */
    private GestureDetector gestureDetector;



    /**
     * Goes to the previous question after saving the current answer; at the first question it
     * redraws question 0 and shows a notice instead.
     */
    private void bindForward() {
        forword_btn.setOnClickListener(new  View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // A false result, such as a multi-choice question left empty, keeps the user on
                // the current question.
                if(saveAnswer()==false){

                    return;
                }
                // At the first slot the same question is redrawn, which reloads it from the
                // database and restores its stored answer.
                if(index==0){
                    showQuestion(index);
                    showMessage("当前为第一题");
                }else{
                    index--;
                    showQuestion(index);
                }
            }
        });
    }

    /**
     * Goes to the next question after saving the current answer; at the last slot it redraws that
     * question and shows a notice.
     */
    private void bindNext() {
        next_btn.setOnClickListener(new  View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(saveAnswer()==false){

                    return;
                }
                Log.e("mytag2017","sel="+Integer.toString(optionType));
                Log.e("mytag2017","ISRAM="+Integer.toString(mode));
                Log.e("mytag2017","curindex2======"+index);
                // The upper bound comes from questionIds.length, so after a removal in mode 3 the
                // shortened array is used.
                if(index==questionIds.length-1){
                    Log.e("mytag2017","will gettmshow2");
                    showQuestion(index);
                    showMessage("当前为最后一题");
                }else{
                    index++;
                    showQuestion(index);
                }
            }
        });
    }
    /**
     * Navigation pointer into questionIds; in mode 3 initExam sets it to the slot whose id equals
     * the benum extra.
     */
    int index =0;
    /**
     * Read by the check button together with optionType to pick radio or checkbox checking.
     */
    int altOptionType;
    public void showToast(String m){
        Toast.makeText(this, m, Toast.LENGTH_SHORT).show();
    }
    public void showMessage(String m){
        Toast.makeText(this, m, Toast.LENGTH_SHORT).show();
    }
    /**
     * Clears the iserrfav flag for one row by id in the database file chosen by getDbFilePath;
     * returns false and logs the message if execSQL throws.
     */
    public boolean removeErrorRecord(int id){
        // 取消该题的错题标记
        Boolean success=false;
        SQLiteDatabase db    = SQLiteDatabase.openOrCreateDatabase(getDbFilePath(), null);
        // The id is an int turned into text, so only digits enter the statement.
        String sql="update mytab set iserrfav=0 where id="+Integer.toString(id);
        Log.e("mytag2017",sql);
        try {
            db.execSQL(sql);
            success=true;
        } catch (Exception e) {
            Log.e("mytag2017",e.getMessage());
            success=false;
        }
        db.close();
        return success;

    }
    /**
     * Sets isfav=1 for one row and returns whether the update ran without an exception; the
     * database is opened and closed on every call.
     */
    public boolean addFavorite(int id){
        // 将该题标记为收藏
        Boolean success=false;
        SQLiteDatabase db    = SQLiteDatabase.openOrCreateDatabase(getDbFilePath(), null);
        String sql="update mytab set isfav=1 where id="+Integer.toString(id);
        try {
            db.execSQL(sql);

            Log.e("mytag2017","id="+id);
            success=true;
        } catch (Exception e) {
            Log.e("mytag2017",e.getMessage());
            success=false;
        }
        try {
            // Counts all favorite rows for the log only; a failure here does not change the
            // returned result.
            Cursor favCursor = db.rawQuery("select * from mytab where isfav=1", null);
            Log.e("mytag2017",Integer.toString(favCursor.getCount()));
            favCursor.close();
        } catch (Exception e) {
            Log.e("mytag3",e.getMessage());
        }
        db.close();
        return success;

    }
    /**
     * Set from the option extra at start, then replaced by the shown question's tx in
     * showQuestion, so the check button follows the current question's type.
     */
    int optionType;//在直接刷题时，全局题型设定 当为9时表示有题就出 当指定时表示只出指定的题型
    /**
     * Draws the question at slot cur: it hides and clears every choice widget, loads the row by
     * id, fills the counter, text, image and options for that row's type, then restores any stored
     * answer.
     */
    public void showQuestion(int cur) // 显示指定位置的题目
    {
        Log.e("mytag2017","in gettmshow2 sel="+Integer.toString(optionType)+" cur="+cur);
        // Resets the explanation toggle so each question starts with its explanation hidden.
        showtip.setText("点击显示");
        String idList="";
        for(int i=0;i<questionIds.length;i++){
            idList+="  "+Integer.toString(questionIds[i]);
        }

        Log.i("mytag2017","生成的题号为:"+idList);

        // Recorded before the row is loaded, so even when the row is missing saveAnswer and
        // restoreAnswer point at this slot.
        position=cur;
        // All radio buttons and checkboxes start hidden and unchecked; only those the row's type
        // and options need are shown again below.
        radioA.setVisibility(View.GONE);
        radioB.setVisibility(View.GONE);
        radioC.setVisibility(View.GONE);
        radioD.setVisibility(View.GONE);
        radioE.setVisibility(View.GONE);
        mycb1.setVisibility(View.GONE);
        mycb2.setVisibility(View.GONE);
        mycb3.setVisibility(View.GONE);
        mycb4.setVisibility(View.GONE);
        mycb5.setVisibility(View.GONE);
        mycb1.setChecked(false);
        mycb2.setChecked(false);
        mycb3.setChecked(false);
        mycb4.setChecked(false);
        mycb5.setChecked(false);
        jxtext.setVisibility(View.GONE);
        favshow.setVisibility(View.GONE);
        // databaseManager is created in initExam; if opening it threw there, it is null here.
        // The previous question's cursor (or initExam's) is closed before it is replaced.
        if(cursor!=null)cursor.close();
        cursor=databaseManager.queryById(Integer.toString(questionIds[cur]));
        Log.i("mytag2017","cursor=:"+Integer.toString(cursor.getCount()));
        // A missing row shows a message in the question text and stops, leaving every choice
        // widget hidden.
        if(cursor.getCount()==0){
            Toast.makeText(this, "当前题库中没有该类的题目请联系开发者添加", Toast.LENGTH_LONG).show();
            proTextView.setText("该题型的题目题库中暂时没有噢");
            return;
        }
        // cur becomes one-based for the display, so slot 0 of 12 shows 1/12; the questionTypes
        // write below uses cur-1 to go back to the slot.
        cur=cur+1;
        Log.i("mytag2017",Integer.toString(cur)+"/"+Integer.toString(questionIds.length));
        tmid.setText(Integer.toString(cur)+"/"+Integer.toString(questionIds.length));
        cursor.moveToFirst();
        // Clears the previous question's radio choice before restoreAnswer may check one again.
        radioGroup.clearCheck();
        questionText=cursor.getString( cursor.getColumnIndex("tm"));
        this.currentId=cursor.getInt( cursor.getColumnIndex("id") );
        correctAnswer=cursor.getString(cursor.getColumnIndex("answer"));
        imageName=null;
        imageName=cursor.getString(cursor.getColumnIndex("image"));
        currentType=cursor.getInt(cursor.getColumnIndex("tx"));
        try {
            // Stores the row's type for this slot so saveAnswer and restoreAnswer treat it
            // correctly; if reading it throws, the slot gets 9, which both methods skip as a type
            // above 3.
            this.questionTypes[cur-1]=cursor.getInt(cursor.getColumnIndex("tx"));
        } catch (Exception e) {
            this.questionTypes[cur-1]=9;
        }

        // Copies the row's type into optionType so the check button's type test follows the
        // question now on screen.
        this.optionType=currentType;
        proTextView.setText(Integer.toString(cur)+"."+questionText);
        correctAnswer=cursor.getString(cursor.getColumnIndex("answer"));

        // Hides the previous result message so it does not carry over to this question.
        promptText.setVisibility(View.GONE);
        promptText.setText("");
        byte[] image = null;
        try {
            // A stored blob in newimg takes priority; only when it is null is the image column
            // used as an asset file name.
            image=cursor.getBlob(cursor.getColumnIndex("newimg"));
        } catch (Exception e) {

        }



        // Three cases: no blob and no name hides the image, no blob with a name loads an asset,
        // and a blob is decoded directly.
        if(image==null)
        {
            if(imageName!=null)
            {
                try
                {
                    // A name without a dot gets .jpg added, so q12 opens the asset q12.jpg.
                    if(imageName.indexOf(".")<0)
                    {
                        imageName=imageName+".jpg";
                    }
                    // 加载asset文件夹中的图片
                    InputStream is = super.getAssets().open(imageName);
                    // The bitmap currently in the view is recycled before a new one is loaded, to
                    // free its memory.
                    BitmapDrawable bd = (BitmapDrawable) imageview.getDrawable();
                    if (bd != null) {
                        if (!bd.getBitmap().isRecycled()) {
                            bd.getBitmap().recycle();
                        }
                    }

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // This first decode reads only the image size, so the view height can be set
                    // before the full bitmap is loaded.
                    options.inJustDecodeBounds = true;

                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    BitmapFactory.decodeStream(is, null, options);
                    // The height of the view is taken from outHeight and capped at 120 px.
                    float realWidth = options.outWidth;
                    float realHeight  = options.outHeight;
                    Log.e("mytag3", "真实图片高度：" + realHeight + "宽度:" +realWidth);
                    // Images shorter than 120 px keep their height and taller ones are capped: a
                    // height of 80 stays 80, a height of 300 becomes 120.
                    if(realHeight<120){
                        ViewGroup.LayoutParams pam= imageview.getLayoutParams();
                        pam.width=ViewGroup.LayoutParams.WRAP_CONTENT;
                        pam.height=(int)realHeight;
                        imageview.setLayoutParams(pam);
                    }else{
                        ViewGroup.LayoutParams pam= imageview.getLayoutParams();
                        pam.width=ViewGroup.LayoutParams.WRAP_CONTENT;
                        pam.height=120;
                        imageview.setLayoutParams(pam);
                    }




                    // The bounds pass consumed the stream, so decode from a fresh one.
                    is.close();
                    is = super.getAssets().open(imageName);
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    imageview.setImageBitmap(bitmap);
                    imageview.setVisibility(View.VISIBLE);
                    tobigimg.setVisibility(View.VISIBLE);
                    is.close();
                }catch (Exception e) {
                    Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
                }

            }else{
                imageview.setVisibility(View.GONE);
                tobigimg.setVisibility(View.GONE);


            }
        }else{
            // Blob images are decoded in full at once, and the view height is set from the decoded
            // bitmap.
            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(image));

            int h = bitmap.getHeight();
            try {
                // Blob images up to 240 px are shown at half height and taller ones at 120: 200
                // becomes 100, 300 becomes 120.
                if(h<=240){
                    ViewGroup.LayoutParams pam= imageview.getLayoutParams();
                    pam.width=ViewGroup.LayoutParams.WRAP_CONTENT;
                    pam.height=bitmap.getHeight()/2;
                    imageview.setLayoutParams(pam);
                }else{
                    ViewGroup.LayoutParams pam= imageview.getLayoutParams();
                    pam.width=ViewGroup.LayoutParams.WRAP_CONTENT;
                    pam.height=120;
                    imageview.setLayoutParams(pam);
                }
            } catch (Exception e) {
            }
            imageview.setVisibility(View.VISIBLE);
            tobigimg.setVisibility(View.VISIBLE);
            imageview.setImageBitmap(bitmap);
        }
        // 读取选项内容
        optionE=null;
        optionD=null;
        optionA=null;
        optionB=null;
        optionC=null;
        // Each option column fills one letter; a null value hides the matching widget for single
        // and multiple choice questions.
        optionA=cursor.getString( cursor.getColumnIndex("se1") );
        optionB=cursor.getString( cursor.getColumnIndex("se2") );
        optionC=cursor.getString( cursor.getColumnIndex("se3") );
        optionD=cursor.getString( cursor.getColumnIndex("se4") );
        optionE=cursor.getString( cursor.getColumnIndex("se5") );

        // Type 3 is true/false: only radioA (对) and radioC (错) are shown, so saveAnswer maps A and
        // C back to those words.
        if(currentType==3){
            radioA.setText("对");
            radioC.setText("错");
            radioA.setVisibility(View.VISIBLE);
            radioC.setVisibility(View.VISIBLE);
            radioB.setVisibility(View.INVISIBLE);
            radioD.setVisibility(View.INVISIBLE);
            radioE.setVisibility(View.INVISIBLE);
        }else if(currentType==1){
            radioA.setText("A."+optionA+"");
            radioB.setText("B."+optionB+"");
            radioC.setText("C."+optionC+"");
            radioD.setText("D."+optionD+"");
            radioE.setText("E."+optionE+"");
            if(this.optionA!=null){radioA.setVisibility(View.VISIBLE);}else{radioA.setVisibility(View.GONE);}
            if(this.optionB!=null){radioB.setVisibility(View.VISIBLE);}else{radioB.setVisibility(View.GONE);}
            if(this.optionC!=null){radioC.setVisibility(View.VISIBLE);}else{radioC.setVisibility(View.GONE);}
            if(this.optionD!=null){radioD.setVisibility(View.VISIBLE);}else{radioD.setVisibility(View.GONE);}
            // Option E needs trimmed text longer than one character, so null, empty or
            // one-character values hide it.
            if(this.optionE!=null&&optionE.trim().length()>1){radioE.setVisibility(View.VISIBLE);}else{radioE.setVisibility(View.GONE);}
        }else if(currentType==2){
            mycb1.setText("A."+optionA+"");
            mycb2.setText("B."+optionB+"");
            mycb3.setText("C."+optionC+"");
            mycb4.setText("D."+optionD+"");
            mycb5.setText("E."+optionE+"");
            if(this.optionA!=null){mycb1.setVisibility(View.VISIBLE);}else{mycb1.setVisibility(View.GONE);}
            if(this.optionB!=null){mycb2.setVisibility(View.VISIBLE);}else{mycb2.setVisibility(View.GONE);}
            if(this.optionC!=null){mycb3.setVisibility(View.VISIBLE);}else{mycb3.setVisibility(View.GONE);}
            if(this.optionD!=null){mycb4.setVisibility(View.VISIBLE);}else{mycb4.setVisibility(View.GONE);}
            if(this.optionE!=null&&optionE.trim().length()>1){mycb5.setVisibility(View.VISIBLE);}else{mycb5.setVisibility(View.GONE);}
        }
        // Runs after the widgets are reset and filled so the stored choice is not cleared again.
        restoreAnswer();
        // Re-enables the collect or remove button, which is disabled after a removal in mode 3.
        if(this.addWAset_btn.isEnabled()==false){
            addWAset_btn.setEnabled(true);
        }

    }
    /**
     * Question id from the benum extra; in mode 3 it chooses the starting slot in initExam.
     */
    int startNum;

    Vector<Integer> tmpIds = new Vector<Integer>();
    /**
     * When this equals 4, a wrong answer never triggers the automatic collect or remove press.
     */
    int retryLimit;
    /**
     * When true, a correct check presses next; when false the user moves on by hand.
     */
    boolean autoNextOnRight; // 答案正确时是否自动点击下一题按钮
    boolean autoAddOnWrong; // 答案错误时是否自动点击收藏按钮
    /**
     * Reads the intent extras, sets titles, loads error ids, opens the question database and
     * builds questionIds, userAnswers and questionTypes; these must exist before any handler or
     * showQuestion runs.
     */
    public void initExam(){
        Bundle bundle = getIntent().getExtras();
        // benum is the question id to start from in review mode; the missing-key default of 0
        // matches no id, so the start index stays 0.
        startNum=bundle.getInt("benum", 0);

        // option chooses the question type for the title and for the database query below; 9
        // selects by the myzj exam id instead of by type.
        optionType=bundle.getInt("option");
        mode=bundle.getInt("isram");
        num=bundle.getInt("mynum");
        Log.e("mytag2017", "接收到的题型为:"+optionType);

        try {
            // getInt returns 0 for a missing key, so the catch is only a fallback; examId is used
            // only when optionType is 9.
            examId=bundle.getInt("myzj");
        } catch (Exception e) {
            examId=0;
        }


        try {
            // favtx is the type used to filter error records in loadErrorRecords.
            favType=bundle.getInt("favtx");
        } catch (Exception e) {
            favType=-1;
        }
        // Mode 1 and 2 set their own titles, and any other value is shown as 错题回顾.
        if(mode==1){
            this.mTopBar.setTitle("随机练习");
        }
        else if(mode==2){
            this.mTopBar.setTitle("顺序练习");
        }
        else{
            this.mTopBar.setTitle("错题回顾");
        }



        // Each known type sets both the subtitle and modeTitle; an unknown value leaves modeTitle
        // empty, and 9 reuses the 综合复习 title.
        if(optionType==1){
            this.mTopBar.setSubTitle("单项选择题");
            modeTitle="单项选择题";
        }
        if(optionType==2){
            this.mTopBar.setSubTitle("多项选择题");
            modeTitle="多项选择题";
        }
        if(optionType==3){
            this.mTopBar.setSubTitle("判断题");
            modeTitle="判断题";
        }
        if(optionType==4){
            this.mTopBar.setSubTitle("名词解释");
            modeTitle="名词解释";
        }
        if(optionType==5){
            this.mTopBar.setSubTitle("简答题");
            modeTitle="简答题";
        }
        if(optionType==6){
            this.mTopBar.setSubTitle("综合复习");
            modeTitle="综合复习";
        }

        if(optionType==9){
            this.mTopBar.setSubTitle("综合练习");
            modeTitle="综合复习";
        }

        // Loaded before the database manager opens; it uses its own connection to the file from
        // getDbFilePath.
        loadErrorRecords();
        int ttnum;
        Log.e("mytag3", "will new1111");
        try {

            // If opening or querying throws, the error is only logged and the code goes on.
            databaseManager = new DatabaseManager(this);
            databaseManager.open();
            // Type 9 selects questions by exam id, any other type by tx; in mode 3 only the row
            // count of this cursor is used.
            if(optionType!=9){
                cursor=databaseManager.queryByTx(Integer.toString(optionType));
            }else{
                Log.e("mytag3", "will new");
                cursor=databaseManager.queryByZj(Integer.toString(examId));
                Log.e("mytag3", "new ttnum2="+Integer.toString(cursor.getCount()));
            }

        } catch (Exception e) {
            Log.i("mytag3", "can't read database mydb");
            Log.i("mytag3", e.getMessage());
        }

        // Resets the shown id, hides the explanation and starts navigation at the first slot.
        currentId=0;
        jxtext.setVisibility(View.GONE);
        index =0;
        ttnum=cursor.getCount();
        Log.e("mytag3","总题目数量="+Integer.toString(ttnum));
        // Outside mode 3 an empty query hides every choice widget, shows a notice and returns
        // before the arrays are built.
        if(mode!=3 && ttnum==0){
            Log.i("mytag3", "int ttnum=0");

            radioA.setVisibility(View.GONE);
            radioB.setVisibility(View.GONE);
            radioC.setVisibility(View.GONE);
            radioD.setVisibility(View.GONE);
            radioE.setVisibility(View.GONE);
            mycb1.setVisibility(View.GONE);
            mycb2.setVisibility(View.GONE);
            mycb3.setVisibility(View.GONE);
            mycb4.setVisibility(View.GONE);
            mycb5.setVisibility(View.GONE);
            Toast.makeText(this, "题库中该题型的试题量为0，请联系开发商添加噢", Toast.LENGTH_SHORT).show();




            Log.i("mytag3", "int ttnum=0 out");
            return;
        }
        if(mode==3){
            // Defaults to the first question when no favorite id equals startNum.
            index =0;
            Log.e("mytag2017", "开始进入抽题复习");
            Log.e("mytag2017", "开始题号为："+startNum);
            // The review set is a copy of favIds in order, so its length equals the number of
            // error records loaded.
            questionIds=new int[favIds.size()];
            Log.e("mytag2017", "myfav.size="+Integer.toString(favIds.size()));
            for(int i=0;i<questionIds.length;i++){
                questionIds[i]=favIds.get(i);
                // Compares Integer to int, which unboxes, so ids are matched by value; with
                // several equal ids the last match wins.
                if(favIds.get(i)==startNum){
                    index = i;
                }
            }









            // Relabels the collect button, whose handler removes the record in mode 3.
            addWAset_btn.setText("移除");
        }

        // 提前将所有用户答案置为""

        userAnswers=new String[this.questionIds.length];
        // Every slot starts as an empty answer, so restoreAnswer finds nothing to restore on a
        // first visit.
        for(int i=0;i<userAnswers.length;i++){
            userAnswers[i]="";

        }
        // Every slot starts with the requested type; showQuestion replaces it with the row's own
        // type on display.
        questionTypes=new int[this.questionIds.length];
        for(int i=0;i<questionTypes.length;i++){
            questionTypes[i]=optionType;
        }
        if(mode==3){
            for(int i=0;i<questionIds.length;i++){

            }
        }



        // Shows the type title and the count, such as 判断题 本次总题数：12.
        this.mTopBar.setSubTitle(this.modeTitle+" 本次总题数："+Integer.toString(questionIds.length));
    }

    /**
     * Shows the starting question in mode 3 when questionIds has entries; when it is null or empty
     * it shows a dialog whose button returns.
     */
    private void startExam() {
        // With no error records for favType, favIds is empty, questionIds has length 0, and the
        // dialog path is taken.
        if(questionIds!=null && questionIds.length>0){
            if(mode==3){
                Log.e("mytag2017", "WILL benum=" + Integer.toString(startNum));
                Log.e("mytag2017", "WILL GO GETTMSHSHOW2");
                showQuestion(index);
                Log.e("mytag2017", "OUT benum=" + Integer.toString(startNum));
            }
        }else{
            Log.i("mytag3","int ttnum=0 out 9999999999999");
            // The dialog's only action dismisses it and leaves the screen through goBack.
            new QMUIDialog.MessageDialogBuilder(this).setTitle("信息提示")
                    .setMessage("没有任何题目可显示")
                    .addAction("确定", new QMUIDialogAction.ActionListener(){

                        @Override
                        public void onClick(QMUIDialog qmuiDialog, int i) {
                            qmuiDialog.dismiss();
                            goBack();
                        }}).show();
        }
    }



    /**
     * Fills favIds with the ids of rows whose iserrfav is 1 and whose tx equals favType, in query
     * order; favIds is cleared first so a repeat call does not duplicate ids.
     */
    public void loadErrorRecords(){
        SQLiteDatabase db    = SQLiteDatabase.openOrCreateDatabase(getDbFilePath(), null);

        String sql="";
        // favType is an int, so only a number goes into the statement; a missing favtx extra gives
        // 0 from getInt.
        sql="select * from mytab where ((iserrfav=1) and (tx="+Integer.toString(favType)+"))";
        Log.e("mytag2017", sql);
        Cursor cs = db.rawQuery(sql, null);
        favIds.clear();
        cs.moveToFirst();
        // An empty result closes the cursor and database and leaves favIds empty.
        if(! cs.moveToFirst()){
            cs.close();
            db.close();
            return;
        }
        // Collects each row's id; the loop starts on the first row, which moveToFirst has already
        // placed.
        do {
            int id=cs.getInt(cs.getColumnIndex("id"));
            favIds.add(id);
        }
        while(cs.moveToNext());







        cs.close();
        db.close();
    }
    /**
     * Checks the answer on screen: radio types compare one choice, type 2 goes to
     * checkCheckboxAnswer, and a result message is shown in white or red.
     */
    private void bindCheckButton() {
        check_btn.setOnClickListener(new  View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Also saves the current choice, so a checked answer is kept when moving away.
                saveAnswer();


                // optionType follows the current row's type after showQuestion, so this picks the
                // radio path for single choice and true/false.
                if(optionType==1||optionType==3||altOptionType==1||altOptionType==3){

                    int currentSelected=(radioGroup.getCheckedRadioButtonId());
                    // currentSelected就是选中的那个RadioButton的ID
                    switch(currentSelected)
                    {
                        case R.id.radioA:
                            userChoice="A";
                            break;
                        case R.id.radioB:
                            userChoice="B";


                            break;
                        case R.id.radioC:
                            userChoice="C";


                            break;
                        case R.id.radioD:
                            userChoice="D";

                            break;
                        case R.id.radioE:
                            userChoice="E";
                            break;
                        default:
                            userChoice="";
                            break;
                    }
                    // For true/false, the A and C buttons are turned into 对 and 错, the form the
                    // answer column is compared against.
                    if(currentType==3){
                        if(userChoice.equals("A"))
                        {
                            userChoice="对";

                        }
                        else if(userChoice.equals("C") )
                        {
                            userChoice="错";
                        }



                    }
                    // Both sides are lowercased in place, so an answer of b matches choice B; the
                    // field is reloaded on the next showQuestion.
                    userChoice=userChoice.toLowerCase();
                    correctAnswer=correctAnswer.toLowerCase();
                    if(userChoice.compareTo(correctAnswer)==0){
                        promptText.setText("恭喜你！答对了");
                        promptText.setVisibility(View.VISIBLE);
                        promptText.setTextColor(getResources().getColor(R.color.white));

                        if(autoNextOnRight==false)return;
                        next_btn.performClick();
                    }else{
                        promptText.setText("很可惜！答错了，正确答案为 ");
                        promptText.setText(promptText.getText().toString()+correctAnswer);
                        promptText.setVisibility(View.VISIBLE);
                        promptText.setTextColor(Color.RED);

                        // Automatic collect or remove after a wrong answer is skipped when
                        // retryLimit is 4 or autoAddOnWrong is false.
                        if(retryLimit==4)return;
                        if(autoAddOnWrong==false)return;
                        addWAset_btn.performClick();
                    }
                }else if(optionType==2 || altOptionType==2){
                    checkCheckboxAnswer();

                }
            }
        });
    }

    /**
     * Builds the checked letters as one space-separated string and compares it to the uppercased
     * answer: A and C checked gives A C, which matches an answer of a c.
     */
    public void checkCheckboxAnswer(){
        String answer="";
        if(mycb1.isChecked()){
            // Only the first letter has no leading space; the others add one, and trim below
            // removes the space left when A is unchecked.
            answer=answer+"A";
        }
        if(mycb2.isChecked()){
            answer=answer+" B";
        }
        if(mycb3.isChecked()){
            answer=answer+" C";
        }
        if(mycb4.isChecked()){
            answer=answer+" D";
        }
        if(mycb5.isChecked()){
            answer=answer+" E";
        }

        // Without A, B and D give " B D", which trim turns into B D.
        answer=answer.trim();

        // The comparison is exact, so the stored answer must list letters in order with single
        // spaces.
        correctAnswer=correctAnswer.toUpperCase();
        if(answer.compareTo(correctAnswer)==0){
            promptText.setText("恭喜你！答对了");
            promptText.setVisibility(View.VISIBLE);
            promptText.setTextColor(Color.WHITE);

            if(autoNextOnRight==false)return;
            next_btn.performClick();
        }else{
            promptText.setText("很可惜！答错了，正确答案为 ");
            promptText.setText(promptText.getText().toString()+correctAnswer);
            promptText.setVisibility(View.VISIBLE);
            promptText.setTextColor(Color.RED);

            if(retryLimit==4)return;
            if(autoAddOnWrong==false)return;
            addWAset_btn.performClick();
        }

    }
    /**
     * Reads the extras of the returned intent when data is present.
     */
    private void handleActivityResult(Intent data) {
        if (data != null) {
            Bundle extra = data.getExtras();
        }
    }

    /**
     * Passes a result on only for request code 111 with RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            handleActivityResult(data);
        }
    }

    /**
     * Joins the /data prefix, the data directory path, the cached package name and databases/ into
     * a folder path ending in a slash.
     */
    private String buildDbPath()    {
        String result="/data"+Environment.getDataDirectory().getAbsolutePath()+"/"+app.packageNameCache+"/databases/";
        return result;
    }
    /**
     * Returns the database file path: the usedb name from the MYCHJ preferences, or mydb5.db when
     * usekm is empty, appended to the same folder layout built from getPackageName.
     */
    public String getDbFilePath(){
        SharedPreferences sp = getSharedPreferences("MYCHJ", MODE_PRIVATE);
        String usekm=sp.getString("usekm", "");
        String fname = sp.getString("usedb", "");
        // The file name depends on usekm, not on usedb; when usekm is set, usedb is used as
        // stored, even if empty.
        if(usekm.equals("")){
            fname="mydb5.db";
        }
        String temp="/data"+Environment.getDataDirectory().getAbsolutePath()+"/"+this.getPackageName()+"/databases/";
        temp=temp+fname;
        return temp;
    }



    /*
     * 从userAnswers中读取用户的答案，复原用户做的选择
     * 多选题按空格拆分后逐项勾选
     */
    private void restoreAnswer() {
        // Types above 3, including the fallback 9, have no choice widgets to restore.
        if(this.questionTypes[this.position]>3){

            return;
        }
        // Stored answers are in the form saveAnswer writes: a letter or 对/错 for types 1 and 3,
        // space-separated letters for type 2.
        if(userAnswers[this.position]!=""){
            String currentAnswr=userAnswers[this.position];
            if(currentAnswr==null)return;
            currentAnswr=currentAnswr.trim().toUpperCase();
            // True/false answers pair 对 with radioA and 错 with radioC, the two buttons
            // showQuestion labels for type 3.
            if(this.questionTypes[this.position]==3){
                if(currentAnswr=="A"){
                    radioA.setChecked(true);
                }
                if(currentAnswr=="B"){
                    radioB.setChecked(true);
                }
                if(currentAnswr=="C"){
                    radioC.setChecked(true);
                }
                if(currentAnswr=="D"){
                    radioD.setChecked(true);
                }
                if(currentAnswr=="E"){
                    radioE.setChecked(true);
                }

                if(currentAnswr=="对"){
                    radioA.setChecked(true);
                }
                if(currentAnswr=="错"){
                    radioC.setChecked(true);
                }
            }
            if(this.questionTypes[this.position]==1){
                if(currentAnswr=="A"){
                    radioA.setChecked(true);
                }
                if(currentAnswr=="B"){
                    radioB.setChecked(true);
                }
                if(currentAnswr=="C"){
                    radioC.setChecked(true);
                }
                if(currentAnswr=="D"){
                    radioD.setChecked(true);
                }
                if(currentAnswr=="E"){
                    radioE.setChecked(true);
                }
            }
            // Multi-choice answers are split on spaces and each letter checks its box; A C checks
            // mycb1 and mycb3.
            if(this.questionTypes[this.position]==2){
                String[] strs=currentAnswr.split(" ");
                for (int i=0;i<strs.length;i++) {
                    String letter=strs[i].trim();
                    Log.i("mytag3", "ty2="+letter);
                    if(letter.equals("A")){
                        Log.i("mytag3", "will check a");
                        mycb1.setChecked(true);
                    }
                    if(letter.equals("B")){
                        Log.i("mytag3", "will check b");
                        mycb2.setChecked(true);
                    }
                    if(letter.equals("C")){
                        Log.i("mytag3", "will check c");
                        mycb3.setChecked(true);
                    }
                    if(letter.equals("D")){
                        Log.i("mytag3", "will check d");
                        mycb4.setChecked(true);
                    }
                    if(letter.equals("E")){
                        Log.i("mytag3", "will check e");
                        mycb5.setChecked(true);

                    }
                }
            }
        }
    }
    // 将用户当前的选择存入userAnswers
    private boolean saveAnswer() {
        // Types above 3 have no choice to store, so navigation goes on.
        if(this.questionTypes[this.position]>3){

            return true;
        }


        // Radio types store the checked letter, or an empty string when nothing is checked, and
        // never block navigation.
        if(questionTypes[this.position]==1||questionTypes[this.position]==3){

            int currentSelected=(radioGroup.getCheckedRadioButtonId());
            switch(currentSelected)
            {
                case R.id.radioA:
                    userChoice="A";
                    break;
                case R.id.radioB:
                    userChoice="B";


                    break;
                case R.id.radioC:
                    userChoice="C";


                    break;
                case R.id.radioD:
                    userChoice="D";

                    break;
                case R.id.radioE:
                    userChoice="E";
                    break;
                default:
                    userChoice="";
                    break;
            }
            // True/false stores 对 or 错 instead of A or C, matching the check button and
            // restoreAnswer.
            if(this.questionTypes[this.position]==3){
                if(userChoice.equals("A"))
                {
                    userChoice="对";

                }

                if(userChoice.equals("C") )
                {
                    userChoice="错";
                }



            }
            // The answer is stored at position, the slot of the question last drawn, not at index.
            this.userAnswers[this.position]=userChoice;
            return true;
        }else if(this.questionTypes[this.position]==2){
            String answer="";
            if(mycb1.isChecked()){
                answer=answer+"A";
            }
            if(mycb2.isChecked()){
                answer=answer+" B";
            }
            if(mycb3.isChecked()){
                answer=answer+" C";
            }
            if(mycb4.isChecked()){
                answer=answer+" D";
            }
            if(mycb5.isChecked()){
                answer=answer+" E";
            }
            answer=answer.trim();
            this.userAnswers[this.position]=answer;
            // answer comes from trim(), so this reference comparison with "" is not guaranteed to
            // see an empty result; when it does, the empty answer blocks navigation unless
            // optionType is 9.
            if(answer=="" && this.optionType!=9){
                showToast("当前题目还没有回答呢!");
                return false;
            }
            return true;
        }

        // Only a type of 0 or below reaches here; it shows a notice and blocks navigation.
        showToast("未知题型，请联系开发商解决");
        return false;
    }


    /**
     * Tapping the question image opens a full-screen dialog with a zoomable view of the same
     * drawable; tapping the image or its layout closes the dialog.
     */
    private void bindImageClick() {
        imageview.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(Showerrfav.this);
                // 全屏显示大图
                final View imgEntryView = inflater.inflate(R.layout.bigimg, null);
                // Uses a full-screen style and is shown before the view sizes are set, so its
                // window exists when setLayout is called.
                final AlertDialog dialog = new AlertDialog.Builder(Showerrfav.this, R.style.Dialog_Fullscreen).create();
                dialog.setView(imgEntryView);
                dialog.show();
                PhotoView img=(PhotoView) imgEntryView.findViewById(R.id.large_image);
                ViewGroup.LayoutParams pams=new ViewGroup.LayoutParams(imageview.getLayoutParams());
                DisplayMetrics metric = new DisplayMetrics();
                WindowManager wm = (WindowManager)Showerrfav.this.getSystemService(Context.WINDOW_SERVICE);

                // The screen size in pixels sets both the dialog window and the zoom view.
                wm.getDefaultDisplay().getMetrics(metric);
                int width=metric.widthPixels;
                int height=metric.heightPixels;
                try {
                    dialog.getWindow().setLayout(width, height);
                } catch (Exception e) {
                }

                // This changes the size on a copy of the small image's LayoutParams, so the small
                // image keeps its own size.
                pams.height=metric.heightPixels;
                pams.width=metric.widthPixels;
                // The zoom view fills the screen, and CENTER_INSIDE below scales the image to fit
                // without cropping.
                LinearLayout.LayoutParams pms3 = new LinearLayout.LayoutParams(width, height);

                img.setLayoutParams(pms3);



                pms3.gravity = Gravity.CENTER;
                // Shares the small view's drawable, so no second decode is needed.
                img.setImageDrawable(imageview.getDrawable());
                img.setAdjustViewBounds(true);


                img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // Both the image and its surrounding layout close the dialog, so a tap anywhere
                // dismisses it.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                    }
                });
                imgEntryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                    }
                });
            }
        });

    }

    /**
     * Releases the last cursor and the database manager opened in initExam, then clears the static
     * reference if it still points here.
     */
    @Override
    protected void onDestroy() {
        // The last question's cursor and the database stay open while questions are shown.
        if(cursor!=null)cursor.close();
        databaseManager.close();
        if(instance==this)instance=null;
        super.onDestroy();
    }

    /**
     * Touches outside the scroll view also reach the gesture detector, so swipes work anywhere on
     * the screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }



}
