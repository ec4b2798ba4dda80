/*
 * Loads the favourite parts from the jokes database in a background task and shows them in a
 * ViewPager, 50 per page. onActivityCreated creates the FavouritesPagerAdapter and starts the
 * first load, and each later onResume starts another. The isLoading flag stops a second task from
 * starting while one is running. The loaded list goes into the static favourites field, which
 * FavouritesPageFragment slices to fill each page, and updatePages sets the adapter's page count
 * from the size of that list.
 */
package com.rennenia.kawaly_dowcipy.categories;

import android.os.AsyncTask;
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

public class FavouritesFragment extends Fragment {

    private View rootView;
    private JokesDatabaseHelper database;
    private FavouritesPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private boolean isLoading;

    public static ArrayList<PartItem> favourites;


    /**
     * The page count is the list size divided by 50, rounded up: 120 items give 2 full pages plus
     * 20 left over, so 3 pages; 100 items give exactly 2; an empty list gives 0 pages.
     */
    private void updatePages(ArrayList<PartItem> favourites)
    {
        int pagesCount = favourites.size() / 50;
        if((favourites.size() % 50) == 0)
            Log.d("DATABASE_STATE", "NON MODULO: PAGES COUNT: " + pagesCount);
        else {
            // The pre-increment inside the log call adds the page for the remainder, so it must
            // stay if this log line is changed.
            Log.d("DATABASE_STATE", "MODULO: PAGES COUNT: " + ++pagesCount);
        }
        this.pagerAdapter.setPageCount(pagesCount);
        this.pagerAdapter.notifyDataSetChanged();
    }

    private class LoadFavouritesTask extends AsyncTask<Void, Void, ArrayList<PartItem>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This is set inside execute() before the background work starts, so an onResume() or onActivityCreated() call
            // during the load does not start a second task.
            isLoading = true;
            if (getActivity() != null) {
                ((TabCategoryElements) getActivity()).onDismissRequest();
            }
        }

        @Override
        protected ArrayList<PartItem> doInBackground(Void... params) {
            if (getView() != null && getView().getContext() != null) {
                // The helper is kept in the outer field so that onPostExecute can close it on the
                // UI thread once the query has returned.
                database = new JokesDatabaseHelper(getView().getContext(), "database", null, 1);
                database.openDatabase();
                return database.getFavouriteParts();
            } else {
                // If there is no view and no helper was ever created, onPostExecute receives this
                // empty list but leaves favourites and the page count unchanged, because database
                // is still null.
                return new ArrayList<>();
            }
        }

        @Override
        protected void onPostExecute(ArrayList<PartItem> result) {
            if (null != result) {
                if (null != database) {
                    database.close();
                    // The static list is replaced, not modified, so page fragments built earlier
                    // keep their own copied rows until they are rebuilt.
                    favourites = result;
                    updatePages(favourites);
                }
            }
            if (getActivity() != null) {
                ((TabCategoryElements) getActivity()).resetAds();
            }
            // The flag is cleared last, after the pages are updated, so the next onResume can
            // start a new load.
            isLoading = false;
        }

    }

    @Override
    public void onResume(){
        super.onResume();
        // Each onResume() call starts a fresh load unless one is still running.
        if (!isLoading) {
            new LoadFavouritesTask().execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.favourities_pager, container, false);
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.pagerAdapter = new FavouritesPagerAdapter(this);
        // onActivityCreated runs before onResume, so this task is usually still loading when
        // onResume checks the flag.
        if (!isLoading) {
            new LoadFavouritesTask().execute();
        }
        this.viewPager = ((ViewPager)this.rootView.findViewById(R.id.favourities_pager));
        // The adapter starts with 0 pages and gets its count only when the load finishes.
        this.viewPager.setAdapter(this.pagerAdapter);
    }
}
