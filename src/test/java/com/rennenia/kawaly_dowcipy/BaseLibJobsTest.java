/*
 * Robolectric tests that drive the main screen and the category tabs screen through their library
 * features: sharing, store links, adding jokes, the premium purchase, the rate-us dialog, the side
 * drawer and ad slots. The static helpers at the top are reused by the rate-us tests. started
 * drains the main looper before reading the next launched intent, and dialog reads the latest
 * dialog. The side-menu helpers find the drawer's list by its position inside the drawer layout
 * and click entries by item id rather than by row.
 */
package com.rennenia.kawaly_dowcipy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.rennenia.kawaly_dowcipy.categories.TabCategoryElements;
import com.rennenia.kawaly_dowcipy.elements.CategoryElementsActivity;
import com.rennenia.kawaly_dowcipy.switcher.PartsSwitcherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import billing.StoreBilling;
import lib.core.app.util.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class BaseLibJobsTest {

    static final String STORE = "https://play.google.com/store/apps/details?id=com.rennenia.kawaly_dowcipy";

    /**
     * Idling first lets clicks that post their work run before the check; the result is null when
     * nothing was started, which the offline add-joke check relies on.
     */
    static Intent started(Activity activity) {
        Screens.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Child 1 of the drawer layout is the drawer panel; inside it child 0 is the header, checked
     * for colour, icon and title below, and child 1 is the menu list, so every menu helper depends
     * on that order.
     */
    static ListView sideMenu(TabCategoryElements tabs) {
        return (ListView) ((ViewGroup) tabs.getDrawerLayout().getChildAt(1)).getChildAt(1);
    }

    /**
     * Collects the adapter's item ids in row order, so tests compare the menu by id, e.g. [1100,
     * 1200, 1300] when no rate-us entries are present.
     */
    static List<Long> menuIds(TabCategoryElements tabs) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < sideMenu(tabs).getAdapter().getCount(); i++) {
            ids.add(sideMenu(tabs).getAdapter().getItemId(i));
        }
        return ids;
    }

    /**
     * Builds a fresh row view for the position and passes the adapter's own item id, so the
     * item-click listener gets the same arguments as a real tap.
     */
    static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /**
     * An id that is not in the menu makes indexOf return -1, which is then passed on to click as
     * the position.
     */
    static void choose(TabCategoryElements tabs, long id) {
        click(sideMenu(tabs), menuIds(tabs).indexOf(id));
    }

    // runs the drawer's slide to its end, as drawn frames would
    static void settle(TabCategoryElements tabs) {
        // 60 steps of 16 ms advance the clock about 0.96 s, and each computeScroll lets the drawer
        // move its slide on to the new time.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            tabs.getDrawerLayout().computeScroll();
        }
    }

    @Test
    public void shareOffersChooserWithStoreLink() {
        MainActivity main = Screens.startMain();
        main.findViewById(R.id.share_button).performClick();
        Intent chooser = started(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
    }

    @Test
    public void otherAppsOpensMakersStorePage() {
        MainActivity main = Screens.startMain();
        main.findViewById(R.id.other_apps_button).performClick();
        Intent view = started(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Rennenia", view.getDataString());
    }

    @Test
    public void addJokeOpensPageOnlineAndNoticeOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        MainActivity main = Screens.startMain();
        // With no active network, the add-joke button must show a notice and start nothing.
        shadowOf(manager).setActiveNetworkInfo(null);
        main.findViewById(R.id.add_joke_button).performClick();
        assertNull(started(main));
        assertTrue(dialog().isShowing());
        assertEquals(main.getString(R.string.applib_no_connection),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        // dialog() keeps returning this dismissed dialog afterwards, so the later false isShowing
        // shows the online click opened no new one.
        dialog().dismiss();

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        main.findViewById(R.id.add_joke_button).performClick();
        assertEquals("http://jokes.example/jokes/pl/", started(main).getDataString());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void shopAnswersUnpaidUntilStoreReportsPurchase() {
        MainActivity main = Screens.startMain();
        main.findViewById(R.id.shop_button).performClick();
        // Confirming the shop dialog asks for the purchase; no purchase has been reported yet, so
        // after idling the result is the not-completed toast and the ads remain.
        dialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(main.getString(R.string.applib_purchase_not_completed), ShadowToast.getTextOfLatestToast());
        assertFalse(AppSettings.isAdFree(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.shop_button).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_advert_layout).getVisibility());

        // Reporting the purchase changes the already running screen: the ad-free flag, the shop
        // button and the advert layout all update without restarting MainActivity.
        StoreBilling.reportPurchase(main, AppSettings.PREMIUM_PRODUCT_ID);
        assertTrue(AppSettings.isAdFree(main));
        assertEquals(View.GONE, main.findViewById(R.id.shop_button).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_advert_layout).getVisibility());
    }

    @Test
    public void rateUsAfterTwentyHoursSendsRatedToReceiver() {
        // Backdating the first start by 21 hours puts it past the 20-hour threshold, so the
        // rate-us dialog shows on this start.
        AppSettings.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("APP_FIRST_ENTER", System.currentTimeMillis() - Duration.ofHours(21).toMillis()).apply();
        MainActivity main = Screens.startMain();
        assertTrue(dialog().isShowing());
        dialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(STORE, started(main).getDataString());
        assertTrue(AppSettings.isRateUsDisabled(main));
        // The default of true means only a stored false passes, so accepting must write the cancel
        // flag as false.
        assertFalse(AppSettings.getPreferences(main).getBoolean("RATE_US_CANCELED", true));
    }

    @Test
    public void tabsSideMenuOpensFromToggleAndSearchBoxAndBackClosesIt() {
        TabCategoryElements tabs = Screens.follow(Screens.startMain(), R.id.play_button, TabCategoryElements.class);
        ViewGroup header = (ViewGroup) ((ViewGroup) sideMenu(tabs).getParent()).getChildAt(0);
        assertEquals(ContextCompat.getColor(tabs, R.color.ColorPrimary), ((ColorDrawable) header.getBackground()).getColor());
        assertEquals(R.drawable.ico128, shadowOf(((ImageView) header.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(tabs.getString(R.string.app_name), ((TextView) header.getChildAt(1)).getText().toString());
        // Without RATE_US_SHOWN set, the menu holds just these three entries; the rate-us tests
        // show 1400 and 1500 added once it is set.
        assertEquals(Arrays.asList(1100L, 1200L, 1300L), menuIds(tabs));

        Toolbar toolbar = tabs.findViewById(R.id.toolbar);
        // The toolbar's ImageButton child is its navigation toggle; clicking every ImageButton
        // avoids depending on its child index.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(tabs);
        assertTrue(tabs.getDrawerLayout().isDrawerOpen(Gravity.START));
        // Back with the drawer open only closes the drawer; the activity keeps running, as the
        // isFinishing check shows.
        tabs.onBackPressed();
        settle(tabs);
        assertFalse(tabs.getDrawerLayout().isDrawerOpen(Gravity.START));
        assertFalse(tabs.isFinishing());

        ((ViewGroup) tabs.findViewById(R.id.searchbox)).getChildAt(0).performClick();
        settle(tabs);
        assertTrue(tabs.getDrawerLayout().isDrawerOpen(Gravity.START));
        // Choosing entry 1200 both closes the drawer and starts an ACTION_VIEW intent.
        choose(tabs, 1200);
        settle(tabs);
        assertFalse(tabs.getDrawerLayout().isDrawerOpen(Gravity.START));
        assertEquals(Intent.ACTION_VIEW, started(tabs).getAction());
    }

    /**
     * Pins the screen to 360x800 dp so that the advert slot heights checked below do not depend on
     * the default device size.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void adStateSizesSlotOrRemovesAdsForPremium() {
        TabCategoryElements tabs = Screens.follow(Screens.startMain(), R.id.play_button, TabCategoryElements.class);
        // Drains pending main-thread work so that the category list has rows before row 0 is
        // clicked.
        Screens.idle();
        click((ListView) tabs.findViewById(android.R.id.list), 0);
        CategoryElementsActivity list = Screens.next(tabs, CategoryElementsActivity.class);
        click((ListView) list.findViewById(R.id.category_elements_list), 0);
        PartsSwitcherActivity joke = Screens.next(list, PartsSwitcherActivity.class);
        assertEquals(90, joke.findViewById(R.id.advert).getLayoutParams().height);
        assertEquals(90, joke.findViewById(R.id.advert_bike).getLayoutParams().height);

        // The purchase is reported through the tabs activity; the fresh MainActivity and tabs
        // screens started afterwards then hide the shop button and every advert slot.
        StoreBilling.reportPurchase(tabs, AppSettings.PREMIUM_PRODUCT_ID);
        MainActivity main = Screens.startMain();
        assertEquals(View.GONE, main.findViewById(R.id.shop_button).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_advert_layout).getVisibility());
        tabs = Screens.follow(main, R.id.play_button, TabCategoryElements.class);
        assertEquals(View.GONE, tabs.findViewById(R.id.advert).getVisibility());
        assertEquals(View.GONE, tabs.findViewById(R.id.advert_bike).getVisibility());
    }
}
