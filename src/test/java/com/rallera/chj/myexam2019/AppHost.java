package com.rallera.chj.myexam2019;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app in its Robolectric host: its data folder, the server stand-in, activities, screens. */
public final class AppHost {
    /**
     * The app's files and shared preferences live under this folder.
     */
    public static final String DATA = "/data/data/com.rallera.chj.myexam2019/";
    /** The data folder of the server stand-in started last (a copy of stubs/server/data). */
    public static File serverData;

    private AppHost() {
    }

    /** A device's app folder, empty: what a fresh install has. */
    public static void cleanData() {
        delete(new File(DATA));
        // The folder itself is recreated; only its contents are removed.
        new File(DATA).mkdirs();
    }

    private static void delete(File f) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    /** Starts the server stand-in on a free port over a copy of its data, and points the app at it. */
    public static com.sun.net.httpserver.HttpServer startServer() throws IOException {
        File data = Files.createTempDirectory("examserver").toFile();
        copy(new File("stubs/server/data"), data);
        serverData = data;
        int port;
        // Port 0 lets the system pick a free port; the socket is closed before the server binds to
        // it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        com.sun.net.httpserver.HttpServer srv = server.ExamServer.start(port, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return srv;
    }

    private static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File c : from.listFiles()) {
                copy(c, new File(to, c.getName()));
            }
        } else {
            Files.copy(from.toPath(), to.toPath());
        }
    }

    /** From the app's start (splash, Login): signed in as the stand-in's user demo1. */
    public static void signIn() throws Exception {
        launch(com.rallera.chj.myexam2019.pub.Welcome.class);
        // Lets the splash delay run out so Welcome starts Login.
        idle(2000);
        signIn(next(), "demo1");
    }

    /** Signs in on the Login screen; returns once the app has started its next screen. */
    public static void signIn(Activity login, String user) throws InterruptedException {
        ((android.widget.EditText) login.findViewById(R.id.myname1)).setText(user);
        ((android.widget.EditText) login.findViewById(R.id.mypass1)).setText("demo123");
        ((android.widget.CheckBox) login.findViewById(R.id.mycheckBox)).setChecked(true);
        click(login, R.id.loginSubmit);
        // Waits until a start is queued but does not take it; next() takes it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        // setup() runs create, start and resume and makes the window visible.
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** The activity the app asked to start last, started as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The activity is built with the app's intent, so its extras reach it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 seconds with an AssertionError.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The short sleep gives worker threads time to post their results.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The visible texts of a screen, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Invisible and gone views are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the work the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
