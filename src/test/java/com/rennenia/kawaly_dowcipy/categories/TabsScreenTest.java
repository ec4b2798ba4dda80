/*
 * Robolectric tests for the tabbed screen that the main screen's play button opens. They cover the
 * category list, the favourites and search pagers, the side menu's about dialog and what Back
 * does. Each test opens the screen through Screens, so the screen gets the intent the app really
 * sends. Tests that need more rows write them straight into the jokes database file before or
 * after opening. Results are read from laid-out list rows, from pager adapters and from the
 * intents that taps start. Pages hold fifty rows, so tests add enough rows to need a second page.
 */
package com.rennenia.kawaly_dowcipy.categories;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rennenia.kawaly_dowcipy.R;
import com.rennenia.kawaly_dowcipy.Screens;
import com.rennenia.kawaly_dowcipy.database.JokesDatabaseHelper;
import com.rennenia.kawaly_dowcipy.elements.CategoryElementsActivity;
import com.rennenia.kawaly_dowcipy.switcher.PartsSwitcherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.core.app.util.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class TabsScreenTest {

    /**
     * The application context gives the database path for jokesDb and the preferences for the
     * about test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The favourites load runs at once; its result still arrives through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Starts MainActivity, clicks play and builds the activity that the click started. The extra
     * idle lets posted work, such as the favourites result, reach the lists before any assertion.
     */
    private static TabCategoryElements open() {
        TabCategoryElements tabs = Screens.follow(Screens.startMain(), R.id.play_button, TabCategoryElements.class);
        Screens.idle();
        return tabs;
    }

    /**
     * ensureDatabase runs first, because OPEN_READWRITE without the create flag needs the
     * jokes_db_pl file to exist already. The helper is closed so the test works on its own
     * connection, and callers must close what is returned.
     */
    private SQLiteDatabase jokesDb() {
        JokesDatabaseHelper helper = new JokesDatabaseHelper(app, "database", null, 1);
        helper.ensureDatabase();
        helper.close();
        return SQLiteDatabase.openDatabase(app.getDatabasePath("jokes_db_pl").getAbsolutePath(),
                null, SQLiteDatabase.OPEN_READWRITE);
    }

    private void addJokes(int count, String text, int favourite) {
        SQLiteDatabase db = jokesDb();
        // Ids start at 14, so count 51 gives ids 14 to 64. Each joke is in category 1 and gets one
        // PARTS row holding the text at position 1.
        for (int id = 14; id < 14 + count; id++) {
            db.execSQL("INSERT INTO DATA (_id, category_id, name, is_favourite) VALUES (?, 1, ?, ?)",
                    new Object[]{id, "Nowy " + id, favourite});
            db.execSQL("INSERT INTO PARTS (_id, category_id, data_id, graphic_id, language_id, position_number, value)"
                    + " VALUES (?, 1, ?, 0, 1, 1, ?)", new Object[]{id, id, text});
        }
        db.close();
    }

    private static ViewGroup tabStrip(TabCategoryElements tabs) {
        // The tab layout's first child holds one view per tab; tests read the titles and click
        // tabs through it.
        return (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.toolbar_tabs)).getChildAt(0);
    }

    /**
     * Reads only the rows the list has laid out (getChildCount), not the adapter's full count, and
     * takes the first child of each row as its text.
     */
    private static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return texts;
    }

    private static void search(TabCategoryElements tabs, String word) {
        ((Toolbar) tabs.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        Screens.idle();
        EditText field = (EditText) ((ViewGroup) tabs.findViewById(R.id.searchbox)).getChildAt(2);
        field.setText(word);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.idle();
    }

    /** Swipes to the second of two pages (50 rows, then the given count) and taps a row there. */
    private static Intent tapOnSecondPage(TabCategoryElements tabs, int pagerId, int rows, int row) {
        ViewPager pages = tabs.findViewById(pagerId);
        assertEquals(2, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        Screens.idle();
        // With two pages the first must be full: 50 rows.
        assertEquals(50, ((ListView) pages.getChildAt(0)).getCount());
        ListView second = (ListView) pages.getChildAt(1);
        assertEquals(rows, second.getCount());
        // The row index counts within the second page, so its overall position is 50 + row, as the
        // POSITION checks below show.
        shadowOf(second).performItemClick(row);
        return Screens.next(tabs, PartsSwitcherActivity.class).getIntent();
    }

    @Test
    public void opensWithTwoTabsThatSwitchPagesAndBackSetsResult6() {
        TabCategoryElements tabs = open();
        Toolbar toolbar = tabs.findViewById(R.id.toolbar);
        assertEquals(tabs.getString(R.string.open_drawer), toolbar.getNavigationContentDescription());
        ViewGroup strip = tabStrip(tabs);
        assertEquals(2, strip.getChildCount());
        assertEquals("Kategorie", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("Ulubione", ((TextView) strip.getChildAt(1)).getText().toString());

        // Clicking the second tab must move main_pager to page 1 and mark only that tab selected.
        strip.getChildAt(1).performClick();
        Screens.idle();
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.main_pager)).getCurrentItem());
        assertTrue(strip.getChildAt(1).isSelected());
        assertFalse(strip.getChildAt(0).isSelected());
        // The shipped database has no favourites: no page.
        assertEquals(0, ((ViewPager) tabs.findViewById(R.id.favourities_pager)).getAdapter().getCount());

        // Back with no search open finishes the screen with result code 6.
        tabs.onBackPressed();
        assertEquals(6, shadowOf(tabs).getResultCode());
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void categoriesAreReversedWithoutAdultOnesAndATapOpensTheCategory() {
        TabCategoryElements tabs = open();
        ListView list = tabs.findViewById(android.R.id.list);
        assertEquals(Arrays.asList("Od użytkowników", "Szkolne", "O zwierzętach"), rows(list));
        TextView first = (TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        TextView second = (TextView) ((ViewGroup) list.getChildAt(1)).getChildAt(0);
        // Only the first row is red; the second row is white.
        assertEquals(tabs.getResources().getColor(R.color.textRed), first.getCurrentTextColor());
        assertEquals(tabs.getResources().getColor(R.color.textWhite), second.getCurrentTextColor());

        // Tapping row 0 sends that category's id (3) and its name to CategoryElementsActivity.
        shadowOf(list).performItemClick(0);
        Intent opened = Screens.next(tabs, CategoryElementsActivity.class).getIntent();
        assertEquals(3, opened.getIntExtra("CATEGORY_ID", 0));
        assertEquals("Od użytkowników", opened.getStringExtra("CATEGORY_NAME"));
    }

    @Test
    public void adultFilterIgnoresCaseAndTheLastKeptCategoryLeadsInRed() {
        SQLiteDatabase db = jokesDb();
        // Category 5's name has the adult words in mixed case and must still be left out. Category
        // 6 becomes the first row, so it, not "Od użytkowników", is the red one.
        db.execSQL("INSERT INTO CATEGORIES (_id, name) VALUES (?, ?)", new Object[]{5, "Kawały DLA DOROSŁYCH"});
        db.execSQL("INSERT INTO CATEGORIES (_id, name) VALUES (?, ?)", new Object[]{6, "Nowe"});
        db.close();
        TabCategoryElements tabs = open();
        ListView list = tabs.findViewById(android.R.id.list);
        assertEquals(Arrays.asList("Nowe", "Od użytkowników", "Szkolne", "O zwierzętach"), rows(list));
        int red = tabs.getResources().getColor(R.color.textRed);
        assertEquals(red, ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getCurrentTextColor());
        assertFalse(red == ((TextView) ((ViewGroup) list.getChildAt(1)).getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void favouritesShowFiftyToAPageAndATapOpensThatFavourite() {
        // 51 favourites give two pages: 50 rows, then 1.
        addJokes(51, "Ulubiony kawał", 1);
        TabCategoryElements tabs = open();
        tabStrip(tabs).getChildAt(1).performClick();
        Screens.idle();
        Intent opened = tapOnSecondPage(tabs, R.id.favourities_pager, 1, 0);
        // Row 0 of page 2 is position 50, and its id is 64 (14 + 50). COUNT is the total of 51.
        // _COLLECTION is 13 here, where a search result gives 12.
        assertEquals(13, opened.getIntExtra("_COLLECTION", 0));
        assertEquals(50, opened.getIntExtra("POSITION", 0));
        assertEquals(64, opened.getIntExtra("DATA_ID", 0));
        assertEquals(51, opened.getIntExtra("COUNT", 0));
    }

    @Test
    public void aFavouritesPagePastTheEndStaysEmptyWithANotice() {
        addJokes(51, "Ulubiony kawał", 1);
        TabCategoryElements tabs = open();
        // A page built by hand with "object" 3, past the two pages that 51 favourites fill.
        // commitNow creates it at once, so the toast and the view can be checked right after.
        Fragment page = new FavouritesPageFragment();
        Bundle args = new Bundle();
        args.putInt("object", 3);
        page.setArguments(args);
        tabs.getSupportFragmentManager().beginTransaction().add(page, "past the end").commitNow();
        // A page past the end shows the error toast and an empty list rather than failing.
        assertEquals(tabs.getString(R.string.exception_occured), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) page.getView()).getCount());
    }

    @Test
    public void searchListsEveryMatchFiftyToAPageAndBackBringsTheTabs() {
        TabCategoryElements tabs = open();
        // The jokes are added after the screen has opened, yet the search below finds all 50, so
        // the query runs when the search is submitted.
        addJokes(50, "Kot mówi miau", 0);
        search(tabs, "mówi");
        ViewPager main = tabs.findViewById(R.id.main_pager);
        // While searching, main_pager's title becomes the search title and the tab strip is
        // hidden.
        assertEquals("Szukaj", main.getAdapter().getPageTitle(0));
        assertEquals(View.GONE, tabs.findViewById(R.id.toolbar_tabs).getVisibility());
        // 4 shipped jokes contain the word, plus the 50 added.
        Intent opened = tapOnSecondPage(tabs, R.id.finder_pager, 4, 1);
        // Row 1 of page 2 is overall position 51 (50 + 1); the intent also carries the search
        // term.
        assertEquals(12, opened.getIntExtra("_COLLECTION", 0));
        assertEquals("mówi", opened.getStringExtra("SEARCH_STRING"));
        assertEquals(51, opened.getIntExtra("POSITION", 0));

        // Back during a search does not finish the screen: it hides the search box and brings back
        // the two tabs and the categories title.
        tabs.onBackPressed();
        Screens.idle();
        assertFalse(tabs.isFinishing());
        assertEquals(View.GONE, tabs.findViewById(R.id.searchbox).getVisibility());
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.toolbar_tabs).getVisibility());
        assertEquals(2, tabStrip(tabs).getChildCount());
        assertEquals("Kategorie", main.getAdapter().getPageTitle(0));
    }

    @Test
    public void aSearchAfterClosingListsItsOwnMatchesAndNoMatchGivesAnEmptyList() {
        TabCategoryElements tabs = open();
        // A first search and Back come before the second, so the test checks that the "mówi"
        // results do not carry over.
        search(tabs, "mówi");
        tabs.onBackPressed();
        Screens.idle();
        search(tabs, "kot");
        ViewPager pages = tabs.findViewById(R.id.finder_pager);
        assertEquals(Arrays.asList("Dlaczego kot siedzi przy komputerze? Bo pilnuje myszki."),
                rows((ListView) pages.getChildAt(0)));
        search(tabs, "xyzzy");
        // A term with no match leaves the pager with no pages at all, not one empty page.
        assertEquals(0, pages.getAdapter().getCount());
        assertEquals(0, pages.getChildCount());
    }

    @Test
    public void aboutDialogFromSideMenuShowsVersionLinkAndMailChooser() {
        // Stored before open() so the screen sees it from the start; the test then expects the
        // latest dialog to be the about dialog.
        AppSettings.getPreferences(app).edit().putBoolean("RATE_US_SHOWN", true).commit();
        TabCategoryElements tabs = open();
        // The drawer's second child holds the side menu list as its own second child.
        ListView menu = (ListView) ((ViewGroup) tabs.getDrawerLayout().getChildAt(1)).getChildAt(1);
        int about = 0;
        // Finds the position whose item id is 1400, so the test does not depend on where the about
        // entry sits in the menu.
        while (menu.getItemIdAtPosition(about) != 1400) {
            about++;
        }
        shadowOf(menu).performItemClick(about);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("1.0.3", ((TextView) dialog.findViewById(R.id.about_version)).getText().toString());
        TextView www = dialog.findViewById(R.id.about_www);
        // A LinkMovementMethod makes the single URL span clickable.
        assertTrue(www.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals(1, ((Spanned) www.getText()).getSpans(0, www.length(), URLSpan.class).length);

        // The email button starts a chooser around a message/rfc822 send intent. Its body ends
        // with the app version, the Android release and the device model.
        dialog.findViewById(R.id.about_email_exa).performClick();
        Intent chooser = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"kontakt@jokes.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("\nAPP: Kawały v.1.0.3\nVersion: " + Build.VERSION.RELEASE + "\nModel: " + Build.MODEL));

        // The close button dismisses the dialog.
        dialog.findViewById(R.id.about_us_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
