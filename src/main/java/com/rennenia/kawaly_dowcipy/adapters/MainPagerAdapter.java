/*
 * Supplies a fixed two-page pager: position 0 holds the categories and position 1 the favourites,
 * with tab titles read from string resources through the stored Context. getItem builds a new
 * fragment on each call.
 */
package com.rennenia.kawaly_dowcipy.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.rennenia.kawaly_dowcipy.R;
import com.rennenia.kawaly_dowcipy.categories.CategoriesFragment;
import com.rennenia.kawaly_dowcipy.categories.FavouritesFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;

    public MainPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 or 1 gets an empty title.
        switch (position) {
            case 0:
                return context.getString(R.string.categories);
            case 1:
                return context.getString(R.string.favourites);
        }
        return "";
    }

    @Override
    public Fragment getItem(int position) {

        // Out-of-range positions fall back to a categories page instead of null.
        switch (position) {
            case 0:
                return new CategoriesFragment();
            case 1:
                return new FavouritesFragment();
        }

        return new CategoriesFragment();
    }
}
