/*
 * Checks a first launch on a wiped data directory: the bank database file is absent when the
 * splash starts, holds data after two seconds of idling, and by then the splash is finishing and
 * Login is up with its submit button shown.
 */
package com.rallera.chj.myexam2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rallera.chj.myexam2019.pub.Login;
import com.rallera.chj.myexam2019.pub.Welcome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Job 1: the splash installs the bundled bank, then Login shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void fresh() {
        AppHost.cleanData();
    }

    @Test
    public void splashInstallsBankThenLogin() throws Exception {
        Activity splash = AppHost.launch(Welcome.class);
        File db = new File(AppHost.DATA + "databases/mydb5.db");
        // This is checked before idling, so the file has to be written during the wait and not by
        // the launch itself.
        assertTrue(!db.exists());
        AppHost.idle(2000);
        assertTrue(db.length() > 0);
        assertTrue(splash.isFinishing());
        Activity login = AppHost.next();
        assertEquals(Login.class, login.getClass());
        assertTrue(login.findViewById(R.id.loginSubmit).isShown());
    }
}
