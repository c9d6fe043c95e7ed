package com.rallera.chj.myexam2019;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host (README): Robolectric launches the manifest's launcher activity with
 * the manifest's Application, the server stand-in running and the proxy setting pointing at it,
 * lets the splash run and prints the screen reached. Not a test: surefire's naming leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Data is cleared first so nothing left by an earlier run is found by the launch.
        AppHost.cleanData();
        com.sun.net.httpserver.HttpServer srv = AppHost.startServer();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity splash = Robolectric.buildActivity(cls, launch).setup().get();
            System.out.println("== " + splash.getClass().getName() + " " + AppHost.texts(splash));
            // Two seconds of host time let the splash's delayed step run; next() then takes the
            // screen it started.
            AppHost.idle(2000);
            Activity screen = AppHost.next();
            System.out.println("== " + screen.getClass().getName() + " " + AppHost.texts(screen));
        } finally {
            // Stopped in finally so the port is freed even when the launch throws.
            srv.stop(0);
        }
    }
}
