/*
 * Drives the statistics and points-details screens the way a user reaches them, on a freshly
 * installed bank database and an HTTP server started by AppHost before each test. Records are
 * written straight into the bank's hispic table. The statistics screen is opened from the home
 * grid, and the points screen from the about tab after signing in. Both screens show their records
 * in a SmartTable, which rows() lays out at full height and reads back from the text drawn on a
 * shadow canvas. The main field carries the main activity from the sign-in helper to openPoints,
 * so signInToAboutTab must run first.
 */
package com.rallera.chj.myexam2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bin.david.form.core.SmartTable;
import com.rallera.chj.myexam2019.b.DatabaseInstaller;
import com.rallera.chj.myexam2019.fragment.home.HomeComponentsController;
import com.rallera.chj.myexam2019.fragment.home.HomeLabController;
import com.rallera.chj.myexam2019.myimpl.FyJiFenMingXi;
import com.rallera.chj.myexam2019.myimpl.Fytjshuju;
import com.rallera.chj.myexam2019.pub.Login;
import com.rallera.chj.myexam2019.pub.QDMainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.view.ColumnChartView;

/** Issue 8: statistics (统计数据: score ranges chart, records table) and points details (about tab). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class StatsTest {
    /**
     * Path of the installed bank database; record() and the row-count check open it directly with
     * SQLiteDatabase.
     */
    private static final String BANK_DB = AppHost.DATA + "databases/mydb5.db";
    private HttpServer srv;

    @Before
    public void start() throws Exception {
        AppHost.cleanData();
        // cleanData runs first, so the install starts from nothing; the asserted row counts rely
        // on no records beyond those each test inserts.
        new DatabaseInstaller(RuntimeEnvironment.getApplication()).install();
        // Kept so that stop() and the failure test can shut the server down.
        srv = AppHost.startServer();
    }

    @After
    public void stop() {
        srv.stop(0);
    }

    @Test
    public void statisticsShowScoreRangesAndRecords() throws Exception {
        // scores as the exams store them: kashitype 1 mock exam, 2 past paper
        int[] scores = {25, 30, 59, 60, 69, 70, 85, 90, 100};
        // i % 2 + 1 alternates types 1, 2, 1, ..., and record i is dated day i + 1, so record 8
        // (score 100, type 1) is the newest.
        for (int i = 0; i < scores.length; i++) {
            record(scores[i], i % 2 + 1, String.format("2024-03-%02d 10:00:00", i + 1), "卷" + i);
        }
        Activity stats = openStatistics();

        ColumnChartView chart = stats.findViewById(R.id.line_chart);
        List<Float> heights = new ArrayList<>();
        for (Column c : chart.getColumnChartData().getColumns()) {
            heights.add(c.getValues().get(0).getValue());
        }
        // Read in score order, these counts split the nine scores as {25}, {30, 59}, {60, 69},
        // {70}, {85}, {90, 100}, so 59/60 and 69/70 sit on column edges.
        assertEquals(Arrays.asList(1f, 2f, 2f, 1f, 1f, 2f), heights);
        // Index 5 is the sixth and last column, the one counting 90 and 100.
        assertEquals("90-100", new String(chart.getColumnChartData().getAxisXBottom().getValues().get(5).getLabelAsChars()));

        List<List<String>> rows = rows(stats.findViewById(R.id.mytable), 4);
        assertEquals(Arrays.asList("练习类型", "成绩", "练习时间", "备注"), rows.get(0));
        // One header row plus one row for each of the nine inserted records.
        assertEquals(10, rows.size());
        // newest first, the type code shown by name
        assertEquals(Arrays.asList("模拟考试", "100", "2024-03-09 10:00:00", "卷8"), rows.get(1));
        // The eighth newest is record 1: score 30, type 1 % 2 + 1 = 2, shown by name as 历年试卷.
        assertEquals(Arrays.asList("历年试卷", "30", "2024-03-02 10:00:00", "卷1"), rows.get(8));

        AppHost.click(stats, R.id.BtExit);
        assertTrue(stats.isFinishing());
    }

    @Test
    public void statisticsKeepAtMost100NewestRecords() throws Exception {
        // i / 60 and i % 60 give minutes and seconds, so record 129 is dated 00:02:09 and record
        // 30, the oldest one kept, 00:00:30.
        for (int i = 0; i < 130; i++) {
            // the 30 oldest score 10, the 100 newest 95
            record(i < 30 ? 10 : 95, 1, String.format("2024-01-01 00:%02d:%02d", i / 60, i % 60), "");
        }
        Activity stats = openStatistics();
        List<List<String>> rows = rows(stats.findViewById(R.id.mytable), 4);
        // 101 is the header plus 100 records, so the 30 oldest are not listed.
        assertEquals(101, rows.size());
        assertEquals("2024-01-01 00:02:09", rows.get(1).get(2));
        assertEquals("2024-01-01 00:00:30", rows.get(100).get(2));
        Column first = ((ColumnChartView) stats.findViewById(R.id.line_chart)).getColumnChartData().getColumns().get(0);
        // Only the 30 dropped records scored 10, and the first column counts none of them.
        assertEquals(0f, first.getValues().get(0).getValue(), 0f);
        // Opening the screen leaves exactly 100 rows in hispic, with a minimum score of 95, so the
        // 30 oldest are deleted from the database and not only hidden.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(BANK_DB, null, 0);
             Cursor c = db.rawQuery("select count(*), min(chenji) from hispic", null)) {
            c.moveToFirst();
            assertEquals(100, c.getInt(0));
            assertEquals(95, c.getInt(1));
        }
    }

    @Test
    public void pointsDetailsShowTheLoggedInUsersRecords() throws Exception {
        signInToAboutTab("demo1");
        Activity points = openPoints();
        SmartTable table = points.findViewById(R.id.mytable);
        // The points table fills after the screen opens, so the test polls; each poll measures,
        // lays out and redraws the table again.
        AppHost.waitUntil(() -> rows(table, 3).size() > 1);
        assertEquals(Arrays.asList(
                Arrays.asList("积分", "发生日期", "备注"),
                Arrays.asList("10", "2024-01-01", "注册赠送"),
                Arrays.asList("5", "2024-01-02", "每日登录")), rows(table, 3));
    }

    @Test
    public void pointsRequestFailureShowsItsMessage() throws Exception {
        signInToAboutTab("demo1");
        // With the server stopped before the points screen opens, its request fails.
        srv.stop(0);
        Activity points = openPoints();
        AppHost.waitUntil(() -> AppHost.dialog() != null && AppHost.dialog().isShowing()
                && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("信息提示"));
        List<String> shown = AppHost.texts(AppHost.dialog().getWindow().getDecorView());
        // The check needs at least three texts and a non-empty second one, the message shown next
        // to the 信息提示 text.
        assertTrue(shown.toString(), shown.size() >= 3 && !shown.get(1).isEmpty());
        // With no records received, only the header row is drawn.
        assertEquals(1, rows(points.findViewById(R.id.mytable), 3).size());
    }

    // ---- the app's paths to both screens

    private Activity main;

    private Activity openStatistics() throws Exception {
        main = AppHost.launch(QDMainActivity.class);
        HomeComponentsController home = find(main.getWindow().getDecorView(), HomeComponentsController.class);
        AdapterView<?> grid = home.findViewById(R.id.gridView_home);
        // Clicks position 5, the sixth grid item; getChildAt(5) is null unless the grid has
        // already created at least six item views.
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        Activity stats = AppHost.next();
        assertEquals(Fytjshuju.class, stats.getClass());
        return stats;
    }

    /** Signs in through Login, then shows the about tab. */
    private void signInToAboutTab(String user) throws Exception {
        AppHost.signIn(AppHost.launch(Login.class), user);
        main = AppHost.next();
        assertEquals(QDMainActivity.class, main.getClass());
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(4).performClick();
        AppHost.idle(0);
        // The fifth tab (index 4) must bring up the HomeLabController page, which holds the
        // jifenmingxi button clicked by openPoints.
        assertTrue(find(main.getWindow().getDecorView(), HomeLabController.class).isShown());
    }

    private Activity openPoints() throws Exception {
        // Relies on main as set by signInToAboutTab.
        AppHost.click(main, R.id.jifenmingxi);
        Activity points = AppHost.next();
        assertEquals(FyJiFenMingXi.class, points.getClass());
        return points;
    }

    private static void record(int score, int type, String date, String memo) {
        // Flags 0 is OPEN_READWRITE without CREATE_IF_NECESSARY, so the file must already exist,
        // which start() ensures.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(BANK_DB, null, 0)) {
            ContentValues v = new ContentValues();
            v.put("chenji", score);
            v.put("kashitype", type);
            v.put("indate", date);
            // attribute1 is what the table shows under 备注; attribute2 is left empty.
            v.put("attribute1", memo);
            v.put("attribute2", "");
            db.insert("hispic", null, v);
        }
    }

    /** The table as drawn, laid out at its full height: the header row, then one row per record. */
    private static List<List<String>> rows(SmartTable table, int columns) {
        // An exact width of 1080 and an unspecified height make the table as tall as all its rows,
        // so no row is clipped or scrolled out of view.
        table.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        table.layout(0, 0, table.getMeasuredWidth(), table.getMeasuredHeight());
        // The height is kept at least 1 because Bitmap.createBitmap rejects a zero size, which a
        // table without data would give.
        Canvas canvas = new Canvas(Bitmap.createBitmap(table.getWidth(), Math.max(1, table.getHeight()), Bitmap.Config.ARGB_8888));
        table.draw(canvas);
        // Each call draws on a new canvas, so the text history holds only this draw.
        ShadowCanvas drawn = shadowOf(canvas);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            // Groups the drawn texts, in draw order, into runs of the given column count: first
            // the column names, then each record's cells. This holds only with no title or
            // sequence row and one text per cell.
            if (i % columns == 0) {
                rows.add(new ArrayList<>());
            }
            rows.get(rows.size() - 1).add(drawn.getDrawnTextEvent(i).text);
        }
        return rows;
    }

    /**
     * Searches depth-first in pre-order and returns the first matching view, or null if there is
     * none.
     */
    private static <T> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }
}
