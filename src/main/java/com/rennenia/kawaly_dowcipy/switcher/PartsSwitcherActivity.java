/*
 * Shows jokes one per page in a ViewPager and wires the favourite, share, previous, next, random
 * and back buttons around it. onCreate opens the jokes database and builds a feature name-to-value
 * map for the DATA_ID extra. It then loads the joke list chosen by the _COLLECTION and
 * CATEGORY_COLLECTION extras, hands it to a PartsPagerAdapter, jumps to the POSITION extra, closes
 * the database and sets up ads. A page move from the buttons may show an interstitial ad, and
 * while one is starting the loading flag blocks further moves and the back key. The banner area
 * shows a loaded ad, or a seasonal bike or ski banner when the ad fails to load.
 */
package com.rennenia.kawaly_dowcipy.switcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import lib.core.app.util.AppSettings;
import com.rennenia.applib.activity.BaseActivity;
import com.rennenia.kawaly_dowcipy.R;
import com.rennenia.kawaly_dowcipy.ads.AdsManager;
import com.rennenia.kawaly_dowcipy.database.JokesDatabaseHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

public class PartsSwitcherActivity extends BaseActivity implements View.OnClickListener {
    private PartsPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private ImageButton backButton;
    private ImageButton randomButton;
    private TextView categoryTitle;
    private Button prevButton;
    private Button nextButton;
    private ArrayList<PartItem> partItems;
    private ArrayList<DataItem> dataItems;
    /**
     * These three are public static, so they are shared across instances and reachable without a
     * reference to the activity; the share case reads shareText as it stands at the moment of the
     * tap.
     */
    public static Button addToFavButton;
    public static TextView pageNumberText;
    private Button shareButton;
    public static String shareText;
    private static String shareSubject;
    private HashMap<String, String> featureMap;
    private JokesDatabaseHelper database;
    private boolean userCategory = false;
    private ArrayList<PartItem> searchParts;
    private ArrayList<PartItem> favoriteParts;
    /**
     * True while an interstitial is starting; prev, next, random and back are ignored until
     * hideLoaderDelayed or the 5-second timer in showLoader clears it.
     */
    private boolean loading = false;

    private boolean isBikeSeason() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, but comparing against the Calendar constants keeps the
        // range April through October inclusive; March or November returns false.
        int month = cal.get(Calendar.MONTH);
        return month >= Calendar.APRIL && month <= Calendar.OCTOBER;
    }

    /**
     * The icon and both texts come from one season check, so they always match: bike content from
     * April to October, ski content otherwise.
     */
    private void updateBanner() {
        TextView title = (TextView) findViewById(R.id.banner_text1);
        TextView subtitle = (TextView) findViewById(R.id.banner_text2);
        ImageView icon = (ImageView) findViewById(R.id.banner_icon);
        if (isBikeSeason()) {
            icon.setImageResource(R.drawable.ic_bike_icon);
            title.setText(getText(R.string.banner_title_bike));
            subtitle.setText(getText(R.string.banner_msg_bike));
        } else {
            icon.setImageResource(R.drawable.ic_ski_icon);
            title.setText(getText(R.string.banner_title_ski));
            subtitle.setText(getText(R.string.banner_msg_ski));
        }
    }

    private void showLoader() {
        findViewById(R.id.loader_view).setVisibility(View.VISIBLE);
        // The loader hides itself after 5000 ms even if the ad never reports finishing, and this
        // also clears loading so navigation is not blocked indefinitely.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.loader_view).setVisibility(View.GONE);
                loading = false;
            }
        }, 5000);
    }

    private void showInterstitial() {
        if (!AppSettings.isAdFree(this)) {
            AdsManager.getInstance().showInterstitial(new AdsManager.InterstitialListener() {
                @Override
                public void onAdStarting() {
                    // Navigation is blocked before the loader appears, so taps that arrive while
                    // the ad starts are dropped.
                    loading = true;
                    showLoader();
                }

                @Override
                public void onAdFinished() {
                    hideLoaderDelayed();
                }
            });
        }
    }

    private void hideAdsIfPurchased() {
        if (AppSettings.isAdFree(this)) {
            findViewById(R.id.advert).setVisibility(View.GONE);
            findViewById(R.id.advert_bike).setVisibility(View.GONE);
        }
    }

    private int getBannerHeight() {
        android.util.DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts screen height to dp and picks a banner height: above 720 dp gives 90 dp, below
        // 400 dp gives 32 dp, anything else 50 dp. Example: 1920 px at density 3 is 640 dp, so 50
        // dp, returned as 150 px.
        int dp = Math.round(metrics.heightPixels / metrics.density);
        int height = dp > 720 ? 90 : (dp < 400 ? 32 : 50);
        return Math.round(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, height, metrics));
    }

    private void hideLoaderDelayed() {
        // loading is cleared as soon as the ad finishes, while the loader view stays up another
        // 1500 ms; the earlier 5000 ms timer from showLoader still runs and later sets the view
        // GONE again.
        loading = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.loader_view).setVisibility(View.GONE);
            }
        }, 1500);
    }

    @Override
    protected boolean isAdEnabled() {
        return true;
    }

    @Override
    protected void updateAdSizes() {
        View advertLayout = findViewById(R.id.advert);
        // Heights change only when the layout has an advert view and ads are on; the ad container
        // and the bike fallback get the same height, so whichever is visible takes the same space,
        // and super runs after they are set.
        if (advertLayout != null && !AppSettings.isAdFree(this)) {
            int height = getBannerHeight();
            advertLayout.getLayoutParams().height = height;
            findViewById(R.id.advert_bike).getLayoutParams().height = height;
        }
        super.updateAdSizes();
    }

    @Override
    public void onBackPressed() {
        // Back presses are dropped, not queued, while loading is true.
        if (!loading) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int position;
        switch (v.getId()) {
            case R.id.add_to_fav_button:
                // The favourite toggle is handed to PartFragment with this activity's database
                // helper, and the toast shows PartFragment.favoriteLabel as read after that call
                // returns.
                PartFragment.updateFavoriteButton(database);
                Toast.makeText(getApplicationContext(), PartFragment.favoriteLabel, Toast.LENGTH_SHORT).show();
                break;
            case R.id.pager_share_button:
                shareSubject = getString(R.string.share_subject_joke);
                // Shares plain text through the system chooser: the current shareText, a space,
                // then the share_footer string.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + " " + getString(R.string.share_footer));
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_question)));
                break;
            case R.id.prev_joke_button:
                // position is assigned inside the condition from PartFragment.currentIndex; at
                // index 0 the check 0 - 1 >= 0 fails and nothing happens, while at index 3 the
                // pager moves to 2 and an interstitial may follow.
                if (!loading && (position = PartFragment.currentIndex) - 1 >= 0) {
                    viewPager.setCurrentItem(position - 1);
                    showInterstitial();
                    break;
                }
                break;
            case R.id.next_joke_button:
                // getCount() returns the count given to setCount from the COUNT extra, not the size of
                // the loaded list.
                if (!loading && pagerAdapter.getCount() > PartFragment.currentIndex + 1) {
                    viewPager.setCurrentItem(PartFragment.currentIndex + 1);
                    showInterstitial();
                    break;
                }
                break;
            case R.id.switcher_back_button:
                finish();
                break;
            case R.id.switcher_random_joke_button:
                if (!loading) {
                    android.os.Bundle extras = getIntent().getExtras();
                    // In the default _COLLECTION branch no count is set, so getCount() is 0 and
                    // the random jump never happens; a single page also skips it.
                    if (pagerAdapter.getCount() > 1) {
                        // Gives 0..COUNT-1; COUNT is positive here, as Random.nextInt needs.
                        position = new Random().nextInt(extras.getInt("COUNT"));
                        viewPager.setCurrentItem(position);
                        showInterstitial();
                    }
                    break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parts_switcher_pager);
        database = new JokesDatabaseHelper(getApplicationContext(), "database", null, 1);
        android.os.Bundle extras = getIntent().getExtras();
        // The database is opened here and closed at the end of onCreate, so every query below runs
        // between the two.
        database.openDatabase();
        int languageId = database.getLanguageIdByName(getString(R.string.app_language));
        pagerAdapter = new PartsPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Keeps one page on each side of the current one alive, so neighbours are built by getItem
        // before a swipe reaches them.
        viewPager.setOffscreenPageLimit(1);
        addToFavButton = (Button) findViewById(R.id.add_to_fav_button);
        pageNumberText = (TextView) findViewById(R.id.page_number_switcher_pager);
        categoryTitle = (TextView) findViewById(R.id.switcher_category_title);
        categoryTitle.setText(extras.getString("CATEGORY_NAME"));
        addToFavButton.setOnClickListener(this);
        prevButton = (Button) findViewById(R.id.prev_joke_button);
        prevButton.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.next_joke_button);
        nextButton.setOnClickListener(this);
        backButton = (ImageButton) findViewById(R.id.switcher_back_button);
        backButton.setOnClickListener(this);
        shareButton = (Button) findViewById(R.id.pager_share_button);
        shareButton.setOnClickListener(this);
        randomButton = (ImageButton) findViewById(R.id.switcher_random_joke_button);
        randomButton.setOnClickListener(this);
        featureMap = new HashMap<String, String>();
        
        // For each feature id linked to the DATA_ID row, the feature is looked up and stored as
        // name to value; a later feature with an existing name overwrites the earlier entry, and
        // with no linked rows the map stays empty.
        android.database.Cursor featureCursor = database.getDataFeatureIds(extras.getInt("DATA_ID"));
        featureCursor.moveToFirst();
        for (int i = 0; i < featureCursor.getCount(); i++) {
            android.database.Cursor fc = database.getFeatureById(featureCursor.getInt(featureCursor.getColumnIndex("feature_id")));
            fc.moveToFirst();
            String name = fc.getString(fc.getColumnIndex("name"));
            String value = fc.getString(fc.getColumnIndex("value"));
            featureMap.put(name, value);
            // The outer cursor advances only after the inner one is read, and each inner cursor is
            // closed within its own iteration.
            featureCursor.moveToNext();
            fc.close();
        }
        featureCursor.close();
        
        // Any type other than the three handled values leaves the pager without an adapter and the
        // count at 0.
        int type = extras.getInt("_COLLECTION");
        switch (type) {
            default:
                break;
            // favourites
            case 13:
                favoriteParts = database.getFavouriteParts();
                // In this listing the button starts with the remove-from-favourites background.
                addToFavButton.setBackgroundResource(R.drawable.rem_from_fav_selector);
                pagerAdapter.setPartItems(favoriteParts);
                pagerAdapter.setContext(getApplicationContext());
                pagerAdapter.setDataId(extras.getInt("DATA_ID"));
                pagerAdapter.setLanguageId(languageId);
                pagerAdapter.setFeatureMap(featureMap);
                pagerAdapter.setCategoryId(extras.getInt("CATEGORY_ID"));
                pagerAdapter.setStartPosition(extras.getInt("POSITION"));
                pagerAdapter.setCount(extras.getInt("COUNT"));
                pagerAdapter.setAutoLoad(true);
                // The adapter is attached only after all setters, since getItem reads its fields
                // when pages are created; setCurrentItem follows setAdapter so the POSITION index
                // applies to this adapter.
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(extras.getInt("POSITION"));
                break;
            // search results
            case 12:
                searchParts = database.searchParts(extras.getString("SEARCH_STRING"));
                pagerAdapter.setPartItems(searchParts);
                pagerAdapter.setDataId(extras.getInt("DATA_ID"));
                pagerAdapter.setLanguageId(languageId);
                pagerAdapter.setFeatureMap(featureMap);
                pagerAdapter.setCategoryId(extras.getInt("CATEGORY_ID"));
                pagerAdapter.setStartPosition(extras.getInt("POSITION"));
                pagerAdapter.setCount(extras.getInt("COUNT"));
                pagerAdapter.setContext(getApplicationContext());
                pagerAdapter.setAutoLoad(true);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(extras.getInt("POSITION"));
                break;
            // category listing
            case 10:
                int partCount = database.getPartCountByLanguage(languageId);
                int dataCount = database.getDataCount();
                // userCategory is true only when the CATEGORY_NAME extra equals one fixed name; it
                // turns on the sender queries, descending order and sender visibility on the
                // pages.
                userCategory = getIntent().getExtras().getString("CATEGORY_NAME").equals("Od użytkowników");
                Log.d("IMPORT", "parts: " + partCount + " data: " + dataCount);
                
                // These checks run before any list is loaded in this call, so on a fresh activity
                // both fields are still null and both messages are logged.
                if (partItems == null) {
                    Log.d("IMPORT", "parts: null");
                }
                if (dataItems == null) {
                    Log.d("IMPORT", "data: null");
                }
                
                pagerAdapter.setCount(extras.getInt("COUNT"));
                pagerAdapter.setAutoLoad(true);
                pagerAdapter.setContext(getApplicationContext());
                // The values 100, 101 and 102 select getPartsByLanguageAndCategory, getReadParts
                // or getUnreadParts, each followed by its matching data query when userCategory is
                // set; setDescending is set before each query.
                int category = extras.getInt("CATEGORY_COLLECTION");
                if (category == 100) {
                    database.setDescending(userCategory);
                    partItems = database.getPartsByLanguageAndCategory(languageId, extras.getInt("CATEGORY_ID"));
                    if (userCategory) {
                        dataItems = database.getDataByCategory(extras.getInt("CATEGORY_ID"));
                    }
                }
                if (extras.getInt("CATEGORY_COLLECTION") == 101) {
                    database.setDescending(userCategory);
                    partItems = database.getReadParts(languageId, extras.getInt("CATEGORY_ID"));
                    if (userCategory) {
                        dataItems = database.getReadDataByCategory(extras.getInt("CATEGORY_ID"));
                    }
                }
                if (extras.getInt("CATEGORY_COLLECTION") == 102) {
                    database.setDescending(userCategory);
                    partItems = database.getUnreadParts(languageId, extras.getInt("CATEGORY_ID"));
                    if (userCategory) {
                        dataItems = database.getUnreadDataByCategory(extras.getInt("CATEGORY_ID"));
                    }
                }
                Log.d("DATABASE_STATE", "data_id: " + extras.getInt("DATA_ID"));
                Log.d("DATABASE_STATE", "category parts selected : " + partItems.size());
                pagerAdapter.setDataId(extras.getInt("DATA_ID"));
                pagerAdapter.setLanguageId(languageId);
                pagerAdapter.setFeatureMap(featureMap);
                pagerAdapter.setCategoryId(extras.getInt("CATEGORY_ID"));
                pagerAdapter.setPartItems(partItems);
                // dataItems stays null unless userCategory is true.
                pagerAdapter.setDataItems(dataItems);
                pagerAdapter.setUserCategory(userCategory);
                pagerAdapter.setStartPosition(extras.getInt("POSITION"));
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(extras.getInt("POSITION"));
                break;
        }
        // The flag is reset for every collection type, including the default one.
        PartFragment.favoriteChanged = false;
        // Closed only after all lists are loaded; the adapter already holds the loaded lists.
        database.close();
        setupAds();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loader is hidden on every resume, whatever timers are still pending, and
        // hideAdsIfPurchased then removes both banners if ads were bought in the meantime.
        findViewById(R.id.loader_view).setVisibility(View.GONE);
        hideAdsIfPurchased();
    }

    @Override
    protected boolean isMainScreen() {
        return false;
    }

    @Override
    protected void onAdsRemoved() {
        super.onAdsRemoved();
        findViewById(R.id.advert).setVisibility(View.GONE);
        findViewById(R.id.advert_bike).setVisibility(View.GONE);
    }

    public void setupAds() {
        if (!AppSettings.isAdFree(this)) {
            final LinearLayout advertLayout = (LinearLayout) findViewById(R.id.advert);
            updateBanner();

            // When online, tapping the fallback banner logs a Firebase Analytics event and then
            // opens the store page for the current season's app; when offline it shows the
            // no-connection dialog instead.
            findViewById(R.id.advert_bike).findViewById(R.id.bike_banner).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppSettings.isOnline(getApplicationContext())) {
                        showNoConnectionDialog();
                    } else {
                        String url = isBikeSeason() ? "https://play.google.com/store/apps/details?id=com.example.bikeapp" : "https://play.google.com/store/apps/details?id=com.example.skiapp";
                        android.os.Bundle bundle = new android.os.Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "exa_banner_click");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, isBikeSeason() ? "bike_tracker" : "ski_tracker");
                        bundle.putLong(FirebaseAnalytics.Param.VALUE, 1);
                        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("exa_banner_click", bundle);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
            });

            // After loading, one of the two banners is visible: the loaded ad, or the seasonal
            // fallback when loading fails.
            AdsManager.getInstance().loadBanner(advertLayout, new AdsManager.BannerListener() {
                @Override
                public void onBannerLoaded() {
                    advertLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.advert_bike).setVisibility(View.GONE);
                }

                @Override
                public void onBannerFailed() {
                    advertLayout.setVisibility(View.GONE);
                    findViewById(R.id.advert_bike).setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Ad-free users see no bike banner; the advert view itself is hidden by
            // hideAdsIfPurchased and onAdsRemoved.
            findViewById(R.id.advert_bike).setVisibility(View.GONE);
        }
    }
}
