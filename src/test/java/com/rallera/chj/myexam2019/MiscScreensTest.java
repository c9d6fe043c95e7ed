/*
 * Robolectric tests, with native graphics, for screens and parts the app never opens by itself:
 * the mytest fill-in form, the mytestpic image loader with its Glide setup, the Userxiyi and
 * Fyempty screens, and the MenuRegistry singleton. Before each test, app data is cleared and Glide
 * is torn down. Private fields are read by reflection through field(), and type() taps a
 * FillTextView blank at its drawn position before typing into it. The picture tests start their
 * own HTTP server inside the test and stop it in a finally block, or straight away to get a
 * request with no answer.
 */
package com.rallera.chj.myexam2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.rallera.chj.myexam2019.FYemptymb.Fyempty;
import com.rallera.chj.myexam2019.Mycomponet.EditBuffer;
import com.rallera.chj.myexam2019.Mycomponet.FillTextView;
import com.rallera.chj.myexam2019.data.MenuRegistry;
import com.rallera.chj.myexam2019.myimpl.Userxiyi;
import com.rallera.chj.myexam2019.myimpl.mytest;
import com.rallera.chj.myexam2019.myimpl.mytestpic;
import com.rallera.chj.myexam2019.pub.AppRequestBuilder;
import com.rallera.chj.myexam2019.pub.AppRequestManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** Job 28 and 29: the screens and parts nothing in the app starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real font metrics and image decoding
public class MiscScreensTest {
    @Before
    public void fresh() {
        AppHost.cleanData();
        Glide.tearDown(); // Glide is one per process: it would keep an earlier test's application
    }

    /**
     * Looks only at fields declared by the object's own class, not inherited ones; setAccessible
     * opens private fields.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Taps blank n of the view and types text into it through the view's input connection. */
    @SuppressWarnings("unchecked")
    private static void type(FillTextView fill, int n, String text) throws Exception {
        // fills holds one EditBuffer per blank, in order.
        EditBuffer blank = ((List<EditBuffer>) field(fill, "fills")).get(n);
        // The first recorded position's rectangle is where the blank is drawn; with native
        // graphics it has a real size to hit.
        Rect r = blank.getPositions().values().iterator().next().getRect();
        // A down and up at the blank's centre select it, so the committed text goes into that
        // blank and not the one last used.
        fill.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        fill.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        fill.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    @Test
    public void mytestShowsTheFourBlanksTyped() throws Exception {
        Activity a = AppHost.launch(mytest.class);
        FillTextView fill = a.findViewById(R.id.fillText);
        // Each of the four blanks starts empty.
        assertEquals(Arrays.asList("", "", "", ""), fill.getFillTexts());
        String[] typed = {"小明", "北京", "是的", "真的"};
        for (int i = 0; i < typed.length; i++) type(fill, i, typed[i]);
        AppHost.click(a, R.id.btn);
        // The dialog lists each blank's text followed by CRLF, in blank order.
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView())
                .contains("小明\r\n北京\r\n是的\r\n真的\r\n"));
    }

    private static Bitmap bitmap(Drawable d) {
        return ((BitmapDrawable) d).getBitmap();
    }

    private static ImageView loadPicture(Activity pic) {
        // Returns the image view straight after the click, before the load has finished.
        AppHost.click(pic, R.id.btn);
        return pic.findViewById(R.id.myimage);
    }

    @Test
    public void mytestpicLoadsFromServerAndClearsCaches() throws Exception {
        com.sun.net.httpserver.HttpServer srv = AppHost.startServer();
        try {
            Activity pic = AppHost.launch(mytestpic.class);
            ImageView image = loadPicture(pic);
            // Right after the click the view holds the placeholder, with the same pixels as
            // ic_launcher_background.
            assertTrue(bitmap(image.getDrawable()).sameAs(bitmap(pic.getResources().getDrawable(R.drawable.ic_launcher_background))));
            // The served picture is 256 px wide, so that width tells it apart from the
            // placeholder.
            AppHost.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 256);
            File disk = new File(pic.getCacheDir(), "image_manager_disk_cache");
            // The disk cache directory has more than one entry once the picture is written to it.
            AppHost.waitUntil(() -> disk.list() != null && disk.list().length > 1);
            loadPicture(pic);
            // A second click clears the caches, leaving the directory with at most one entry.
            AppHost.waitUntil(() -> disk.list() == null || disk.list().length <= 1);
        } finally {
            srv.stop(0);
        }
    }

    @Test
    public void mytestpicShowsErrorImageWhenServerDoesNotAnswer() throws Exception {
        com.sun.net.httpserver.HttpServer srv = AppHost.startServer();
        // Stopping right after starting leaves nothing listening, so the picture request gets no
        // answer.
        srv.stop(0);
        Activity pic = AppHost.launch(mytestpic.class);
        ImageView image = loadPicture(pic);
        // The placeholder is kept so the wait below ends only once something replaces it.
        Drawable placeholder = image.getDrawable();
        AppHost.waitUntil(() -> image.getDrawable() != placeholder);
        // The error image is icon_home_nor.
        assertTrue(bitmap(image.getDrawable()).sameAs(bitmap(pic.getResources().getDrawable(R.mipmap.icon_home_nor))));
    }

    @Test
    public void glideTakesTheAppModuleAndRequestManager() throws Exception {
        Activity pic = AppHost.launch(mytestpic.class);
        Glide glide = Glide.get(pic);
        // Reads Glide's private fields: the memory cache must be 20 MiB.
        assertEquals(20L * 1024 * 1024, ((MemoryCache) field(glide, "memoryCache")).getMaxSize());
        Object factory = field(field(field(glide, "engine"), "diskCacheProvider"), "factory");
        // diskCacheSize is declared on the factory's superclass, so it is looked up there; the
        // disk cache must be 100 MiB.
        Field size = factory.getClass().getSuperclass().getDeclaredField("diskCacheSize");
        size.setAccessible(true);
        assertEquals(100L * 1024 * 1024, size.get(factory));
        // Glide.with must return the app's own request manager and builder types, which shows the
        // app module was applied.
        assertTrue(Glide.with(pic.getBaseContext()) instanceof AppRequestManager);
        assertTrue(Glide.with(pic).load("http://pictures.example/jt.jpg") instanceof AppRequestBuilder);
    }

    /**
     * Returns the top bar's first ImageButton, which is its back control.
     */
    private static ImageButton back(Activity a) {
        ViewGroup bar = a.findViewById(R.id.topbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) return (ImageButton) bar.getChildAt(i);
        }
        throw new AssertionError("no back button");
    }

    @Test
    public void helpAndEmptyTemplateOpenAndCloseByBack() {
        Activity help = AppHost.launch(Userxiyi.class);
        assertTrue(AppHost.texts(help).contains("使用帮助"));
        back(help).performClick();
        assertTrue(help.isFinishing());
        // A fresh launch is needed because the first instance has already finished.
        help = AppHost.launch(Userxiyi.class);
        AppHost.click(help, R.id.showorhide);
        assertTrue(help.isFinishing());
        Activity empty = AppHost.launch(Fyempty.class);
        assertTrue(AppHost.texts(empty).contains("空模板"));
        back(empty).performClick();
        assertTrue(empty.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void menuRegistryHoldsItsSectionsWithTheirIcons() throws Exception {
        MenuRegistry menus = MenuRegistry.getInstance();
        // getInstance returns one shared instance on each call.
        assertSame(menus, MenuRegistry.getInstance());
        String[] sections = {"inventoryItems", "reservedItems", "forkliftItems", "warehouseItems", "reportItems"};
        // Expected item counts, in the same order as the section names.
        int[] sizes = {6, 0, 3, 24, 4};
        // The activity is launched only so its resources can resolve the icon ids.
        Activity a = AppHost.launch(Fyempty.class);
        for (int i = 0; i < sections.length; i++) {
            List<Object> items = (List<Object>) field(menus, sections[i]);
            assertEquals(sections[i], sizes[i], items.size());
            for (Object item : items) {
                // Every item's icon id must resolve to a drawable.
                assertNotNull(a.getResources().getDrawable((Integer) field(item, "iconResId")));
            }
        }
        // The fourth report item's title is checked to confirm item order.
        assertEquals("报表四", field(((List<Object>) field(menus, "reportItems")).get(3), "title"));
    }
}
