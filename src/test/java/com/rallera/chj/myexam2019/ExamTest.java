/*
 * Exercises the mock-exam tab under Robolectric: the timed exam, favourites, the wrong-answer book
 * and past papers. Results are checked both on screen and in the bank database, read directly.
 * Each test runs the splash to install the bank, optionally changes the bank through the app's
 * DatabaseManager, then launches the main screen and clicks a cell of the tab's grid. Questions
 * are answered by looking up the shown text in the bank to get its id, type and answer. That lets
 * a test choose right or wrong answers and compare the wrong ids with the flags the app writes.
 * Some tests start screens directly with intent extras to reach cases the grid does not offer.
 */
package com.rallera.chj.myexam2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.rallera.chj.myexam2019.adapter.ExpandableCursorAdapter;
import com.rallera.chj.myexam2019.b.DatabaseManager;
import com.rallera.chj.myexam2019.fragment.home.HomeTab3Controller;
import com.rallera.chj.myexam2019.myimpl.Formbeg;
import com.rallera.chj.myexam2019.myimpl.Hisexam;
import com.rallera.chj.myexam2019.myimpl.Myexam;
import com.rallera.chj.myexam2019.myimpl.Myexamhis;
import com.rallera.chj.myexam2019.myimpl.MySetParam;
import com.rallera.chj.myexam2019.myimpl.Newfav;
import com.rallera.chj.myexam2019.myimpl.Newfaverr;
import com.rallera.chj.myexam2019.myimpl.Showerrfav;
import com.rallera.chj.myexam2019.pub.QDMainActivity;
import com.rallera.chj.myexam2019.pub.Welcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 18 to 21: the mock-exam tab's exam, favourites, wrong-answer book and past papers. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    /**
     * Path of the installed sample bank; rows() reads it directly to check what the app wrote.
     */
    private static final String BANK = AppHost.DATA + "databases/mydb5.db";

    /** Splash installs the bank (before is run on it through the app's DatabaseManager), then the main screen. */
    private static Activity main(String before) throws Exception {
        AppHost.cleanData();
        Activity splash = AppHost.launch(Welcome.class);
        // Gives the splash two seconds to install the bank and start its next screen. That screen
        // is taken and ignored, and the main screen is then launched directly.
        AppHost.idle(2000);
        AppHost.next();
        // The change runs after install but before the main screen reads the bank, so any counts
        // it shows already reflect it.
        if (before != null) {
            DatabaseManager dm = new DatabaseManager(splash);
            dm.open();
            dm.execute(before);
            dm.close();
        }
        Activity main = AppHost.launch(QDMainActivity.class);
        AppHost.idle(100);
        return main;
    }

    /** Clicks a cell of the mock-exam tab and returns the activity it starts (or null). */
    private static Activity cell(Activity main, int position) throws Exception {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        AppHost.idle(100);
        // The tab's controller is found first, so the GridView found is that tab's own grid.
        GridView grid = find(find(main.getWindow().getDecorView(), HomeTab3Controller.class), GridView.class);
        grid.performItemClick(grid.getChildAt(position), position, position);
        AppHost.idle(100);
        return AppHost.next();
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls);
            if (t != null) return t;
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> dialogTexts() {
        return AppHost.texts(AppHost.dialog().getWindow().getDecorView());
    }

    /** The first column of the bank's rows for the query, as read now. */
    private static List<String> rows(String sql, String... args) {
        List<String> out = new ArrayList<>();
        // Each call opens its own read-only connection and closes it, so every read sees the file
        // as it is now. Values come back as strings, so ids compare as text.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(BANK, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        db.close();
        return out;
    }

    private static String one(String sql, String... args) {
        List<String> r = rows(sql, args);
        // null when the query returns no row.
        return r.isEmpty() ? null : r.get(0);
    }

    /** Answers the shown question (looked up by its text in table), right or wrong; returns its id. */
    private static String answer(Activity exam, String table, boolean right) {
        // Strips the leading number and dot the screen puts before the question, so the rest
        // matches tm exactly.
        String text = text(exam, R.id.pro_text).replaceFirst("^\\d+\\.", "");
        // If two rows share the same text, the first id returned is used.
        String id = one("select id from " + table + " where tm=?", text);
        String tx = one("select tx from " + table + " where id=?", id);
        String ans = one("select answer from " + table + " where id=?", id);
        // Type 2 is answered with checkboxes, and the answer's letters are space-separated. "A C"
        // ticks cb1 and cb3, while a wrong answer ticks only the first letter, A.
        if (tx.equals("2")) {
            int[] boxes = {R.id.cb1, R.id.cb2, R.id.cb3, R.id.cb4, R.id.cb5};
            for (String letter : (right ? ans : ans.split(" ")[0]).split(" ")) {
                ((CompoundButton) exam.findViewById(boxes[letter.charAt(0) - 'A'])).setChecked(true);
            }
        } else {
            // Type 3 answers are stored as 对 or not. A right answer picks radio A when the answer
            // is 对 and C otherwise, and a wrong answer flips the choice. For other types, a wrong
            // answer picks B when the answer is A, and A otherwise.
            if (tx.equals("3")) ans = ans.equals("对") == right ? "A" : "C";
            else if (!right) ans = ans.equals("A") ? "B" : "A";
            int[] radios = {R.id.radioA, R.id.radioB, R.id.radioC, R.id.radioD, R.id.radioE};
            // The letter's offset from A picks the radio, so C gives index 2, radioC.
            exam.findViewById(radios[ans.charAt(0) - 'A']).performClick();
        }
        return id;
    }

    /** Answers every question, the ones at the given positions wrongly; returns the ids answered wrongly, in order. */
    private static List<String> takeExam(Activity exam, String table, int... wrong) {
        List<String> wrongIds = new ArrayList<>();
        // The total comes from the k/n counter, so "1/10" gives 10.
        int n = Integer.parseInt(text(exam, R.id.ids).split("/")[1]);
        for (int i = 0; i < n; i++) {
            boolean right = true;
            // right stays true unless i is one of the given wrong positions.
            for (int w : wrong) right &= w != i;
            String id = answer(exam, table, right);
            if (!right) wrongIds.add(id);
            // Moves on after every answer, the last one included.
            AppHost.click(exam, R.id.nextBtn);
        }
        // Sorted numerically, so id 9 comes before 10, not after as in string order.
        wrongIds.sort((a, b) -> Integer.parseInt(a) - Integer.parseInt(b));
        return wrongIds;
    }

    private static String submit(Activity exam) {
        AppHost.click(exam, R.id.checkBtn);
        AlertDialog confirm = (AlertDialog) AppHost.dialog();
        assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).contains("确认交卷吗？"));
        // Confirms the submission through the dialog's positive button.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        // Returns the result dialog's texts as one string for contains checks.
        return dialogTexts().toString();
    }

    @Test
    public void mockExamScoredRecordedAndWrongAnswersFlagged() throws Exception {
        Activity exam = cell(main(null), 0);
        assertEquals(Myexam.class, exam.getClass());
        assertTrue(AppHost.texts(exam).containsAll(Arrays.asList("模拟考试", "1/10", "90:00")));
        // Three wrong answers out of ten give the 70 that is shown and stored.
        List<String> wrong = takeExam(exam, "mytab", 2, 5, 9);
        assertTrue(submit(exam).contains("不合格！成绩为：70,请继续努力"));
        // The history row holds the score, with kashitype 1 for a mock exam; the past-paper test
        // expects 2.
        assertEquals("70 1", one("select chenji||' '||kashitype from hispic"));
        // Exactly the wrongly answered ids, and no others, are flagged iserrfav.
        assertEquals(wrong, rows("select id from mytab where iserrfav=1"));
        // after submitting, the first wrong question opens with its answer shown
        assertTrue(text(exam, R.id.promptText).startsWith("正确答案为: "));
    }

    @Test
    public void examRulesSizeUnansweredTimerAndTimeout() throws Exception {
        Activity main = main(null);
        Activity settings = AppHost.launch(MySetParam.class);  // 模拟考试出题数 caps the exam
        ((EditText) settings.findViewById(R.id.num1)).setText("10");
        ((EditText) settings.findViewById(R.id.num2)).setText("5");
        // With num2 set to 5, the exam opened next shows 1/5.
        AppHost.click(settings, R.id.btsave);
        Activity exam = cell(main, 0);
        AppHost.click(exam, R.id.nextBtn);
        // Next is refused on an unanswered question, and the counter stays at the first of 5.
        assertEquals("当前题目还没有回答呢!", ShadowToast.getTextOfLatestToast());
        assertEquals("1/5", text(exam, R.id.ids));
        AppHost.click(exam, R.id.checkBtn);
        // Pressing check on an unanswered exam stores no result.
        assertEquals("0", one("select count(*) from hispic"));
        shown(exam);
        // Once the window is shown, the clock ticks once, from 90:00 to 89:59.
        assertEquals("89:59", text(exam, R.id.exam_chronometer));
        seconds(60);
        assertEquals("88:59", text(exam, R.id.exam_chronometer));
        // 89 more minutes exceed the 88:59 left, so the exam times out, submits itself with score
        // 0, and stores it as a mock exam.
        seconds(89 * 60);
        assertTrue(dialogTexts().toString().contains("不合格！成绩为：0"));
        assertEquals("0 1", one("select chenji||' '||kashitype from hispic"));
    }

    @Test
    public void noSingleChoiceQuestionsRefused() throws Exception {
        // With every tx 1 row deleted, the exam cell starts nothing and shows an explaining dialog
        // instead.
        Activity main = main("delete from mytab where tx=1");
        assertNull(cell(main, 0));
        assertTrue(dialogTexts().contains(
                "该题型题库中的单项选择题数量为0，无法进行练习，请联系开发商进行添加"));
    }

    /**
     * The host leaves app windows hidden (window visibility GONE), so a Chronometer never runs; a
     * device shows them. Frames are then paused: the host draws them back to back, not per vsync.
     */
    private static void shown(Activity a) {
        ((android.view.ViewRootImpl) a.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        // Lets the visibility change take effect before frames are paused.
        AppHost.idle(100);
        ShadowChoreographer.setPaused(true);
    }

    /** Lets seconds pass one by one: the chronometer posts each tick from the one before. */
    private static void seconds(int n) {
        // One second at a time, so each tick can post the next one before time moves on.
        for (int i = 0; i < n; i++) AppHost.idle(1000);
    }

    private static void clickChild(Activity list, int group, int child) {
        ExpandableListView lv = list.findViewById(R.id.list);
        // A group must be expanded before its children get flat positions.
        lv.expandGroup(group);
        AppHost.idle(100);
        // Flat positions count groups and expanded children in one list. With only group 1
        // expanded, child 0 of group 1 is at 2: group 0, group 1, then the child.
        int flat = lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // getChildAt uses the flat position directly, which holds while the list is not scrolled.
        lv.performItemClick(lv.getChildAt(flat), flat, lv.getItemIdAtPosition(flat));
        AppHost.idle(100);
    }

    private static void clearAll(Activity list) {
        AppHost.click(list, R.id.waset_clearall_btn);
        ((AlertDialog) AppHost.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        // The clear-all confirmation ends with a toast reporting that clearing is done.
        assertEquals("清空完毕", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesListOpenOneAndClear() throws Exception {
        // Ids 2 and 5 become favourites before the main screen opens; the list shows a count in
        // brackets for each type group.
        Activity main = main("update mytab set isfav=1 where id in (2,5)");
        Activity fav = cell(main, 1);
        assertEquals(Newfav.class, fav.getClass());
        assertTrue(AppHost.texts(fav).containsAll(Arrays.asList("单项选择题", "多项选择题", "[1]", "[0]")));
        // Child 0 of group 1 opens the question whose text is checked below.
        clickChild(fav, 1, 0);
        Activity form = AppHost.next();
        assertEquals(Formbeg.class, form.getClass());
        assertTrue(AppHost.texts(form).toString().contains(one("select tm from mytab where id=5")));

        // Reopens the list from the grid to clear it in a fresh screen.
        fav = cell(main, 1);
        clearAll(fav);
        assertEquals(0, rows("select id from mytab where isfav=1").size());
        // After clearing, the list shows only zero counts.
        assertTrue(AppHost.texts(fav).contains("[0]") && !AppHost.texts(fav).contains("[1]"));
    }

    @Test
    public void wrongAnswerBookFillsFromExamOpensAndClears() throws Exception {
        Activity main = main(null);
        Activity exam = cell(main, 0);
        // The first two questions are answered wrongly, so the book's count is [2].
        List<String> wrong = takeExam(exam, "mytab", 0, 1);
        submit(exam);
        Activity book = cell(main, 2);
        assertEquals(Newfaverr.class, book.getClass());
        assertTrue(AppHost.texts(book).contains("[2]"));
        clickChild(book, 0, 0);
        Activity review = AppHost.next();
        assertEquals(Showerrfav.class, review.getClass());
        assertTrue(AppHost.texts(review).toString().contains(one("select tm from mytab where id=?", wrong.get(0))));
        AppHost.click(review, R.id.addWAsetBtn);  // 移除
        // Removing the first wrong question leaves only the second flagged; both lists are in
        // numeric id order.
        assertEquals(wrong.subList(1, 2), rows("select id from mytab where iserrfav=1"));

        book = cell(main, 2);
        // A fresh book screen shows the count down to [1].
        assertTrue(AppHost.texts(book).contains("[1]"));
        clearAll(book);
        assertEquals(0, rows("select id from mytab where iserrfav=1").size());
    }

    @Test
    public void pastPaperRunsAndSavesScore() throws Exception {
        Activity list = cell(main(null), 3);
        assertEquals(Hisexam.class, list.getClass());
        ((ExpandableListView) list.findViewById(R.id.list)).expandGroup(0);
        AppHost.idle(100);
        // The expanded group lists the paper's title with its question count of 10.
        assertTrue(AppHost.texts(list).contains("2023年计算机基础模拟真题[共有题目 10 题]"));
        clickChild(list, 0, 0);
        Activity paper = AppHost.next();
        assertEquals(Myexamhis.class, paper.getClass());
        assertTrue(AppHost.texts(paper).containsAll(Arrays.asList("历年试卷练习", "1/10", "90:00")));
        // One wrong answer out of ten in the past paper gives 90, a pass.
        List<String> wrong = takeExam(paper, "hispa", 6);
        assertTrue(submit(paper).contains("合格了！成绩为： 90,请再接再厉"));
        // Past papers store kashitype 2 and the paper's title in attribute1.
        assertEquals("90 2 2023年计算机基础模拟真题", one("select chenji||' '||kashitype||' '||attribute1 from hispic"));
        // Wrong answers are flagged in hispa, not in mytab.
        assertEquals(wrong, rows("select id from hispa where iserrfav=1"));
    }

    private static <T extends Activity> T start(Activity from, Class<T> cls, Intent extras) {
        // setClass keeps the given extras while aiming the intent at cls, and setup takes the
        // screen through creation to resumed and visible.
        return Robolectric.buildActivity(cls, extras.setClass(from, cls)).setup().get();
    }

    @Test
    public void examHoldsTheRowsThereAreAndScoresTheirShare() throws Exception {
        Activity main = main(null);
        // in order from the 8th single-choice question: 3 are there of the 10 asked
        Activity exam = start(main, Myexam.class, new Intent().putExtra("option", 1)
                .putExtra("isram", 2).putExtra("benum", 8).putExtra("mynum", 10));
        // The exam sizes itself to the 3 rows that exist from that point on.
        assertEquals("1/3", text(exam, R.id.ids));
        takeExam(exam, "mytab");
        // Answering all 3 correctly gives full marks, so the score is the share of the rows
        // actually held, not of the 10 asked for.
        assertTrue(submit(exam).contains("哇！满分！"));
        start(main, Myexamhis.class, new Intent().putExtra("zjid", 2).putExtra("mynum", 10));
        // The paper id given yields no questions, so a dialog says there is nothing to show.
        assertTrue(dialogTexts().contains("没有任何题目可显示"));
    }

    @Test
    public void pastPaperImageZoomLeavesThePageImage() throws Exception {
        Activity list = cell(main(null), 3);
        clickChild(list, 0, 0);
        Activity paper = AppHost.next();
        // After three answered questions, the image view's current size is recorded.
        for (int i = 0; i < 3; i++) {
            answer(paper, "hispa", true);
            AppHost.click(paper, R.id.nextBtn);
        }
        View img = paper.findViewById(R.id.imageview);
        ViewGroup.LayoutParams lp = img.getLayoutParams();
        String size = lp.width + "x" + lp.height;
        img.performClick();
        img.performClick();
        // Zooming in and out again must restore the page image's layout width and height.
        assertEquals(size, lp.width + "x" + lp.height);
    }

    @Test
    public void pastPaperWithoutTitleListed() throws Exception {
        // Papers with an empty title are still listed and still open.
        Activity list = cell(main("update hisexam set title=''"), 3);
        clickChild(list, 0, 0);
        assertEquals(Myexamhis.class, AppHost.next().getClass());
    }

    @Test
    public void wrongAnswerReviewMovesAndClearsTicks() throws Exception {
        // Every type 2 and type 4 row, plus id 1, is flagged as a wrong answer before the main
        // screen opens.
        Activity main = main("update mytab set iserrfav=1 where tx in (2,4) or id=1");
        // no start question given: the one wrong single-choice question opens
        Activity review = start(main, Showerrfav.class, new Intent().putExtra("option", 1)
                .putExtra("isram", 3).putExtra("favtx", 1));
        assertEquals("1/1", text(review, R.id.ids));

        Activity book = cell(main, 2);
        clickChild(book, 1, 0);
        // Opening a child is expected to close the adapter's row cursor, which is read through
        // reflection from its private field.
        Object adapter = ((ExpandableListView) book.findViewById(R.id.list)).getExpandableListAdapter();
        java.lang.reflect.Field rowCursor = ExpandableCursorAdapter.class.getDeclaredField("cursor");
        rowCursor.setAccessible(true);
        assertTrue(((Cursor) rowCursor.get(adapter)).isClosed());
        review = AppHost.next();
        ((CompoundButton) review.findViewById(R.id.cb1)).setChecked(true);
        AppHost.click(review, R.id.nextBtn);
        // Ticking a box and moving to 2/4 must leave all five boxes unticked for the next
        // question.
        assertEquals("2/4", text(review, R.id.ids));
        for (int cb : new int[]{R.id.cb1, R.id.cb2, R.id.cb3, R.id.cb4, R.id.cb5}) {
            assertTrue(!((CompoundButton) review.findViewById(cb)).isChecked());
        }

        clickChild(cell(main, 2), 3, 0);  // 名词解释: nothing to tick, next still moves
        review = AppHost.next();
        AppHost.click(review, R.id.nextBtn);
        // The group has two flagged questions, and next moves from the first to the second.
        assertEquals("2/2", text(review, R.id.ids));
    }
}
