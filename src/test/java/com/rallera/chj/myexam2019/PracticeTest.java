/*
 * Robolectric tests of the practice tab and its practice screens, run against the question bank
 * that DatabaseInstaller installs before every test, after app data is cleared. openTab() launches
 * QDMainActivity and moves the pager to page 1, whose HomeTab2Controller grid lists the question
 * types. tap() clicks a cell by its label and returns the activity it started, and start() fills
 * in Form1's start number and presses start. open() builds Formbeg or FormJianDa directly from the
 * intent extras listed in its comment. sql() and setting() change the database and the
 * "mychjkaoshi" preferences beforehand, and find() searches the view tree for a view of a class.
 */
package com.rallera.chj.myexam2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.rallera.chj.myexam2019.Mycomponet.EditBuffer;
import com.rallera.chj.myexam2019.Mycomponet.FillTextView;
import com.rallera.chj.myexam2019.b.DatabaseInstaller;
import com.rallera.chj.myexam2019.fragment.active.mybugtm;
import com.rallera.chj.myexam2019.fragment.home.HomeComponentsController;
import com.rallera.chj.myexam2019.fragment.home.HomeTab2Controller;
import com.rallera.chj.myexam2019.myimpl.Form1;
import com.rallera.chj.myexam2019.myimpl.FormJianDa;
import com.rallera.chj.myexam2019.myimpl.Formbeg;
import com.rallera.chj.myexam2019.myimpl.Newzj;
import com.rallera.chj.myexam2019.pub.QDMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 15-17: the practice tab, Form1's start number, Formbeg for every question type, chapter practice. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real font metrics, so the fill-in blanks have a size to tap
public class PracticeTest {
    /**
     * The installed bank's path under the app's data directory, opened directly by sql() and
     * isfav().
     */
    private static final String BANK = AppHost.DATA + "databases/mydb5.db";
    /**
     * Prefix of the wrong-answer prompt; the correct answer follows it.
     */
    private static final String WRONG = "很可惜！答错了，正确答案为 ";
    private Activity main;

    @Before
    public void fresh() {
        AppHost.cleanData();
        // Installing afresh each time keeps one test's database edits out of the next.
        new DatabaseInstaller(RuntimeEnvironment.getApplication()).install();
    }

    @Test
    public void cellPerTypeThenStoredModeStartAndCount() throws Exception {
        // num1 is the number of questions in a session, stored as text.
        setting("num1", "3");
        GridView grid = (GridView) openTab().findViewById(R.id.gridView_home);
        List<String> cells = new ArrayList<>();
        // Labels are read from adapter items rather than child views, so cells off screen are
        // counted too.
        for (int i = 0; i < grid.getCount(); i++) {
            cells.add(grid.getItemAtPosition(i).toString());
        }
        assertEquals(Arrays.asList("单项选择题", "多项选择题", "判断题", "简答题", "填空题", "名词解释", "章节练习"), cells);
        Activity form1 = tap("单项选择题");
        assertEquals(Form1.class, form1.getClass());
        assertTrue(AppHost.texts(form1).contains("当前题库中共有该题型的题目10题"));
        // Start 5 with 3 a session: rows 5 to 7 of the single-choice questions (ids 9, 10, 11).
        Formbeg f = start(form1, "5");
        assertTrue(form1.isFinishing());
        // Shows position 1 of a 3-question session.
        assertEquals("1/3", text(f, R.id.ids));
        assertEquals("1.二进制数 1010 转换成十进制数是（ ）。", text(f, R.id.pro_text));
        assertTrue(AppHost.texts(f).contains("单项选择题 本次总题数：3"));
        // Reopening Form1 shows the start number saved from the last session.
        assertEquals("上回练习的起始题号是:5", text(tap("单项选择题"), R.id.slabel5));
        // Any other stored mode opens the practice screen at once, at random, with the stored count.
        setting("chutifanshi", 1);
        Activity random = tap("判断题");
        assertEquals(Formbeg.class, random.getClass());
        assertTrue(AppHost.texts(random).containsAll(Arrays.asList("随机练习", "判断题 本次总题数：3", "1/3")));
    }

    @Test
    public void form1RefusesBlankTooLargeAndBelowOne() throws Exception {
        openTab();
        Activity form1 = tap("简答题");
        // A blank number opens a dialog and starts nothing, so start() returns null.
        assertNull(start(form1, ""));
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("请输入要开始练习的起始题号"));
        // 简答题 has 2 questions, so start 3 is too large.
        assertNull(start(form1, "3"));
        assertEquals("起始题号不能>题库中该题型的试题总量", ShadowToast.getTextOfLatestToast());
        assertNull(start(form1, "0"));
        assertEquals("起始题号要>0", ShadowToast.getTextOfLatestToast());
        // The last question is a valid start.
        Formbeg f = start(form1, "2");
        assertEquals("1/1", text(f, R.id.ids));
        assertEquals("1.简述计算机网络的主要功能。", text(f, R.id.pro_text));
    }

    @Test
    public void typeWithNoQuestionsGivesToast() throws Exception {
        openTab();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(BANK, null, SQLiteDatabase.OPEN_READWRITE);
        // Removes every question of type 5, the type behind the 名词解释 cell.
        db.execSQL("delete from mytab where tx=5");
        db.close();
        // Refreshes the tab's question counts so the deletion is seen before the cell is tapped.
        find(main.getWindow().getDecorView(), HomeComponentsController.class).refreshQuestionCounts();
        assertNull(tap("名词解释"));
        assertEquals("该题型题库中的数量为0，无法进行练习，请联系开发商进行添加", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singleChoiceRightWrongTipFavouriteAndReport() throws Exception {
        openTab();
        Formbeg f = start(tap("单项选择题"), "1");
        // The right option is found by its text, not its letter, because its button is not fixed
        // here.
        RadioButton right = radioEndingWith(f, "1946年");
        right.performClick();
        AppHost.click(f, R.id.checkBtn);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(AppHost.texts(popup.getContentView()).contains("恭喜您答对了！"));
        // The right-answer popup hides itself within this second.
        AppHost.idle(1000);
        assertFalse(popup.isShowing());
        radioEndingWith(f, "1956年").performClick();
        AppHost.click(f, R.id.checkBtn);
        // The prompt names the right option by the first character of its text, its letter.
        assertEquals(WRONG + right.getText().charAt(0), text(f, R.id.promptText));
        AppHost.click(f, R.id.showtip);
        assertTrue(f.findViewById(R.id.jxtext).isShown());
        assertEquals("ENIAC 于1946年在美国宾夕法尼亚大学诞生，标志着电子计算机时代的开始。", text(f, R.id.jxtext));
        // The favourite button toggles the isfav column of question 1 and its own label.
        AppHost.click(f, R.id.addWAsetBtn);
        assertEquals(1L, isfav(1));
        assertEquals("取消", text(f, R.id.addWAsetBtn));
        AppHost.click(f, R.id.addWAsetBtn);
        assertEquals(0L, isfav(1));
        AppHost.click(f, R.id.empty_view_button);
        Activity report = AppHost.next();
        assertEquals(mybugtm.class, report.getClass());
        // Report header: bank name, type number, question number and question text, one per line.
        String info = "题库：示例题库\n题型：1\n题号：1\n题目：世界上第一台通用电子计算机 ENIAC 诞生于（ ）。";
        assertEquals(info, text(report, R.id.tmInfo));
        ((EditText) report.findViewById(R.id.content)).setText("选项重复");
        AppHost.click(report, R.id.btSend);
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail body is the header, a blank line, then the user's text.
        assertEquals(info + "\n\n选项重复", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void multipleTrueFalseAndShortAnswer() throws Exception {
        openTab();
        Formbeg f = start(tap("多项选择题"), "1");
        // Moving on without an answer is refused and stays on question 1.
        AppHost.click(f, R.id.nextBtn);
        assertEquals("当前题目还没有回答呢!", ShadowToast.getTextOfLatestToast());
        assertEquals("1/4", text(f, R.id.ids));
        // Only option 1 checked: wrong, and the right set is A B D.
        click(f, R.id.cb1, R.id.checkBtn);
        assertEquals(WRONG + "A B D", text(f, R.id.promptText));
        // Box 1 stays checked, so adding 2 and 4 gives the right set.
        click(f, R.id.cb2, R.id.cb4, R.id.checkBtn);
        assertFalse(f.findViewById(R.id.promptText).isShown());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        f = start(tap("判断题"), "1");
        // radioC is the wrong choice on this true/false question, whose answer is 对.
        click(f, R.id.radioC, R.id.checkBtn);
        assertEquals(WRONG + "对", text(f, R.id.promptText));
        f = start(tap("简答题"), "1");
        // A short-answer question has no check button; only the analysis is offered.
        assertFalse(f.findViewById(R.id.checkBtn).isShown());
        AppHost.click(f, R.id.showtip);
        assertTrue(text(f, R.id.jxtext).startsWith("（1）计算机由运算器、控制器"));
    }

    @Test
    public void fillInTypedCheckedAndKept() throws Exception {
        openTab();
        Formbeg f = start(tap("填空题"), "1");
        FillTextView fill = (FillTextView) f.findViewById(R.id.fillText);
        // Fill-in questions are drawn in FillTextView, and the plain question text is hidden.
        assertTrue(fill.isShown() && !f.findViewById(R.id.pro_text).isShown());
        type(fill, 0, "运算器");
        type(fill, 1, "存储器");
        AppHost.click(f, R.id.checkBtn);
        // Blank 2 is wrong, so the prompt lists both expected answers.
        assertEquals(WRONG + "(1)运算器(2)控制器", text(f, R.id.promptText));
        // Three deletes clear the three characters of 存储器 from blank 2, the last one typed into.
        for (int i = 0; i < 3; i++) {
            fill.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
        type(fill, 1, "控制器");
        AppHost.click(f, R.id.checkBtn);
        assertFalse(f.findViewById(R.id.promptText).isShown());
        AppHost.click(f, R.id.nextBtn);
        // The next question has one empty blank.
        assertEquals(Arrays.asList(""), fill.getFillTexts());
        AppHost.click(f, R.id.forwordBtn);
        // Going back restores both typed answers.
        assertEquals(Arrays.asList("运算器", "控制器"), fill.getFillTexts());
    }

    @Test
    public void pagesByButtonsAndFlingAndZoomsTheImage() throws Exception {
        openTab();
        Formbeg f = start(tap("单项选择题"), "1");
        AppHost.click(f, R.id.forwordBtn);
        // Going backward from question 1 is refused with a toast.
        assertEquals("当前为第一题", ShadowToast.getTextOfLatestToast());
        View scroll = f.findViewById(R.id.ScrollView);
        // A right-to-left swipe goes to the next question, and left-to-right goes back.
        fling(scroll, 400, 100);
        assertEquals("2/10", text(f, R.id.ids));
        fling(scroll, 100, 400);
        assertEquals("1/10", text(f, R.id.ids));
        ImageView image = (ImageView) f.findViewById(R.id.imageview);
        assertFalse(image.isShown());
        // Six steps forward reach question 7, the one with a picture.
        click(f, R.id.nextBtn, R.id.nextBtn, R.id.nextBtn, R.id.nextBtn, R.id.nextBtn, R.id.nextBtn);
        assertTrue(text(f, R.id.pro_text).startsWith("7.下图中 8 个方格"));
        assertTrue(image.isShown() && f.findViewById(R.id.tobigimg).isShown());
        image.performClick();
        Dialog zoom = AppHost.dialog();
        PhotoView large = find(zoom.getWindow().getDecorView(), PhotoView.class);
        // The zoom dialog shows the same drawable object, not a reloaded copy.
        assertSame(image.getDrawable(), large.getDrawable());
        large.performClick();
        assertFalse(zoom.isShowing());
    }

    @Test
    public void chapterPracticeOpensThePartsQuestions() throws Exception {
        openTab();
        Activity zj = tap("章节练习");
        assertEquals(Newzj.class, zj.getClass());
        assertTrue(AppHost.texts(zj).containsAll(Arrays.asList("第一章 计算机基础知识", "第二章 操作系统与网络")));
        ExpandableListView list = (ExpandableListView) zj.findViewById(R.id.list);
        // With group 0 collapsed, the flat positions are group 0 at 0, group 1 at 1 and its
        // children at 2 and 3, so child 1 is flat position 3.
        list.expandGroup(1);
        // The child view is built from the adapter directly, so its label can be read without a
        // layout pass.
        View part = list.getExpandableListAdapter().getChildView(1, 1, false, null, list);
        assertEquals("2.2 计算机网络与信息安全[共有题目 6 题]", ((TextView) part).getText().toString());
        list.performItemClick(part, 3, 0);
        Activity f = AppHost.next();
        assertEquals(Formbeg.class, f.getClass());
        // The chapter list closes itself once practice starts.
        assertTrue(zj.isFinishing());
        assertTrue(AppHost.texts(f).contains("综合复习 本次总题数：6"));
        assertEquals("1.IP 地址 192.168.1.1 属于（ ）地址。", text(f, R.id.pro_text));
        // Five steps forward reach the last of the part's 6 questions, a fill-in one.
        click(f, R.id.nextBtn, R.id.nextBtn, R.id.nextBtn, R.id.nextBtn, R.id.nextBtn);
        assertEquals("6/6", text(f, R.id.ids));
        FillTextView fill = (FillTextView) f.findViewById(R.id.fillText);
        type(fill, 0, "超文本传输");
        AppHost.click(f, R.id.checkBtn);
        assertFalse(f.findViewById(R.id.promptText).isShown());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void olderFormJianDaPractisesInOrderFromTheStart() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FormJianDa.class);
        // 判断题 has 4 questions, fewer than a session's 10
        start.putExtra("benum", 1).putExtra("option", 3).putExtra("isram", 2).putExtra("mynum", 10).putExtra("favtx", 1);
        Activity a = Robolectric.buildActivity(FormJianDa.class, start).setup().get();
        assertEquals("1/4", text(a, R.id.ids));
        assertEquals("1.计算机的软件系统分为系统软件和应用软件两大类。", text(a, R.id.pro_text));
    }

    @Test
    public void favouritesOpenAtTheFirstStepInOrderAndShowTheAnalysis() throws Exception {
        sql("update mytab set isfav=1 where id=1");
        // No favourite has the start id 0: the review opens at the only one.
        assertEquals("1/1", text(open(Formbeg.class, 0, 1, 3), R.id.ids));
        sql("update mytab set isfav=1 where id=2");
        for (Class<? extends Activity> cls : Arrays.<Class<? extends Activity>>asList(Formbeg.class, FormJianDa.class)) {
            Activity f = open(cls, 1, 1, 3);
            AppHost.click(f, R.id.showtip);
            assertEquals("ENIAC 于1946年在美国宾夕法尼亚大学诞生，标志着电子计算机时代的开始。", text(f, R.id.jxtext));
            // The ids 1 and 2 are positions in the list too: next still goes to the second.
            AppHost.click(f, R.id.nextBtn);
            assertEquals("2/2", text(f, R.id.ids));
        }
    }

    @Test
    public void questionsWithoutAFifthOptionShow() throws Exception {
        // A bank whose option columns may be null, and no question with a fifth option.
        sql("create table t as select * from mytab", "drop table mytab", "alter table t rename to mytab", "update mytab set se5=null");
        // Type 1 has 10 questions, and chapter 1 (type 9) has 8.
        assertEquals("1/10", text(open(Formbeg.class, 1, 1, 2), R.id.ids));
        assertEquals("1/8", text(open(Formbeg.class, 1, 9, 2), R.id.ids));
    }

    @Test
    public void imageFromAnAssetIsShown() throws Exception {
        // Question 1 becomes a favourite so the favourites mode (3) also shows it.
        sql("update mytab set isfav=1, image='images/android-logo-mask.png' where id=1");
        // Each of the six cases is a practice class combined with a mode, in order or favourites,
        // and a type or chapter.
        for (Activity f : Arrays.asList(open(Formbeg.class, 1, 1, 2), open(Formbeg.class, 1, 9, 2),
                open(Formbeg.class, 1, 1, 3), open(FormJianDa.class, 1, 1, 2), open(FormJianDa.class, 1, 9, 2),
                open(FormJianDa.class, 1, 1, 3))) {
            ImageView image = (ImageView) f.findViewById(R.id.imageview);
            assertTrue(image.isShown() && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
        }
    }

    private HomeTab2Controller openTab() {
        main = AppHost.launch(QDMainActivity.class);
        // Pager page 1 is the practice tab.
        find(main.getWindow().getDecorView(), ViewPager.class).setCurrentItem(1);
        AppHost.idle(100);
        return find(main.getWindow().getDecorView(), HomeTab2Controller.class);
    }

    /** Taps the practice tab's cell with this label; the activity it started, or null. */
    private Activity tap(String label) throws Exception {
        GridView grid = (GridView) find(main.getWindow().getDecorView(), HomeTab2Controller.class).findViewById(R.id.gridView_home);
        for (int i = 0; i < grid.getCount(); i++) {
            if (grid.getItemAtPosition(i).toString().equals(label)) {
                // The loop does not stop at a match; the labels are unique, so only one cell is
                // clicked.
                grid.performItemClick(null, i, i);
            }
        }
        AppHost.idle(100);
        // next() gives null when the tap started nothing, as with an empty question type.
        return AppHost.next();
    }

    /** Types a start number in Form1 and presses start; the practice screen it opened, or null. */
    private static Formbeg start(Activity form1, String number) throws Exception {
        ((EditText) form1.findViewById(R.id.editText1)).setText(number);
        AppHost.click(form1, R.id.mybtn1);
        // A null result passes through the cast, so callers can assert that nothing started.
        return (Formbeg) AppHost.next();
    }

    /** Opens a practice screen as its callers do: start number, type (9: chapter 1), mode (2 in order, 3 favourites). */
    private static Activity open(Class<? extends Activity> cls, int benum, int option, int isram) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("benum", benum).putExtra("option", option);
        // favtx repeats the type, and myzj picks chapter 1.
        i.putExtra("isram", isram).putExtra("mynum", 10).putExtra("favtx", option).putExtra("myzj", 1);
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static void sql(String... sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(BANK, null, SQLiteDatabase.OPEN_READWRITE);
        for (String s : sql) {
            db.execSQL(s);
        }
        db.close();
    }

    private static void setting(String key, Object value) {
        SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("mychjkaoshi", 0).edit();
        // Integers are stored with putInt; any other value is cast to String, so another type
        // throws ClassCastException.
        if (value instanceof Integer) {
            e.putInt(key, (Integer) value).commit();
        } else {
            e.putString(key, (String) value).commit();
        }
    }

    private static void click(Activity a, int... ids) {
        for (int id : ids) {
            AppHost.click(a, id);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RadioButton radioEndingWith(Activity a, String option) {
        for (int id : new int[]{R.id.radioA, R.id.radioB, R.id.radioC, R.id.radioD, R.id.radioE}) {
            RadioButton r = (RadioButton) a.findViewById(id);
            // Only shown buttons count; option rows a question does not use are hidden.
            if (r.isShown() && r.getText().toString().endsWith(option)) {
                return r;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /** Taps blank n of the fill-in view where it is drawn and types text through its input connection. */
    @SuppressWarnings("unchecked")
    private static void type(FillTextView fill, int n, String text) throws Exception {
        // Same steps as in MiscScreensTest, but the field is looked up on FillTextView itself.
        Field fills = FillTextView.class.getDeclaredField("fills");
        fills.setAccessible(true);
        EditBuffer blank = ((List<EditBuffer>) fills.get(fill)).get(n);
        Rect r = blank.getPositions().values().iterator().next().getRect();
        fill.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        fill.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        fill.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    private static void fling(View v, float fromX, float toX) {
        // Down, one move halfway and up at the same height over 40 ms: a quick horizontal swipe.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, toX, 300, 0));
        AppHost.idle(10);
    }

    private static long isfav(int id) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(BANK, null, SQLiteDatabase.OPEN_READONLY);
        try {
            // Reads the first column of the first row, 1 for a favourite and 0 otherwise.
            return DatabaseUtils.longForQuery(db, "select isfav from mytab where id=" + id, null);
        } finally {
            db.close();
        }
    }

    /**
     * Depth-first: returns the first match in tree order, or null if none.
     */
    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
