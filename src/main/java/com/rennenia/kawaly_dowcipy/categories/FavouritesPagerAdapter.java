/*
 * Supplies FavouritesPageFragment pages to the favourites ViewPager and numbers them from 1 in the
 * "object" argument. It uses the hosting fragment's child fragment manager. The page count starts
 * at 0 and is set by FavouritesFragment after each load.
 */
package com.rennenia.kawaly_dowcipy.categories;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

public class FavouritesPagerAdapter extends FragmentPagerAdapter {

    private int pageCount;
    /**
     * This records the last position getItem built, which the pager may have built as a neighbour
     * of the page on screen.
     */
    public int currentPosition;

    public FavouritesPagerAdapter(Fragment fragment) {
        super(fragment.getChildFragmentManager());
        this.pageCount = 0;
        this.currentPosition = 0;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt when the data set changes
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new FavouritesPageFragment();
        Bundle args = new Bundle();
        // The number is 1-based: position 0 becomes page 1, which the page fragment turns back
        // into offset 0.
        args.putInt("object", position + 1);
        fragment.setArguments(args);
        currentPosition = position;
        return fragment;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // Notifying here makes the pager read getCount again and rebuild the pages for the new
        // count.
        notifyDataSetChanged();
    }
}
