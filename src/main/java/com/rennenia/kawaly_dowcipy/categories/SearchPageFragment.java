/*
 * Shows one page of up to 50 search results taken from the static SearchFragment.foundItems. The
 * page number starts at 1 and comes from the "object" argument. onActivityCreated slices the page,
 * replaces the list's adapter and attaches a click listener. The listener opens
 * PartsSwitcherActivity at the row's position in the full results, along with the search string.
 * showFoundItems, called by SearchPagerAdapter, only logs, so the rows come from the static field.
 */
package com.rennenia.kawaly_dowcipy.categories;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.rennenia.kawaly_dowcipy.R;
import com.rennenia.kawaly_dowcipy.switcher.PartItem;
import com.rennenia.kawaly_dowcipy.switcher.PartsListAdapter;
import com.rennenia.kawaly_dowcipy.switcher.PartsSwitcherActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchPageFragment extends Fragment {

    private View rootView;
    private OnItemClickListener itemClickListener;
    /**
     * This holds the list's current adapter so that an earlier one can be emptied before it is
     * replaced.
     */
    private PartsListAdapter adapter = null;

    private void initItemClickListener() {

        this.itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The row must be a RelativeLayout whose first child is a TextView, or these casts
                // throw.
                Log.d("DATABASE_STATE", ((TextView)((RelativeLayout)view).getChildAt(0)).getText().toString() + " selected.");
                Bundle bundle = getArguments();

                Intent partsSwitcherIntent = new Intent(getView().getContext(), PartsSwitcherActivity.class);

                // Row 0 on page 2 gives 0 + 50 = 50, an index into the full result list.
                int target_position = position + (bundle.getInt("object") - 1) * 50;

                // This guards against a newer search having left fewer results than this page was
                // built from.
                if(SearchFragment.foundItems.size() > target_position) {
                    partsSwitcherIntent.putExtra("_COLLECTION", 12);
                    // The search string comes from the static SearchFragment.searchQuery, not from
                    // the query passed to search().
                    partsSwitcherIntent.putExtra("SEARCH_STRING", SearchFragment.searchQuery);
                    partsSwitcherIntent.putExtra("DATA_ID", SearchFragment.foundItems.get(target_position).getDataId());
                    partsSwitcherIntent.putExtra("COUNT", SearchFragment.foundItems.size());
                    partsSwitcherIntent.putExtra("POSITION", target_position);
                    Log.d("DATABASE_STATE", "position = " + target_position);
                    startActivity(partsSwitcherIntent);
                }

            }
        };

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("DATABASE_STATE", "FindItemFragment.onCreateView()");
        this.rootView = inflater.inflate(R.layout.find_item_fragment_layout, container, false);
        return this.rootView;
    }

    /**
     * This only logs; a null list throws here because size() is called on it.
     */
    public void showFoundItems(ArrayList<PartItem> foundItems) {
        Log.d("DATABASE_STATE", "FRAGMENT: setPartsFound()" + foundItems.size());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.d("DATABASE_STATE", "FindItemFragment.onActivityCreated()");

        List<PartItem> pageContent = new ArrayList<PartItem>();

        ArrayList<PartItem> items = new ArrayList<PartItem>();

        Bundle lBundle = getArguments();

        // With 30 results, page 1 gives an end of 50, which is clipped to 30, so the slice is
        // 0..30.
        int maxLength = (lBundle.getInt("object") - 1) * 50 + 50;
        // The null check protects only this clip; with a null list, subList below throws and the
        // catch block shows the toast.
        if (SearchFragment.foundItems != null && maxLength > SearchFragment.foundItems.size())
            maxLength = SearchFragment.foundItems.size();

        try {
            pageContent = SearchFragment.foundItems.subList((lBundle.getInt("object") - 1) * 50, maxLength);
        } catch(Exception e) {
            // getView() is not null here because onCreateView has already returned the view, and
            // the page is left with no rows.
            Toast.makeText(getView().getContext(), getString(R.string.exception_occured), Toast.LENGTH_SHORT).show();
        }

        // The slice is copied so the adapter holds its own list instead of a view backed by
        // foundItems.
        for(int i = 0; i < pageContent.size(); i++)
            items.add(pageContent.get(i));

        // An adapter left on the list by an earlier onActivityCreated() call is emptied before the new one
        // replaces it.
        this.adapter = (PartsListAdapter)((ListView)rootView.findViewById(R.id.found_items_list)).getAdapter();
        if(null != this.adapter && !this.adapter.isEmpty()) {
            this.adapter.clear();
            this.adapter = null;
        }
        this.adapter = new PartsListAdapter(this.rootView.getContext(), R.layout.abstract_layout, items);
        ((ListView)this.rootView.findViewById(R.id.found_items_list)).setAdapter(this.adapter);
        // The list is redrawn at once with the new adapter's rows.
        this.rootView.findViewById(R.id.found_items_list).invalidate();

        // The listener is built only after the adapter is set, and it reads the arguments each
        // time a row is clicked.
        this.initItemClickListener();
        ((ListView)this.rootView.findViewById(R.id.found_items_list)).setOnItemClickListener(this.itemClickListener);
    }

    public void setSearchQuery(String query) {
        // Not used; the click listener reads SearchFragment.searchQuery.
    }

}
