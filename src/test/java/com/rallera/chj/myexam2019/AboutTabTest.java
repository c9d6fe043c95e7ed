/*
 * Robolectric tests of the about tab, index 4, of the main screen. Each test starts from an empty
 * app data folder and a local HTTP server over a fresh copy of its data, signs in as demo1 through
 * AppHost, and switches tabs by clicking children of the tabs view group. It then checks the
 * dialogs, started activities and saved settings that the tab's buttons produce. Dialog texts are
 * read from the window of the latest dialog, and waits poll the main looper because server replies
 * arrive on other threads.
 */
package com.rallera.chj.myexam2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rallera.chj.myexam2019.fragment.active.QDAboutFragment;
import com.rallera.chj.myexam2019.fragment.active.mybug2;
import com.rallera.chj.myexam2019.fragment.home.HomeFragment;
import com.rallera.chj.myexam2019.myimpl.Form1;
import com.rallera.chj.myexam2019.myimpl.Formbeg;
import com.rallera.chj.myexam2019.myimpl.MySetParam;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Jobs 23 (name and points) to 27: the about tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutTabTest {
    private HttpServer server;

    @Before
    public void fresh() throws Exception {
        // Each test starts as a fresh install would, with nothing left in the app's data folder by
        // an earlier test.
        AppHost.cleanData();
        // A new server per test, over a new copy of its data, so edits one test makes to files
        // such as version.json do not reach the others.
        server = AppHost.startServer();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
    }

    /** Start, log in as demo1, and open the main screen's tab at index. */
    private static FragmentActivity mainTab(int index) throws Exception {
        // signIn returns once an activity start is queued; next() then builds that activity, which
        // the cast takes to be the main screen.
        AppHost.signIn();
        FragmentActivity main = (FragmentActivity) AppHost.next();
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(index).performClick();
        // Runs what is already queued on the main looper, so work the tab click posts is done
        // before the caller looks up views.
        AppHost.idle(0);
        return main;
    }

    private static List<String> dialogTexts() {
        Dialog d = AppHost.dialog();
        // Gives an empty list rather than failing when there is no dialog or the latest one was
        // dismissed, so callers can assert or poll with contains.
        return d == null || !d.isShowing() ? new ArrayList<>() : AppHost.texts(d.getWindow().getDecorView());
    }

    private static void awaitDialog(String text) throws InterruptedException {
        // Used where the dialog follows a server reply; waitUntil gives up with an AssertionError
        // after 15 seconds.
        AppHost.waitUntil(() -> dialogTexts().contains(text));
    }

    private static Activity started() throws ClassNotFoundException {
        Activity a = AppHost.next();
        assertTrue("nothing started", a != null);
        return a;
    }

    @Test
    public void showsUserNameAndPoints() throws Exception {
        FragmentActivity main = mainTab(4);
        assertEquals("demo1", ((TextView) main.findViewById(R.id.usname)).getText().toString());
        assertEquals("15", ((TextView) main.findViewById(R.id.jifen)).getText().toString());
        // texts() collects every visible text below this container, so the version line is found
        // wherever it sits inside it.
        assertTrue(AppHost.texts(main.findViewById(R.id.info_qzone_mail)).contains("当前版本:1.1"));
    }

    @Test
    public void aboutPageOpensAndGoesBack() throws Exception {
        FragmentActivity main = mainTab(4);
        AppHost.click(main, R.id.qzone);
        // qmuidemo1 is the fragment container, so its current fragment is the page the click
        // showed.
        Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.qmuidemo1);
        assertEquals(QDAboutFragment.class, top.getClass());
        assertTrue(AppHost.texts(top.getView()).contains("版本 1.1 青春特别版"));
        ArrayList<View> found = new ArrayList<>();
        // The back button is found by its content description rather than by an id; get(0) fails
        // the test if nothing matched.
        top.getView().findViewsWithText(found, "返回", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        AppHost.idle(0);
        // After going back, the container must hold HomeFragment again and the user name must be
        // visible.
        assertEquals(HomeFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.qmuidemo1).getClass());
        assertTrue(main.findViewById(R.id.usname).isShown());
    }

    @Test
    public void feedbackRefusesEmptyAndHandsToMail() throws Exception {
        FragmentActivity main = mainTab(4);
        AppHost.click(main, R.id.mail);
        mybug2 feedback = (mybug2) started();
        AppHost.click(feedback, R.id.btSend);
        assertTrue(dialogTexts().contains("反馈内容不能为空"));
        // An empty feedback must not queue any activity start.
        assertNull(shadowOf(feedback).getNextStartedActivity());
        ((EditText) feedback.findViewById(R.id.content)).setText("题目12答案有误");
        AppHost.click(feedback, R.id.btSend);
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("题目12答案有误", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingsCheckedSavedAndUsedByPractice() throws Exception {
        FragmentActivity main = mainTab(4);
        AppHost.click(main, R.id.setsystem);
        MySetParam set = (MySetParam) started();
        ((EditText) set.findViewById(R.id.num1)).setText("0");
        ((EditText) set.findViewById(R.id.num2)).setText("20");
        AppHost.click(set, R.id.btsave);
        assertTrue(dialogTexts().contains("信息输入错误，出题量不能小于1"));
        ((EditText) set.findViewById(R.id.num1)).setText("5");
        ((EditText) set.findViewById(R.id.num2)).setText("x");
        AppHost.click(set, R.id.btsave);
        assertTrue(dialogTexts().contains("信息输入错误，出题量不能小于1"));
        ((EditText) set.findViewById(R.id.num2)).setText("20");
        ((RadioButton) set.findViewById(R.id.table_tenis)).setChecked(true);
        AppHost.click(set, R.id.btsave);
        assertTrue(dialogTexts().contains("保存完毕"));

        // A second settings screen reads back what was saved, so the values must have been stored
        // and not only kept in the first screen.
        MySetParam again = AppHost.launch(MySetParam.class);
        assertEquals("5", ((EditText) again.findViewById(R.id.num1)).getText().toString());
        assertEquals("20", ((EditText) again.findViewById(R.id.num2)).getText().toString());
        assertTrue(((RadioButton) again.findViewById(R.id.table_tenis)).isChecked());

        // the practice tab reads the mode: random goes straight to Formbeg
        practiceFirstCell(main);
        assertEquals(Formbeg.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ((RadioButton) again.findViewById(R.id.basketball)).setChecked(true);
        AppHost.click(again, R.id.btsave);
        practiceFirstCell(main);
        Activity form1 = started();
        assertEquals(Form1.class, form1.getClass());
        // The 5 is the num1 saved above, shown as the count Form1 will draw.
        assertTrue(AppHost.texts(form1).contains("系统每次将抽取5题进行练习"));
    }

    private static void practiceFirstCell(FragmentActivity main) {
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(1).performClick();
        AppHost.idle(0);
        GridView grid = (GridView) main.findViewById(R.id.gridView_home);
        // The first cell is checked to be 单项选择题 before it is clicked.
        assertEquals("单项选择题", grid.getItemAtPosition(0).toString());
        // A null view and id 0 still call the grid's item click listener for position 0.
        grid.performItemClick(null, 0, 0);
        AppHost.idle(0);
    }

    @Test
    public void versionAndUpdateCheck() throws Exception {
        FragmentActivity main = mainTab(4);
        AppHost.click(main, R.id.sysver);
        // Asserted right after the click, without polling, unlike the update check below.
        assertTrue(dialogTexts().contains("青春特别版"));
        AppHost.click(main, R.id.chat);
        awaitDialog("未发现新版本");

        File version = new File(AppHost.serverData, "version.json");
        String json = new String(Files.readAllBytes(version.toPath()), StandardCharsets.UTF_8);
        // Raising appversion and vername to 2.0 makes the server report a newer version than the
        // app's 1.1; the match needs the file's exact spelling, such as "appversion":1.1 with no
        // spaces.
        Files.write(version.toPath(), json.replace("\"appversion\":1.1", "\"appversion\":2.0")
                .replace("\"vername\":\"1.1\"", "\"vername\":\"2.0\"").getBytes(StandardCharsets.UTF_8));
        AppHost.click(main, R.id.chat);
        awaitDialog("是否升级到2.0版本？");
        // Joined into one string so the words are found even inside a longer text view.
        assertTrue(String.join("\n", dialogTexts()).contains("当前发布的版本"));
    }
}
