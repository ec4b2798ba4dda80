/*
 * Robolectric tests that walk from the main screen through a category's joke list into the joke
 * pager. They check the list filters, pager navigation, sharing, favourites and sender lines. The
 * helpers read each row's first TextView from adapter-built views, tap rows using the position as
 * item id, pick up the next activity, and read texts from the pager's current page fragment. The
 * list activity stays alive while the pager is open, so tests return to it and re-filter to see
 * which jokes were marked read.
 */
package com.rennenia.kawaly_dowcipy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rennenia.kawaly_dowcipy.categories.TabCategoryElements;
import com.rennenia.kawaly_dowcipy.elements.CategoryElementsActivity;
import com.rennenia.kawaly_dowcipy.switcher.PartsSwitcherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Reading jokes: MainActivity → play → a category → its list → the joke pager. */
@RunWith(RobolectricTestRunner.class)
public class ReadingJokesTest {

    private static final int LIST = R.id.category_elements_list;

    private static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        // A null list gives an empty result instead of failing; each row's text is the first child
        // of a freshly built row view.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.getChildAt(0)).getText().toString());
        }
        return texts;
    }

    private static <T extends Activity> T tap(Activity from, int listId, int row, Class<T> screen) {
        ListView list = from.findViewById(listId);
        // The row position doubles as the item id here, unlike the jobs test's click, which asks
        // the adapter for the id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return Screens.next(from, screen);
    }

    private static TabCategoryElements tabs() {
        return Screens.follow(Screens.startMain(), R.id.play_button, TabCategoryElements.class);
    }

    private static CategoryElementsActivity category(String name) {
        TabCategoryElements tabs = tabs();
        // A name that is not in the tabs list gives -1, which is passed on to tap as the row.
        int row = rows(tabs.findViewById(android.R.id.list)).indexOf(name);
        return tap(tabs, android.R.id.list, row, CategoryElementsActivity.class);
    }

    /**
     * Clicks a filter button such as show_read and returns the rows the list shows afterwards.
     */
    private static List<String> choose(CategoryElementsActivity list, int choice) {
        list.findViewById(choice).performClick();
        return rows(list.findViewById(LIST));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A view's text on the pager's current page. */
    private static String page(PartsSwitcherActivity pager, int id) {
        ViewPager viewPager = pager.findViewById(R.id.pager);
        // instantiateItem gives the fragment for the current position, so the text comes from the
        // page on screen rather than from a neighbouring page.
        Fragment shown = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
        return ((TextView) shown.getView().findViewById(id)).getText().toString();
    }

    private static void press(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling after the click lets posted work finish before the checks read the screen.
        Screens.idle();
    }

    @Test
    public void listShowsJokesAndReadOnesMoveFromUnreadToRead() {
        CategoryElementsActivity list = category("O zwierzętach");
        assertEquals("O zwierzętach", text(list, R.id.category_title));
        List<String> all = rows(list.findViewById(LIST));
        assertEquals(4, all.size());
        assertTrue(all.get(0).startsWith("Dlaczego kot"));
        // Nothing has been read yet, so the read filter is empty and the unread filter lists every
        // joke.
        assertEquals(0, choose(list, R.id.show_read).size());
        assertEquals(all, choose(list, R.id.show_unread));

        // Opening row 2 in the pager marks that joke read; the returned pager is not needed here.
        tap(list, LIST, 2, PartsSwitcherActivity.class);
        assertEquals(Arrays.asList(all.get(2)), choose(list, R.id.show_read));
        // The unread filter keeps the remaining jokes in their original order: rows 0, 1 and 3.
        assertEquals(Arrays.asList(all.get(0), all.get(1), all.get(3)), choose(list, R.id.show_unread));
        assertEquals(all, choose(list, R.id.show_all));
    }

    @Test
    public void pagerShowsMovesSharesAndGoesBack() {
        CategoryElementsActivity list = category("O zwierzętach");
        List<String> all = rows(list.findViewById(LIST));
        PartsSwitcherActivity pager = tap(list, LIST, 1, PartsSwitcherActivity.class);
        assertEquals(all.get(1), page(pager, R.id.fragment_textview));
        // The counter shows the position plus one over the count, so row 1 of 4 jokes shows 2/4.
        assertEquals("2/4", text(pager, R.id.page_number_switcher_pager));
        assertEquals("O zwierzętach", text(pager, R.id.switcher_category_title));

        press(pager, R.id.next_joke_button);
        assertEquals(all.get(2), page(pager, R.id.fragment_textview));
        assertEquals("3/4", text(pager, R.id.page_number_switcher_pager));
        press(pager, R.id.prev_joke_button);
        assertEquals(all.get(1), page(pager, R.id.fragment_textview));
        assertEquals("2/4", text(pager, R.id.page_number_switcher_pager));

        press(pager, R.id.switcher_random_joke_button);
        String joke = page(pager, R.id.fragment_textview);
        // Random can land on any joke, so the counter is checked against the shown joke's index;
        // for example, index 3 gives 4/4.
        assertEquals((all.indexOf(joke) + 1) + "/4", text(pager, R.id.page_number_switcher_pager));

        press(pager, R.id.pager_share_button);
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the current joke, then a space, then the share footer string.
        assertEquals(joke + " " + pager.getString(R.string.share_footer), send.getStringExtra(Intent.EXTRA_TEXT));

        press(pager, R.id.switcher_back_button);
        assertTrue(pager.isFinishing());
    }

    @Test
    public void prevStopsAtFirstAndNextAtLast() {
        CategoryElementsActivity list = category("O zwierzętach");
        List<String> all = rows(list.findViewById(LIST));
        PartsSwitcherActivity first = tap(list, LIST, 0, PartsSwitcherActivity.class);
        press(first, R.id.prev_joke_button);
        // Prev on the first page, and next on the last, leave both the page and the counter
        // unchanged.
        assertEquals("1/4", text(first, R.id.page_number_switcher_pager));
        assertEquals(all.get(0), page(first, R.id.fragment_textview));

        PartsSwitcherActivity last = tap(list, LIST, 3, PartsSwitcherActivity.class);
        press(last, R.id.next_joke_button);
        assertEquals("4/4", text(last, R.id.page_number_switcher_pager));
        assertEquals(all.get(3), page(last, R.id.fragment_textview));

        // The pager opened on the empty read list: random stays put.
        Intent empty = new Intent(list.getIntent()).setClass(list, PartsSwitcherActivity.class)
                .putExtra("_COLLECTION", 10).putExtra("CATEGORY_COLLECTION", 101).putExtra("COUNT", 0);
        // The empty read list has no row to tap, so the pager is built directly from an intent
        // with a count of 0.
        PartsSwitcherActivity none = Robolectric.buildActivity(PartsSwitcherActivity.class, empty).setup().get();
        press(none, R.id.switcher_random_joke_button);
        // The adapter still has no pages after random is pressed.
        assertEquals(0, ((ViewPager) none.findViewById(R.id.pager)).getAdapter().getCount());
    }

    private static List<String> favouritesTab() {
        // Starts a fresh tabs screen on each call, so the favourites list is loaded anew.
        return rows(tabs().findViewById(R.id.favourities_items_list));
    }

    @Test
    public void viewedJokesAreReadAndFavouriteTogglesBothWays() {
        // Runs AsyncTasks inline on the calling thread, so favourite and read marks are written
        // before the checks that follow.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CategoryElementsActivity list = category("Szkolne");
        List<String> all = rows(list.findViewById(LIST));
        PartsSwitcherActivity pager = tap(list, LIST, 0, PartsSwitcherActivity.class);
        press(pager, R.id.next_joke_button);
        press(pager, R.id.next_joke_button);
        // Viewing pages 0, 1 and 2 marks all three jokes of this category read, so the read filter
        // equals the full list.
        assertEquals(all, choose(list, R.id.show_read));

        // The pager now shows all.get(2), so that joke becomes the only favourite.
        press(pager, R.id.add_to_fav_button);
        assertEquals(R.drawable.rem_from_fav_selector,
                shadowOf(pager.findViewById(R.id.add_to_fav_button).getBackground()).getCreatedFromResId());
        assertEquals(pager.getString(R.string.add_to_fav_label), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(all.get(2)), favouritesTab());

        // A second press removes the favourite, switches the button back to the add selector and
        // empties the favourites tab.
        press(pager, R.id.add_to_fav_button);
        assertEquals(R.drawable.add_to_fav_selector,
                shadowOf(pager.findViewById(R.id.add_to_fav_button).getBackground()).getCreatedFromResId());
        assertEquals(pager.getString(R.string.rem_from_fav_label), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), favouritesTab());
    }

    @Test
    public void userJokesComeNewestFirstWithTheirSender() {
        CategoryElementsActivity list = category("Od użytkowników");
        List<String> all = rows(list.findViewById(LIST));
        assertTrue(all.get(0).startsWith("– Mamo"));
        assertTrue(all.get(2).startsWith("Mój rower"));
        PartsSwitcherActivity pager = tap(list, LIST, 0, PartsSwitcherActivity.class);
        String sentFrom = pager.getString(R.string.sent_from_label) + " ";
        // The sender line is the sent-from label, then a space, then the sender's name.
        assertEquals(sentFrom + "Ola z Poznania", page(pager, R.id.fragment_sent_by));
        press(pager, R.id.next_joke_button);
        assertEquals(all.get(1), page(pager, R.id.fragment_textview));
        assertEquals(sentFrom + "Tomek z Gdańska", page(pager, R.id.fragment_sent_by));
    }

    @Test
    public void readAndUnreadListsOpenTheSameJokeInThePager() {
        CategoryElementsActivity list = category("Od użytkowników");
        List<String> all = rows(list.findViewById(LIST));
        tap(list, LIST, 1, PartsSwitcherActivity.class);

        assertEquals(Arrays.asList(all.get(1)), choose(list, R.id.show_read));
        PartsSwitcherActivity read = tap(list, LIST, 0, PartsSwitcherActivity.class);
        // The pager covers only the filtered list: the read list's single joke opens as 1/1 and is
        // still all.get(1).
        assertEquals("1/1", text(read, R.id.page_number_switcher_pager));
        assertEquals(all.get(1), page(read, R.id.fragment_textview));
        assertTrue(page(read, R.id.fragment_sent_by).endsWith("Tomek z Gdańska"));

        assertEquals(Arrays.asList(all.get(0), all.get(2)), choose(list, R.id.show_unread));
        PartsSwitcherActivity unread = tap(list, LIST, 1, PartsSwitcherActivity.class);
        // In the unread list [all.get(0), all.get(2)], row 1 opens all.get(2) as 2/2, with its own
        // sender.
        assertEquals("2/2", text(unread, R.id.page_number_switcher_pager));
        assertEquals(all.get(2), page(unread, R.id.fragment_textview));
        assertTrue(page(unread, R.id.fragment_sent_by).endsWith("Ania z Krakowa"));
    }
}
