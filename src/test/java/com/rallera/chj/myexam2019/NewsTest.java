/*
 * Robolectric tests of the news tab. Setup starts the HTTP server, signs in, opens tab 3 and waits
 * until the RecyclerView has rows. The news.json file the server reads, rewritten by serve(),
 * decides what a reload returns. pullDown() drags the SwipeRefreshLayout and ends the spinner's
 * animation by reflection so the reload starts, and until() then polls while running the main
 * looper. tap() opens NewsDetail for a row, and loaded() reads the URL its WebView loaded.
 */
package com.rallera.chj.myexam2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.rallera.chj.myexam2019.myimpl.NewsDetail;
import com.rallera.chj.myexam2019.pub.QDMainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Job 22: the news tab's list from dt/sjnew.asp, its refresh and the article page. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * An item's id is appended to this prefix to form its article link.
     */
    private static final String ARTICLE = "http://www.exam-site.example/dt/myshowarticle.asp?id=";
    private HttpServer srv;
    private Activity main;
    private RecyclerView list;

    /** From the app's start: splash, login as the stand-in's user, then the "点滴教育" tab. */
    @Before
    public void openNewsTab() throws Exception {
        srv = AppHost.startServer();
        AppHost.cleanData();
        AppHost.signIn();
        main = AppHost.next();
        assertEquals(QDMainActivity.class, main.getClass());
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(3).performClick();
        list = main.findViewById(R.id.recy_study);
        // Rows appear only after the server has answered, so setup waits for them.
        AppHost.waitUntil(() -> list.getChildCount() > 0);
    }

    @After
    public void stop() {
        srv.stop(0);
    }

    /** Pulls the list down with a finger, as a user asks for a reload. */
    private void pullDown() throws Exception {
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh);
        long t = SystemClock.uptimeMillis();
        // Down near the top, moves every 20 px from y 30 to 410, then up: a 400 px drag, with
        // timestamps rising alongside y.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 410; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 410, 0));
        // The idle lets the spinner settle into its place.
        AppHost.idle(1000); // the spinner moves to its place
        assertTrue(refresh.isRefreshing());
        // The display reports the end of the spinner's move to its view, which starts the reload;
        // Robolectric runs view animations without that report, so it is made here.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // The layout's children are the list and the spinner; the one that is not the list is the
        // spinner.
        end.invoke(refresh.getChildAt(refresh.getChildAt(0) == list ? 1 : 0)); // the spinner
        assertFalse(refresh.isRefreshing()); // the reload has started
    }

    /** Waits for the answer to a reload, letting the screen draw its frames meanwhile. */
    private static void until(BooleanSupplier shown) throws Exception {
        // A 15 s real-time deadline; each pass sleeps 20 ms so the network answer can arrive, then
        // runs 20 ms of the main looper to draw it.
        for (long end = System.currentTimeMillis() + 15000; !shown.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            AppHost.idle(20);
        }
    }

    private Activity tap(int position) throws Exception {
        // Rows are clicked as views, so position is a visible child index.
        list.getChildAt(position).performClick();
        Activity detail = AppHost.next();
        assertEquals(NewsDetail.class, detail.getClass());
        return detail;
    }

    private static String loaded(Activity detail) {
        return shadowOf((WebView) detail.findViewById(R.id.wv_details)).getLastLoadedUrl();
    }

    private void serve(String news) throws Exception {
        // Rewrites the file the server reads, so the next reload returns this body.
        Files.write(new File(AppHost.serverData, "news.json").toPath(), news.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void listShowsServerNewsWithImagesAndTapOpensTheArticle() throws Exception {
        assertEquals(Arrays.asList("考前冲刺：如何安排最后一个月的复习", "2024-03-01", "新题库上线，欢迎下载练习", "2024-02-15"),
                AppHost.texts(list));
        ImageView image = list.getChildAt(0).findViewById(R.id.iv_img);
        AppHost.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable); // the stand-in's picture
        Activity detail = tap(1);
        assertTrue(AppHost.texts(detail).contains("资讯信息"));
        assertEquals(ARTICLE + "2", loaded(detail));
    }

    @Test
    public void pullDownShowsTheChangedListAndAnItemsOwnLinkIsOpened() throws Exception {
        // The first item has its own titleurl and no imgurl, and its title uses JSON unicode
        // escapes. The second item has an empty titleurl, so it falls back to the article link by
        // id.
        serve("[{\"id\":\"7\",\"title\":\"\\u8003\\u8bd5\\u5b89\\u6392\",\"createtime\":\"2024-04-01\","
                + "\"titleurl\":\"http://www.exam-site.example/notice.html\"},"
                + "{\"id\":\"1\",\"title\":\"old\",\"createtime\":\"2024-03-01\",\"imgurl\":\"http://pictures.example/news/news1.png\",\"titleurl\":\"\"}]");
        pullDown();
        until(() -> AppHost.texts(list).contains("考试安排"));
        assertEquals(Arrays.asList("考试安排", "2024-04-01", "old", "2024-03-01"), AppHost.texts(list));
        ImageView image = list.getChildAt(0).findViewById(R.id.iv_img);
        // An item without imgurl still gets a bitmap: the default picture.
        until(() -> image.getDrawable() instanceof BitmapDrawable); // the default picture: the item has none
        assertEquals("http://www.exam-site.example/notice.html", loaded(tap(0)));
        // With an empty titleurl, the article link with the item's id is opened.
        assertEquals(ARTICLE + "1", loaded(tap(1)));
    }

    @Test
    public void failedOrGarbledReloadLeavesTheListWorking() throws Exception {
        List<String> before = AppHost.texts(list);
        // An HTML body makes the reload's parse fail.
        serve("<html>busy</html>");
        pullDown();
        // There is no change to wait for, so the test sleeps to give the background request time
        // to finish.
        Thread.sleep(1000);
        AppHost.idle(100);
        assertEquals(before, AppHost.texts(list));
        // Rows keep their original ids after the failed reload, so tapping still opens the first
        // article.
        assertEquals(ARTICLE + "1", loaded(tap(0)));

        // With the server gone, the next reload fails to connect.
        srv.stop(0); // the server is gone
        pullDown();
        Thread.sleep(1000);
        AppHost.idle(100);
        assertEquals(before, AppHost.texts(list));
        assertEquals(ARTICLE + "2", loaded(tap(1)));
    }
}
