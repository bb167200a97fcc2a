/*
 * waitUntil polls a condition up to 500 times, idling the Robolectric main looper and sleeping 20
 * ms between tries, which gives it about ten seconds before it fails with "timed out". settle runs
 * the same step a fixed 25 times, about half a second. Preference edits go through
 * PreferenceHelper on the Robolectric application, and login writes the uid and login flag into
 * the store with the null name.
 */
package com.prisavan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.prisavan.utils.PreferenceHelper;

import backend.BackendServer;

import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in where App.baseUrl points, runs the main looper while the app waits
 * for it, and puts App's shared state back between tests.
 */
public class TestSupport {
    public static BackendServer startBackend() throws Exception {
        // The server listens on the port taken from App.baseUrl, so the app's own requests reach
        // it unchanged.
        return BackendServer.start(URI.create(App.baseUrl).getPort(), "stubs/backend.json");
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so one that turns true on the last
        // idle still passes.
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * Lets the requests still in flight come back.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static void advance(long millis) {
        // idleFor moves the looper's clock forward and runs the posts that fall due, such as
        // countdown ticks, without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static PreferenceHelper.PreferenceEditor prefs(String name) {
        Context app = RuntimeEnvironment.getApplication();
        return new PreferenceHelper(app, name, Context.MODE_PRIVATE).edit();
    }

    public static void login(String uid) {
        prefs(null).putString("uid", uid).putBoolean("login_state", true).apply();
    }

    /**
     * App's fields are static and outlive a single test, so each test's setUp calls this before
     * anything else.
     */
    public static void resetApp() {
        App.isOffline = false;
        App.isVisitor = false;
        App.showBootAd = true;
        App.adChanged = false;
        App.resetColumns = true;
        App.jumpTab = -1;
        App.currentTab = 0;
        App.jumpCourseId = -1;
        App.classCourse = null;
        App.classCategory = null;
    }
}
