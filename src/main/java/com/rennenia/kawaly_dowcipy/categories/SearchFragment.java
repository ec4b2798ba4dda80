/*
 * Searches the jokes database on the calling thread and shows the matches in a ViewPager, 50 per
 * page. onActivityCreated creates the adapter and finds the pager but does not attach the adapter
 * to it. search() must be called after that: it stores the results in the static foundItems, gives
 * the adapter its count, items and query, then attaches it. SearchPageFragment reads foundItems
 * and the static searchQuery directly.
 */
package com.rennenia.kawaly_dowcipy.categories;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rennenia.kawaly_dowcipy.R;
import com.rennenia.kawaly_dowcipy.database.JokesDatabaseHelper;
import com.rennenia.kawaly_dowcipy.switcher.PartItem;

import java.util.ArrayList;

public class SearchFragment extends Fragment {

    private View rootView;
    private JokesDatabaseHelper database;
    private SearchPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    public static ArrayList<PartItem> foundItems;

    public static String searchQuery;

    /**
     * Each call opens a new helper and closes it as soon as searchParts returns. It needs the
     * fragment's view, because the context comes from getView().
     */
    private ArrayList<PartItem> queryItems(String query)
    {
        ArrayList<PartItem> items = new ArrayList<PartItem>();
        this.database = new JokesDatabaseHelper(getView().getContext(), "database", null, 1);
        this.database.openDatabase();
        items = this.database.searchParts(query);
        this.database.close();
        for(PartItem part: items)
            Log.d("IMPORT", "joke with curse id: " + part.getDataId());
        return items;
    }

    private void updatePageCount() {
        // The count is rounded up the same way as for favourites: 51 results give 1 full page plus
        // 1 left over, so 2 pages; 0 results give 0 pages.
        int pageCount = SearchFragment.foundItems.size() / 50;
        if((SearchFragment.foundItems.size() % 50) == 0)
            Log.d("DATABASE_STATE", "NON MODULO: PAGES COUNT: " + pageCount);
        else {
            Log.d("DATABASE_STATE", "MODULO: PAGES COUNT: " + ++pageCount);
        }
        // This call does not notify the adapter; search() does that once the items and query are
        // also set.
        this.pagerAdapter.setPageCount(pageCount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The state that the search pager keeps from a closed search would restore its result
        // pages, which the next search() then reuses with the old rows; pages come from search().
        super.onCreate(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.find_item_pager, container, false);
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.pagerAdapter = new SearchPagerAdapter(this);
        // One page is set before any search, while the adapter is not yet attached to the pager.
        this.pagerAdapter.setPageCount(1);
        this.viewPager = ((ViewPager)this.rootView.findViewById(R.id.finder_pager));
    }

    public void search(String query) {
        if(SearchFragment.foundItems != null && !SearchFragment.foundItems.isEmpty()) {
            // Clearing empties the same list object that the adapter and its earlier pages still
            // reference, before that list is dropped.
            SearchFragment.foundItems.clear();
            SearchFragment.foundItems = null;
        }
        try {
            // foundItems must be assigned before updatePageCount, which reads the static field.
            SearchFragment.foundItems = queryItems(query);
            Log.d("DATABASE_STATE", "Pager: foundItems SIZE:" + SearchFragment.foundItems.size());
            updatePageCount();
            this.pagerAdapter.setFoundItems(SearchFragment.foundItems);
            this.pagerAdapter.setQuery(query);
            this.viewPager.setAdapter(this.pagerAdapter);
            this.pagerAdapter.notifyDataSetChanged();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
