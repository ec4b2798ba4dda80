/*
 * Robolectric tests that go from the main screen to the category tabs, a category list and the
 * joke pager. They check the ad slots, the seasonal in-house banner, its click with its analytics
 * event, and the interstitial counter in the ad preferences. Each test starts from a cleared
 * AdsManager singleton and an empty event list. today() fixes Calendar.getInstance to one day, so
 * the season checks do not depend on when the tests run.
 */
package com.rennenia.kawaly_dowcipy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.chartboost.sdk.ChartboostBanner;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rennenia.kawaly_dowcipy.ads.AdsManager;
import com.rennenia.kawaly_dowcipy.categories.TabCategoryElements;
import com.rennenia.kawaly_dowcipy.elements.CategoryElementsActivity;
import com.rennenia.kawaly_dowcipy.switcher.PartsSwitcherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import lib.core.app.util.AppSettings;

/** Ads: the provider switch, the banner with the in-house fallback, its click, interstitials. */
@RunWith(RobolectricTestRunner.class)
public class AdsScreensTest {

    /**
     * Static mock of Calendar: null until today() runs, and closed after each test.
     */
    private MockedStatic<Calendar> calendar;
    /**
     * The logged analytics events; the list outlives a single test, so newRun clears it.
     */
    private final List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(null).getLoggedEvents();

    // AdsManager and the analytics stand-in are static and outlive a test: each test is a new run.
    @Before
    public void newRun() throws Exception {
        // Clearing the private static instance makes the next screen create a new AdsManager, as a
        // new app start would.
        Field instance = AdsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        events.clear();
    }

    @After
    public void realDate() {
        if (calendar != null) calendar.close();
    }

    private void today(int month, int day) {
        realDate();
        // CALLS_REAL_METHODS keeps every other Calendar static real; only getInstance is stubbed
        // below.
        calendar = Mockito.mockStatic(Calendar.class, Mockito.CALLS_REAL_METHODS);
        // Each getInstance call returns a new calendar at noon on the given month and day of a
        // fixed year; the month is zero-based, as with Calendar.JULY.
        calendar.when(Calendar::getInstance).thenAnswer(i -> new GregorianCalendar(2026, month, day, 12, 0));
    }

    private static TabCategoryElements tabs() {
        // Taps the play button on the main screen and takes the tab screen that it starts.
        TabCategoryElements tabs = Screens.follow(Screens.startMain(), R.id.play_button, TabCategoryElements.class);
        Screens.idle();
        return tabs;
    }

    private static <T extends Activity> T pickFirst(Activity from, int listId, Class<T> screen) {
        ListView list = from.findViewById(listId);
        // Clicks row 0 with a view made by the adapter, as a user's tap on the first row would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        T next = Screens.next(from, screen);
        Screens.idle();
        return next;
    }

    private static PartsSwitcherActivity pager(TabCategoryElements tabs) {
        CategoryElementsActivity list = pickFirst(tabs, android.R.id.list, CategoryElementsActivity.class);
        // Tabs list, then the first category, then its first joke: the pager opens at the list's
        // first row.
        return pickFirst(list, R.id.category_elements_list, PartsSwitcherActivity.class);
    }

    private static SharedPreferences adPrefs() {
        // The preferences file the ad code uses, which is separate from AppSettings' file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("zyczenia_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Checks the visibility of both slots and that both have the same layout height.
     */
    private static void assertSlots(Activity screen, int advert, int inHouse, int height) {
        View ad = screen.findViewById(R.id.advert);
        View bike = screen.findViewById(R.id.advert_bike);
        assertEquals(advert, ad.getVisibility());
        assertEquals(inHouse, bike.getVisibility());
        assertEquals(height, ad.getLayoutParams().height);
        assertEquals(height, bike.getLayoutParams().height);
    }

    private static void assertSeason(Activity screen, boolean bike) {
        assertEquals(screen.getString(bike ? R.string.banner_title_bike : R.string.banner_title_ski),
                ((TextView) screen.findViewById(R.id.banner_text1)).getText().toString());
        assertEquals(screen.getString(bike ? R.string.banner_msg_bike : R.string.banner_msg_ski),
                ((TextView) screen.findViewById(R.id.banner_text2)).getText().toString());
        ImageView icon = screen.findViewById(R.id.banner_icon);
        // getCreatedFromResId shows which drawable resource the icon was loaded from.
        assertEquals(bike ? R.drawable.ic_bike_icon : R.drawable.ic_ski_icon,
                shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** Clicks the in-house banner online; returns the store page opened and checks the event. */
    private String clickBanner(Activity screen, String season) {
        // Cleared so that the single event counted below belongs to this click.
        events.clear();
        screen.findViewById(R.id.bike_banner).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(1, events.size());
        assertEquals("exa_banner_click", events.get(0).name);
        assertEquals("exa_banner_click", events.get(0).params.getString(FirebaseAnalytics.Param.ITEM_ID));
        assertEquals(season + "_tracker", events.get(0).params.getString(FirebaseAnalytics.Param.ITEM_NAME));
        assertEquals(1, events.get(0).params.getLong(FirebaseAnalytics.Param.VALUE));
        return store.getDataString();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Screens.idle();
    }

    @Test
    public void eachStartSwitchesTheStoredProvider() {
        TabCategoryElements tabs = tabs();
        // On the first start nothing is stored yet, and the advert slot holds the provider's
        // banner view.
        assertTrue(((ViewGroup) tabs.findViewById(R.id.advert)).getChildAt(0) instanceof ChartboostBanner);
        assertFalse(adPrefs().contains("CURRENT_PROVIDER"));
        // The provider value is written after a move in the pager; on this first run it becomes 1.
        click(pager(tabs), R.id.next_joke_button);
        assertEquals(1, adPrefs().getInt("CURRENT_PROVIDER", -1));

        tabs = tabs();
        // The second start reads 1, so the advert slot stays empty and the in-house banner shows;
        // its next move stores 0, so the provider alternates on each start.
        assertEquals(0, ((ViewGroup) tabs.findViewById(R.id.advert)).getChildCount());
        assertSlots(tabs, View.GONE, View.VISIBLE, 50);
        click(pager(tabs), R.id.next_joke_button);
        assertEquals(0, adPrefs().getInt("CURRENT_PROVIDER", -1));
    }

    @Test
    public void unfilledBannerGivesWayToTheSeasonBanner() {
        // On a July day, with the provider banner unfilled, both screens show the bike variant of
        // the in-house banner.
        today(Calendar.JULY, 15);
        TabCategoryElements tabs = tabs();
        assertSlots(tabs, View.GONE, View.VISIBLE, 50);
        assertSeason(tabs, true);
        PartsSwitcherActivity pager = pager(tabs);
        assertSlots(pager, View.GONE, View.VISIBLE, 50);
        assertSeason(pager, true);
    }

    @Test
    public void premiumSeesNoBannerAndNoInterstitial() {
        // Set before any screen starts, so resetAds takes the onAdsRemoved path on both screens.
        AppSettings.setAdFree(RuntimeEnvironment.getApplication());
        TabCategoryElements tabs = tabs();
        assertSlots(tabs, View.GONE, View.GONE, 50);
        PartsSwitcherActivity pager = pager(tabs);
        assertSlots(pager, View.GONE, View.GONE, 50);
        assertEquals(0, ((ViewGroup) pager.findViewById(R.id.advert)).getChildCount());
        click(pager, R.id.next_joke_button);
        // Premium moves count no interstitials: the key is never written.
        assertFalse(adPrefs().contains("INTERSTITIAL_COUNT"));
    }

    @Test
    public void seasonTurnsAtAprilAndNovember() {
        // The days on either side of both season turns: the last day of March and the first of
        // November give ski, while the first of April and the last of October give bike.
        int[][] days = {{Calendar.MARCH, 31}, {Calendar.APRIL, 1}, {Calendar.OCTOBER, 31}, {Calendar.NOVEMBER, 1}};
        for (int[] day : days) {
            today(day[0], day[1]);
            boolean bike = day[0] == Calendar.APRIL || day[0] == Calendar.OCTOBER;
            String season = bike ? "bike" : "ski";
            TabCategoryElements tabs = tabs();
            assertSeason(tabs, bike);
            // The store link opened by the click also contains the season name.
            assertTrue(clickBanner(tabs, season).contains(season));
            PartsSwitcherActivity pager = pager(tabs);
            assertSeason(pager, bike);
            assertTrue(clickBanner(pager, season).contains(season));
        }
    }

    @Test
    public void bannerHeightFollowsScreenHeight() {
        // Screen heights on either side of 400dp and 720dp. The expected slot height is 64 below
        // 400dp, 100 from 400dp to 720dp inclusive and 180 above, on both screens.
        String[] screens = {"h399dp", "h400dp", "h720dp", "h721dp"};
        int[] heights = {64, 100, 100, 180};
        for (int i = 0; i < screens.length; i++) {
            RuntimeEnvironment.setQualifiers(screens[i] + "-xhdpi");
            TabCategoryElements tabs = tabs();
            assertSlots(tabs, View.GONE, View.VISIBLE, heights[i]);
            assertSlots(pager(tabs), View.GONE, View.VISIBLE, heights[i]);
        }
    }

    @Test
    public void seasonBannerClickNeedsConnection() {
        today(Calendar.JULY, 15);
        TabCategoryElements tabs = tabs();
        PartsSwitcherActivity pager = pager(tabs);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the connection can be restored after the offline clicks.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, AppSettings.isOnline returns false.
        shadowOf(network).setActiveNetworkInfo(null);
        for (Activity screen : new Activity[]{tabs, pager}) {
            screen.findViewById(R.id.bike_banner).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(screen.getString(R.string.applib_no_connection),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.dismiss();
            // An offline click opens nothing and logs no event.
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertTrue(events.isEmpty());
        }
        shadowOf(network).setActiveNetworkInfo(online);
        assertTrue(clickBanner(tabs, "bike").startsWith("https://play.google.com/store/apps/details?id="));
        assertTrue(clickBanner(pager, "bike").startsWith("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void fifthMoveAsksTheProviderAndNavigationGoesOn() {
        PartsSwitcherActivity pager = pager(tabs());
        ViewPager pages = pager.findViewById(R.id.pager);
        View loader = pager.findViewById(R.id.loader_view);
        // Alternating next and prev keeps the pager between pages 0 and 1, so after move i the
        // page is 1 - i % 2 and the counter is i + 1.
        int[] moves = {R.id.next_joke_button, R.id.prev_joke_button, R.id.next_joke_button, R.id.prev_joke_button};
        for (int i = 0; i < moves.length; i++) {
            click(pager, moves[i]);
            assertEquals(i + 1, adPrefs().getInt("INTERSTITIAL_COUNT", -1));
            assertEquals(1 - i % 2, pages.getCurrentItem());
            assertEquals(View.GONE, loader.getVisibility());
        }
        // Fifth move: the provider is asked (Vungle, stored since the first move) and the loader locks.
        pager.findViewById(R.id.switcher_random_joke_button).performClick();
        // The fifth move resets the counter to 0 and shows the loader.
        assertEquals(0, adPrefs().getInt("INTERSTITIAL_COUNT", -1));
        assertEquals(View.VISIBLE, loader.getVisibility());
        int page = pages.getCurrentItem();
        // Chooses the move that would change the page from wherever the random button landed.
        int move = page < 2 ? R.id.next_joke_button : R.id.prev_joke_button;
        pager.findViewById(move).performClick();
        // While the loader shows, neither a move nor back changes the page or finishes the screen.
        pager.onBackPressed();
        assertEquals(page, pages.getCurrentItem());
        assertFalse(pager.isFinishing());

        // Running the pending main-thread work lets the ad step finish; after it, moves change the
        // page again and the count starts from 1.
        Screens.idle();
        click(pager, move);
        assertNotEquals(page, pages.getCurrentItem());
        assertEquals(1, adPrefs().getInt("INTERSTITIAL_COUNT", -1));
        // Moving the main looper 1500 ms ahead is enough for the loader to be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, loader.getVisibility());
    }
}
