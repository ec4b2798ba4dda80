/*
 * Supplies a one-page pager that holds the search fragment, and remembers the instance it last
 * created so callers can reach it through getSearchFragment.
 */
package com.rennenia.kawaly_dowcipy.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.rennenia.kawaly_dowcipy.R;
import com.rennenia.kawaly_dowcipy.categories.SearchFragment;

public class SearchPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    /**
     * Set only inside getItem, so it is null until the pager has asked for its page, and each
     * later getItem call replaces it.
     */
    private SearchFragment searchFragment;

    public SearchPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.search);
        }
        return "";
    }

    @Override
    public Fragment getItem(int position) {

        // Every position creates a search fragment, since the single case falls through to
        // default.
        switch (position) {
            case 0:
            default:
                searchFragment = new SearchFragment();
        }

        return searchFragment;
    }

    public SearchFragment getSearchFragment() {
        return searchFragment;
    }
}
