/*
 * Robolectric tests of the screens reached from the login screen: sign in, remembered credentials,
 * refusals, offline use when the server is down, the update offer at login, registration, password
 * recovery and the agreement page. Each test starts from an empty app folder and a local HTTP
 * server over a fresh copy of its data, then reaches Login by launching Welcome and advancing the
 * main looper by 2 seconds. Helpers read the latest dialog's texts, press its buttons by label,
 * and poll the main looper until a server reply shows up as a dialog or as a queued activity
 * start.
 */
package com.rallera.chj.myexam2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.rallera.chj.myexam2019.myimpl.Forgotpass;
import com.rallera.chj.myexam2019.myimpl.Fyuserxiyi;
import com.rallera.chj.myexam2019.myimpl.Myregister;
import com.rallera.chj.myexam2019.pub.Login;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.rallera.chj.myexam2019.pub.QDMainActivity;
import com.rallera.chj.myexam2019.pub.Welcome;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Jobs 2 to 6: login, update offered at login, register, forgot password, agreement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private HttpServer server;

    @Before
    public void fresh() throws Exception {
        // Each test starts as a fresh install would, with an empty app data folder.
        AppHost.cleanData();
        // A new server over a new copy of its data, so edits to version.json or users.txt stay
        // within one test.
        server = AppHost.startServer();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** The app's start up to its login screen. */
    private static Login start() throws Exception {
        AppHost.launch(Welcome.class);
        // Advances the main looper's clock by 2 seconds so the splash screen queues its start of
        // Login, which next() then builds.
        AppHost.idle(2000);
        return (Login) AppHost.next();
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void submit(Login login, String name, String pass, boolean agreed) {
        fill(login, R.id.myname1, name);
        fill(login, R.id.mypass1, pass);
        ((CheckBox) login.findViewById(R.id.mycheckBox)).setChecked(agreed);
        AppHost.click(login, R.id.loginSubmit);
    }

    private static List<String> dialogTexts() {
        Dialog d = AppHost.dialog();
        return d == null || !d.isShowing() ? new ArrayList<>() : AppHost.texts(d.getWindow().getDecorView());
    }

    /** Waits for a dialog showing text, then returns its texts. */
    private static List<String> awaitDialog(String text) throws InterruptedException {
        // Matches on the joined text so a message inside a longer line, such as one naming the
        // user before 不存在, is still found.
        AppHost.waitUntil(() -> String.join("\n", dialogTexts()).contains(text));
        return dialogTexts();
    }

    /** Presses the button of the showing dialog that reads text. */
    private static void press(String text) {
        if (!press(AppHost.dialog().getWindow().getDecorView(), text)) {
            throw new AssertionError("no button " + text + " in " + dialogTexts());
        }
        // Runs what the button's click queued, such as the next dialog.
        AppHost.idle(0);
    }

    private static boolean press(View v, String text) {
        // Only a text view with a click listener counts, so the dialog's title or message with the
        // same words is skipped; the first match in depth-first order is clicked.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.hasOnClickListeners()) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (press(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Intent awaitStarted() throws InterruptedException {
        // Peeking waits without consuming the start.
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Taking the intent off the application's queue means a later awaitStarted sees only later
        // starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void loginOpensMainAndRememberRestores() throws Exception {
        Login login = start();
        ((CheckBox) login.findViewById(R.id.loginRememberMeCheckBox)).setChecked(true);
        submit(login, "demo1", "demo123", true);
        Intent main = awaitStarted();
        assertEquals(QDMainActivity.class.getName(), main.getComponent().getClassName());
        // Login finishes itself once the main screen is started.
        assertTrue(login.isFinishing());
        Myapp app = (Myapp) RuntimeEnvironment.getApplication();
        assertEquals("demo1", app.userName);
        assertEquals(15, app.points); // the points of jifen/demo1.json

        // A new Login must show the saved name, password and ticked remember box.
        Login again = AppHost.launch(Login.class);
        assertEquals("demo1", ((EditText) again.findViewById(R.id.myname1)).getText().toString());
        assertEquals("demo123", ((EditText) again.findViewById(R.id.mypass1)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.loginRememberMeCheckBox)).isChecked());

        // signing in with the box unticked keeps the name but forgets the password
        ((CheckBox) again.findViewById(R.id.loginRememberMeCheckBox)).setChecked(false);
        submit(again, "demo1", "demo123", true);
        awaitStarted();
        Login third = AppHost.launch(Login.class);
        assertEquals("demo1", ((EditText) third.findViewById(R.id.myname1)).getText().toString());
        assertEquals("", ((EditText) third.findViewById(R.id.mypass1)).getText().toString());
        assertFalse(((CheckBox) third.findViewById(R.id.loginRememberMeCheckBox)).isChecked());
    }

    @Test
    public void loginRefusals() throws Exception {
        Login login = start();
        // The first three refusals are asserted at once after the click; the wrong password and
        // unknown user need the server's reply, so those are polled.
        submit(login, "", "demo123", true);
        assertTrue(dialogTexts().contains("用户名不能为空"));
        submit(login, "demo1", "", true);
        assertTrue(dialogTexts().contains("密码不能为空"));
        submit(login, "demo1", "demo123", false);
        assertTrue(dialogTexts().contains("使用前请先同意本软件的用户协议和隐私政策"));
        submit(login, "demo1", "wrong", true);
        awaitDialog("密码错误");
        submit(login, "nobody", "demo123", true);
        awaitDialog("不存在");
        // None of the five attempts may have queued an activity start or closed Login.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void serverDownOffersOfflineUse() throws Exception {
        Login login = start();
        // Stopping the server after Login is shown makes the login request fail.
        server.stop(0);
        submit(login, "demo1", "demo123", true);
        awaitDialog("是否采用离线方式使用本软件?");
        // Cancelling the offline offer leaves the user on Login.
        press("取消");
        assertFalse(login.isFinishing());
        submit(login, "demo1", "demo123", true);
        awaitDialog("是否采用离线方式使用本软件?");
        press("确定");
        assertEquals(QDMainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // Offline use leaves showAnswer false on the application object.
        assertFalse(((Myapp) RuntimeEnvironment.getApplication()).showAnswer);
    }

    @Test
    public void newerVersionOffersUpdateAndDownloads() throws Exception {
        File version = new File(AppHost.serverData, "version.json");
        String json = new String(Files.readAllBytes(version.toPath()), StandardCharsets.UTF_8);
        // A server version of 1.2 against the app's 1.1 triggers the update offer at login.
        Files.write(version.toPath(), json.replace("\"appversion\":1.1", "\"appversion\":1.2")
                .replace("\"vername\":\"1.1\"", "\"vername\":\"1.2\"").getBytes(StandardCharsets.UTF_8));
        Login login = start();
        submit(login, "demo1", "demo123", true);
        awaitDialog("发现新版本是否进行升级?");
        // Accepting the first dialog leads to a second one naming the new version.
        press("确定");
        assertTrue(dialogTexts().contains("是否升级到1.2版本？"));
        press("升级");
        Intent install = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must have the same length as the server's apk, so a partial download
        // fails the test.
        File apk = new File(login.getCacheDir(), "xupdate/myexam2019.apk");
        assertTrue(apk.isFile());
        assertEquals(new File(AppHost.serverData, "download/myexam2019.apk").length(), apk.length());
        assertTrue(install.getData().toString().endsWith("myexam2019.apk"));

        // declining the update goes on with the login
        submit(login, "demo1", "demo123", true);
        awaitDialog("发现新版本是否进行升级?");
        press("取消");
        assertEquals(QDMainActivity.class.getName(), awaitStarted().getComponent().getClassName());

        // a version reply that is not ok goes on with the login too
        Files.write(version.toPath(), json.replace("\"isok\":1", "\"isok\":0").getBytes(StandardCharsets.UTF_8));
        submit(login, "demo1", "demo123", true);
        assertEquals(QDMainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void registerThenLogin() throws Exception {
        Login login = start();
        // SetServerUrl is the button that opens the register screen here.
        AppHost.click(login, R.id.SetServerUrl);
        Myregister reg = (Myregister) AppHost.next();
        // Each row is a user name and the expected message, plus optionally a field's id name and
        // its text. Fields keep their text from earlier rows, so each row makes one more field
        // valid: row four sets pass1 to secret and the phone is reported next, and after tel is
        // filled in row five, the empty pass2 gives the mismatch.
        String[][] steps = {
                {"", "用户名不能为空"},
                {"abc", "用户名不能小于5位数"},
                {"newuser", "密码不能为空", "pass1", ""},
                {"newuser", "手机号不能为空，这是找回密码的重要依据", "pass1", "secret"},
                {"newuser", "两次输入的密码不一样，请重新输入", "tel", "13900000000"},
                {"newuser", "请输入合法的邮箱地址", "pass2", "secret"},
        };
        for (String[] s : steps) {
            fill(reg, R.id.username, s[0]);
            if (s.length > 2) {
                // getIdentifier turns a field name such as pass1 into its R.id value.
                fill(reg, reg.getResources().getIdentifier(s[2], "id", reg.getPackageName()), s[3]);
            }
            AppHost.click(reg, R.id.btCommit);
            // The expected message doubles as the failure text.
            assertTrue(s[1], dialogTexts().contains(s[1]));
        }
        fill(reg, R.id.email, "new@mail.example");
        AppHost.click(reg, R.id.btCommit);
        awaitDialog("注册成功，请返回登陆界面进行登陆吧!");
        press("确定");
        assertTrue(reg.isFinishing());
        // The server stores the new user as one tab-separated line of name, password, phone and
        // e-mail.
        assertTrue(new String(Files.readAllBytes(new File(AppHost.serverData, "users.txt").toPath()),
                StandardCharsets.UTF_8).contains("newuser\tsecret\t13900000000\tnew@mail.example"));

        AppHost.click(reg, R.id.btCommit); // the same form again
        awaitDialog("用户名 newuser 已经被注册");

        // The new account can log in at once.
        submit(login, "newuser", "secret", true);
        assertEquals(QDMainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordAndAgreementReachableFromLogin() throws Exception {
        Login login = start();
        AppHost.click(login, R.id.forget_password);
        Forgotpass forgot = (Forgotpass) AppHost.next();
        AppHost.click(forgot, R.id.btFind);
        assertTrue(dialogTexts().contains("手机号不能为空"));
        fill(forgot, R.id.tel, "12345");
        AppHost.click(forgot, R.id.btFind);
        // 12345 is refused for its length; the next number has 11 digits and starts with 1.
        assertTrue(dialogTexts().contains("请输入正确的11位手机号"));
        fill(forgot, R.id.tel, "13800000000");
        AppHost.click(forgot, R.id.btFind);
        Intent mail = awaitStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("找回密码", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("13800000000"));

        // Both the agreement link and the privacy link open the same Fyuserxiyi screen with the
        // same heading.
        for (int link : new int[] {R.id.tv_xieyi, R.id.tv_yinsi}) {
            AppHost.click(login, link);
            Fyuserxiyi terms = (Fyuserxiyi) AppHost.next();
            String shown = ((TextView) terms.findViewById(R.id.memo1)).getText().toString();
            assertTrue(shown.startsWith("用户协议和隐私政策"));
            assertTrue(AppHost.texts(terms).contains("用户协议与隐私政策"));
            // showorhide closes the terms screen.
            AppHost.click(terms, R.id.showorhide);
            assertTrue(terms.isFinishing());
        }
    }
}
