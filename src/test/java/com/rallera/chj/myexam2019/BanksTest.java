/*
 * Drives the main screen's home tab under Robolectric to check question-bank download, choosing
 * and deleting against a local HTTP server. Before each test, app data is cleared, the installer
 * runs, the server starts and QDMainActivity launches. The test then walks the view tree to find
 * the home tab's controller. Helpers click grid cells by position: cell 2 opens the download list,
 * cell 3 the chooser dialog and cell 4 the delete list. They wait for dialogs or started screens
 * and read results from views, shared preferences and database files under AppHost.DATA. One test
 * stops the server early to make requests fail.
 */
package com.rallera.chj.myexam2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallera.chj.myexam2019.b.DatabaseInstaller;
import com.rallera.chj.myexam2019.fragment.home.HomeComponentsController;
import com.rallera.chj.myexam2019.fragment.home.HomeTab2Controller;
import com.rallera.chj.myexam2019.fragment.home.HomeTab3Controller;
import com.rallera.chj.myexam2019.myimpl.Delkm;
import com.rallera.chj.myexam2019.myimpl.Form1;
import com.rallera.chj.myexam2019.myimpl.Getkm;
import com.rallera.chj.myexam2019.pub.QDMainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Issue 5: question banks from the home tab: download (题库下载), choose (考试科目设置), delete (题库维护). */
@RunWith(RobolectricTestRunner.class)
public class BanksTest {
    /**
     * Display name of the bank that the served list offers; tests look for it in rows, dialogs and
     * the chooser.
     */
    private static final String BANK = "计算机网络基础";
    private HttpServer srv;
    private Activity main;
    /**
     * Found once per test under the main window; the grid and label helpers search inside it so
     * they never pick up another tab's views.
     */
    private HomeComponentsController home;

    @Before
    public void start() throws Exception {
        // Clearing data before the installer runs means each test starts with only what the
        // installer puts in place, with no banks or preferences left by an earlier test.
        AppHost.cleanData();
        new DatabaseInstaller(RuntimeEnvironment.getApplication()).install();
        // Kept in a field so stop() can end it, one test can stop it early, and another can add a
        // handler to it.
        srv = AppHost.startServer();
        main = AppHost.launch(QDMainActivity.class);
        home = find(main.getWindow().getDecorView(), HomeComponentsController.class);
    }

    @After
    public void stop() {
        // A delay of zero makes HttpServer stop at once without waiting for open exchanges.
        srv.stop(0);
    }

    @Test
    public void downloadAddsBankToLocalList() throws Exception {
        // open waits until a start request is queued, since this cell only starts its screen once
        // the list request has answered.
        Activity getkm = open(2, Getkm.class);
        ListView list = getkm.findViewById(R.id.kmlist);
        // The served list holds one bank, so there is exactly one row.
        assertEquals(1, list.getCount());
        View row = row(list, 0);
        assertTrue(AppHost.texts(row).contains("1:" + BANK));
        // Before any download the fav mark on the row is hidden.
        assertFalse(row.findViewById(R.id.fav).isShown());

        tap(list, 0);
        // The download completes asynchronously, so the test polls for the completion dialog
        // instead of asserting straight after the tap.
        AppHost.waitUntil(() -> AppHost.dialog() != null && text(AppHost.dialog()).contains("下载完成"));
        File db = new File(AppHost.DATA + "databases/wangluo.db");
        // A non-empty file shows bytes were written, not just that a file was created.
        assertTrue(Files.readAllBytes(db.toPath()).length > 0);
        // its progress was shown in KB, then closed
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
                .filter(ProgressDialog.class::isInstance).reduce((first, last) -> last).get();
        // The progress dialog names the bank being fetched.
        assertTrue(text(progress).contains(BANK));
        // Max is the file size in whole kilobytes: a 40960-byte file gives 40, and a file under
        // 1024 bytes gives 0.
        assertEquals(db.length() / 1024, progress.getMax());
        // Progress reached its maximum before the dialog closed.
        assertEquals(progress.getMax(), progress.getProgress());
        assertFalse(progress.isShowing());
        // The row is laid out again, and fav now shows because the bank file exists locally.
        assertTrue(row(list, 0).findViewById(R.id.fav).isShown());
        // the downloaded bank is now offered by the chooser, after the sample bank
        assertEquals(Arrays.asList("示例题库", BANK), chooserItems());
    }

    @Test
    public void chooseBankRefreshesLabelAndPracticeCounts() throws Exception {
        // Baseline: before any download, the practice tab counts 10 single-choice questions.
        assertEquals("当前题库中共有该题型的题目10题", practiceSingleChoiceCount());
        download();
        choose(BANK);
        TextView label = home.findViewById(R.id.desktopright);
        assertTrue(label.getText().toString().contains(BANK));
        // Choosing stores the bank's file name under usedb in the MYCHJ preferences; the empty
        // default makes a missing key fail the check.
        assertEquals("wangluo.db", RuntimeEnvironment.getApplication()
                .getSharedPreferences("MYCHJ", 0).getString("usedb", ""));
        // Counts now come from the chosen bank, which has 4 single-choice questions.
        assertEquals("当前题库中共有该题型的题目4题", practiceSingleChoiceCount());
    }

    @Test
    public void deleteBankKeepsSampleAndFallsBackToIt() throws Exception {
        download();
        choose(BANK);
        Activity delkm = open(4, Delkm.class);
        android.view.ViewRootImpl window = main.getWindow().getDecorView().getViewRootImpl();
        window.dispatchAppVisibility(false); // hidden under the new screen, as the system does
        ListView list = delkm.findViewById(R.id.kmlist);
        // Two rows: the sample bank at position 0 and the downloaded bank at 1.
        assertEquals(2, list.getCount());
        // the sample bank that ships with the app is refused
        tap(list, 0);
        // The sample bank is refused, and its file must still be on disk afterwards.
        assertTrue(text(AppHost.dialog()).contains("不能删除"));
        assertTrue(new File(AppHost.DATA + "databases/mydb5.db").exists());

        tap(list, 1);
        Dialog confirm = AppHost.dialog();
        // Deleting asks for confirmation in a dialog naming the bank; clickText presses its button
        // by its label.
        assertTrue(text(confirm).contains(BANK));
        clickText(confirm, "删除");
        assertTrue(text(AppHost.dialog()).contains("已删除"));
        assertFalse(new File(AppHost.DATA + "databases/wangluo.db").exists());
        // The open list drops the row at once, without reopening the screen.
        assertEquals(1, list.getCount());
        // Deleting the bank in use switches the usekm preference back to the sample bank's name.
        assertEquals("示例题库", RuntimeEnvironment.getApplication()
                .getSharedPreferences("MYCHJ", 0).getString("usekm", ""));

        delkm.finish();
        // Showing the main window again before idling lets the home screen react to coming back,
        // as after a real return; the chooser checked next must no longer list the deleted bank.
        window.dispatchAppVisibility(true);
        AppHost.idle(100);
        assertEquals(Collections.singletonList("示例题库"), chooserItems());
        // practice and the mock exam follow the sample bank's 10 single-choice questions
        assertEquals("当前题库中共有该题型的题目10题", practiceSingleChoiceCount());
        // The mock exam also follows the sample bank, showing 1/10 on its first question.
        assertTrue(AppHost.texts(mockExam()).contains("1/10"));
        // Reopening the delete screen shows that only the sample bank remains.
        assertEquals(1, open(4, Delkm.class).<ListView>findViewById(R.id.kmlist).getCount());
    }

    @Test
    public void failedRequestsShowMessageAndChangeNothing() throws Exception {
        Activity getkm = open(2, Getkm.class);
        // The list request has already answered, so stopping the server here makes only the file
        // download fail.
        srv.stop(0);
        // the bank file cannot be fetched: no file, the list keeps only the sample bank
        tap(getkm.findViewById(R.id.kmlist), 0);
        AppHost.waitUntil(() -> AppHost.dialog() != null && text(AppHost.dialog()).contains("题库下载失败"));
        // A failed download leaves no partial bank file.
        assertFalse(new File(AppHost.DATA + "databases/wangluo.db").exists());
        getkm.finish();
        assertEquals(Collections.singletonList("示例题库"), chooserItems());

        // the bank list cannot be fetched: its message shows, no list screen starts
        Dialog before = AppHost.dialog();
        clickCell(2);
        // The wait accepts only a dialog newer than the one saved before the click, so the earlier
        // download-failure dialog cannot satisfy it.
        AppHost.waitUntil(() -> AppHost.dialog() != before && text(AppHost.dialog()).contains("信息提示"));
        // Nothing is queued to start when the list request fails.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void serverListMarksNewerVersion() throws Exception {
        download();
        // the server now offers version 2 of the bank that is held locally at version 1
        byte[] json = new String(Files.readAllBytes(new File("stubs/server/data/kmlist.json").toPath()),
                StandardCharsets.UTF_8).replace("\"tmver\":1.0", "\"tmver\":2.0").getBytes(StandardCharsets.UTF_8);
        // HttpServer routes a request to the context with the longest matching path, so from here
        // on this handler answers the bank-list requests.
        srv.createContext("/dt/sjkmlist.asp", ex -> {
            // The length is the byte count of the UTF-8 body, which differs from its character
            // count when the text holds Chinese characters.
            ex.sendResponseHeaders(200, json.length);
            ex.getResponseBody().write(json);
            ex.close();
        });
        View row = row(open(2, Getkm.class).findViewById(R.id.kmlist), 0);
        // fav2 marks a newer version on the server, and fav is hidden in that case.
        assertTrue(row.findViewById(R.id.fav2).isShown());
        assertFalse(row.findViewById(R.id.fav).isShown());
    }

    @Test
    public void bankWithoutChapterTableStillGivesItsCounts() {
        // A bank built by hand with only a mytab table holding id, zj and tx columns.
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase
                .openOrCreateDatabase(AppHost.DATA + "databases/old.db", null);
        db.execSQL("create table mytab (id integer primary key, zj integer, tx integer)");
        // Two rows of tx 1 and one of tx 2 are expected to give counts of 2 and 1 below.
        db.execSQL("insert into mytab (zj, tx) values (1, 1), (1, 1), (2, 2)");
        db.close();
        // Saves the selection and recomputes counts through the controller directly, bypassing the
        // chooser dialog.
        home.saveKmSelection("旧题库", "old.db");
        home.refreshQuestionCounts();
        // The recomputed counts are read from public fields on the Application.
        com.rallera.chj.myexam2019.pub.Myapp app = (com.rallera.chj.myexam2019.pub.Myapp) main.getApplication();
        assertEquals(2, app.singleChoiceCount);
        assertEquals(1, app.multipleChoiceCount);
    }

    @Test
    public void recycledRowShowsTheAdsOfItsNewItem() {
        com.rallera.chj.myexam2019.entry.smsItem plain = new com.rallera.chj.myexam2019.entry.smsItem();
        com.rallera.chj.myexam2019.entry.smsItem ads = new com.rallera.chj.myexam2019.entry.smsItem();
        // A single-space ads value counts as no ads, so the row below hides the ads view.
        plain.setads(" ");
        ads.setads("新题已加入");
        com.rallera.chj.myexam2019.adapter.KmListAdapter adapter = new com.rallera.chj.myexam2019.adapter.KmListAdapter(
                AppHost.DATA, new ArrayList<>(Arrays.asList(plain, ads)), main.getLayoutInflater());
        View row = adapter.getView(0, null, null);
        assertEquals(View.GONE, row.findViewById(R.id.ads).getVisibility());
        // Passing the first row back as convertView checks that the adapter sets visibility for
        // each item instead of keeping GONE from the reused row.
        row = adapter.getView(1, row, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ads).getVisibility());
        assertEquals("新题已加入", ((TextView) row.findViewById(R.id.ads)).getText().toString());
    }

    // ---- driving the home tab

    private void clickCell(int position) {
        // The home tab's grid is the one tapped, so cell positions refer to its items.
        tap((AdapterView<?>) home.findViewById(R.id.gridView_home), position);
    }

    /** A grid cell that starts a screen (题库下载 after the list request answers). */
    private Activity open(int cell, Class<?> screen) throws Exception {
        clickCell(cell);
        // peekNextStartedActivity leaves the start request queued for AppHost.next to take.
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity a = AppHost.next();
        // Fails if the cell opened a screen other than the expected one.
        assertEquals(screen, a.getClass());
        return a;
    }

    private void download() throws Exception {
        Activity getkm = open(2, Getkm.class);
        tap(getkm.findViewById(R.id.kmlist), 0);
        AppHost.waitUntil(() -> AppHost.dialog() != null && text(AppHost.dialog()).contains("下载完成"));
        // Finishing the download screen hands control back to the main screen for the next helper.
        getkm.finish();
    }

    private List<String> chooserItems() {
        // Cell 3 opens the chooser dialog; the items are read as strings, then the dialog is
        // dismissed so later helpers find the next dialog.
        clickCell(3);
        ListView list = AppHost.dialog().findViewById(R.id.listView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(String.valueOf(list.getItemAtPosition(i)));
        }
        AppHost.dialog().dismiss();
        return names;
    }

    private void choose(String name) {
        clickCell(3);
        ListView list = AppHost.dialog().findViewById(R.id.listView);
        Dialog d = AppHost.dialog();
        for (int i = 0; i < list.getCount(); i++) {
            // Taps every row whose item equals the name; if the name is absent nothing is tapped,
            // but OK is still pressed.
            if (name.equals(list.getItemAtPosition(i))) {
                tap(list, i);
            }
        }
        d.findViewById(R.id.btnOK).performClick();
        // Lets the work posted by the OK click run before callers check labels or counts.
        AppHost.idle(0);
    }

    /** The practice tab: tap its tab, then its single-choice cell; Form1 shows the type's count. */
    private String practiceSingleChoiceCount() throws Exception {
        ViewGroup tabs = main.findViewById(R.id.tabs);
        // Tab child 1 is the practice tab; child 0, the home tab, is clicked again at the end so
        // callers keep using the home grid.
        tabs.getChildAt(1).performClick();
        AppHost.idle(0);
        HomeTab2Controller tab2 = find(main.getWindow().getDecorView(), HomeTab2Controller.class);
        AdapterView<?> grid = tab2.findViewById(R.id.gridView_home);
        for (int i = 0; i < grid.getCount(); i++) {
            // Matches the cell by its item's string value, not by position.
            if ("单项选择题".equals(String.valueOf(grid.getItemAtPosition(i)))) {
                tap(grid, i);
            }
        }
        Activity form1 = AppHost.next();
        assertEquals(Form1.class, form1.getClass());
        String shown = ((TextView) form1.findViewById(R.id.slabel1)).getText().toString();
        // Finishing the practice screen returns to the main window before the tab is switched
        // back.
        form1.finish();
        tabs.getChildAt(0).performClick();
        AppHost.idle(0);
        return shown;
    }

    /** The mock-exam tab's first cell: the exam it starts. */
    private Activity mockExam() throws Exception {
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(2).performClick();
        AppHost.idle(0);
        // The first cell of the mock-exam tab's grid is tapped; tab child 2 was selected just
        // above.
        tap(find(main.getWindow().getDecorView(), HomeTab3Controller.class).findViewById(R.id.gridView_home), 0);
        return AppHost.next();
    }

    // ---- view helpers

    private static void tap(AdapterView<?> list, int position) {
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible one. The position also serves as the item id passed to the listener.
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(child, position, position);
        AppHost.idle(0);
    }

    private static View row(ListView list, int position) {
        // A list has no child views until it is measured and laid out. An exact 1080 by 1920 size
        // makes it create rows to fill that area, so getChildAt returns the row at that position
        // when it fits on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    private static String text(Dialog d) {
        // Joins every text in the dialog's window, one per line, so contains checks can span
        // labels and messages.
        return String.join("\n", AppHost.texts(d.getWindow().getDecorView()));
    }

    private static void clickText(Dialog d, String label) {
        // Finds the first TextView, depth first, whose text equals the label exactly.
        find(d.getWindow().getDecorView(), v -> v instanceof TextView && label.contentEquals(((TextView) v).getText()))
                .performClick();
        AppHost.idle(0);
    }

    private static <T> T find(View v, Class<T> cls) {
        return cls.cast(find(v, cls::isInstance));
    }

    /**
     * Depth-first search that tests a view before its children and returns the first match, or
     * null when nothing matches. For a view that is not a group, the loop ends at once.
     */
    private static View find(View v, java.util.function.Predicate<View> test) {
        if (test.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), test);
            if (f != null) return f;
        }
        return null;
    }
}
