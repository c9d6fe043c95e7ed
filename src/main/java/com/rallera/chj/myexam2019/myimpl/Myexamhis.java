/*
 * Runs a timed past-paper exam over questions read from an SQLite database whose file name comes
 * from shared preferences. loadExamData fills parallel arrays indexed by question position:
 * database ids, trimmed correct answers, question types, and user answers that start as "". It
 * also starts a 90-minute countdown. loadQuestion draws one position from its database row, and
 * saveAnswer writes the on-screen selection back into userAnswers at shownIndex before the prev,
 * next or submit handlers move on. submitExam scores the arrays, flags wrong questions in the
 * table, and shows the result, which is also appended to hispic; afterwards the submitted and
 * navigationEnabled flags let the user browse freely, with correct answers shown. Table name,
 * question count, question query and record type come from protected methods that a subclass can
 * replace.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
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
import com.rallera.chj.myexam2019.pub.Myapp;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

/**
 * The activity holds all exam state in fields, so one instance serves one exam from onCreate to
 * finish.
 */
public class Myexamhis extends BaseActivity {

    @BindView(R.id.check_btn)
    BootstrapButton check_btn;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.forword_btn)
    BootstrapButton forword_btn;
    @BindView(R.id.next_btn)
    BootstrapButton next_btn;
    @BindView(R.id.addWAset_btn)
    BootstrapButton addWAset_btn;
    @BindView(R.id.proTextView)
    TextView proTextView;
    @BindView(R.id.promptText)
    TextView promptText;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radioA)
    RadioButton radioA;
    @BindView(R.id.radioB)
    RadioButton radioB;
    @BindView(R.id.radioC)
    RadioButton radioC;
    @BindView(R.id.radioD)
    RadioButton radioD;
    @BindView(R.id.radioE)
    RadioButton radioE;
    Myapp app;
    /**
     * Database id of the question on screen, set by loadQuestion from the row it read; the
     * favorite button stores and flags this id.
     */
    int currentQuestionId;
    int chapterId;
    /**
     * Percentage from 0 to 100, computed by submitExam and passed to showResult.
     */
    int score;
    Cursor cursor;
    String questionText;
    String optionA;
    String optionB;
    String optionC;
    String optionD;
    String optionE;
    String answerText;
    /**
     * Scratch value that saveAnswer fills from the checked radio button before copying it into
     * userAnswers.
     */
    String selectedAnswer;
    /**
     * One entry per question position, "" until answered. Single choice stores a letter,
     * true/false stores 对 or 错, and multiple choice stores letters joined by single spaces, such
     * as "A C".
     */
    String[] userAnswers;
    /**
     * Trimmed answer column per position, or "" when the column is null.
     */
    String[] correctAnswers;
    /**
     * Count requested through getQuestionCount. It only sizes the arrays before loadExamData cuts
     * them to the rows actually read.
     */
    int questionCount;
    /**
     * Position that the navigation handlers move and then pass to loadQuestion; submitExam moves
     * it to the first wrong answer.
     */
    int currentIndex;
    /**
     * Position last drawn by loadQuestion. saveAnswer writes to this index, so it has to match
     * what is on screen.
     */
    int shownIndex = 0;
    /**
     * Maps a question position to its database id; loadQuestion queries by questionIds[position].
     */
    int[] questionIds;
    /**
     * Type per position, read from column tx. saveAnswer uses it to choose how to read the
     * widgets: 1 radio letters, 2 checkboxes, 3 true/false, anything else nothing to save.
     */
    int[] questionTypes;
    @BindView(R.id.mycb1)
    CheckBox mycb1;
    @BindView(R.id.mycb2)
    CheckBox mycb2;
    @BindView(R.id.mycb3)
    CheckBox mycb3;
    @BindView(R.id.mycb4)
    CheckBox mycb4;
    @BindView(R.id.mycb5)
    CheckBox mycb5;
    @BindView(R.id.mTopBar)
    QMUITopBarLayout mTopBar;

    @BindView(R.id.tmid)
    TextView tmid;
    /**
     * False during the exam. Once submitExam sets it, saveAnswer stops storing answers and
     * loadQuestion shows the correct answer in red.
     */
    boolean submitted;
    GestureDetector gestureDetector;
    /**
     * Countdown state, decremented by the chronometer tick listener; loadExamData starts it at 90
     * minutes and 0 seconds.
     */
    int minutesLeft;
    int secondsLeft;
    int[] pendingIds = new int[900];
    /**
     * Ids favorited in this session, checked so that pressing the favorite button twice for one
     * question writes only once.
     */
    Vector<Integer> favoriteIds = new Vector<>();
    @BindView(R.id.favshow)
    LinearLayout favshow;
    @BindView(R.id.show)
    TextView jxtext;
    @BindView(R.id.showtip)
    TextView showtip;
    @BindView(R.id.ScrollView)
    ScrollView ScrollView;
    /**
     * Static handle to the live activity, set in onCreate and cleared in onDestroy only if it
     * still points to this instance.
     */
    public static Myexamhis instance = null;
    /**
     * False before submission, so prev and next must save the current answer first. submitExam
     * sets it true so browsing needs no answer.
     */
    boolean navigationEnabled;

    @Override
    protected int getContextViewId() {
        return 0;
    }

    @BindView(R.id.imageview)
    ImageView imageview;
    @BindView(R.id.tobigimg)
    TextView tobigimg;

    /**
     * Value of the image column, used as an asset file name; loadQuestion appends ".jpg" when it
     * has no dot.
     */
    String imagePath;
    int currentType;
    /**
     * Title from the launching intent, stored in the attribute1 column of the score record.
     */
    private String examTitle;

    /**
     * Draws the question at position id (0 to questionIds.length - 1) from its database row. The
     * method shows the text, the counter, the correct answer after submission and the explanation.
     * The image comes from the newimg blob if there is one, else from the asset named in image.
     * Only the widgets matching the type are shown, and any answer already in userAnswers is
     * re-checked. A row must exist for the id, because moveToFirst is not checked.
     */
    public void loadQuestion(int id) {
        // Every radio and checkbox is cleared and hidden first, so the previous question's
        // selection and widget set do not carry over; each type branch below shows only what it
        // needs.
        radioGroup.clearCheck();
        mycb1.setChecked(false);
        mycb2.setChecked(false);
        mycb3.setChecked(false);
        mycb4.setChecked(false);
        mycb5.setChecked(false);
        radioGroup.setVisibility(View.GONE);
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
        shownIndex = id;

        // Each call opens its own connection on the path from getDatabasePath and closes it at the
        // end.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(), null);

        String cmd = "select * from " + getQuestionTable() + " where id=" + Integer.toString(questionIds[id]);
        Log.e("mytag2017", cmd);
        Cursor cursor = db.rawQuery(cmd, null);

        // Hiding the explanation and resetting the toggle text keeps them in step, since the
        // showtip listener decides what to do from that text.
        jxtext.setVisibility(View.GONE);
        showtip.setText("点击显示");
        currentQuestionId = 0;
        // Counter shown as position plus one over the total, e.g. "3/20" for id 2 of 20 questions.
        tmid.setText(Integer.toString(id + 1) + "/" + Integer.toString(questionIds.length));
        Log.e("mytag2017", "cur=" + questionIds[id]);
        cursor.moveToFirst();
        radioGroup.clearCheck();
        questionText = cursor.getString(cursor.getColumnIndex("tm"));
        answerText = cursor.getString(cursor.getColumnIndex("answer"));
        imagePath = null;
        imagePath = cursor.getString(cursor.getColumnIndex("image"));
        currentType = cursor.getInt(cursor.getColumnIndex("tx"));
        proTextView.setText((id + 1) + "." + questionText);
        answerText = cursor.getString(cursor.getColumnIndex("answer"));
        currentQuestionId = cursor.getInt(cursor.getColumnIndex("id"));
        // Before submission the prompt is hidden and empty; after it, the prompt shows the stored
        // answer in red, 16 sp.
        if (submitted == false) {
            promptText.setVisibility(View.GONE);
            promptText.setText("");
        } else {
            promptText.setVisibility(View.VISIBLE);
            promptText.setText("正确答案为: " + answerText);
            promptText.setTextSize(16);
            promptText.setTextColor(Color.RED);
        }
        // Default text, kept if the column read throws, for example when the value is null and
        // equals fails.
        String jxnow = "暂无解析";
        try {
            String jiexi = "";
            // types 4 and 5 keep the explanation in the answer column
            if (currentType == 4 || currentType == 5)
                jiexi = cursor.getString(cursor.getColumnIndex("answer"));
            else
                jiexi = cursor.getString(cursor.getColumnIndex("txjx"));
            if (!jiexi.equals("")) { //解析为空的不允许加入错题本
                favshow.setVisibility(View.VISIBLE);
            }
            // Text of fewer than five characters after trimming is replaced by the default, e.g. a
            // 2-character value; a 5-character one is kept.
            if (jiexi.trim().length() < 5) {
                jiexi = "暂无解析"; //如果字符数小于5 不显示
            }
            jxnow = jiexi;
        } catch (Exception ex) {

        }
        jxtext.setText(jxnow);
        InputStream ins = null;

        // A failing blob read, such as a missing newimg column, is swallowed and leaves imgbyte
        // null, so the asset path is tried instead.
        Bitmap bmp = null;
        byte[] imgbyte = null;
        try {
            imgbyte = cursor.getBlob(cursor.getColumnIndex("newimg"));
        } catch (Exception ex) {

        }
        // A blob takes priority over the asset path; with neither, the image and its zoom hint are
        // hidden.
        if (imgbyte == null) {
            if (imagePath == null) {
                imageview.setVisibility(View.GONE);
                tobigimg.setVisibility(View.GONE);
            } else {
                try {
                    //read from image file

                    if (imagePath.indexOf(".") < 0)
                        imagePath = imagePath + ".jpg";
                    ins = super.getAssets().open(imagePath);

                    //recycle current bitmap
                    BitmapDrawable drawable = (BitmapDrawable) imageview.getDrawable();
                    if (drawable != null && drawable.getBitmap().isRecycled() == false)
                        drawable.getBitmap().recycle();
                    // With these options the first decodeStream fills outWidth and outHeight
                    // without allocating pixels.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    options.inPurgeable = true; //用于当系统内存不足时释放Bitmap的内存占用(要到系统调用recycle方法后，内存才会真正回收,dalvivh heap)
                    options.inInputShareable = true; //当前options产生的Bitmap可以被共享，如果允许共享，即使options发生变化，最后得到的Bitmap还是options配置前的Bitmap
                    Bitmap bitmap = BitmapFactory.decodeStream(ins, null, options);
                    int imageWidth = options.outWidth;
                    int imageHeight = options.outHeight;

                    // Placeholders, overwritten from the display metrics just below.
                    int screenWidth = 1;
                    int screenHeight = 1;
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    screenWidth = dm.widthPixels;
                    screenHeight = dm.heightPixels;
                    // a bounds-only decode returns no bitmap, so the size comes from the options
                    int height = imageHeight; // 获取原始图片的高
                    // Minimum view height, a sixth of the screen: 320 on a 1920-pixel screen. A
                    // 200-pixel-high image then gets a 320-pixel view with wrapped width, and
                    // FIT_XY stretches it to fill. A 400-pixel image takes the else branch and
                    // keeps 400, because that is under a quarter (480).
                    int nowheight = screenHeight / 6; //缩小比例
                    try {
                        if (height < nowheight) { //如果原始图像高不足屏幕的六分之一
                            ViewGroup.LayoutParams layoutParams = imageview.getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            layoutParams.height = nowheight;
                            imageview.setLayoutParams(layoutParams);
                        } else {
                            ViewGroup.LayoutParams layoutParams = imageview.getLayoutParams();
                            layoutParams.width = imageWidth;
                            // Images shorter than a quarter of the screen keep their own height;
                            // taller ones get screenHeight / 4, for example 480 on a 1920-pixel
                            // screen.
                            if (height < screenHeight / 4)
                                layoutParams.height = height;
                            else
                                layoutParams.height = screenHeight / 4;
                            imageview.setLayoutParams(layoutParams);
                        }
                    } catch (Exception ex) {

                    }
                    // FIT_XY stretches the bitmap to the box set above, ignoring its aspect ratio.
                    imageview.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageview.setAdjustViewBounds(true);

                    // the bounds pass consumed the stream, so decode from a fresh one
                    ins.close();
                    ins = super.getAssets().open(imagePath);
                    imageview.setImageBitmap(BitmapFactory.decodeStream(ins));
                    imageview.setVisibility(View.VISIBLE);
                    tobigimg.setVisibility(View.VISIBLE);

                    ins.close();

                } catch (Exception ex) {
                    // Any failure in this branch, such as a missing asset, is shown as a long
                    // toast with the exception text, and the image keeps its previous state.
                    Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
                }

            }
        } else {

            // Blob branch: the same sizing rules as the asset branch, but the width and height
            // come from the decoded bitmap itself.
            ins = new ByteArrayInputStream(imgbyte);
            // The blob is decoded in full. A blob that does not decode leaves bmp null, and
            // getHeight below then fails.
            bmp = BitmapFactory.decodeStream(ins);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            int nowheight = screenHeight / 6; //缩小比例
            int hh = screenWidth / 2;
            int height = bmp.getHeight(); // 获取原始图片的高
            try {
                if (height < nowheight) { //如果原始图像高不足屏幕的六分之一
                    ViewGroup.LayoutParams layoutParams = imageview.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = nowheight;
                    imageview.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = imageview.getLayoutParams();
                    layoutParams.width = bmp.getWidth();
                    if (height < screenHeight / 4)
                        layoutParams.height = height;
                    else
                        layoutParams.height = screenHeight / 4;
                    imageview.setLayoutParams(layoutParams);
                }
            } catch (Exception ex) {

            }
            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            imageview.setAdjustViewBounds(true);
            imageview.setImageBitmap(bmp);
            imageview.setVisibility(View.VISIBLE);
            tobigimg.setVisibility(View.VISIBLE);
        }

        // Options are reset and then read again from se1 to se5; a null column leaves the option
        // null, and the type branches use that to hide the widget.
        optionA = null;
        optionB = null;
        optionC = null;
        optionD = null;
        optionE = null;
        optionA = cursor.getString(cursor.getColumnIndex("se1"));
        optionB = cursor.getString(cursor.getColumnIndex("se2"));
        optionC = cursor.getString(cursor.getColumnIndex("se3"));
        optionD = cursor.getString(cursor.getColumnIndex("se4"));
        optionE = cursor.getString(cursor.getColumnIndex("se5"));
        //判断题
        if (currentType == 3) {

            radioA.setText("对");
            radioC.setText("错");
            radioGroup.setVisibility(View.VISIBLE);
            radioA.setVisibility(View.VISIBLE);
            radioC.setVisibility(View.VISIBLE);
            radioB.setVisibility(View.INVISIBLE);
            radioD.setVisibility(View.INVISIBLE);
            radioE.setVisibility(View.INVISIBLE);

            if (userAnswers[shownIndex].equals("") == false) {
                String answer = userAnswers[shownIndex];
                if (answer != null) {
                    answer = answer.trim().toUpperCase();
                    if (answer.equals("A"))
                        radioA.setChecked(true);
                    if (answer.equals("B"))
                        radioB.setChecked(true);
                    if (answer.equals("C"))
                        radioC.setChecked(true);
                    if (answer.equals("D"))
                        radioD.setChecked(true);
                    if (answer.equals("E"))
                        radioE.setChecked(true);
                    if (answer.equals("对"))
                        radioA.setChecked(true);
                    if (answer.equals("错"))
                        radioC.setChecked(true);
                }
            }
        } else if (currentType == 1) {

            radioA.setText("A." + optionA);
            radioB.setText("B." + optionB);
            radioC.setText("C." + optionC);

            radioD.setText("D." + optionD);
            radioE.setText("E." + optionE);
            radioGroup.setVisibility(View.VISIBLE);
            if (optionA != null)
                radioA.setVisibility(View.VISIBLE);
            else
                radioA.setVisibility(View.GONE);
            if (optionB != null)
                radioB.setVisibility(View.VISIBLE);
            else
                radioB.setVisibility(View.GONE);
            if (optionC != null)
                radioC.setVisibility(View.VISIBLE);
            else
                radioC.setVisibility(View.GONE);
            if (optionD != null)
                radioD.setVisibility(View.VISIBLE);
            else
                radioD.setVisibility(View.GONE);
            if (optionE != null && optionE.trim().length() > 1)
                radioE.setVisibility(View.VISIBLE);
            else
                radioE.setVisibility(View.GONE);

            if (userAnswers[shownIndex] != "") {
                String answer = userAnswers[shownIndex];
                if (answer != null) {
                    answer = answer.trim().toUpperCase();


                    if (answer.equals("A"))
                        radioA.setChecked(true);
                    if (answer.equals("B"))
                        radioB.setChecked(true);
                    if (answer.equals("C"))
                        radioC.setChecked(true);
                    if (answer.equals("D"))
                        radioD.setChecked(true);
                    if (answer.equals("E"))
                        radioE.setChecked(true);
                }
            }
        } else if (currentType == 2) {

            mycb1.setText("A." + optionA);
            mycb2.setText("B." + optionB);
            mycb3.setText("C." + optionC);

            mycb4.setText("D." + optionD);
            mycb5.setText("E." + optionE);

            radioGroup.setVisibility(View.GONE);
            if (optionA != null)
                mycb1.setVisibility(View.VISIBLE);
            else
                mycb1.setVisibility(View.GONE);
            if (optionB != null)
                mycb2.setVisibility(View.VISIBLE);
            else
                mycb2.setVisibility(View.GONE);
            if (optionC != null)
                mycb3.setVisibility(View.VISIBLE);
            else
                mycb3.setVisibility(View.GONE);
            if (optionD != null)
                mycb4.setVisibility(View.VISIBLE);
            else
                mycb4.setVisibility(View.GONE);
            if (optionE != null && optionE.trim().length() > 1)
                mycb5.setVisibility(View.VISIBLE);
            else
                mycb5.setVisibility(View.GONE);

            if (userAnswers[shownIndex].equals("") == false) {
                String answer = userAnswers[shownIndex];
                if (answer != null) {
                    answer = answer.trim().toUpperCase();

                    // The stored answer is split on spaces, matching the "A C" form saveAnswer
                    // builds, and each letter re-checks its box.
                    String[] items = answer.split(" ");
                    for (int i = 0; i < items.length; i++) {
                        String letter = items[i].trim();
                        Log.i("mytag3", "ty2=" + letter);
                        if (letter.equals("A")) {
                            Log.i("mytag3", "will check a");
                            mycb1.setChecked(true);
                        }
                        if (letter.equals("B")) {
                            Log.i("mytag3", "will check b");
                            mycb2.setChecked(true);
                        }
                        if (letter.equals("C")) {
                            Log.i("mytag3", "will check c");
                            mycb3.setChecked(true);
                        }
                        if (letter.equals("D")) {
                            Log.i("mytag3", "will check d");
                            mycb4.setChecked(true);
                        }
                        if (letter.equals("E")) {
                            Log.i("mytag3", "will check e");
                            mycb5.setChecked(true);
                        }
                    }
                }
            }
        }

        // Types other than 1, 2 and 3 show no answer widgets at all; only the text, image and
        // explanation appear.
        cursor.close();
        db.close();
    }

    /**
     * Sets iserrfav=1 on the row with this id in the table from getQuestionTable. Returns true
     * only if execSQL did not throw; a failure is logged and false is returned.
     */
    public boolean markErrorRecord(int id) {
        boolean ok = false;
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(), null);
        String cmd = "update " + getQuestionTable() + " set iserrfav=1 where id=" + Integer.toString(id);
        try {
            db.execSQL(cmd);
            ok = true;
        } catch (Exception ex) {
            Log.e("mytag3", ex.getMessage());
        }
        db.close();
        return ok;
    }

    //Favorite里表示已经选择了
    public boolean markFavorite(int id) {
        boolean ok = false;
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(), null);
        String cmd = "update mytab set isfav=1 where id=" + Integer.toString(id);
        try {
            db.execSQL(cmd);
            ok = true;
        } catch (Exception ex) {
            Log.e("mytag3", ex.getMessage());
        }
        db.close();
        return ok;
    }

    /**
     * Reads zjid, the count and title from the intent extras, resets the countdown to 90:00 and
     * starts it, then fills the parallel arrays from queryQuestions. Must run before loadQuestion,
     * and after ButterKnife.bind, because it touches views.
     */
    public void loadExamData() {
        Bundle bundle = this.getIntent().getExtras();
        chapterId = bundle.getInt("zjid");

        questionCount = getQuestionCount(bundle);
        try {
            // Bundle.getString returns null for a missing key, so a missing title leaves examTitle
            // null rather than reaching the catch.
            examTitle = bundle.getString("title");
        } catch (Exception ex) {
            examTitle = "";
        }

        // The check button is relabelled as submit, and the favorite button is hidden for the
        // exam.
        check_btn.setText("交卷");
        addWAset_btn.setVisibility(View.GONE);
        jxtext.setVisibility(View.GONE);
        // 90 minutes and 0 seconds, which formatTime shows as "90:00".
        minutesLeft = 90;
        secondsLeft = 0;
        chronometer.setText(formatTime());
        chronometer.setVisibility(View.VISIBLE);
        // The chronometer only supplies the ticks; the listener from setupTimer replaces the shown
        // text with the countdown on each tick.
        chronometer.start();
        submitted = false;
        score = 0;

        currentIndex = 0;
        Log.e("mytag2017", "GO IN MYEXAMHIS" + this.questionCount);
        // The arrays are sized by mynum, then cut to the rows read below. More rows than mynum
        // overflow the index, and the exception is swallowed by the outer catch, which keeps the
        // rows read so far.
        questionIds = new int[this.questionCount];
        for (int i = 0; i < questionIds.length; i++)
            questionIds[i] = 0;
        correctAnswers = new String[questionIds.length];
        userAnswers = new String[questionIds.length];
        questionTypes = new int[questionIds.length];
        // Filling with "" matters for the String arrays: later equals and toUpperCase calls in
        // saveAnswer, loadQuestion and submitExam assume no null entries.
        for (int i = 0; i < correctAnswers.length; i++)
            correctAnswers[i] = "";
        for (int i = 0; i < userAnswers.length; i++)
            userAnswers[i] = "";
        for (int i = 0; i < questionTypes.length; i++)
            questionTypes[i] = 0;
        Log.e("mytag2017", "GO IN MYEXAMHIS1");
        Cursor cursor = null;
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(), null);
        Log.e("mytag2017", "GO IN MYEXAMHIS12");
        // Rows stored so far; it is also the final length the arrays are cut to.
        int index = 0;
        try {
            cursor = queryQuestions(db);
            cursor.moveToFirst();
            do {
                questionIds[index] = cursor.getInt(cursor.getColumnIndex("id"));
                String an = cursor.getString(cursor.getColumnIndex("answer"));
                // A null answer leaves "", and submitExam counts such a question as correct.
                if (an != null)
                    correctAnswers[index] = an.trim();
                // If the type read fails, the type stays 0. saveAnswer then stores "" for that
                // question and needs no selection.
                try {
                    questionTypes[index] = cursor.getInt(cursor.getColumnIndex("tx"));
                    Log.e("mytag2017", "tx=" + questionTypes[index]);
                } catch (Exception ex) {
                    Log.e("mytag3", "error=" + ex.getMessage());
                    Log.e("mytag3", "error=" + cursor.getColumnIndex("tx"));
                }
                index++;
                // Stops after the last row; moveToNext returns false there.
                if (cursor.moveToNext() == false)
                    break;
            }
            while (true);
        } catch (Exception ex) {

        }

        // With fewer rows than mynum, or none (moveToFirst fails, getInt throws, the exception is
        // swallowed), only the questions read are kept, so no zero id is left to load.
        questionIds = Arrays.copyOf(questionIds, index);
        correctAnswers = Arrays.copyOf(correctAnswers, index);
        userAnswers = Arrays.copyOf(userAnswers, index);
        questionTypes = Arrays.copyOf(questionTypes, index);
        if (cursor != null)
            cursor.close();
        db.close();
    }

    /** Leaves the exam: the timer stops and the screen closes. */
    public void exitExam() {
        // Stops the countdown before finishing the activity.
        chronometer.stop();
        finish();
    }

    /** The table the exam's questions are read from and flagged in. */
    protected String getQuestionTable() {
        return "hispa";
    }

    /** The number of questions in the exam, from "mynum". */
    protected int getQuestionCount(Bundle bundle) {
        return bundle.getInt("mynum");
    }

    /** The exam's questions: the past paper of chapter zjid. */
    protected Cursor queryQuestions(SQLiteDatabase db) {
        // Depends on chapterId, which loadExamData sets from zjid before calling this.
        return db.rawQuery("select * from hispa where zj=" + chapterId, null);
    }

    /** kashitype of the hispic record: 2 is a past paper (历年试卷). */
    protected int getRecordType() {
        return 2;
    }

    /**
     * Builds the database file path on every call from the MYCHJ preferences. When usekm is empty
     * the file is mydb5.db; otherwise it is the stored usedb value, which is itself "" if unset.
     * With the data directory /data the result is /data/data/<package>/databases/<name>.
     */
    public String getDatabasePath() {
        SharedPreferences preferences = this.getSharedPreferences("MYCHJ", MODE_PRIVATE);
        String km = preferences.getString("usekm", "");
        String dbname = preferences.getString("usedb", "");
        if (km.equals(""))
            dbname = "mydb5.db";
        String s1 = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + getPackageName() + "/databases/";
        System.out.println(s1 + dbname);
        return (s1 + dbname);
    }

    /**
     * Ends the exam. It hides the timer and the submit button and sets submitted, then scores all
     * positions and flags wrong answers in the table. It moves to the first mismatching question
     * and shows the result dialog, which also saves the score. submitted is set before
     * loadQuestion runs so that the redrawn question shows its correct answer.
     */
    public void submitExam() {
        check_btn.setEnabled(false);
        chronometer.setVisibility(View.GONE);
        check_btn.setVisibility(View.GONE);
        submitted = true;
        int correctCount = 0;
        for (int index = 0; index < correctAnswers.length; index++) {
            // Both sides are upper-cased, so "a" matches "A". Multiple-choice answers must match
            // as whole strings: a user "A C" equals a stored "A C" but not "AC".
            correctAnswers[index] = correctAnswers[index].toUpperCase();
            userAnswers[index] = userAnswers[index].toUpperCase();
            // An empty correct answer counts as correct whatever the user entered.
            if (correctAnswers[index].equals(userAnswers[index]) || correctAnswers[index].equals(""))
                correctCount++;
        }
        // The share of correct answers out of 100, rounded down: 29 of 30 correct gives 96, all
        // 30 give 100.
        score = correctCount * 100 / correctAnswers.length;
        currentIndex = 0;

        //将错题保存的错题本***********************************************************************
        for (int index = 0; index < questionIds.length; index++) {
            if (correctAnswers[index].equals(userAnswers[index]) || correctAnswers[index].equals("")) {
            } else
                markErrorRecord(questionIds[index]);
        }
        // Finds the first position whose answers differ. Unlike scoring, an empty correct answer
        // is not excused here; if every answer matches, currentIndex stays 0.
        for (int index = 0; index < questionIds.length; index++) {
            if (correctAnswers[index].equals(userAnswers[index])) {
            } else {
                currentIndex = index;
                break;
            }
        }


        // From here on, prev and next move without calling saveAnswer.
        navigationEnabled = true;
        loadQuestion(currentIndex);

        showResult();
    }

    /**
     * Turns horizontal flings into button presses. A right-to-left move of more than 50 pixels
     * clicks next, and left-to-right clicks prev; e.g. start x 400 and end x 300 gives 100, so
     * next. Vertical moves over 50 pixels are only logged and consumed. An exception in the
     * checks, such as a null start event, is printed and the method returns false.
     */
    private void setupGestures() {
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                try {
                    if (e1.getX() - e2.getX() > 50) {
                        //下张
                        Log.i("TAG", "<--- left, left, go go go");
                        next_btn.performClick();
                        return true;
                    } else if (e2.getX() - e1.getX() > 50) {
                        //上张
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
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);

    }

    /**
     * Appends one score record to hispic, with kashitype from getRecordType and the current local
     * time.
     */
    private boolean saveRecord(int defen) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(this.getDatabasePath(), null);
        ContentValues values = new ContentValues();
        values.put("chenji", defen);
        values.put("kashitype", getRecordType());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        values.put("indate", sdf.format(new Date(System.currentTimeMillis())));
        values.put("attribute1", examTitle);
        values.put("attribute2", "");
        System.out.println(examTitle);
        try {
            db.insert("hispic", null, values);
            db.close();
            return true;
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        return false;
    }

    /**
     * The back arrow ends the exam through exitExam, so the timer is stopped as well.
     */
    private void setupTopBar() {

        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitExam();
            }
        });
        mTopBar.setTitle("历年试卷练习");
    }

    /**
     * Pads the seconds to two digits but not the minutes: 9 minutes 5 seconds gives "9:05", and 90
     * and 0 gives "90:00".
     */
    private String formatTime() {
        String text = "";
        if (secondsLeft < 10)
            text = minutesLeft + ":0" + secondsLeft;
        else
            text = minutesLeft + ":" + secondsLeft;
        return text;
    }

    /**
     * Saves the score first, then shows a dialog: 100 gets the full-marks message, 90 to 99 pass,
     * and anything lower, such as 89, fails.
     */
    private void showResult() {
        saveRecord(score);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("结果");
        String msg = "";
        if (score == 100)
            msg = "哇！满分！请继续保持";
        else if (score >= 90)
            msg = "合格了！成绩为： " + score + ",请再接再厉";
        else
            msg = "不合格！成绩为：" + score + ",请继续努力";
        builder.setMessage(msg);
        builder.setPositiveButton("确定", null);
        AlertDialog ad = builder.create();
        ad.show();
    }

    /**
     * The toggle keeps its state in its own text: "点击显示" means hidden, and the other text means
     * shown.
     */
    private void setupAnalysisToggle() {

        showtip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showtip.getText().toString().equals("点击显示")) {
                    showtip.setText("关闭解析");
                    jxtext.setVisibility(View.VISIBLE);
                } else {
                    showtip.setText("点击显示");
                    jxtext.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Before submission, moving back requires the current question to be answered; saveAnswer
     * alerts and the move is cancelled otherwise. At position 0 it only shows a notice and redraws
     * the same question from userAnswers.
     */
    private void setupPrevButton() {
        forword_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("mytag2017", Integer.toString(currentIndex) + "  = " + Integer.toString(questionIds.length - 1));
                if (currentIndex == 0) {
                    showNotice("当前为第一题");
                } else {
                    if (navigationEnabled == false) {
                        if (saveAnswer() == false) {
                            return;
                        }
                    }
                    currentIndex--;
                }
                loadQuestion(currentIndex);
            }
        });
    }

    /**
     * Saves the current answer before moving, unless navigation is already free after submission.
     * At the last position it shows a notice and redraws the same question, so its saved answer is
     * checked again.
     */
    private void setupNextButton() {
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (navigationEnabled == false) {
                    if (saveAnswer() == false) {
                        return;
                    }
                }
                Log.e("mytag2017", Integer.toString(currentIndex) + "  = " + Integer.toString(questionIds.length - 1));
                if (currentIndex == questionIds.length - 1) {
                    showNotice("当前为最后一题");
                } else {
                    currentIndex++;
                }
                loadQuestion(currentIndex);
            }
        });
    }

    /**
     * Each tick takes one second off the countdown. Seconds wrap from -1 to 59 with a minute taken
     * off, so 90:00 becomes 89:59 on the first tick. After 0:00 the minutes go below zero: the
     * timer stops, the on-screen selection is saved, and the exam is submitted. saveAnswer's
     * result is ignored here, so an unanswered question does not block the submission.
     */
    private void setupTimer() {
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                secondsLeft--;
                if (secondsLeft == -1) {
                    minutesLeft--;
                    secondsLeft = 59;
                }
                // Below 0 minutes the exam auto-submits, with the current question's selection
                // saved first. The text turns red under 5 minutes.
                if (minutesLeft < 0) {

                    chronometer.stop();
                    saveAnswer();
                    submitExam();
                } else {
                    // Red under 5 minutes left, green otherwise.
                    if (minutesLeft < 5)
                        chronometer.setTextColor(Color.RED);
                    else
                        chronometer.setTextColor(Color.GREEN);
                    chronometer.setText(formatTime());
                }
            }
        });
    }

    /**
     * Adds the current question to the favorites once per session; a repeat press only shows a
     * toast. markFavorite's result is not checked, so the success toast shows even if the update
     * failed.
     */
    private void setupFavoriteButton() {
        addWAset_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (favoriteIds.contains(currentQuestionId)) {
                    showAlert("该题已经书藏过了噢");
                } else {
                    favoriteIds.add(currentQuestionId);
                    markFavorite(currentQuestionId);
                    showNotice("加入成功");
                }
            }
        });
    }

    /**
     * Submitting first saves the on-screen answer. If it is unanswered, the alert from saveAnswer
     * shows and no confirmation dialog opens.
     */
    private void setupCheckButton() {
        check_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (saveAnswer() == false) {
                    return;
                }
                confirmSubmit();
            }
        });
    }

    /**
     * Stores the selection for the question at shownIndex and reports whether navigation may go
     * on. After submission it returns true without storing. Types 1 and 3 read the checked radio
     * button: getCheckedRadioButtonId is -1 with none checked, which leads to the alert. Type 2
     * joins the checked letters, e.g. A and C give "A C", and needs at least one box checked. Any
     * other type stores "" and returns true.
     */
    private boolean saveAnswer() {
        if (submitted)
            return true;
        Log.e("mytag2017", "saveanswer=" + questionTypes[shownIndex]);
        if (questionTypes[shownIndex] == 1 || questionTypes[shownIndex] == 3) {

            int id = radioGroup.getCheckedRadioButtonId();
            if (id >= 0) {
                if (questionTypes[shownIndex] == 1) {
                    switch (id) {
                        case R.id.radioA:
                            selectedAnswer = "A";
                            break;
                        case R.id.radioB:
                            selectedAnswer = "B";
                            break;
                        case R.id.radioC:
                            selectedAnswer = "C";
                            break;
                        case R.id.radioD:
                            selectedAnswer = "D";
                            break;
                        case R.id.radioE:
                            selectedAnswer = "E";
                            break;
                        default:
                            selectedAnswer = "";
                            break;
                    }
                } else {
                    // True/false maps radioA to 对 and radioC to 错, the texts loadQuestion gives
                    // them; the other ids keep their letters.
                    switch (id) {
                        case R.id.radioA:
                            selectedAnswer = "对";
                            break;
                        case R.id.radioB:
                            selectedAnswer = "B";
                            break;
                        case R.id.radioC:
                            selectedAnswer = "错";
                            break;
                        case R.id.radioD:
                            selectedAnswer = "D";
                            break;
                        case R.id.radioE:
                            selectedAnswer = "E";
                            break;
                        default:
                            selectedAnswer = "";
                            break;
                    }
                }
                userAnswers[shownIndex] = selectedAnswer;
                return true;
            }
        } else if (questionTypes[shownIndex] == 2) {
            // Each later letter is added with a leading space and the result is trimmed: B and D
            // alone give " B D", then "B D".
            String answers = "";
            if (mycb1.isChecked())
                answers = "A";
            if (mycb2.isChecked())
                answers += " B";
            if (mycb3.isChecked())
                answers += " C";
            if (mycb4.isChecked())
                answers += " D";
            if (mycb5.isChecked())
                answers += " E";
            answers = answers.trim();
            userAnswers[shownIndex] = answers;
            if (!answers.equals(""))
                return true;
        } else {
            userAnswers[shownIndex] = "";
            return true;
        }

        showAlert("当前题目还没有回答呢!");
        return false;
    }


    /**
     * Asks for confirmation; only the positive button submits, and cancelling leaves the answer
     * that saveAnswer already stored.
     */
    protected void confirmSubmit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认交卷吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                submitExam();

            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    public void showNotice(String data) {
        Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the same short toast as showNotice.
     */
    public void showAlert(String data) {
        Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 with RESULT_OK is passed on; other results are ignored after the
        // superclass call.
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                handleActivityResult(data);
            }
        }
    }

    private void handleActivityResult(Intent data) {
        if (data != null) {
            data.getExtras();
        }
    }

    /**
     * The order matters: views are bound before any method touches them, and loadExamData fills
     * the arrays before loadQuestion(0) reads them. The listeners are attached next, then question
     * 0 is drawn, or a dialog closes the exam when no question was read. The gesture detector is
     * created before any touch can reach the listeners that use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myexam);
        ButterKnife.bind(this);


        instance = this;
        setupTopBar();
        app = (Myapp) getApplication();

        loadExamData();
        // Navigation starts locked, so each move before submission saves the current answer first.
        navigationEnabled = false;
        setupAnalysisToggle();
        setupPrevButton();
        setupNextButton();
        setupTimer();
        setupFavoriteButton();
        setupCheckButton();
        setupImageZoom();

        // An exam with no rows cannot be drawn, so the dialog's only action closes it through
        // exitExam.
        if (questionIds == null || questionIds.length <= 0) {
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("信息提示")
                    .setMessage("没有任何题目可显示")
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            exitExam();
                        }
                    })
                    .show();
        } else {
            Log.e("mytag3", "will show");
            loadQuestion(0);
        }
        setupGestures();


        // The scroll view would take the touches that the activity's onTouchEvent sees, so it
        // feeds the detector itself. Returning false lets it keep scrolling.
        ScrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only clears the static handle if a newer instance has not already replaced it.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    /**
     * Tapping the image opens a dialog showing the same drawable at twice the current view size;
     * tapping the dialog content closes it.
     */
    private void setupImageZoom() {
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View ve = LayoutInflater.from(Myexamhis.this).inflate(R.layout.bigimg2, null);
                final AlertDialog dlg = new AlertDialog.Builder(Myexamhis.this).create();
                final ImageView img = ve.findViewById(R.id.large_image);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(imageview.getLayoutParams());
                // This doubles the values on a copy, so the shown image keeps its own size.
                // WRAP_CONTENT is -2, so doubling it gives -4.
                layoutParams.width = layoutParams.width * 2;
                layoutParams.height = layoutParams.height * 2;
                // A 600 by 480 view gives a 1200 by 960 image, centered in the dialog; FIT_CENTER
                // keeps the aspect ratio inside that box.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        layoutParams.width, layoutParams.height);
                params.gravity = Gravity.CENTER;
                img.setLayoutParams(params);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                img.setAdjustViewBounds(true);
                // The dialog reuses the drawable already shown, so nothing is decoded again.
                img.setImageDrawable(imageview.getDrawable());
                dlg.setView(ve);
                dlg.show();
                ve.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dlg.cancel();
                    }
                });
            }
        });
    }

}
