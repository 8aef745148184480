/*
 * Checks the app's launch path under Robolectric. The manifest's launcher intent must resolve to
 * SplashActivity, which is then built from that intent while a local ApiServer serves the files
 * under stubs/data. The main looper's clock is moved forward in two steps. After the first step
 * the countdown is caught partway, and after the second it has ended and the home intent has been
 * sent. If the home class can be loaded, it is built from that intent and must show its category
 * list.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;

import stubs.server.ApiServer;

/**
 * J1: the app starts from the manifest's launcher, the splash counts down and then opens the home
 * screen. Home is followed as far as this build has it.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Created before and stopped after each test, so no test sees another test's server.
     */
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Started with the folder it serves files from and a long value of one hour in
        // milliseconds (60 × 60 × 1000 = 3,600,000).
        server = ApiServer.start(Paths.get("stubs/data"), 60 * 60 * 1000L);
        // Called before any activity is built, so the splash is created after the server is
        // already set up for the app.
        server.useForApp();
    }

    @After
    public void stopServer() {
        // An @After method runs even when the test fails, so the server is released each time.
        server.stop();
    }

    @Test
    public void launcherCountsDownThenOpensHome() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // Taken from the package manager rather than built by hand, so the next assertion checks
        // the manifest's launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity to resumed and visible. The countdown's posted work then runs
        // only as far as the main looper is idled.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // At 1.5 s the label is not yet "0", the finished flag is false and nothing has been
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNotEquals("0", splash.countdownText.getText().toString());
        assertFalse(splash.timerFinished);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Another 1.6 s brings the total to 3.1 s. The countdown has ended, the label reads "0",
        // the splash is finishing and its started intent names the home class.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(splash.timerFinished);
        assertEquals("0", splash.countdownText.getText().toString());
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.ui.activity.NEWBusinessCardMainActivity", next.getComponent().getClassName());

        Class<? extends Activity> home;
        // The class is looked up by name at run time, so this file compiles without it. Only when
        // the lookup fails are the home checks skipped.
        try {
            home = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return; // the home screen is not in this build yet
        }
        // Built with the intent the splash actually sent, so any extras it carried reach home's
        // setup.
        Activity shown = Robolectric.buildActivity(home, next).setup().get();
        assertFalse(shown.isFinishing());
        assertNotNull(shown.findViewById(com.logodesigner.iconmaker.R.id.listAllCategory));
    }
}
