/*
 * Supplies SearchPageFragment pages to the search ViewPager and numbers them from 1 in the
 * "object" argument. SearchFragment sets the page count, the found items and the query before
 * attaching this adapter. getItem passes the items and query to each new page. getCount returns
 * the last count that was set, or 0 before any count is set.
 */
package com.rennenia.kawaly_dowcipy.categories;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rennenia.kawaly_dowcipy.switcher.PartItem;

import java.util.ArrayList;

public class SearchPagerAdapter extends FragmentPagerAdapter{

    /**
     * This is the same list object SearchFragment stores, so clearing it there empties this one
     * too.
     */
    private ArrayList<PartItem> foundItems;

    private int pageCount;

    private String query;

    public SearchPagerAdapter(Fragment fragment) {
        super(fragment.getChildFragmentManager());
        Log.d("DATABASE_STATE", "FindItemAdapter()");
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setFoundItems(ArrayList<PartItem> items)
    {
        this.foundItems = items;
        // Logging the size throws here if a null list is passed.
        Log.d("DATABASE_STATE", "ADAPTER: setPartsFound()" + this.foundItems.size());
    }

    @Override
    public Fragment getItem(int position) {
        SearchPageFragment fragment = new SearchPageFragment();
        fragment.showFoundItems(this.foundItems);
        fragment.setSearchQuery(this.query);
        Bundle args = new Bundle();
        // Position 0 is stored as 1, which SearchPageFragment turns back into offset 0 when it
        // slices the results.
        args.putInt("object", position + 1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This does not call notifyDataSetChanged(); SearchFragment.search calls it after count, items and query are set.
     */
    public void setPageCount(int pages) {
        this.pageCount = pages;
    }



}
