/*
 * Shows one page of up to 50 favourites in a ListView. The page number starts at 1 and comes from
 * the "object" argument that FavouritesPagerAdapter sets; the rows are a slice of the static
 * FavouritesFragment.favourites list. onActivityCreated builds the click listener before filling
 * the list, so that populatePage can attach it. Tapping a row opens PartsSwitcherActivity at that
 * row's position in the full favourites list.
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

public class FavouritesPageFragment extends Fragment {

    private View rootView;
    private OnItemClickListener itemClickListener;

    private void populatePage() {

        // With no context, or before the first load has stored favourites, the list is left
        // without an adapter and shows nothing.
        if (getContext() == null) return;

        if (FavouritesFragment.favourites == null) return;

        List<PartItem> pageContent = new ArrayList<PartItem>();
        Bundle bundle = getArguments();

        // This is the end index of the slice, clipped to the list size: page 3 gives (3-1)*50+50 =
        // 150, and with 120 favourites it becomes 120, so the slice is 100..120.
        int maxLength = (bundle.getInt("object") - 1) * 50 + 50;
        if (maxLength > FavouritesFragment.favourites.size())
            maxLength = FavouritesFragment.favourites.size();

        try {
            pageContent = FavouritesFragment.favourites.subList((bundle.getInt("object") - 1) * 50, maxLength);
        } catch(Exception e) {
            Toast.makeText(getView().getContext(), getString(R.string.exception_occured), Toast.LENGTH_SHORT).show();
        }

        ArrayList<PartItem> items = new ArrayList<PartItem>();

        // The slice is copied into its own ArrayList, so the adapter does not hold a view backed
        // by the static list.
        for(int i = 0; i < pageContent.size(); i++)
            items.add(pageContent.get(i));

        PartsListAdapter itemAdapter = new PartsListAdapter(getView().getContext(), R.layout.abstract_layout, items);
        ((ListView)this.rootView.findViewById(R.id.favourities_items_list)).setAdapter(itemAdapter);
        ((ListView)this.rootView.findViewById(R.id.favourities_items_list)).setOnItemClickListener(itemClickListener);

    }

    private void createItemClickListener() {

        this.itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The row must be a RelativeLayout whose first child is a TextView, or these casts
                // throw before the activity is started.
                Log.d("DATABASE_STATE", ((TextView)((RelativeLayout)view).getChildAt(0)).getText().toString() + " selected.");
                Bundle bundle = getArguments();

                Intent partsSwitcherIntent = new Intent(getView().getContext(), PartsSwitcherActivity.class);

                // The row position is turned into an index in the full list: row 4 on page 2 gives
                // 4 + 50 = 54.
                int target_position = position + (bundle.getInt("object") - 1) * 50;
                //check, if state is OK
                if(FavouritesFragment.favourites.size() > target_position) {
                    // This screen sends 13 here, while SearchPageFragment sends 12 for search
                    // results.
                    partsSwitcherIntent.putExtra("_COLLECTION", 13);
                    partsSwitcherIntent.putExtra("DATA_ID", FavouritesFragment.favourites.get(target_position).getDataId());
                    // COUNT and POSITION describe the whole favourites list, not the current page.
                    partsSwitcherIntent.putExtra("COUNT", FavouritesFragment.favourites.size());
                    partsSwitcherIntent.putExtra("POSITION", target_position);
                    Log.d("DATABASE_STATE", "position = " + target_position);
                    startActivity(partsSwitcherIntent);
                }

            }
        };

    }

    /**
     * Nothing is refreshed here; the rows are filled only from onActivityCreated.
     */
    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.favourities_fragment_layout, container, false);
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.createItemClickListener();
        this.populatePage();
    }

}
