/*
 * Robolectric tests that take the app from a fresh sign-in to QDMainActivity and check the main
 * screen. They check that the tab strip and the pager stay in step, that the home tab shows the
 * countdown, bank name and a banner fed by the local HTTP server, and that home-grid cells open
 * their screens or end the process. Each test calls login(), which clears app data, signs in
 * through AppHost and builds the main activity from the intent the sign-in started. cell() then
 * taps grid positions, and AppHost.next() returns the activity each tap started. The server is
 * started before every test and stopped after it, so the banner and image requests always reach
 * it.
 */
package com.rallera.chj.myexam2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;

import com.rallera.chj.myexam2019.myimpl.Mybuy;
import com.rallera.chj.myexam2019.myimpl.NewsDetail;
import com.rallera.chj.myexam2019.myimpl.SetKaiShiDate;
import com.rallera.chj.myexam2019.myimpl.myhelp;
import com.rallera.chj.myexam2019.myimpl.myhelpup;
import com.rallera.chj.myexam2019.pub.QDMainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Jobs 7, 8, 9 and 14: the main screen's tabs and the home tab (countdown, bank, banner, cells). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Answers the app's HTTP requests during one test; server() replaces it before each test and
     * stop() shuts it down after.
     */
    private HttpServer srv;

    @Before
    public void server() throws Exception {
        srv = AppHost.startServer();
    }

    @After
    public void stop() {
        // A delay of 0 closes the server without waiting for open exchanges, so no request from
        // this test is still served when the next one begins.
        srv.stop(0);
    }

    /** From the app's start: splash, then a successful login as the stand-in's user. */
    private static ActivityController<QDMainActivity> login() throws Exception {
        // Clearing first keeps a stored login or exam date from an earlier test out of this one.
        AppHost.cleanData();
        AppHost.signIn();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails early if sign-in did not lead to the main screen, instead of building an activity
        // from the wrong intent.
        assertEquals(QDMainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the tabs and the home grid exist when the
        // controller is returned.
        ActivityController<QDMainActivity> main = Robolectric.buildActivity(QDMainActivity.class, intent).setup();
        AppHost.idle(100);
        return main;
    }

    /** Taps a cell of the home tab's grid. */
    private static void cell(Activity main, int position) {
        // Looks the grid up on every call, so it works after the activity has been paused and
        // resumed.
        GridView grid = main.findViewById(R.id.gridView_home);
        // getChildAt(position) is the view at that position only while the first visible cell is
        // cell 0, which holds for the unscrolled grid used here.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        AppHost.idle(100);
    }

    /** The page of the pager that is on screen. */
    private static View shownPage(ViewPager pager) {
        // A page is on screen when its left edge equals the pager's scroll offset: with 480 px
        // pages, item 2 sits at left 960 and scrollX is 960 once it is shown.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Null if no page lines up, as while a scroll is still moving.
        return null;
    }

    @Test
    public void loginOpensMainScreenWhoseFiveTabsSwitchPages() throws Exception {
        Activity main = login().get();
        ViewGroup tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.pager);
        // The tab labels are read in order, so a missing or reordered tab fails here.
        assertEquals(Arrays.asList("主页", "习题测试", "模拟考试", "点滴教育", "关于"), AppHost.texts(tabs));
        // Index 0's page title is the welcome text, not its tab label, so the titles are listed
        // apart from the labels.
        String[] titles = {"欢迎使用无忧考试通", "习题测试", "模拟考试", "点滴教育", "关于"};
        // Tabs are clicked out of order so no check can pass merely because the previous tab left
        // the pager in that state.
        for (int i : new int[]{4, 2, 1, 3, 0}) {
            tabs.getChildAt(i).performClick();
            AppHost.idle(100);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(tabs.getChildAt(i).isSelected());
            assertEquals(titles[i], AppHost.texts(shownPage(pager)).get(0));
        }
        pager.setCurrentItem(2); // a swipe to another page selects its tab
        // The longer idle lets the pager's smooth scroll finish before the selected tab is read.
        AppHost.idle(500);
        assertTrue(tabs.getChildAt(2).isSelected() && !tabs.getChildAt(0).isSelected());
    }

    @Test
    public void homeTabShowsCountdownBankAndServerBannerThatOpensItsLink() throws Exception {
        Activity main = login().get();
        List<String> texts = AppHost.texts(main);
        // Passing the list's text as the message shows every text on screen when the assertion
        // fails.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("离考试还有 0 天", "当前题库：示例题库")));
        ViewGroup sib = main.findViewById(R.id.sib_the_most_comlex_usage);
        assertTrue(AppHost.texts(sib).contains("考前冲刺，每天练一练"));
        // The slider's first child is its pager; the server's banner list gives it two pages.
        ViewGroup bannerPager = (ViewGroup) sib.getChildAt(0);
        assertEquals(2, ((ViewPager) bannerPager).getAdapter().getCount());
        View page = bannerPager.getChildAt(0);
        ImageView image = page.findViewById(R.id.iv);
        // The picture arrives asynchronously, so the test polls until the ImageView holds a
        // decoded bitmap.
        AppHost.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable); // the stand-in's picture

        page.performClick();
        Activity detail = AppHost.next();
        assertEquals(NewsDetail.class, detail.getClass());
        assertTrue(AppHost.texts(detail).contains("资讯信息"));
        WebView web = detail.findViewById(R.id.wv_details);
        // The detail screen must load the link that came with the first banner entry from the
        // server.
        assertEquals("http://www.exam-site.example/dt/myshowarticle.asp?id=1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void bannerFallsBackToDefaultsWhenServerFailsOrAnswersGarbage() throws Exception {
        // The banner data file the server reads; each loop pass breaks it a different way before a
        // new login.
        File banners = new File(AppHost.serverData, "banners.json");
        for (String answer : new String[]{null, "<html>busy</html>"}) {
            if (answer == null) {
                banners.delete(); // the stand-in answers 404
            } else {
                // An HTML body in place of JSON makes parsing fail rather than the request.
                Files.write(banners.toPath(), answer.getBytes(StandardCharsets.UTF_8));
            }
            Activity main = login().get();
            ViewGroup sib = main.findViewById(R.id.sib_the_most_comlex_usage);
            // The default welcome caption appearing shows the fallback banners replaced the failed
            // answer.
            AppHost.waitUntil(() -> AppHost.texts(sib).contains("欢迎使用无忧考试通"));
            ViewPager bannerPager = (ViewPager) sib.getChildAt(0);
            assertEquals(2, bannerPager.getAdapter().getCount());
            bannerPager.getChildAt(0).performClick(); // a default page opens nothing
            // login() has already taken the main screen's intent from the queue, so any intent
            // here would come from the banner click.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void examDateSetOnItsScreenDrivesTheCountdown() throws Exception {
        ActivityController<QDMainActivity> main = login();
        // Cell 1 opens the exam-date screen.
        cell(main.get(), 1);
        Activity set = AppHost.next();
        assertEquals(SetKaiShiDate.class, set.getClass());
        // Pausing, stopping and hiding the window mimic the main screen going to the background,
        // so returning later runs the restart path that rereads the date.
        main.pause().stop();
        android.view.ViewRootImpl window = main.get().getWindow().getDecorView().getViewRootImpl();
        window.dispatchAppVisibility(false); // hidden under the new screen, as the system does
        AppHost.idle(100);

        Calendar exam = Calendar.getInstance();
        exam.add(Calendar.DAY_OF_MONTH, 10);
        // Built like the screen shows it: no zero padding, and Calendar's 0-based month plus one,
        // so month index 2 is written as 3.
        String date = exam.get(Calendar.YEAR) + "-" + (exam.get(Calendar.MONTH) + 1) + "-" + exam.get(Calendar.DAY_OF_MONTH);
        AppHost.click(set, R.id.add_brith_brith);
        AlertDialog picker = (AlertDialog) AppHost.dialog();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(exam.get(Calendar.YEAR), exam.get(Calendar.MONTH), exam.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        // The picked date must be shown before saving, in the same format as the string built
        // above.
        assertTrue(AppHost.texts(set).contains(date));
        AppHost.click(set, R.id.btSave);
        assertEquals("保存完毕!", ShadowToast.getTextOfLatestToast());
        ViewGroup bar = set.findViewById(R.id.topbar);
        // The back arrow is the top bar's last child.
        bar.getChildAt(bar.getChildCount() - 1).performClick(); // the back arrow
        assertTrue(set.isFinishing());

        // Restart, start, window visibility and then resume follow the order the system uses when
        // a screen returns to the front.
        main.restart().start();
        window.dispatchAppVisibility(true);
        main.resume();
        AppHost.idle(100);
        // The countdown is recomputed on return: a date 10 days ahead gives 10.
        assertTrue(AppHost.texts(main.get()).toString(), AppHost.texts(main.get()).contains("离考试还有 10 天"));
        cell(main.get(), 1); // the screen shows the saved date again
        assertTrue(AppHost.texts(AppHost.next()).contains(date));
    }

    @Test
    public void savingWithoutPickingKeepsTheStoredExamDate() {
        // The preferences file "mychjkaoshi" keeps the exam date as text under "kaoda".
        android.content.SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("mychjkaoshi", 0);
        sp.edit().putString("kaoda", "2030-6-7").commit();
        Activity set = AppHost.launch(SetKaiShiDate.class);
        assertTrue(AppHost.texts(set).contains("2030-6-7"));
        AppHost.click(set, R.id.btSave);
        // Saving without using the picker must write back the stored date, not today's date or an
        // empty one.
        assertEquals("2030-6-7", sp.getString("kaoda", ""));
    }

    @Test
    public void sponsorHelpAndUploadHelpOpenAndClose() throws Exception {
        Activity main = login().get();
        // Cell 0 opens Mybuy; cells 6 and 7 open the two help screens.
        cell(main, 0);
        Activity buy = AppHost.next();
        assertEquals(Mybuy.class, buy.getClass());
        AppHost.click(buy, R.id.concentus);
        Dialog note = AppHost.dialog();
        // The dialog's text is read from its decor view because it is a separate window from the
        // activity.
        assertTrue(AppHost.texts(note.getWindow().getDecorView()).contains("暂未实现"));
        note.dismiss();
        // showorhide acts as the close control on Mybuy and myhelpup.
        AppHost.click(buy, R.id.showorhide);
        assertTrue(buy.isFinishing());

        cell(main, 6);
        Activity help = AppHost.next();
        assertEquals(myhelp.class, help.getClass());
        assertTrue(AppHost.texts(help).contains("使用帮助"));
        ViewGroup topbar = help.findViewById(R.id.topbar);
        topbar.getChildAt(topbar.getChildCount() - 1).performClick(); // the back arrow
        assertTrue(help.isFinishing());

        cell(main, 7);
        Activity up = AppHost.next();
        assertEquals(myhelpup.class, up.getClass());
        AppHost.click(up, R.id.showorhide);
        assertTrue(up.isFinishing());
    }

    @Test
    @SuppressWarnings("removal")
    public void exitCellEndsTheProgram() throws Exception {
        Activity main = login().get();
        // Starts at -1 so the assertion fails if the app never asks to exit.
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            cell(main, 8);
        } catch (SecurityException expected) {
            // the program asked to end
        } finally {
            // Removing the manager in finally keeps later tests in the same JVM free to exit
            // normally.
            System.setSecurityManager(null);
        }
        // The exit cell must end the program with status 0.
        assertEquals(0, status[0]);
    }
}
