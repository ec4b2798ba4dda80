/*
 * Shows one joke page out of a shared list, picked by the 1-based "object" argument, and mirrors
 * that page's state into static controls of PartsSwitcherActivity. The host passes in the jokes,
 * senders and sender flag before the page is laid out. onActivityCreated() then fills the joke and
 * sender text. setUserVisibleHint() runs when the page becomes the visible one and pushes its
 * favourite state, page counter and share text to the activity. currentJokeId and appContext are
 * static and shared by every page, so they hold whatever the most recently visible or created page
 * set.
 */
package com.rennenia.kawaly_dowcipy.switcher;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.rennenia.kawaly_dowcipy.R;
import com.rennenia.kawaly_dowcipy.database.JokesDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class PartFragment extends Fragment {
    private ArrayList<PartItem> jokes;
    public static int currentIndex;
    private ArrayList<DataItem> senders;
    /**
     * Shared by all pages: setUserVisibleHint() writes it for the visible page, and both favourite
     * methods act on it.
     */
    private static int currentJokeId;
    /**
     * Set in onActivityCreated(), so updateFavoriteButton() needs some page to have reached that
     * point first.
     */
    private static Context appContext;
    private JokesDatabaseHelper favoritesDb;
    public static String favoriteLabel = "";
    public static boolean favoriteChanged = false;
    private View rootView;
    private boolean showSender;

    /**
     * Flips the favourite flag of the current joke, and the returned value picks both the button
     * drawable and the label text.
     */
    public static void updateFavoriteButton (JokesDatabaseHelper openHelper){
        if (openHelper.toggleFavourite(currentJokeId)){
            PartsSwitcherActivity.addToFavButton.setBackgroundResource(R.drawable.rem_from_fav_selector);
            favoriteLabel = appContext.getString(R.string.add_to_fav_label);
        }else{
            PartsSwitcherActivity.addToFavButton.setBackgroundResource(R.drawable.add_to_fav_selector);
            favoriteLabel = appContext.getString(R.string.rem_from_fav_label);
        }
    }

    public void updateFavoriteState (){
        // Nothing happens while getContext() returns null, because the helper needs it.
        if (getContext()==null){
            return;
        }
        if(favoritesDb==null){
            favoritesDb = new JokesDatabaseHelper(getContext(),
                    "database", null, 1);
        }
        // Runs on each call from onStart() and onActivityCreated(), so the joke is marked read as
        // soon as its page starts.
        favoritesDb.markAsRead(currentJokeId);
        if(favoritesDb.isFavourite(currentJokeId)){
            PartsSwitcherActivity.addToFavButton.setBackgroundResource(R.drawable.rem_from_fav_selector);
        }else{
            PartsSwitcherActivity.addToFavButton.setBackgroundResource(R.drawable.add_to_fav_selector);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_layout, container, false);

        this.rootView = rootView;
        return rootView;
    }

    @Override
    public void onStart() {
        updateFavoriteState();
        super.onStart();
    }

    public void setSenders(ArrayList<DataItem> senders) {
        this.senders = senders;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // getView() is non-null here because onCreateView() always returns the inflated layout.
        appContext = getView().getContext();
        if(favoritesDb==null){
            favoritesDb = new JokesDatabaseHelper(getContext(),
                    "database", null, 1);
        }
        updateFavoriteState();
        try{
            TextView txt_view = ((TextView) rootView.findViewById(R.id.fragment_textview));
            // "object" counts from 1, so object 3 reads jokes index 2; a null list or an
            // out-of-range index goes to the catch and shows the toast.
            txt_view.setText(jokes.get(args.getInt("object") - 1).getText());
        // Senders are indexed the same way as jokes, and the title is parsed as HTML before it is
        // appended to the label.
        if(showSender){
            ((TextView) rootView.findViewById(R.id.fragment_sent_by)).setText(getView().getContext().getString(R.string.sent_from_label)+" "
                    + Html.fromHtml(senders.get(args.getInt("object") - 1).getTitle()));
        }else{
            ((TextView) rootView.findViewById(R.id.fragment_sent_by)).setText("");
        }
        }catch (Exception e){
            Toast.makeText(appContext,getString(R.string.exception_occured), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void setJokes(ArrayList<PartItem> jokes) {
        this.jokes = jokes;
    }

    public void handleVisibility(boolean isVisibleToUser){}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Bundle args = getArguments();

        if(isVisibleToUser){
            try{
                // If this fails, currentJokeId keeps the previous page's id.
                currentJokeId = jokes.get(args.getInt("object") - 1).getDataId();
            }catch (Exception e){

            }

            try{
                // A page built before it is shown (the last, reached by next) is marked read here.
                if(favoritesDb!=null) favoritesDb.markAsRead(currentJokeId);
                // The helper may not exist yet if this runs before onActivityCreated(), so the button then falls
                // back to the add state.
                if(favoritesDb!=null && favoritesDb.isFavourite(currentJokeId)){
                    PartsSwitcherActivity.addToFavButton.setBackgroundResource(R.drawable.rem_from_fav_selector);
                }else{
                    PartsSwitcherActivity.addToFavButton.setBackgroundResource(R.drawable.add_to_fav_selector);
                }
            }catch (Exception e){
            }

            // Stored 0-based, one less than the shown page number.
            currentIndex = args.getInt("object") - 1;
            try{
                // For object 3 in a list of 10 this shows "3/10".
                PartsSwitcherActivity.pageNumberText.setText(args.getInt("object") + "/" +jokes.size());
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                PartsSwitcherActivity.shareText = jokes.get(args.getInt("object") - 1).getText();
            }catch (Exception e){
            e.printStackTrace();
        }

        }
    }

    public void setExtras(HashMap<String, String> extras) {

    }

    /**
     * Only takes effect if called before onActivityCreated(), which reads the flag once.
     */
    public void setSenderVisible(boolean showSender) {
        this.showSender = showSender;
    }
}
