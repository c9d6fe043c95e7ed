/*
 * Runs an Android practice session over a SQLite question bank, showing one question at a time.
 * loadExtras turns the launch extras into questionIds, a list of question ids drawn at random,
 * taken in sequence from a start row, or copied from the favorites, and initQuestions shows the
 * first one. Next, back, swipes and the check button all store the on-screen answer into
 * userAnswers at currentPos before currentIndex moves. Every display method ends by restoring any
 * stored answer for its question. Favorites live both in favIds and in the isfav column of mytab,
 * which is updated directly in the database file.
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
import android.os.Handler;
import android.support.v4.content.ContextCompat;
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
import com.rallera.chj.myexam2019.Mycomponet.FillTextView;
import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.adapter.ExamStats;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.b.DatabaseManager;
import com.rallera.chj.myexam2019.fragment.active.mybugtm;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.rallera.chj.myexam2019.util.DialogUtil;
import com.rallera.chj.myexam2019.util.ValueChecker;
import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Screen state lives in fields shared by the display, save and check methods. Every call site
 * picks the display method the same way: favorites mode (practiceMode 3) uses showQuestionById,
 * mode 9 uses showQuestionByIndex, and any other mode uses showQuestion. Each of them reloads the
 * question row and redraws the title, image, options and analysis.
 */
public class Formbeg extends BaseActivity {
    /**
     * Static handle to a live screen. onDestroy clears it only while it still refers to the screen
     * being destroyed, so a newer screen created meanwhile stays reachable.
     */
    public static Formbeg instance;
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tmid)
    TextView tmid;
    /**
     * Title of the shown question as read from the tm column. showQuestion and showQuestionByIndex
     * strip its line breaks, and the feedback button sends it as tmtitle.
     */
    String questionTitle;
    /**
     * Answer of the shown question from the answer column. For single choice, showQuestion
     * replaces it with the letter of the position the answer was shuffled to. The check methods
     * change its case in place before comparing.
     */
    String correctAnswer;
    String imageName;
    /**
     * The tx value of the shown question: 1 single choice, 2 multiple choice, 3 true/false, 4
     * short answer, 5 term definition, 6 fill-in. Any other value keeps no answer.
     */
    int questionType;
    /**
     * Scratch answer filled from the radio group by the check button and the save methods. For
     * true/false it ends as 对 or 错 instead of a letter.
     */
    String selectedAnswer;

    /**
     * Options A to E of single choice; true/false uses only radioA for 对 and radioC for 错. All
     * five sit in radioGroup, whose checked id tells which one was chosen.
     */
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

    /**
     * Options A to E of multiple choice. Their ticks are joined into a space-separated string such
     * as A C D for saving and checking.
     */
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

    // 定义RadioGroup
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * Analysis text, hidden again on every new question and toggled by showtip.
     */
    @BindView(R.id.jxtext)
    TextView jxtext;
    /**
     * Wrong-answer message carrying the correct answer; every display method hides and empties it.
     */
    @BindView(R.id.promptText)
    TextView promptText;

    /**
     * Checks the current answer. It is hidden for a whole session of type 4 or 5, and per question
     * in mixed sessions.
     */
    @BindView(R.id.check_btn)
    BootstrapButton check_btn;
    /**
     * Also clicked by a left fling and, when autoNextEnabled is set, after a correct check.
     */
    @BindView(R.id.next_btn)
    BootstrapButton next_btn;

    /**
     * Goes back one question; also clicked by a right fling.
     */
    @BindView(R.id.forword_btn)
    BootstrapButton forword_btn;
    /**
     * Favorite toggle. Outside favorites mode its text, 收藏 or 取消, decides whether a click adds or
     * removes. In favorites mode it reads 移除 and always removes.
     */
    @BindView(R.id.addWAset_btn)
    BootstrapButton addWAset_btn;
    /**
     * Its text, 点击显示 or 关闭解析, is the only record of whether the analysis is open; display methods
     * reset it to 点击显示.
     */
    @BindView(R.id.showtip)
    TextView showtip;

    /**
     * Its touches are passed to the gesture detector for swipe paging.
     */
    @BindView(R.id.ScrollView)
    ScrollView ScrollView;

    @BindView(R.id.examChronometer)
    Chronometer examChronometer;

    /**
     * Shows the numbered title for all but fill-in questions. fillText takes its place for type 6,
     * and the code switches between them so only one is visible at a time.
     */
    @BindView(R.id.proTextView)
    TextView proTextView;

    /**
     * Database id of the shown question, used by the favorite button outside favorites mode.
     */
    int currentQuestionId;
    /**
     * Opened in loadExtras and closed in onDestroy; supplies the queryByTx, queryByZj and
     * queryById cursors.
     */
    DatabaseManager questionDb;

    // 选项文本
    String optionE;
    /**
     * Option texts of the shown question from columns se1 to se5. A null text hides its widget,
     * and option E is only shown when it has more than one non-blank character.
     */
    String optionD;
    String optionA;
    String optionB;
    String optionC;

    // 当前索引
    int currentIndex;

    /**
     * After loadExtras it holds the rows of the session's query, used to turn row numbers into
     * ids. The display methods then close it and reopen it on the single row of the shown
     * question.
     */
    Cursor cursor;

    // 当前位置
    int currentPos;

    /**
     * Label shown and hidden together with imageview.
     */
    @BindView(R.id.tobigimg)
    TextView tobigimg;
    /**
     * A tap opens the full-screen zoom dialog built in bindImageZoom.
     */
    @BindView(R.id.imageview)
    ImageView imageview;
    /**
     * Ids of the session's questions in display order. currentIndex is the navigation position
     * into it, and currentPos is the position last displayed, which the save and restore methods
     * use. userAnswers, questionTypes and questionItems are indexed the same way.
     */
    int[] questionIds;
    /**
     * The option extra: the session's question type, with 9 meaning a mixed session queried by
     * chapterId. showQuestionById overwrites it with each shown question's type.
     */
    int mode;
    // 起始题号

    // 每道题的作答
    String[] userAnswers;
    // 每道题的题型
    int[] questionTypes;
    /**
     * The benum extra, default 0. In sequential mode it is the first 1-based row; in favorites
     * mode it is an id to open first, if that id is among the favorites.
     */
    int startIndex;
    /**
     * The isram extra: 1 random, 2 sequential, 3 favorites.
     */
    int practiceMode;

    /**
     * Type of the question last shown by showQuestionByIndex. The check button reads it because
     * mode stays 9 in mixed sessions.
     */
    int lastType;

    /**
     * The favtx extra; loadFavorites keeps only favorites whose tx equals it.
     */
    int favType;

    /**
     * The myzj extra, passed to queryByZj for mode 9.
     */
    int chapterId;

    Vector<Integer> favBuffer = new Vector<>();

    /**
     * Fill-in view. Saving joins its getFillTexts entries with <fill>; restoring splits that text
     * and puts each piece back with setFillText.
     */
    @BindView(R.id.fillText)
    com.rallera.chj.myexam2019.Mycomponet.FillTextView fillText;

    /**
     * Read by the check methods: when true, a correct answer clicks next.
     */
    boolean autoNextEnabled;
    /**
     * Read by the check button and checkMultiAnswer: when true and maxWrongCount is not 4, a wrong
     * answer clicks the favorite button.
     */
    boolean autoFavEnabled;
    int maxWrongCount;

    /**
     * Heading of the analysis box; initQuestions sets it on the empty-session path.
     */
    @BindView(R.id.mytitletip)
    TextView mytitletip;
    /**
     * Holds the analysis and its toggle; shown only when the analysis text is not empty.
     */
    @BindView(R.id.favshow)
    LinearLayout favshow;

    // 数据库目录路径
    public String dbPath = "";

    /**
     * Session name from loadExtras, placed in front of the question count in the subtitle.
     */
    String modeTitle = "";
    /**
     * One ExamStats per question, in the same order as questionIds. Rank holds the id, level the
     * type, title the answer, and info the saved fill-in text. For single choice in showQuestion,
     * index, errors, total, correct and limit hold the shuffled option order, and favorite turns
     * true once that order has been drawn.
     */
    List<ExamStats> questionItems = new ArrayList<>();
    // 收藏的ID
    Vector<Integer> favIds = new Vector<>();

    /**
     * Application object; gives packageNameCache to getDbDirectory and bankName to the feedback
     * intent.
     */
    Myapp actApp;

    // 读取返回结果
    private void handleResult(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
    }

    // 绑定下一题按钮
    private void bindNextButton() {
        // A click saves first, and a false result, such as a multiple-choice question with nothing
        // ticked outside mode 9, stops the move. On the last question the same question is redrawn
        // with a toast. Otherwise currentIndex grows by one and the matching display method shows
        // the new question.
        next_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                System.out.println("new isram=" + practiceMode + "   mysel=" + mode + "   TESTTPYE=" + questionType + "  isram=" + practiceMode);
                if (!saveAnswer()) {
                    return;
                }
                System.out.println("will next");
                // Redrawing reloads the row and restores the answer just saved, so the screen
                // still matches userAnswers.
                if (currentIndex == questionIds.length - 1) {
                    // 已经是最后一题，重新显示当前题
                    if (practiceMode == 3) {
                        showQuestionById(questionIds[currentIndex]);
                    } else {
                        if (mode != 9) {
                            showQuestion(currentIndex, mode);
                        } else {
                            System.out.println("gettmshhow3=" + currentIndex);
                            showQuestionByIndex(currentIndex);
                        }
                    }
                    showToast("当前为最后一题");
                    return;
                }
                currentIndex += 1;

                // 显示下一题
                System.out.println("=====================");
                if (practiceMode == 3) {
                    showQuestionById(questionIds[currentIndex]);
                } else {
                    if (mode != 9) {
                        showQuestion(currentIndex, mode);
                    } else {
                        System.out.println("=======11111111==============");
                        showQuestionByIndex(currentIndex);
                    }
                }
            }
        });
    }

    // 绑定提示按钮
    private void bindCheckButton() {
        // The branch is picked by mode, or by lastType in mixed sessions. Types 1 and 3 are judged
        // here from the radio group, 2 by checkMultiAnswer and 6 by checkFillAnswer; anything else
        // only logs.
        check_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Its result is ignored, so checking works with nothing selected. The call keeps
                // userAnswers current and, for fill-in, refreshes the item's info that
                // checkFillAnswer reads.
                saveAnswer();

                // 判断题型
                if (mode == 1 || mode == 3 || lastType == 1 || lastType == 3) {
                    // 单选或者判断

                    // 获取答案
                    int radioButtonId = radioGroup.getCheckedRadioButtonId();

                    // No selection gives -1, which falls to the default and yields an empty
                    // answer.
                    switch (radioButtonId) {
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

                    // 题型:1单选,2多选,3判断,4简答,5名词解释,6填空
                    if (questionType == 3) {//3=判断
                        // True/false shows 对 on radioA and 错 on radioC, so A and C become those
                        // words before the comparison; other letters stay as they are.
                        if (selectedAnswer.equals("A")) {
                            selectedAnswer = "对";
                        } else if (selectedAnswer.equals("C")) {
                            selectedAnswer = "错";
                        }
                    }

                    // Lower-casing both sides makes a stored b match a pick of B. correctAnswer
                    // stays lower-case afterwards, which is why the message upper-cases it.
                    selectedAnswer = selectedAnswer.toLowerCase();
                    correctAnswer = correctAnswer.toLowerCase();

                    // 判断结果
                    if (selectedAnswer.equals(correctAnswer)) {

                        // 反馈结果
                        int myloc[] = new int[2];
                        myloc[0] = 0;
                        myloc[1] = 0;
                        v.getLocationInWindow(myloc);
                        promptText.setVisibility(View.GONE);
                        // A correct answer hides any earlier wrong-answer message and shows a
                        // one-second popup.
                        showCorrectFeedback(v);

                        if (autoNextEnabled) {
                            next_btn.performClick();
                        }

                    } else {
                        // Example: a stored answer b shows 很可惜！答错了，正确答案为 B in red.
                        promptText.setText("很可惜！答错了，正确答案为 ");
                        promptText.setText(promptText.getText().toString() + correctAnswer.toUpperCase());
                        promptText.setVisibility(View.VISIBLE);
                        promptText.setTextColor(Color.RED);
                        // maxWrongCount 4 turns off the automatic favorite even when
                        // autoFavEnabled is set.
                        if (maxWrongCount != 4) {
                            if (autoFavEnabled) {
                                addWAset_btn.performClick();
                            }
                        }
                    }

                } else if (mode == 2 || lastType == 2) {

                    checkMultiAnswer(v);

                } else if (mode == 6 || lastType == 6) {//填空

                    // 调用填空显示方法
                    checkFillAnswer(v);

                } else {
                    System.out.println("else==========");
                }
            }
        });
    }

    // 绑定收藏按钮
    private void bindFavButton() {
        // Outside favorites mode the button text picks the action: 收藏 adds, any other text
        // removes. In favorites mode every click removes the shown question and shrinks the
        // session.
        addWAset_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String buttonText = addWAset_btn.getText().toString().trim();
                System.out.println(buttonText);
                System.out.println("isram=" + practiceMode);

                // The shown question sits at currentIndex in favIds, since questionIds was copied
                // from favIds in the same order. Both lists, the answer arrays and questionItems
                // lose that position together.
                if (practiceMode == 3) {

                    // 收藏模式下移除当前题目
                    Log.i("mytag3", "remove1=" + favIds.size());
                    System.out.println("curid=" + currentIndex);
                    System.out.println("curid=" + currentQuestionId);

                    try {
                        // Vector.remove with an int argument removes by position, whereas the
                        // remove(new Integer(...)) further down removes by value. Any exception in
                        // this block is swallowed, and the rebuild below still runs.
                        favIds.remove(currentIndex);
                        removeFavorite(questionIds[currentIndex]);
                        // The answers, types and items of the later questions move up with them.
                        System.arraycopy(userAnswers, currentIndex + 1, userAnswers, currentIndex, userAnswers.length - currentIndex - 1);
                        System.arraycopy(questionTypes, currentIndex + 1, questionTypes, currentIndex, questionTypes.length - currentIndex - 1);
                        questionItems.remove(currentIndex);
                    } catch (Exception e) {
                    }
                    Log.i("mytag3", "remove12=" + favIds.size());
                    // finish only schedules the close, so the statements below still run once on
                    // the now empty list.
                    if (favIds.size() == 0) {
                        showToast("移除成功");
                        finish();
                    }

                    // 按剩余收藏重建题号数组
                    questionIds = new int[favIds.size()];
                    // Example: favorites 11, 12, 13 with 12 shown at index 1. After removal
                    // questionIds is {11, 13}, currentIndex becomes 0, and the next click shows 13
                    // at index 1.
                    for (int i = 0; i < questionIds.length; i++) {
                        questionIds[i] = favIds.get(i);
                    }
                    // The index moves back one so it stays inside the shorter array, and next shows
                    // the question that moved into the removed one's place. When the first was
                    // removed, the one now first is shown at once, its button disabled as below.
                    if (currentIndex > 0) {
                        currentIndex -= 1;
                    } else if (questionIds.length > 0) {
                        showQuestionById(questionIds[currentIndex]);
                    }
                    mTopBar.setSubTitle("综合复习" + "    本次总题数：" + Integer.toString(questionIds.length));

                    // Stays disabled until showQuestionById enables it again, so the same question
                    // can't be removed twice.
                    addWAset_btn.setEnabled(false);
                    showToast("移除成功");

                } else {

                    // The lookup avoids adding a duplicate. favIds gets the id before the database
                    // update; if addFavorite returns false, no message appears and the text stays
                    // 收藏.
                    if (buttonText.equals("收藏")) {
                        // 在写入之前一定要先判断是否已经收藏过了
                        if (favIds.contains(new Integer(currentQuestionId))) {
                            // 已经收藏过了
                            showMessage("该题已经收藏过了");
                        } else {

                            favIds.add(new Integer(currentQuestionId));

                            if (addFavorite(currentQuestionId)) {
                                showMessage("收藏成功");
                                addWAset_btn.setText("取消");
                            }
                        }

                    } else {
                        System.out.println("in cancel=" + currentQuestionId);
                        try {
                            // remove(Object) drops the id by value. An id not in the list leaves
                            // it unchanged, and the database update still runs.
                            favIds.remove(new Integer(currentQuestionId));
                            removeFavorite(currentQuestionId);
                            addWAset_btn.setText("收藏");

                            showMessage("取消成功");

                        } catch (Exception e) {
                        }
                    }

                }
            }

        });
    }

    // 绑定显示解析按钮
    private void bindShowTipButton() {
        // Any text other than 点击显示 counts as open, so the next click closes the analysis.
        showtip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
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

    // 绑定查看大图
    private void bindImageZoom() {
        imageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Builds a full-screen dialog holding a PhotoView with the thumbnail's current
                // drawable, sized to the display in pixels. A tap on either the picture or the
                // dialog view closes it.
                View bigimgdialogView = LayoutInflater.from(Formbeg.this).inflate(
                        R.layout.bigimg, null);
                final AlertDialog dialog = new AlertDialog.Builder(
                        Formbeg.this, R.style.Dialog_Fullscreen).create();
                dialog.setView(bigimgdialogView);
                dialog.show();

                PhotoView largeImage = (PhotoView) bigimgdialogView.findViewById(R.id.large_image);

                ViewGroup.LayoutParams para = imageview.getLayoutParams();
                // 获取屏幕信息
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels; // 宽度
                int height = dm.heightPixels; // 高度
                try {
                    // setLayout runs after show so the window takes the full display size.
                    dialog.getWindow().setLayout(width, height);
                } catch (Exception e) {
                }

                para.width = dm.widthPixels;
                para.height = dm.heightPixels;
                LinearLayout.LayoutParams para2 = new LinearLayout.LayoutParams(width,
                        height);
                largeImage.setLayoutParams(para2);
                para2.gravity = Gravity.CENTER;
                largeImage.setImageDrawable(imageview.getDrawable());
                largeImage.setAdjustViewBounds(true);
                largeImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                largeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                    }
                });
                bigimgdialogView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                    }
                });
            }
        });
    }

    /**
     * Shows 恭喜您答对了！ in a QMUI popup anchored to the pressed view, 250 dp wide with 20 dp padding
     * and 4 dp extra line spacing. A Handler bound to the calling thread dismisses it 1000 ms
     * later.
     */
    private void showCorrectFeedback(View v) {
        final QMUIPopup popup = new QMUIPopup(this, 2);

        TextView textView = new TextView(this);

        ViewGroup.LayoutParams vp = popup.generateLayoutParam(QMUIDisplayHelper.dp2px(this, 250),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        textView.setLayoutParams(vp);

        textView.setLineSpacing(QMUIDisplayHelper.dp2px(this, 4), 1f);

        int padding = QMUIDisplayHelper.dp2px(this, 20);
        textView.setPadding(padding,
                padding,
                padding,
                padding);

        textView.setText("恭喜您答对了！");
        textView.setTextColor(ContextCompat.getColor(this, R.color.app_color_description));

        popup.setContentView(textView);
        popup.setAnimStyle(3);
        popup.setPreferredDirection(0);

        popup.show(v);
        // 一秒后自动关闭
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                popup.dismiss();
            }
        }, 1000);

    }

    // 从 1..max 中随机选取 count 个不重复的数，count 大于 max 时返回全 0 数组
    private int[] pickRandomIndices(int count, int max) {
        // Uses rejection sampling: each draw scales Math.random() onto 0..max, and a zero or an
        // already used value is drawn again. With count equal to max the result is a random order
        // of 1..max, which showQuestion uses to shuffle options.
        int[] result = new int[count];
        if (count > max) {
            return result;
        }
        // bound is max+1 so the truncated product covers 0..max. With max 4, a draw of 0.99 gives
        // 4 and 0.1 gives 0, which is rejected.
        int bound = max + 1;
        int filled = 0;
        for (int i = 0; i < count; i++) {
            result[i] = 0;
        }
        // used holds every accepted value. Its contains is a linear scan, and draws are rejected
        // more often as the free values run out.
        Vector<Integer> used = new Vector<>();
        while (filled < count) {
            double random = Math.random();
            while (true) {
                int value = (int) (random * bound);
                if (!used.contains(value) && value != 0) {
                    used.add(Integer.valueOf(value));
                    result[filled] = value;
                    filled++;
                    break;
                }
                random = Math.random();
            }
        }
        return result;
    }

    // 绑定向前翻页按钮
    private void bindForwardButton() {
        // Mirrors next: save, stop at the first question with a redraw and toast, otherwise step
        // currentIndex back one and show that question.
        forword_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 简答和名词解释不需要保存答案
                if (mode != 4 && mode != 5 && questionType != 4 && questionType != 5) {
                    // saveAnswerSilently accepts a blank answer, unlike saveAnswer, so a blank
                    // multiple-choice answer does not block going back. Types 4 and 5 skip the
                    // save since they keep no answer.
                    if (!saveAnswerSilently()) {
                        return;
                    }
                }

                // At the first question the row is redrawn instead of moving, which also restores
                // the answer just saved.
                if (currentIndex == 0) {
                    // 已经到第一题了
                    if (practiceMode == 3) {
                        showQuestionById(questionIds[currentIndex]);
                    } else {
                        if (mode != 9) {
                            showQuestion(currentIndex, mode);
                        } else {
                            showQuestionByIndex(currentIndex);
                        }
                    }
                    showToast("当前为第一题");
                    return;
                }
                currentIndex -= 1;
                // 显示前一题
                if (practiceMode == 3) {
                    showQuestionById(questionIds[currentIndex]);
                } else {
                    if (mode != 9) {
                        showQuestion(currentIndex, mode);
                    } else {
                        showQuestionByIndex(currentIndex);
                    }
                }
            }
        });
    }

    /**
     * 按索引显示当前题型的题目
     */
    public void showQuestion(int cur, int sel) {

        // Shows questionIds[cur] for a single-type session; sel is the session type and decides
        // which option widgets are reset before the row is read. It ends with restoreAnswer, so a
        // question seen before comes back with its stored choice.
        Log.i("mytag3", "in new gettmshow sel=" + mode + "  cur=" + cur + "  tm[cur]=" + questionIds[cur]);
        // 将当前题保存下来
        currentPos = cur;

        jxtext.setVisibility(View.GONE);
        favshow.setVisibility(View.GONE);
        showtip.setText("点击显示");
        // sel 2 hides the radio buttons, then clears and shows all five checkboxes. sel 1 or 3
        // leaves the radio buttons for the type branch below, and any other value hides both sets.
        if (sel == 2) {//多选
            radioA.setVisibility(View.GONE);
            radioB.setVisibility(View.GONE);
            radioC.setVisibility(View.GONE);
            radioD.setVisibility(View.GONE);
            radioE.setVisibility(View.GONE);
            mycb1.setChecked(false);
            mycb2.setChecked(false);
            mycb3.setChecked(false);
            mycb4.setChecked(false);
            mycb5.setChecked(false);
            mycb1.setVisibility(View.VISIBLE);
            mycb2.setVisibility(View.VISIBLE);
            mycb3.setVisibility(View.VISIBLE);
            mycb4.setVisibility(View.VISIBLE);
            mycb5.setVisibility(View.VISIBLE);
        } else {//判断，单选
            if (sel != 1 && sel != 3) {
                radioA.setVisibility(View.GONE);
                radioB.setVisibility(View.GONE);
                radioC.setVisibility(View.GONE);
                radioD.setVisibility(View.GONE);
                radioE.setVisibility(View.GONE);
            }

            mycb1.setVisibility(View.GONE);
            mycb2.setVisibility(View.GONE);
            mycb3.setVisibility(View.GONE);
            mycb4.setVisibility(View.GONE);
            mycb5.setVisibility(View.GONE);
        }

        // This test reads the cursor held on entry, before it is replaced by the single-row query.
        // On the first call that cursor holds the session's whole result.
        if (cursor.getCount() == 0) {
            Toast.makeText(
                    this,
                    "fuck,当前题库中没有该类的题目请联系开发者添加",
                    Toast.LENGTH_LONG).show();
            if (proTextView.getVisibility() == View.VISIBLE) {
                proTextView.setText("该题型的题目题库中暂时没有噢");
            } else {
                fillText.setText("该题型的题目题库中暂时没有噢");
            }
            return;
        }
        // The counter is 1-based: cur 0 of 20 ids shows 1/20.
        tmid.setText(Integer.toString(cur + 1) + "/" + Integer.toString(questionIds.length));

        // Closing first keeps only one cursor open at a time.
        cursor.close();
        cursor = questionDb.queryById(Integer.toString(questionIds[cur]));
        cursor.moveToFirst();

        radioGroup.clearCheck();
        questionTitle = cursor.getString(cursor.getColumnIndex("tm"));
        questionTitle = questionTitle.replaceAll("\r|\n", "");
        currentQuestionId = cursor.getInt(cursor.getColumnIndex("id"));

        // The label follows favIds, which holds only favorites whose tx equals favType.
        if (favIds.contains(currentQuestionId)) {
            addWAset_btn.setText("取消");
        } else {
            addWAset_btn.setText("收藏");
        }

        correctAnswer = cursor.getString(cursor.getColumnIndex("answer"));

        // 图片名称
        imageName = null;
        imageName = cursor.getString(cursor.getColumnIndex("image"));
        // 题型
        questionType = cursor.getInt(cursor.getColumnIndex("tx"));
        // The item keeps the row's type and answer so the feedback intent and checkFillAnswer can
        // read them after the cursor moves on.
        questionItems.get(cur).setLevel(cursor.getInt(cursor.getColumnIndex("tx")));
        questionItems.get(cur).setTitle(cursor.getString(cursor.getColumnIndex("answer")));

        // 题目
        if (proTextView.getVisibility() == View.VISIBLE) {
            // The title goes to whichever of proTextView and fillText loadExtras made visible,
            // numbered from 1 with line breaks stripped, for example 3. followed by the title.
            proTextView.setText((cur + 1) + "." + questionTitle);
        } else {
            fillText.setText((cur + 1) + "." + questionTitle);
            fillText.setRowSpace(15);
        }
        correctAnswer = cursor.getString(cursor.getColumnIndex("answer"));

        promptText.setVisibility(View.GONE);
        promptText.setText("");

        // 答案分析
        String txtInfo = null;

        try {
            // Types 4 and 5 show the answer column as the analysis; other types show txjx. A null
            // value throws on equals, and the box then shows 暂无解析.
            if ((mode == 4) || (mode == 5)) {
                txtInfo = cursor.getString(cursor
                        .getColumnIndex("answer"));
            } else {
                txtInfo = cursor.getString(cursor
                        .getColumnIndex("txjx"));
            }

            if (!txtInfo.equals("")) {
                favshow.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            txtInfo = "暂无解析";
        }
        jxtext.setText(txtInfo);

        // 显示图片文件
        byte[] img = null;
        // A missing newimg column or a failed read leaves img null, which selects the asset-file
        // path below.
        try {
            img = cursor.getBlob(cursor.getColumnIndex("newimg"));
        } catch (Exception e) {
        }

        // Image order: the newimg blob if present, else the asset file named in the image column,
        // else neither, which hides both image views.
        if (img == null) {
            if (imageName != null) {
                try {

                    // A name with no dot gets .jpg, so q12 opens q12.jpg.
                    if (imageName.indexOf(".") < 0) {
                        imageName = imageName + ".jpg";
                    }

                    InputStream is = super.getAssets().open(imageName);

                    // 释放上一张图片的内存空间
                    BitmapDrawable bd = (BitmapDrawable) imageview.getDrawable();
                    if (bd != null && !bd.getBitmap().isRecycled()) {
                        bd.getBitmap().recycle();
                    }
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    // inJustDecodeBounds makes this first decode fill only outWidth and outHeight
                    // and return no bitmap. The stream is then reopened for the real decode.
                    o.inJustDecodeBounds = true;
                    o.inPurgeable = true;
                    o.inInputShareable = true;

                    Bitmap wbitmap = BitmapFactory.decodeStream(is, null, o);
                    int w = o.outWidth;
                    int h = o.outHeight;

                    // 获取屏幕信息
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int width = dm.widthPixels; // 宽度
                    int height = dm.heightPixels; // 高度

                    // Box rule: an image shorter than a sixth of the screen gets a box that high
                    // with wrapped width. A taller one keeps its pixel width and gets a quarter of
                    // the screen. Example on a 1920-pixel screen: 200 high gives 320, and 500 high
                    // gives 480.
                    int th = height / 6;
                    int myih = h;
                    try {
                        if (myih < th) {
                            ViewGroup.LayoutParams newpara = imageview
                                    .getLayoutParams();
                            newpara.height = th;
                            newpara.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            imageview.setLayoutParams(newpara);
                        } else {
                            ViewGroup.LayoutParams newpara = imageview
                                    .getLayoutParams();
                            newpara.width = w;
                            th = height / 4;
                            if (height < th) {
                                newpara.height = height;
                            } else {
                                newpara.height = th;
                            }
                            imageview.setLayoutParams(newpara);
                        }
                    } catch (Exception e) {
                    }

                    // FIT_XY stretches the bitmap to that box, so the aspect ratio is not kept.
                    imageview.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageview.setAdjustViewBounds(true);

                    // 从文件中解码位图
                    is.close();
                    is = super.getAssets().open(imageName);
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    imageview.setImageBitmap(bitmap);
                    imageview.setVisibility(View.VISIBLE);
                    tobigimg.setVisibility(View.VISIBLE);
                    // 释放资源
                    is.close();

                } catch (Exception e) {
                    // Any failure, such as a missing asset, shows the exception text in a long
                    // toast and leaves the image views as the last question left them.
                    Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
                }
            } else {
                imageview.setVisibility(View.GONE);
                tobigimg.setVisibility(View.GONE);
            }

        } else {//有img显示
            // The blob is decoded in full and boxed by the same sixth-and-quarter rule as the
            // asset path.
            Bitmap mbitmap = BitmapFactory.decodeStream(
                    new ByteArrayInputStream(img));

            // 获取屏幕信息
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels; // 宽度
            int height = dm.heightPixels; // 高度
            int th = height / 6;

            int myih = mbitmap.getHeight();
            try {
                if (myih < th) {
                    ViewGroup.LayoutParams newpara = imageview
                            .getLayoutParams();
                    newpara.height = th;
                    newpara.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    imageview.setLayoutParams(newpara);
                } else {
                    ViewGroup.LayoutParams newpara = imageview
                            .getLayoutParams();
                    newpara.width = mbitmap.getWidth();
                    th = height / 4;

                    if (height < th) {
                        newpara.height = height;
                    } else {
                        newpara.height = th;
                    }
                    imageview.setLayoutParams(newpara);

                }
            } catch (Exception e) {
            }

            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            imageview.setAdjustViewBounds(true);
            imageview.setImageBitmap(mbitmap);
            imageview.setVisibility(View.VISIBLE);
            tobigimg.setVisibility(View.VISIBLE);

        }

        // 选项文本
        optionE = null;
        optionD = null;
        optionA = null;
        optionB = null;
        optionC = null;
        // Each option is re-read for this question and stripped of line breaks. A null column
        // stays null and hides its widget below.
        optionA = cursor.getString(cursor.getColumnIndex("se1"));
        if (optionA != null) optionA = optionA.replaceAll("\r|\n", "");
        optionB = cursor.getString(cursor.getColumnIndex("se2"));
        if (optionB != null) optionB = optionB.replaceAll("\r|\n", "");
        optionC = cursor.getString(cursor.getColumnIndex("se3"));
        if (optionC != null) optionC = optionC.replaceAll("\r|\n", "");
        optionD = cursor.getString(cursor.getColumnIndex("se4"));
        if (optionD != null) optionD = optionD.replaceAll("\r|\n", "");
        optionE = cursor.getString(cursor.getColumnIndex("se5"));
        if (optionE != null) optionE = optionE.replaceAll("\r|\n", "");
        // 判断是否是判断题
        if (questionType == 3) {
            // B, D and E become INVISIBLE, keeping their space, rather than GONE.
            radioA.setText("对");
            radioC.setText("错");
            radioB.setVisibility(View.INVISIBLE);
            radioD.setVisibility(View.INVISIBLE);
            radioE.setVisibility(View.INVISIBLE);
        } else {
            // 是单选还是多选
            if (questionType == 1) {//单选

                // Counts the present options. E counts only with more than one non-blank
                // character, so a blank or one-character se5 is left out.
                int optionCount = 0;
                if (optionA != null) {
                    optionCount += 1;
                }
                if (optionB != null) {
                    optionCount += 1;
                }
                if (optionC != null) {
                    optionCount += 1;
                }

                if (optionD != null) {
                    optionCount += 1;
                }

                if (optionE != null && optionE.trim().length() > 1) {
                    optionCount += 1;
                }

                String rightOption = "";
                String txtAnalysis = "";

                // The option order is drawn once per question and kept in its ExamStats, so
                // returning to the question shows the same order.
                final ExamStats publishItem = questionItems
                        .get(cur);
                publishItem.setProgress(optionCount);

                System.out.println("答案出题数=" + optionCount);
                int[] sels = new int[optionCount];
                // On first display a random order of 1..optionCount is drawn. For four options it
                // might be {3, 1, 4, 2}, meaning slot A shows se3, slot B shows se1, and so on.
                if (publishItem.isFavorite() == false) {

                    // 首次显示时打乱选项顺序并记录下来
                    sels = pickRandomIndices(sels.length, optionCount);
                    try {
                        // Slots one to five of the order go into index, errors, total, correct and
                        // limit in turn.
                        publishItem.setFavorite(new Boolean(true));
                        if (sels.length > 0) {
                            publishItem.setIndex(sels[0]);
                        }
                        if (sels.length > 1) {
                            publishItem.setErrors(sels[1]);
                        }
                        if (sels.length > 2) {
                            publishItem.setTotal(sels[2]);
                        }
                        if (sels.length > 3) {
                            publishItem.setCorrect(sels[3]);
                        }
                        if (sels.length > 4) {
                            publishItem.setLimit(sels[4]);
                        }

                    } catch (Exception e) {
                    }

                } else {
                    // 沿用已记录的选项顺序
                    if (sels.length >= 1) {
                        // Reuses the stored order; only as many fields as optionCount are read
                        // back.
                        sels[0] = publishItem.getIndex();
                    }
                    if (sels.length >= 2) {
                        sels[1] = publishItem.getErrors();
                    }

                    if (sels.length >= 3) {
                        sels[2] = publishItem.getTotal();
                    }

                    if (sels.length >= 4) {
                        sels[3] = publishItem.getCorrect();
                    }

                    if (sels.length >= 5) {
                        sels[4] = publishItem.getLimit();
                    }
                }

                char opchar;
                // Finds the displayed letter of the stored answer: sels[ic]+64 is the stored
                // letter of slot ic (1 gives A), and ic+65 is the letter shown. Example: with
                // answer C and order {3, 1, 4, 2}, slot 0 holds 3, that is C, so the answer
                // becomes A.
                for (int ic = 0; ic < optionCount; ++ic) {
                    opchar = (char) (sels[ic] + 64);
                    if (correctAnswer.toUpperCase().equals(String.valueOf(opchar))) {
                        //如果是正确答案
                        rightOption = String.valueOf((char) (ic + 65));
                    }

                    txtAnalysis = txtAnalysis + sels[ic] + opchar + "  ";
                }

                if (sels.length > 0) {
                    try {
                        // Slot A shows the column named by the first number of the order, for
                        // example se3. A failure here blanks it and shows the exception message in
                        // a dialog.
                        optionA = cursor.getString(cursor.getColumnIndex("se" + sels[0]));
                        optionA = optionA.replaceAll("\r|\n", "");
                    } catch (Exception e) {
                        optionA = "";
                        DialogUtil.showMessageDialog(this, e.getMessage());
                    }

                } else {
                    optionA = "";
                }

                if (sels.length > 1) {
                    try {
                        optionB = cursor.getString(cursor.getColumnIndex("se" + sels[1]));
                        optionB = optionB.replaceAll("\r|\n", "");
                    } catch (Exception e) {
                        DialogUtil.showMessageDialog(this, e.getMessage());
                    }

                } else {
                    optionB = "";
                }

                if (sels.length > 2) {
                    try {
                        optionC = cursor.getString(cursor.getColumnIndex("se" + sels[2]));
                        optionC = optionC.replaceAll("\r|\n", "");
                    } catch (Exception e) {
                        DialogUtil.showMessageDialog(this, e.getMessage());
                    }

                } else {
                    optionC = "";
                }

                if (sels.length > 3) {
                    try {
                        optionD = cursor.getString(cursor.getColumnIndex("se" + sels[3]));
                        optionD = optionD.replaceAll("\r|\n", "");
                    } catch (Exception e) {
                        optionD = "";
                        DialogUtil.showMessageDialog(this, e.getMessage());
                    }

                } else {
                    optionD = "";
                }

                if (sels.length > 4) {
                    try {
                        optionE = cursor.getString(cursor.getColumnIndex("se" + sels[4]));
                        optionE = optionE.replaceAll("\r|\n", "");
                    } catch (Exception e) {
                        optionE = "";
                        DialogUtil.showMessageDialog(this, e.getMessage());
                    }

                } else {
                    optionE = "";
                }

                // Only a single stored letter found in the order gives a match. With no match,
                // correctAnswer keeps the value read from the row.
                if (rightOption.length() > 0) {
                    correctAnswer = rightOption;
                }

                // The item's title is set to the answer as shown, matching correctAnswer for the
                // check.
                publishItem.setTitle(correctAnswer);
                radioA.setText("A." + optionA);
                radioB.setText("B." + optionB);
                radioC.setText("C." + optionC);
                radioD.setText("D." + optionD);
                radioE.setText("E." + optionE);

                if (optionA != null) {
                    radioA.setVisibility(View.VISIBLE);
                } else {
                    radioA.setVisibility(View.GONE);
                }
                if (optionB != null) {
                    radioB.setVisibility(View.VISIBLE);
                } else {
                    radioB.setVisibility(View.GONE);
                }
                if (optionC != null) {
                    radioC.setVisibility(View.VISIBLE);
                } else {
                    radioC.setVisibility(View.GONE);
                }
                if (optionD != null) {
                    radioD.setVisibility(View.VISIBLE);
                } else {
                    radioD.setVisibility(View.GONE);
                }
                if (optionE != null && optionE.trim().length() > 1) {
                    radioE.setVisibility(View.VISIBLE);
                } else {
                    radioE.setVisibility(View.GONE);
                }

            } else if (questionType == 2) {//多选

                // Multiple choice keeps the stored order. Each checkbox shows only when its column
                // is not null, and E also needs more than one non-blank character.
                mycb1.setText("A." + optionA);
                mycb2.setText("B." + optionB);
                mycb3.setText("C." + optionC);
                mycb4.setText("D." + optionD);
                mycb5.setText("E." + optionE);

                if (optionA != null) {
                    mycb1.setVisibility(View.VISIBLE);
                } else {
                    mycb1.setVisibility(View.GONE);
                }

                if (optionB != null) {
                    mycb2.setVisibility(View.VISIBLE);
                } else {
                    mycb2.setVisibility(View.GONE);
                }

                if (optionC != null) {
                    mycb3.setVisibility(View.VISIBLE);
                } else {
                    mycb3.setVisibility(View.GONE);
                }

                if (optionD != null) {
                    mycb4.setVisibility(View.VISIBLE);
                } else {
                    mycb4.setVisibility(View.GONE);
                }

                if (optionE != null && optionE.trim().length() > 1) {
                    mycb5.setVisibility(View.VISIBLE);
                } else {
                    mycb5.setVisibility(View.GONE);
                }

            }

        }

        // 显示已保存的答案
        restoreAnswer();

    }

    /**
     * Short toast; showMessage below makes the same call under another name.
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows one question in favorites mode, where types are mixed. cur may be an id: the first
     * matching entry of questionIds gives its index, and a value matching no id is used unchanged
     * as an index. mode takes the row's type, so the check and back buttons follow the shown
     * question.
     */
    public void showQuestionById(int cur) {//我收藏的

        showtip.setText("点击显示");

        String idList = "";

        for (int i = 0; i < questionIds.length; i++) {
            idList += ("  " + Integer.toString(questionIds[i]));
        }

        // 传入的是题目id时换算成索引
        for (int i = 0; i < questionIds.length; i++) {
            // Example: questionIds {11, 13, 20} and cur 13 give index 1.
            if (questionIds[i] == cur) {
                cur = i;
                break;
            }

        }

        currentPos = cur;

        // All option widgets start hidden, and the type branch below shows only what it needs.
        // Fill-in, short-answer and definition questions therefore show no options.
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

        jxtext.setVisibility(View.GONE);
        favshow.setVisibility(View.GONE);
        // 直接查询当前题目
        cursor.close();
        cursor = questionDb.queryById(Integer
                .toString(questionIds[cur]));

        // This count is of the fresh single-row query, so it is zero only when no row has that id.
        if (cursor.getCount() == 0) {
            Toast.makeText(
                    this,
                    "当前题库中没有该类的题目请联系开发者添加",
                    Toast.LENGTH_LONG).show();
            proTextView.setText("该题型的题目题库中暂时没有噢");
            return;
        }
        final int questionNumber = cur + 1;
        tmid.setText(Integer.toString(questionNumber) + "/"
                + Integer.toString(questionIds.length));
        cursor.moveToFirst();
        radioGroup.clearCheck();
        questionTitle = cursor
                .getString(cursor.getColumnIndex("tm"));
        currentQuestionId = cursor.getInt(cursor
                .getColumnIndex("id"));
        correctAnswer = cursor.getString(cursor
                .getColumnIndex("answer"));
        // 图片名称
        imageName = null;
        imageName = cursor.getString(cursor
                .getColumnIndex("image"));
        // 题型
        questionType = cursor.getInt(cursor
                .getColumnIndex("tx"));

        // A failed read marks the type as 9, which saveAnswer and restoreAnswer treat as keeping
        // no answer.
        try {
            questionTypes[cur] = cursor.getInt(cursor
                    .getColumnIndex("tx"));
            questionItems.get(cur).setLevel(cursor.getInt(cursor
                    .getColumnIndex("tx")));
        } catch (Exception e) {
            questionTypes[cur] = 9;
            questionItems.get(cur).setLevel(9);
        }

        // From here on, mode is the shown question's type. The analysis choice below, the check
        // branch and the back button's 4/5 test all follow it.
        mode = questionType;
        // Fill-in titles go to fillText and all others to proTextView, each hiding the other.
        if (questionItems.get(cur).getLevel() == 6) {
            proTextView.setVisibility(View.GONE);
            fillText.setVisibility(View.VISIBLE);
            fillText.setText(questionNumber + "." + questionTitle);
        } else {
            fillText.setVisibility(View.GONE);
            proTextView.setVisibility(View.VISIBLE);
            proTextView.setText(questionNumber + "." + questionTitle);
        }

        correctAnswer = cursor.getString(cursor
                .getColumnIndex("answer"));
        questionItems.get(cur).setTitle(cursor
                .getString(cursor.getColumnIndex("answer")));
        promptText.setVisibility(View.GONE);
        promptText.setText("");

        // 答案分析
        String txtInfo = null;

        try {
            // mode holds this question's type: short answers and definitions show their answer.
            if ((mode == 4) || (mode == 5)) {
                txtInfo = cursor.getString(cursor
                        .getColumnIndex("answer"));
            } else {
                txtInfo = cursor.getString(cursor
                        .getColumnIndex("txjx"));
            }

            if (!txtInfo.equals("")) {
                favshow.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            txtInfo = "暂无解析";
        }
        jxtext.setText(txtInfo);

        // 显示图片文件
        byte[] img = null;
        try {
            img = cursor.getBlob(cursor.getColumnIndex("newimg"));
        } catch (Exception e) {
        }

        if (img == null) {
            if (imageName != null) {
                try {
                    if (imageName.indexOf(".") < 0) {
                        imageName = imageName + ".jpg";
                    }

                    InputStream is = super.getAssets()
                            .open(imageName);

                    BitmapDrawable bd = (BitmapDrawable) imageview.getDrawable();
                    if (bd != null && !bd.getBitmap().isRecycled()) {
                        bd.getBitmap().recycle();
                    }
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inJustDecodeBounds = true;
                    o.inPurgeable = true;
                    o.inInputShareable = true;

                    Bitmap mbitmap = BitmapFactory.decodeStream(is, null, o);
                    int myiw = o.outWidth;
                    int myih = o.outHeight;

                    // 获取屏幕信息
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int width = dm.widthPixels; // 宽度
                    int height = dm.heightPixels; // 高度
                    int th = height / 6;
                    if (myih < th) {
                        ViewGroup.LayoutParams newpara = imageview.getLayoutParams();
                        newpara.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        newpara.height = th;
                        imageview
                                .setLayoutParams(newpara);
                    } else {

                        ViewGroup.LayoutParams newpara = imageview.getLayoutParams();
                        newpara.width = myiw;
                        th = height / 4;

                        if (height < th) {
                            newpara.height = height;
                        } else {
                            newpara.height = th;
                        }

                        imageview
                                .setLayoutParams(newpara);
                    }

                    imageview.setScaleType(ImageView.ScaleType.FIT_XY);
                    // 允许scaletype便方法可用
                    imageview.setAdjustViewBounds(true);

                    // 从文件中解码位图
                    is.close();
                    is = super.getAssets().open(imageName);
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // 将位图加入到ImagerView当中
                    imageview.setImageBitmap(bitmap);
                    imageview.setVisibility(View.VISIBLE);
                    tobigimg.setVisibility(View.VISIBLE);
                    // 释放资源
                    is.close();

                } catch (Exception e) {
                    Toast.makeText(this, e.toString(), Toast.LENGTH_LONG)
                            .show();
                }
            } else {
                imageview.setVisibility(View.GONE);
                tobigimg.setVisibility(View.GONE);
            }

        } else {
            // 使用数据库中的图片
            Bitmap mbitmap = BitmapFactory
                    .decodeStream(new ByteArrayInputStream(
                            img));

            int myih = mbitmap.getHeight();
            // Blob images here are capped at 200 pixels high with wrapped width: 150 stays 150,
            // and 600 becomes 200.
            final int goodh = 200;

            try {
                if (myih <= goodh) {
                    ViewGroup.LayoutParams para = imageview
                            .getLayoutParams();
                    para.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    para.height = mbitmap.getHeight();
                    imageview.setLayoutParams(para);
                } else {

                    ViewGroup.LayoutParams para = imageview.getLayoutParams();
                    para.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    para.height = goodh;
                    imageview.setLayoutParams(para);
                }
            } catch (Exception e) {

            }

            imageview.setVisibility(View.VISIBLE);
            tobigimg.setVisibility(View.VISIBLE);
            imageview.setImageBitmap(mbitmap);

        }

        // 选项文本
        optionE = null;
        optionD = null;
        optionA = null;
        optionB = null;
        optionC = null;
        // Options here keep their line breaks and appear in stored order, with no shuffle.
        optionA = cursor.getString(cursor
                .getColumnIndex("se1"));
        optionB = cursor.getString(cursor
                .getColumnIndex("se2"));
        optionC = cursor.getString(cursor
                .getColumnIndex("se3"));
        optionD = cursor.getString(cursor
                .getColumnIndex("se4"));
        optionE = cursor.getString(cursor
                .getColumnIndex("se5"));

        // 判断是否是判断题
        if (questionType == 3) {
            radioA.setText("对");
            radioC.setText("错");
            // radioA and radioC are made visible here because every radio button was hidden at the
            // start.
            radioA.setVisibility(View.VISIBLE);
            radioC.setVisibility(View.VISIBLE);

            radioB.setVisibility(View.INVISIBLE);
            radioD.setVisibility(View.INVISIBLE);
            radioE.setVisibility(View.INVISIBLE);
        } else {
            if (questionType == 1) {//单选
                radioA.setText("A." + optionA);
                radioB.setText("B." + optionB);
                radioC.setText("C." + optionC);
                radioD.setText("D." + optionD);
                radioE.setText("E." + optionE);

                if (optionA != null) {
                    radioA.setVisibility(View.VISIBLE);
                } else {
                    radioA.setVisibility(View.GONE);
                }
                if (optionB != null) {
                    radioB.setVisibility(View.VISIBLE);
                } else {
                    radioB.setVisibility(View.GONE);
                }
                if (optionC != null) {
                    radioC.setVisibility(View.VISIBLE);
                } else {
                    radioC.setVisibility(View.GONE);
                }
                if (optionD != null) {
                    radioD.setVisibility(View.VISIBLE);
                } else {
                    radioD.setVisibility(View.GONE);
                }
                if (optionE != null && optionE.trim().length() > 1) {
                    radioE.setVisibility(View.VISIBLE);
                } else {
                    radioE.setVisibility(View.GONE);
                }
            } else if (questionType == 2) {//多选
                mycb1.setText("A." + optionA);
                mycb2.setText("B." + optionB);
                mycb3.setText("C." + optionC);
                mycb4.setText("D." + optionD);
                mycb5.setText("E." + optionE);

                if (optionA != null) {
                    mycb1.setVisibility(View.VISIBLE);
                } else {
                    mycb1.setVisibility(View.GONE);
                }

                if (optionB != null) {
                    mycb2.setVisibility(View.VISIBLE);
                } else {
                    mycb2.setVisibility(View.GONE);
                }

                if (optionC != null) {
                    mycb3.setVisibility(View.VISIBLE);
                } else {
                    mycb3.setVisibility(View.GONE);
                }

                if (optionD != null) {
                    mycb4.setVisibility(View.VISIBLE);
                } else {
                    mycb4.setVisibility(View.GONE);
                }

                if (optionE != null && optionE.trim().length() > 1) {
                    mycb5.setVisibility(View.VISIBLE);
                } else {
                    mycb5.setVisibility(View.GONE);
                }

            } else if (questionType == 6) {
                // 填空
                System.out.println("=====填空题要怎么搞呢");
            }

        }

        // restoreAnswer works on currentPos, set above, and must follow the widget setup it fills
        // in.
        restoreAnswer();

        // 启用收藏按钮
        if (!addWAset_btn.isEnabled())
            addWAset_btn.setEnabled(true);

    }

    /**
     * 综合模式下按索引显示题目
     */
    public void showQuestionByIndex(int cur) {//综合模式

        // Shows questionIds[cur] in a mixed session. Like showQuestionById it hides all options
        // first. It also clears every checkbox, strips line breaks, records lastType, and hides
        // the check button for types 4 and 5.
        currentPos = cur;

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

        jxtext.setVisibility(View.GONE);
        favshow.setVisibility(View.GONE);

        showtip.setText("点击显示");

        String idList = "";

        for (int i = 0; i < questionIds.length; i++) {
            idList += ("  " + Integer.toString(questionIds[i]));
        }
        Log.i("mytag3", "生成的题号为:" + idList);
        Log.e("mytag3", "aa=" + Integer.toString(questionIds[cur]) + "  cur=" + Integer.toString(cur));

        // 直接查询当前题目
        cursor.close();
        cursor = questionDb.queryById(Integer
                .toString(questionIds[cur]));

        if (cursor.getCount() == 0) {
            Toast.makeText(
                    this,
                    "当前题库中没有该类的题目请联系开发者添加",
                    Toast.LENGTH_LONG).show();
            proTextView.setText("该题型的题目题库中暂时没有噢");
            return;
        }

        Log.e("mytag3", "ttnum288=" + Integer.toString(cursor.getCount()));
        final int questionNumber = cur + 1;
        tmid.setText(Integer.toString(questionNumber) + "/"
                + Integer.toString(questionIds.length));
        cursor.moveToFirst();
        radioGroup.clearCheck();
        // Without clearing, ticks from an earlier multiple-choice question would stay, since
        // restoreAnswer only ticks boxes and never unticks them.
        mycb1.setChecked(false);
        mycb2.setChecked(false);
        mycb3.setChecked(false);
        mycb4.setChecked(false);
        mycb5.setChecked(false);

        questionTitle = cursor
                .getString(cursor.getColumnIndex("tm"));
        questionTitle = questionTitle.replaceAll("\r|\n", "");
        currentQuestionId = cursor.getInt(cursor
                .getColumnIndex("id"));
        correctAnswer = cursor.getString(cursor
                .getColumnIndex("answer"));
        // 图片名称
        imageName = null;
        imageName = cursor.getString(cursor
                .getColumnIndex("image"));
        // 题型
        questionType = cursor.getInt(cursor
                .getColumnIndex("tx"));

        questionItems.get(cur).setTitle(correctAnswer);
        questionItems.get(cur).setLevel(questionType);
        // lastType drives the check button here, because mode stays 9.
        lastType = questionType;

        // questionTypes starts filled with 9 in this mode, so each position gets its real type
        // only once it is shown.
        try {
            questionTypes[cur] = cursor.getInt(cursor
                    .getColumnIndex("tx"));
        } catch (Exception e) {
            questionTypes[cur] = 9;
        }

        if (questionTypes[cur] == 6) {
            fillText.setVisibility(View.VISIBLE);
            proTextView.setVisibility(View.GONE);
            fillText.setText(questionNumber + "." + questionTitle);
        } else {
            fillText.setVisibility(View.GONE);
            proTextView.setVisibility(View.VISIBLE);
            proTextView.setText(questionNumber + "." + questionTitle);
        }
        correctAnswer = cursor.getString(cursor
                .getColumnIndex("answer"));
        promptText.setVisibility(View.GONE);
        promptText.setText("");
        // 显示图片文件
        byte[] img = null;
        try {
            img = cursor.getBlob(cursor.getColumnIndex("newimg"));
        } catch (Exception e) {
        }

        if (img == null) {
            if (imageName != null) {
                try {
                    if (imageName.indexOf(".") < 0) {
                        imageName = imageName + ".jpg";
                    }

                    InputStream is = super.getAssets()
                            .open(imageName);

                    BitmapDrawable bd = (BitmapDrawable) imageview.getDrawable();
                    if (bd != null && !bd.getBitmap().isRecycled()) {
                        bd.getBitmap().recycle();
                    }
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inJustDecodeBounds = true;
                    o.inPurgeable = true;
                    o.inInputShareable = true;

                    Bitmap mbitmap = BitmapFactory.decodeStream(is, null, o);
                    int myiw = o.outWidth;
                    int myih = o.outHeight;

                    // 获取屏幕信息
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int width = dm.widthPixels; // 宽度
                    int height = dm.heightPixels; // 高度
                    int th = height / 6;
                    if (myih < th) {
                        ViewGroup.LayoutParams newpara = imageview.getLayoutParams();
                        newpara.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        newpara.height = th;
                        imageview
                                .setLayoutParams(newpara);
                    } else {

                        ViewGroup.LayoutParams newpara = imageview.getLayoutParams();
                        newpara.width = myiw;
                        th = height / 4;

                        if (height < th) {
                            newpara.height = height;
                        } else {
                            newpara.height = th;
                        }

                        imageview
                                .setLayoutParams(newpara);
                    }

                    imageview.setScaleType(ImageView.ScaleType.FIT_XY);
                    // 允许scaletype便方法可用
                    imageview.setAdjustViewBounds(true);

                    // 从文件中解码位图
                    is.close();
                    is = super.getAssets().open(imageName);
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // 将位图加入到ImagerView当中
                    imageview.setImageBitmap(bitmap);
                    imageview.setVisibility(View.VISIBLE);
                    tobigimg.setVisibility(View.VISIBLE);
                    // 释放资源
                    is.close();

                } catch (Exception e) {
                    Toast.makeText(this, e.toString(), Toast.LENGTH_LONG)
                            .show();
                }
            } else {
                imageview.setVisibility(View.GONE);
                tobigimg.setVisibility(View.GONE);
            }

        } else {
            // 使用数据库中的图片，缩放到一半尺寸
            Bitmap mbitmap = BitmapFactory
                    .decodeStream(new ByteArrayInputStream(
                            img));
            int myih = mbitmap.getHeight();
            // Blob images here are shown at half height. Up to 240 pixels they get half their own
            // height, so 200 gives 100; taller ones get 120.
            final int goodh = 120 * 2;
            try {
                if (myih <= goodh) {
                    ViewGroup.LayoutParams para = imageview
                            .getLayoutParams();
                    para.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    para.height = mbitmap.getHeight() / 2;
                    imageview.setLayoutParams(para);
                } else {

                    ViewGroup.LayoutParams para = imageview.getLayoutParams();
                    para.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    para.height = goodh / 2;
                    imageview.setLayoutParams(para);
                }
            } catch (Exception e) {
            }

            imageview.setVisibility(View.VISIBLE);
            tobigimg.setVisibility(View.VISIBLE);
            imageview.setImageBitmap(mbitmap);

        }

        // 选项文本
        optionE = null;
        optionD = null;
        optionA = null;
        optionB = null;
        optionC = null;
        optionA = cursor.getString(cursor
                .getColumnIndex("se1"));
        if (optionA != null) optionA = optionA.replaceAll("\r|\n", "");
        optionB = cursor.getString(cursor
                .getColumnIndex("se2"));
        if (optionB != null) optionB = optionB.replaceAll("\r|\n", "");
        optionC = cursor.getString(cursor
                .getColumnIndex("se3"));
        if (optionC != null) optionC = optionC.replaceAll("\r|\n", "");
        optionD = cursor.getString(cursor
                .getColumnIndex("se4"));
        if (optionD != null) optionD = optionD.replaceAll("\r|\n", "");
        optionE = cursor.getString(cursor
                .getColumnIndex("se5"));
        if (optionE != null) optionE = optionE.replaceAll("\r|\n", "");
        // 判断是否是判断题
        if (questionType == 3) {
            radioA.setText("对");
            radioC.setText("错");

            radioA.setVisibility(View.VISIBLE);
            radioC.setVisibility(View.VISIBLE);

            radioB.setVisibility(View.INVISIBLE);
            radioD.setVisibility(View.INVISIBLE);
            radioE.setVisibility(View.INVISIBLE);
        } else {
            if (questionType == 1) {//单选
                radioA.setText("A." + optionA);
                radioB.setText("B." + optionB);
                radioC.setText("C." + optionC);
                radioD.setText("D." + optionD);
                radioE.setText("E." + optionE);

                if (optionA != null) {
                    radioA.setVisibility(View.VISIBLE);
                } else {
                    radioA.setVisibility(View.GONE);
                }
                if (optionB != null) {
                    radioB.setVisibility(View.VISIBLE);
                } else {
                    radioB.setVisibility(View.GONE);
                }
                if (optionC != null) {
                    radioC.setVisibility(View.VISIBLE);
                } else {
                    radioC.setVisibility(View.GONE);
                }
                if (optionD != null) {
                    radioD.setVisibility(View.VISIBLE);
                } else {
                    radioD.setVisibility(View.GONE);
                }
                if (optionE != null && optionE.trim().length() > 1) {
                    radioE.setVisibility(View.VISIBLE);
                } else {
                    radioE.setVisibility(View.GONE);
                }

            } else if (questionType == 2) {//多选
                mycb1.setText("A." + optionA);
                mycb2.setText("B." + optionB);
                mycb3.setText("C." + optionC);
                mycb4.setText("D." + optionD);
                mycb5.setText("E." + optionE);

                if (optionA != null) {
                    mycb1.setVisibility(View.VISIBLE);
                } else {
                    mycb1.setVisibility(View.GONE);
                }

                if (optionB != null) {
                    mycb2.setVisibility(View.VISIBLE);
                } else {
                    mycb2.setVisibility(View.GONE);
                }

                if (optionC != null) {
                    mycb3.setVisibility(View.VISIBLE);
                } else {
                    mycb3.setVisibility(View.GONE);
                }

                if (optionD != null) {
                    mycb4.setVisibility(View.VISIBLE);
                } else {
                    mycb4.setVisibility(View.GONE);
                }

                if (optionE != null && optionE.trim().length() > 1) {
                    mycb5.setVisibility(View.VISIBLE);
                } else {
                    mycb5.setVisibility(View.GONE);
                }

            }

        }
        // 答案分析
        String txtInfo = null;

        try {
            // Types 4 and 5 have nothing to check: the box shows the answer and the check button
            // is hidden. Other types bring the button back.
            if ((questionType == 4) || (questionType == 5)) {
                txtInfo = cursor.getString(cursor
                        .getColumnIndex("answer"));
                check_btn.setVisibility(View.GONE);

            } else {
                txtInfo = cursor.getString(cursor
                        .getColumnIndex("txjx"));
                check_btn.setVisibility(View.VISIBLE);
            }

            if (!txtInfo.equals("")) {

                favshow.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            txtInfo = "暂无解析";
        }

        jxtext.setText(txtInfo);

        restoreAnswer();

        // 启用收藏按钮
        if (!addWAset_btn.isEnabled())
            addWAset_btn.setEnabled(true);

    }

    /**
     * Opens the file from getDbFilePath on its own connection and sets isfav to 1 for the row,
     * returning false only if that update throws. The count query after it only logs, and the
     * connection closes before returning.
     */
    public boolean addFavorite(int mid) {
        Boolean ret = true;
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getDbFilePath(), null);
        String sql = "update mytab set isfav=1 where id=" + Integer.toString(mid);
        try {
            db.execSQL(sql);
            Log.e("mytag2017", "id=" + mid);
            ret = true;

        } catch (Exception e) {
            ret = false;
            Log.e("mytag2017", e.getMessage());
        }

        try {
            Cursor cursor = db.rawQuery("select * from mytab where isfav=1", null);
            Log.e("mytag2017", "count=" + Integer.toString(cursor.getCount()));
            cursor.close();
        } catch (Exception e) {
            Log.e("mytag3", e.getMessage());
        }

        db.close();

        return ret;
    }

    /**
     * Same as addFavorite but sets isfav to 0 and skips the count; returns false only if the
     * update throws.
     */
    public boolean removeFavorite(int mid) {
        Boolean ret = false;
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getDbFilePath(), null);
        String sql = "update mytab set isfav=0 where id=" + Integer.toString(mid);
        try {
            db.execSQL(sql);
            ret = true;

        } catch (Exception e) {
            ret = false;
            Log.e("mytag3", e.getMessage());
        }
        db.close();

        db.close();
        return ret;
    }

    @Override
    protected int getContextViewId() {
        return 0;
    }

    /**
     * 初始化
     */
    @SuppressWarnings("deprecation")
    public void loadExtras() {
        // Turns the launch extras into the session: titles, the favorite list, the open database
        // and cursor, questionIds, questionItems, userAnswers and questionTypes. It returns early,
        // leaving questionIds null, when favorites mode has no favorites or another mode finds no
        // rows. initQuestions then shows the empty-session dialog.
        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();
        // Missing int extras read as 0, or as the default given for benum.
        startIndex = bundle.getInt("benum", 0);
        // 题型
        mode = bundle.getInt("option");
        // 练习方式：1随机、2顺序、3收藏
        practiceMode = bundle.getInt("isram");
        // 出题数量
        int itemCount = bundle.getInt("mynum");

        try {
            chapterId = bundle.getInt("myzj");
        } catch (Exception e) {
            chapterId = 0;
        }

        try {
            favType = bundle.getInt("favtx");
        } catch (Exception e) {
            favType = -1;
        }

        // 顺序、随机、收藏
        if (practiceMode == 1) {
            // Any practiceMode other than 1 or 2 is titled as favorites.
            mTopBar.setTitle("随机练习");
        } else if (practiceMode == 2) {
            mTopBar.setTitle("顺序练习");
        } else {
            //收藏模式
            mTopBar.setTitle("我的收藏");
        }

        String title = "";
        // Types 4 and 5 hide the check button for the whole session. Mode 9 leaves it to
        // showQuestionByIndex, which sets it per question.
        switch (mode) {
            // 单选、多选、判断、名词解释、简答、填空、综合
            case 1:
                title = "单项选择题";
                mTopBar.setSubTitle(title);
                modeTitle = title;
                break;
            case 2:
                title = "多项选择题";
                mTopBar.setSubTitle(title);
                modeTitle = title;
                break;
            case 3:
                title = "判断题";
                mTopBar.setSubTitle(title);
                modeTitle = title;
                break;
            case 5:
                title = "名词解释";
                mTopBar.setSubTitle(title);
                modeTitle = title;

                check_btn.setVisibility(View.GONE);
                break;
            case 4:
                title = "简答题";
                mTopBar.setSubTitle(title);
                modeTitle = title;
                check_btn.setVisibility(View.GONE);
                break;
            case 6:
                title = "填空题";
                mTopBar.setSubTitle(title);
                modeTitle = title;
                break;
            case 9:
                title = "综合练习";
                mTopBar.setSubTitle("综合练习");
                modeTitle = "综合复习";
                break;
        }
        // Mode 6 titles go to fillText. Every other mode, 9 included, starts with proTextView,
        // which the mixed display methods switch per question.
        if (mode != 6) {
            fillText.setVisibility(View.GONE);
            proTextView.setVisibility(View.VISIBLE);
        } else {
            fillText.setVisibility(View.VISIBLE);
            proTextView.setVisibility(View.GONE);
        }

        getResources().getDrawable(R.drawable.skinpic_green);

        // Loaded in every mode, so the favorite button can show 取消 on questions already saved, not
        // only in favorites mode.
        loadFavorites();
        questionItems.clear();
        if (practiceMode == 3) {
            if (favIds.size() <= 0) {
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

                Toast.makeText(
                        this,
                        "您还没有收藏过任何题目哦",
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }

        try {
            questionDb = new DatabaseManager(this);
            questionDb.open();
            // Mode 9 queries by chapterId through queryByZj, and any other mode by its number
            // through queryByTx. The cursor's row order fixes the 1-based row numbers used below.
            if (mode != 9) {
                cursor = questionDb.queryByTx(Integer
                        .toString(mode));
            } else {
                cursor = questionDb.queryByZj(Integer
                        .toString(chapterId));
                Log.e("mytag3", "new ttnum2=" + Integer.toString(cursor.getCount()));
            }

        } catch (Exception e) {
            Log.i("mytag3", "can't read database mydb");
            Log.i("mytag3", e.getMessage());

        }

        currentQuestionId = 0;
        jxtext.setVisibility(View.GONE);
        currentIndex = 0;

        //此类下题目总数
        final int totalCount = cursor.getCount();
        Log.e("mytag3", "总题目数量=" + Integer.toString(totalCount));
        // Favorites mode skips this check, since its questions come from favIds.
        if (practiceMode != 3 && totalCount == 0) {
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

        // getQuestionLimit caps the requested count; a request of 50 with a limit of 30 gives 30.
        int limit = getQuestionLimit();
        if (itemCount > limit) {
            itemCount = limit;
        }

        System.out.println("总题目量" + totalCount);
        System.out.println("需要出题数" + itemCount);
        System.out.println("isram=" + practiceMode);
        // Random mode draws min(totalCount, itemCount) distinct row numbers from 1..totalCount;
        // 100 rows with 20 wanted give 20 numbers.
        if (practiceMode == 1 && totalCount > 0) {//随机模式直接在此类下随机抽取

            //如果此类下题目量不足，则先给出最大数量
            if (totalCount <= itemCount) {
                questionIds = new int[totalCount];
            } else if (totalCount > itemCount) {
                questionIds = new int[itemCount];
            }

            for (int i = 0; i < questionIds.length; i++) {
                questionIds[i] = 0;
            }

            Log.i("mytag2", "动态生成的数组长度为：" + questionIds.length);
            Log.i("mytag3", "开始随机生成题号9999");
            //生成随机题号
            questionIds = pickRandomIndices(questionIds.length, totalCount);
            questionItems.clear();

            Log.e("mytag3", "总题目数量=" + Integer.toString(cursor.getCount()));
            for (int i = 0; i < questionIds.length; i++) {
                ExamStats publishItem = new ExamStats();
                cursor.moveToFirst();
                int tmi = questionIds[i];
                // Row numbers are 1-based, so row n is at cursor position n-1.
                cursor.moveToPosition(questionIds[i] - 1);
                String rowId = cursor.getString(cursor.getColumnIndex("id"));
                // 把行号换成题目id
                questionIds[i] = Integer.parseInt(rowId);
                publishItem.setRank(questionIds[i]);
                // Level starts as the session type; showQuestion later sets it from the row.
                publishItem.setLevel(mode);
                questionItems.add(publishItem);
                Log.e("mytag3", "tmi=" + Integer.toString(tmi) + " id" + Integer.toString(i) + "=" + Integer.toString(questionIds[i]));
            }
        }

        if (practiceMode == 2) {
            Log.i("mytag3", "进入顺序抽题模式了");
            // The session's count, but no more than the questions there are from the start
            // number on. Example: itemCount=40, 100 questions and startIndex=1 give 40.
            int myttnum = Math.min(itemCount, totalCount - startIndex + 1);//题目总数量
            Log.i("mytag3", "myttnum=" + myttnum);
            // Sizing: up to 30 keeps myttnum, 31 to 50 starts at 30, over 50 starts at 50, and any
            // size above myttnum is cut to myttnum. Example: 40 gives 30, and 60 gives 50.
            if (myttnum <= 30) {
                questionIds = new int[myttnum];
            } else if (myttnum > 50) {
                questionIds = new int[50];
            } else {
                questionIds = new int[30];
            }

            System.out.println("mysel=" + mode);
            System.out.println("myttnum=" + myttnum);
            if (questionIds.length > myttnum) {
                System.out.println("find data");
                questionIds = new int[myttnum];
            }
            for (int i = 0; i < questionIds.length; i++) {
                questionIds[i] = 0;
            }
            Log.i("mytag3", "动态生成的数组长度为：" + questionIds.length);
            Log.i("mytag3", "开始随机生成题号");
            questionItems.clear();
            for (int i = 0; i < questionIds.length; i++) {
                // Consecutive rows from startIndex: startIndex 5 and length 3 give 5, 6, 7.
                questionIds[i] = startIndex + i;
            }

            String idList = "";
            for (int i = 0; i < questionIds.length; i++) {
                idList += "  " + Integer.toString(questionIds[i]);
            }
            Log.i("mytag3", idList);
            Log.i("mytag3", "题号生成结束");

            for (int i = 0; i < questionIds.length; i++) {
                cursor.moveToFirst();
                System.out.println("TM[I]=" + questionIds[i]);
                cursor.moveToPosition(questionIds[i] - 1);
                // 把行号换成题目id
                questionIds[i] = cursor.getInt(cursor.getColumnIndex("id"));
                ExamStats publishItem = new ExamStats();
                publishItem.setRank(questionIds[i]);

                questionItems.add(publishItem);
                Log.e("mytag3", "id" + Integer.toString(i) + "=" + Integer.toString(questionIds[i]));
            }

        }

        if (practiceMode == 3) {
            questionItems.clear();
            // In favorites mode the first question defaults to index 0. If the id passed in as
            // "benum" is among the favorites, its position is used instead.
            currentIndex = 0;
            Log.e("mytag2017", "开始进入抽题复习");

            // questionIds copies favIds in order, so positions agree until a removal, which
            // bindFavButton applies to both.
            questionIds = new int[favIds.size()];

            questionItems.clear();

            Log.e("mytag2017", "myfav.size=" + Integer.toString(favIds.size()));
            for (int i = 0; i < questionIds.length; i++) {
                ExamStats publishItem = new ExamStats();
                questionIds[i] = favIds.get(i);
                publishItem.setRank(questionIds[i]);

                questionItems.add(publishItem);
                // The Integer element is unboxed for ==, so ids compare by value.
                if (favIds.get(i) == startIndex) {
                    currentIndex = i;
                }
            }
            // In favorites mode the button removes whatever its text says; 移除 only labels it.
            addWAset_btn.setText("移除");
        }

        // Answers start empty, which restoreAnswer takes as nothing to restore.
        userAnswers = new String[questionIds.length];
        for (int i = 0; i < userAnswers.length; i++) {
            userAnswers[i] = "";
        }
        // Types start as the session mode; the mixed display methods write each real type when the
        // question is shown.
        questionTypes = new int[questionIds.length];
        for (int i = 0; i < questionTypes.length; i++) {
            questionTypes[i] = mode;
        }

        mTopBar.setSubTitle(modeTitle + " 本次总题数：" + Integer.toString(questionIds.length));

        System.out.println("publist=" + questionItems.size());

    }

    /**
     * Reads num1 from mychjkaoshi. Empty or non-numeric text keeps 10, so 25 gives 25 and abc
     * gives 10.
     */
    public int getQuestionLimit() {

        SharedPreferences mSettings = getSharedPreferences("mychjkaoshi", Context.MODE_PRIVATE);
        String s = "";
        if (!mSettings.getString("num1", "").equals("")) {
            s = mSettings.getString("num1", "");
        }
        int ret = 10;

        try {
            ret = Integer.valueOf(s);
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * Builds the ticked letters in A-to-E order, so A and C give A C. It compares them with
     * correctAnswer after upper-casing both and removing spaces, so a stored ac or A C matches;
     * order counts, so CA does not.
     */
    public void checkMultiAnswer(View view) {
        String sel = "";
        if (mycb1.isChecked()) {
            sel = "A";

        }
        if (mycb2.isChecked()) {
            sel = sel + " B";

        }
        if (mycb3.isChecked()) {
            sel = sel + " C";

        }

        if (mycb4.isChecked()) {
            sel = sel + " D";

        }

        if (mycb5.isChecked()) {
            sel = sel + " E";
        }
        sel = sel.trim();
        correctAnswer = correctAnswer.toUpperCase().trim();

        if (sel.replace(" ", "").equals(correctAnswer.toUpperCase().replace(" ", ""))) {
            int[] myloc = new int[2];
            myloc[0] = 0;
            myloc[1] = 0;
            view.getLocationInWindow(myloc);
            promptText.setVisibility(View.GONE);

            promptText.setTextColor(Color.WHITE);
            showCorrectFeedback(view);
            if (autoNextEnabled) {
                next_btn.performClick();
            }

        } else {
            // The message shows correctAnswer as trimmed and upper-cased above.
            promptText.setText("很可惜！答错了，正确答案为 ");
            promptText.setText(promptText.getText().toString() + correctAnswer);
            promptText.setVisibility(View.VISIBLE);
            promptText.setTextColor(Color.RED);
            if (maxWrongCount != 4) {
                if (autoFavEnabled) {
                    addWAset_btn.performClick();
                }

            }

        }
    }

    /**
     * Compares the item's info, the blanks saved by the check button's saveAnswer call, with its
     * title, the answer. The title's \r\n-separated lines are joined with <fill> and passed
     * through the same removeSuffix call saveAnswer uses. On a wrong answer the lines are listed
     * numbered, so x and y show as (1)x(2)y.
     */
    public void checkFillAnswer(final View view) {
        final String str = questionItems.get(currentPos).getInfo();
        System.out.println("str=" + str);
        String txtInfo = "";
        String disresult = "";
        String[] tmshs = questionItems.get(currentPos).getTitle().split("\r\n");
        for (int j = 0; j < tmshs.length; ++j) {
            txtInfo += tmshs[j] + "<fill>";
            disresult += "(" + (j + 1) + ")" + tmshs[j];
        }
        final String temstr1 = ValueChecker.removeSuffix(txtInfo, "<fill>");
        if (str.equals(temstr1)) {
            int[] myloc = new int[2];
            myloc[0] = 0;
            myloc[1] = 0;
            view.getLocationInWindow(myloc);
            promptText.setVisibility(View.GONE);
            promptText.setTextColor(Color.WHITE);
            showCorrectFeedback(view);
            if (autoNextEnabled) {
                next_btn.performClick();
            }

        } else {

            promptText.setText("很可惜！答错了，正确答案为 ");
            promptText.setText(promptText.getText().toString() + disresult);
            promptText.setVisibility(View.VISIBLE);
            promptText.setTextColor(Color.RED);

        }

    }

    /**
     * Replaces favIds with the ids of mytab rows where isfav is 1 and tx equals favType, using a
     * connection of its own that is closed after the read. A type with no favorites leaves the
     * list empty.
     */
    public void loadFavorites() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getDbFilePath(), null);
        String sql = "select * from mytab where ((isfav=1) and (tx=" + Integer.toString(favType) + "))";
        System.out.println(sql);
        Cursor cursor = db.rawQuery(sql, null);
        favIds.clear();
        cursor.moveToFirst();
        if (cursor.moveToFirst()) {
            do {
                int mid = cursor.getInt(cursor.getColumnIndex("id"));
                favIds.add(mid);
            } while (cursor.moveToNext());

        }

        cursor.close();
        db.close();
        for (int i = 0; i < favIds.size(); i++) {
            System.out.println(favIds.get(i));
        }
    }

    /**
     * Environment.getDataDirectory() is /data on standard Android, so the result reads
     * /data/data/, then packageNameCache, then /databases/.
     */
    private String getDbDirectory() {
        return "/data" + Environment.getDataDirectory().getAbsolutePath()
                + "/" + actApp.packageNameCache + "/databases/";
    }

    /**
     * Uses the same directory built from getPackageName, plus the file name from usedb in the
     * MYCHJ settings. When usekm is empty the name is mydb5.db, whatever usedb holds.
     */
    public String getDbFilePath() {

        String dbPath = null;
        SharedPreferences mSettings2 = getSharedPreferences("MYCHJ", Context.MODE_PRIVATE);
        String subject = mSettings2.getString("usekm", "");
        String dbname = mSettings2.getString("usedb", "");

        if (subject.equals("")) {
            dbname = "mydb5.db";

        }
        dbPath = "/data"
                + Environment.getDataDirectory().getAbsolutePath()
                + "/" + getPackageName() + "/databases/";

        dbPath += dbname;

        return dbPath;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {

                handleResult(data);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formbeg);
        ButterKnife.bind(this);

        // The static instance points at the latest created screen until it is destroyed.
        instance = this;

        // 输入法弹出时平移窗口
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Order matters here. ButterKnife.bind fills the views everything else touches, actApp
        // must be set before getDbDirectory, and loadExtras must run before initQuestions reads
        // questionIds. The gesture detector must also exist before the touch listener uses it.
        initTopBar();

        actApp = (Myapp) getApplication();
        dbPath = getDbDirectory();
        loadExtras();
        bindForwardButton();
        bindNextButton();
        bindCheckButton();
        bindFavButton();
        initQuestions();
        bindShowTipButton();
        bindImageZoom();

        // 左右滑动翻页
        initGestureDetector();
        ScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                gestureDetector.onTouchEvent(arg1);
                // Returning false lets the ScrollView keep scrolling normally while the detector
                // also sees each event.
                return false;
            }

        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself go to the same detector.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Favorites mode with no favorites leaves before the database is opened.
        if (cursor != null) {
            cursor.close();
        }
        if (questionDb != null) {
            questionDb.close();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    GestureDetector gestureDetector;

    private void initGestureDetector() {

        // Only flings act: more than 50 pixels left clicks next and more than 50 right clicks
        // back, so both go through the buttons' save and bounds logic. Vertical flings are
        // consumed with no action.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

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
                try {
                    // Horizontal distance is tested first, so a fling 60 pixels left and 200 down
                    // counts as next.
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
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }
        });

    }

    /**
     * 显示第一道题，没有题目时提示并返回
     */
    private void initQuestions() {
        // row stays 0, so non-favorite sessions open at the first id. Favorites open at
        // currentIndex, which loadExtras may set from benum.
        int row = 0;
        if (questionIds == null || questionIds.length <= 0) {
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
            jxtext.setVisibility(View.GONE);

            // The analysis heading still reflects the type: 答案解析 for 4 and 5, 解析 otherwise.
            if (mode == 4 || mode == 5) {
                favshow.setVisibility(View.VISIBLE);
                mytitletip.setText("答案解析");
            } else {
                favshow.setVisibility(View.GONE);
                mytitletip.setText("解析");
            }
            showtip.setText("点击显示");

            // The only action dismisses the dialog and leaves through goBack.
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("信息提示")
                    .setMessage("没有抽取到任何题目")
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            goBack();
                        }
                    }).show();

            return;
        }

        if (practiceMode == 3) {
            showQuestionById(questionIds[currentIndex]);
        } else {
            if (mode != 9) {
                showQuestion(row, mode);
            } else {
                showQuestionByIndex(row);
            }
        }
    }

    /**
     * 初始化顶部栏
     */
    private void initTopBar() {
        // The back arrow calls goBack. 错题反馈 opens mybugtm with the bank name, title, type and id
        // of the question at currentIndex.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        mTopBar.setTitle("单项选择题练习");
        mTopBar.addRightTextButton("错题反馈", R.id.empty_view_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent();

                try {
                    mIntent.setClass(Formbeg.this, mybugtm.class);

                    mIntent.putExtra("km", actApp.bankName);
                    mIntent.putExtra("tmtitle", questionTitle);
                    // Any exception here, such as an empty questionItems, is shown in a dialog
                    // instead of crashing.
                    mIntent.putExtra("tx", questionItems.get(currentIndex).getLevel());
                    mIntent.putExtra("tm", questionItems.get(currentIndex).getRank());

                    // If a mybugtm screen is already in the task, CLEAR_TOP closes the screens
                    // above it instead of stacking another.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    System.out.println("tx=" + questionItems.get(currentIndex).getLevel());
                    System.out.println("tm=" + questionItems.get(currentIndex).getRank());
                    System.out.println("tmtitle=" + questionTitle);

                    startActivity(mIntent);
                } catch (Exception ex) {
                    new AlertDialog.Builder(Formbeg.this).setTitle("信息提示").setMessage(ex.getMessage()).setPositiveButton("确定", null).show();
                }

            }
        });

    }

    /**
     * 恢复答案
     */
    private void restoreAnswer() {

        // 只处理 1 2 3 6 题型
        if (questionTypes[currentPos] != 1
                && questionTypes[currentPos] != 2
                && questionTypes[currentPos] != 3
                && questionTypes[currentPos] != 6) {
            // Other types keep no answer to restore.
            return;
        }

        // 搜索答案
        System.out.println("setdan=" + userAnswers[currentPos]);
        // An empty answer leaves the widgets as the display method set them.
        if (userAnswers[currentPos].equals("")) {
            return;
        }
        String disSel = userAnswers[currentPos];
        if (disSel == null) {
            return;
        }
        // Upper-casing lets lower-case letters match; 对 and 错 pass through unchanged.
        disSel = disSel.trim().toUpperCase();
        // The save methods store 对 or 错 for true/false; the letter checks also accept stored
        // letters.
        if (questionTypes[currentPos] == 3) {
            if (disSel.equals("A")) {
                radioA.setChecked(true);
            }
            if (disSel.equals("B")) {
                radioB.setChecked(true);
            }
            if (disSel.equals("C")) {
                radioC.setChecked(true);
            }
            if (disSel.equals("D")) {
                radioD.setChecked(true);
            }

            if (disSel.equals("E")) {
                radioE.setChecked(true);
            }

            if (disSel.equals("对")) {
                radioA.setChecked(true);
            }
            if (disSel.equals("错")) {
                radioC.setChecked(true);
            }
        }

        if (questionTypes[currentPos] == 1) {
            if (disSel.equals("A")) {
                radioA.setChecked(true);
            }
            if (disSel.equals("B")) {
                radioB.setChecked(true);
            }
            if (disSel.equals("C")) {
                radioC.setChecked(true);
            }
            if (disSel.equals("D")) {
                radioD.setChecked(true);
            }
            if (disSel.equals("E")) {
                radioE.setChecked(true);
            }
        }

        if (questionTypes[currentPos] == 2) {
            // Multiple answers are space-separated, such as A C E, and each letter ticks its box;
            // boxes not named are left alone.
            String[] mys = disSel.split(" ");

            String mysd = "";
            for (int i = 0; i < mys.length; i++) {
                mysd = mys[i].trim();
                if (mysd.equals("A")) {
                    mycb1.setChecked(true);
                }
                if (mysd.equals("B")) {
                    mycb2.setChecked(true);
                }
                if (mysd.equals("C")) {
                    mycb3.setChecked(true);
                }
                if (mysd.equals("D")) {
                    mycb4.setChecked(true);
                }
                if (mysd.equals("E")) {
                    mycb5.setChecked(true);
                }

            }
        }

        if (questionTypes[currentPos] == 6) {
            // The saved fill-in text is split on <fill>, and each piece fills the blank of the
            // same index. A blank the view rejects is only logged.
            String str = questionItems.get(currentPos).getInfo();
            String[] strs = str.split("<fill>");
            for (int j = 0; j < strs.length; ++j) {
                try {
                    fillText.setFillText(j, strs[j]);
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }
            }
        }

    }

    /**
     * 保存答案，多选题未作答时提示并返回 false
     */
    private boolean saveAnswer() {//保存答案

        // Stores the on-screen answer at currentPos, so it must run before currentIndex changes.
        // Types outside 1, 2, 3 and 6 return true and store nothing. Multiple choice with nothing
        // ticked returns false with a message, except in mode 9.
        System.out.println("保存答案tx=" + questionTypes[currentPos]);

        if (questionTypes[currentPos] != 1
                && questionTypes[currentPos] != 2
                && questionTypes[currentPos] != 3
                && questionTypes[currentPos] != 6) {//1单选,2多选,3判断,6填空
            return true;
        }

        if (questionTypes[currentPos] == 6) {
            // 填空
            String txtInfo = "";
            // Blanks are joined with <fill>, so x and y give x<fill>y<fill> before removeSuffix.
            // The result goes to both userAnswers and the item's info, which checkFillAnswer and
            // restoreAnswer read.
            for (int j = 0; j < fillText.getFillTexts().size(); ++j) {
                txtInfo += fillText.getFillTexts().get(j).toString() + "<fill>";
            }

            txtInfo = ValueChecker.removeSuffix(txtInfo, "<fill>");

            questionItems.get(currentPos).setInfo(txtInfo);
            userAnswers[currentPos] = txtInfo;

            System.out.println("保存答案tx=" + txtInfo);
            return true;

        }

        if (questionTypes[currentPos] == 1
                || questionTypes[currentPos] == 3) {
            // 获取答案
            int radioButtonId = radioGroup.getCheckedRadioButtonId();

            // Single choice stores the letter. True/false stores 对 for radioA and 错 for radioC,
            // the words restoreAnswer looks for.
            if (questionTypes[currentPos] == 1) {
                // 单选
                switch (radioButtonId) {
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
                // 判断
                switch (radioButtonId) {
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

            userAnswers[currentPos] = selectedAnswer;
            return true;

        }

        if (questionTypes[currentPos] == 2) {
            // 多选
            String sel = "";
            if (mycb1.isChecked()) {
                sel = "A";
            }

            if (mycb2.isChecked()) {
                sel = sel + " B";
            }

            if (mycb3.isChecked()) {
                sel = sel + " C";
            }

            if (mycb4.isChecked()) {
                sel = sel + " D";
            }

            if (mycb5.isChecked()) {
                sel = sel + " E";
            }
            sel = sel.trim();
            userAnswers[currentPos] = sel;

            // Mode 9 lets a blank multiple-choice answer through.
            if ((mode == 9) || (!sel.equals(""))) {
                return true;
            }
            showMessage("当前题目还没有回答呢!");
            return false;
        }

        showMessage("未知题型，请联系开发商解决");
        return false;

    }

    /**
     * 保存答案，不检查是否已作答
     */
    private boolean saveAnswerSilently() {//保存答案

        // Stores answers exactly as saveAnswer does for types 1, 2, 3 and 6, but its only return
        // gives true. Neither a blank answer nor another type stops the caller.
        System.out.println("保存答案tx=" + questionTypes[currentPos]);

        if (questionTypes[currentPos] == 1
                || questionTypes[currentPos] == 2
                || questionTypes[currentPos] == 3
                || questionTypes[currentPos] == 6) {//1单选,2多选,3判断,6填空

            if (questionTypes[currentPos] == 6) {
                // 填空
                String txtInfo = "";
                for (int j = 0; j < fillText.getFillTexts().size(); ++j) {
                    txtInfo += fillText.getFillTexts().get(j).toString() + "<fill>";
                }
                txtInfo = ValueChecker.removeSuffix(txtInfo, "<fill>");
                questionItems.get(currentPos).setInfo(txtInfo);
                userAnswers[currentPos] = txtInfo;

            } else if (questionTypes[currentPos] == 1
                    || questionTypes[currentPos] == 3) {
                // 获取答案
                int radioButtonId = radioGroup.getCheckedRadioButtonId();

                if (questionTypes[currentPos] == 1) {
                    // 单选
                    switch (radioButtonId) {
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
                    // 判断
                    switch (radioButtonId) {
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

                userAnswers[currentPos] = selectedAnswer;

            } else if (questionTypes[currentPos] == 2) {
                // 多选
                String sel = "";
                if (mycb1.isChecked()) {
                    sel = "A";
                }

                if (mycb2.isChecked()) {
                    sel = sel + " B";
                }

                if (mycb3.isChecked()) {
                    sel = sel + " C";
                }

                if (mycb4.isChecked()) {
                    sel = sel + " D";
                }

                if (mycb5.isChecked()) {
                    sel = sel + " E";
                }
                sel = sel.trim();
                userAnswers[currentPos] = sel;

            }

        }

        return true;

    }

}
