package com.rennenia.kawaly_dowcipy;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: starts screens the way the app joins them, each from the intent that the screen
 * before it started.
 */
public final class Screens {

    private Screens() {
    }

    /** MainActivity from the manifest's launcher intent, created, started and resumed. */
    public static MainActivity startMain() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Clicks the view and starts the activity that the click started, as the given class. */
    public static <T extends Activity> T follow(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        return next(from, screen);
    }

    /** Starts the activity that the given one started last, as the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", started);
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Runs what is posted to the main thread and what background tasks have finished. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
