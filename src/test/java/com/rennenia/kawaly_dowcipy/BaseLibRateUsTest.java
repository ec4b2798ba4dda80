/*
 * Robolectric tests of when the rate-us dialog appears on app start, and of how its buttons and
 * the cancel broadcast change the tabs side menu. They stage the time since first start and the
 * shown, canceled and rated states by writing the library's preference keys directly. They reuse
 * the side-menu helpers from the jobs test and compare the latest dialog by identity to tell
 * whether a start opened a new one.
 */
package com.rennenia.kawaly_dowcipy;

import static com.rennenia.kawaly_dowcipy.BaseLibJobsTest.choose;
import static com.rennenia.kawaly_dowcipy.BaseLibJobsTest.dialog;
import static com.rennenia.kawaly_dowcipy.BaseLibJobsTest.menuIds;
import static com.rennenia.kawaly_dowcipy.BaseLibJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.rennenia.kawaly_dowcipy.categories.TabCategoryElements;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import lib.core.app.util.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class BaseLibRateUsTest {

    /**
     * Robolectric gives each test a fresh application, so these preferences start empty in every
     * test.
     */
    private final SharedPreferences prefs = AppSettings.getPreferences(RuntimeEnvironment.getApplication());

    private void firstEnteredHoursAgo(int hours) {
        prefs.edit().putLong("APP_FIRST_ENTER", System.currentTimeMillis() - Duration.ofHours(hours).toMillis()).apply();
    }

    @Test
    public void showsOnceOnlyAfterTwentyHoursAndNotOnceRated() {
        Screens.startMain();
        long firstEnter = prefs.getLong("APP_FIRST_ENTER", 0);
        // The first start stores the current time as the first-enter mark, so here it must be
        // under a minute old.
        assertTrue(System.currentTimeMillis() - firstEnter < 60_000);
        Screens.startMain();
        assertEquals(2, prefs.getInt("APP_OPEN_TIME", 0));
        assertEquals(firstEnter, prefs.getLong("APP_FIRST_ENTER", 0));
        // 19 hours is under the 20-hour threshold, so no dialog has been made yet in this test and
        // dialog() is null.
        firstEnteredHoursAgo(19);
        Screens.startMain();
        assertNull(dialog());

        firstEnteredHoursAgo(21);
        Screens.startMain();
        Dialog shown = dialog();
        assertTrue(shown.isShowing() && prefs.getBoolean("RATE_US_SHOWN", false));
        Screens.startMain();
        // The same object means this start opened no second dialog once RATE_US_SHOWN was set.
        assertSame(shown, dialog());

        prefs.edit().putBoolean("RATE_US_SHOWN", false).apply();
        AppSettings.setRated(RuntimeEnvironment.getApplication());
        Screens.startMain();
        // Even with the shown flag cleared, a rated app opens no new dialog.
        assertSame(shown, dialog());
    }

    @Test
    public void receiverActionsAddOrResetTabsMenuEntries() {
        prefs.edit().putBoolean("RATE_US_SHOWN", true).apply();
        TabCategoryElements tabs = Screens.follow(Screens.startMain(), R.id.play_button, TabCategoryElements.class);
        // With RATE_US_SHOWN true, the menu gains the 1400 and 1500 entries after the three fixed
        // ones.
        assertEquals(Arrays.asList(1100L, 1200L, 1300L, 1400L, 1500L), menuIds(tabs));

        choose(tabs, 1500);
        dialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertEquals(Arrays.asList(1100L, 1200L, 1300L, 1400L, 1500L), menuIds(tabs));
        assertTrue(prefs.getBoolean("RATE_US_CANCELED", true));

        Dialog first = dialog();
        choose(tabs, 1500);
        assertNotSame(first, dialog());
        dialog().getButton(Dialog.BUTTON_NEUTRAL).performClick();
        Screens.idle();
        // The neutral button removes the 1500 entry and stores the canceled flag as false.
        assertEquals(Arrays.asList(1100L, 1200L, 1300L, 1400L), menuIds(tabs));
        assertFalse(prefs.getBoolean("RATE_US_CANCELED", true));

        tabs.sendBroadcast(new Intent("broadcast_rate_us_cancel_clicked"));
        Screens.idle();
        // The cancel broadcast is expected to bring the 1500 entry back, because choose looks it
        // up by id and must open a dialog here.
        choose(tabs, 1500);
        dialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(Intent.ACTION_VIEW, started(tabs).getAction());
        assertEquals(Arrays.asList(1100L, 1200L, 1300L, 1400L), menuIds(tabs));
        tabs.sendBroadcast(new Intent("broadcast_rate_us_cancel_clicked"));
        Screens.idle();
        // Once the app is rated, the same broadcast no longer restores the entry.
        assertEquals(Arrays.asList(1100L, 1200L, 1300L, 1400L), menuIds(tabs));
    }
}
