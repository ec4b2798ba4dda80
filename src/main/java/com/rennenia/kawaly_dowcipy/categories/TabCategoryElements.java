/*
 * Hosts the main tabbed screen: a toolbar with a side drawer, a view pager, a search box, an
 * advert area and an about dialog. The pager's adapter switches between the main tabs and a search
 * page. The menu click, the search box callbacks and the back key read and change searchVisible
 * and ignoreSearchClose to swap adapters and show or hide the tab strip. A broadcast receiver
 * registered in onCreate and unregistered in onDestroy reports rate-us outcomes through
 * rateUsCallback, which rebuilds the side menu items. Ads load a network banner and fall back to a
 * house banner whose content depends on the month.
 */
package com.rennenia.kawaly_dowcipy.categories;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import base.app.lib.menu.AboutConfig;
import base.app.lib.menu.SideMenuItem;
import lib.core.app.util.AppSettings;

import com.rennenia.applib.activity.BaseActivity;
import com.rennenia.kawaly_dowcipy.R;
import com.rennenia.kawaly_dowcipy.adapters.MainPagerAdapter;
import com.rennenia.kawaly_dowcipy.adapters.SearchPagerAdapter;
import com.rennenia.kawaly_dowcipy.ads.AdsManager;
import com.rennenia.kawaly_dowcipy.receivers.RateUsReceiver;
import com.rennenia.kawaly_dowcipy.callback.AdCallback;
import com.rennenia.kawaly_dowcipy.views.SlidingTabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quinny898.library.persistentsearch.SearchBox;
import com.quinny898.library.persistentsearch.SearchResult;

import java.util.Calendar;

public class TabCategoryElements extends BaseActivity {

    private Toolbar toolbar;
    private SlidingTabLayout tabLayout;
    private MainPagerAdapter mainPagerAdapter;
    private SearchPagerAdapter searchPagerAdapter;
    private ViewPager viewPager;

    private ActionBarDrawerToggle drawerToggle;
    private SearchBox searchBox;

    /**
     * True while the pager shows searchPagerAdapter. It is set by the search menu item and
     * onResultClick, and cleared only in onSearchClosed.
     */
    private boolean searchVisible;
    // set by onSearch so that the close event which follows it keeps the search results shown
    private boolean ignoreSearchClose;

    private RateUsReceiver rateUsReceiver;
    private Dialog aboutDialog;

    private long lastSearchTime;

    @Override
    protected boolean usesToolbar() {
        return true;
    }

    /**
     * Receives results from RateUsReceiver. onAdReady removes item 1500 and re-adds 1400 with a
     * false flag; onAdClosed calls addSideMenuItems, which re-adds both unless rate-us is
     * disabled.
     */
    AdCallback rateUsCallback = new AdCallback() {
        @Override
        public void onAdReady() {
            resetSideMenu();
        }

        @Override
        public void onAdClosed() {
            addSideMenuItems();
        }
    };

    @Override
    public void resetAds() {
        super.resetAds();
    }

    /**
     * Does nothing when rate-us is disabled in settings. Item 1400, which onSideMenuAction maps to
     * the about dialog, is removed and then re-added with its flag set to true. Item 1500, mapped
     * to the rate-us dialog, is added with its divider hidden.
     */
    public void addSideMenuItems() {
        if (!AppSettings.isRateUsDisabled(this)) {

            removeSideMenuItem(1400);
            addSideMenuItem(1400,
                    createSideMenuItem(R.drawable.applib_ic_about_us, R.string.applib_sidemenu_about_us_button, true));

            SideMenuItem.Builder helpConfig = SideMenuItem.Builder.create(this);
            helpConfig.setDividerVisible(false);
            addSideMenuItem(1500, helpConfig.build());

        }
    }

    /**
     * Counterpart of addSideMenuItems: afterwards only item 1400 remains of the two, with its flag
     * false.
     */
    void resetSideMenu() {
        removeSideMenuItem(1400);
        removeSideMenuItem(1500);
        addSideMenuItem(1400,
                createSideMenuItem(R.drawable.applib_ic_about_us, R.string.applib_sidemenu_about_us_button, false));
    }

    /**
     * Runs the base handling first, then maps the two ids added by this class to their dialogs;
     * any other id gets only the base handling.
     */
    @Override
    protected void onSideMenuAction(int menuItemId) {
        super.onSideMenuAction(menuItemId);
        switch (menuItemId) {
            case 1400: showAboutDialog(); break;
            case 1500:
                showRateUsDialog();
                break;
        }
    }

    @Override
    protected AboutConfig buildAboutConfig() {
        AboutConfig.Builder builder = new AboutConfig.Builder(this, R.drawable.ico128, R.string.app_name);
        builder.setPrimaryColor(ContextCompat.getColor(this, R.color.ColorPrimary));

        return builder.build();

    }

    @Override
    protected SparseArray<SideMenuItem> getMenuItems() {
        SparseArray<SideMenuItem> items = super.getMenuItems();
        // Drops entry 1000 from the base menu items and keeps the rest as given.
        items.remove(1000);
        return items;
    }

    /**
     * When the advert container exists and the app is not ad-free, the network banner container
     * and the house banner both get the height from getAdvertHeight before the base class resizes.
     * An ad-free app leaves both heights untouched.
     */
    @Override
    protected void updateAdSizes() {
        View advertContainer = findViewById(R.id.advert);
        if (advertContainer != null) {
            if (!AppSettings.isAdFree(this)) {
                ViewGroup.LayoutParams params = advertContainer.getLayoutParams();
                params.height = getAdvertHeight();
                advertContainer = findViewById(R.id.advert_bike);
                params = advertContainer.getLayoutParams();
                params.height = getAdvertHeight();
            }
        }
        super.updateAdSizes();
    }

    /**
     * Picks a banner height from the screen height in dp and returns it in pixels. Example: 1920
     * px at density 3.0 is 640 dp, which falls in the middle band, so 50 dp becomes 150 px. Above
     * 720 dp the height is 90 dp, and below 400 dp it is 32 dp.
     */
    private int getAdvertHeight() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int height = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        int advertHeight = 50;
        if (height > 720) {
            advertHeight = 90;
        } else if (height < 400) {
            advertHeight = 32;
        }
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, advertHeight, displayMetrics));
    }

    /**
     * Back closes the drawer first. Otherwise it goes to the search box while search is showing.
     * Only when neither applies does it set result code 6 and run the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (getDrawerLayout().isDrawerOpen(Gravity.LEFT)) {
            closeSideMenu();
        } else if (searchVisible) {
            searchBox.d();
        } else {
            Log.d("Życzeniaa", "onBack search not visible");
            setResult(6);
            super.onBackPressed();
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        // don't call super.onCreate!
        super.initActivity(savedInstanceState, 1028);
        setContentView(R.layout.fragment_tabs_activity);

        // setContentView must come first because these init methods look up views in that layout.
        // The search callbacks use viewPager and tabLayout, which initTabs sets before any
        // callback can fire.
        initSearchBox();
        initDrawer();
        initTabs();

        // The side menu items are added here only when the rate-us prompt has been shown and the
        // canceled flag is true or was never stored.
        if(AppSettings
                .getPreferences(this).getBoolean("RATE_US_SHOWN", false)) {

            if (AppSettings.getPreferences(this)
                    .getBoolean("RATE_US_CANCELED", true)) {
                addSideMenuItems();
            }
        }

        // The receiver listens for the three rate-us button broadcasts and forwards them to
        // rateUsCallback. onDestroy unregisters it, pairing each registration with one removal.
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_rate_us_rated_clicked");
        filter.addAction("broadcast_rate_us_cancel_clicked");
        filter.addAction("broadcast_rate_us_low_rate_clicked");

        rateUsReceiver = new RateUsReceiver(this, rateUsCallback);
        registerReceiver(rateUsReceiver, filter);

        updateAdSizes();
        loadAdvert();
    }

    /**
     * Installs the toolbar as the action bar with the up indicator and ties an
     * ActionBarDrawerToggle to the drawer layout. syncState aligns the toggle icon with the
     * drawer's current state.
     */
    private void initDrawer() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        drawerToggle = new ActionBarDrawerToggle(
                this,
                getDrawerLayout(),
                toolbar,
                R.string.open_drawer,
                R.string.close_drawer);

        getDrawerLayout().setDrawerListener(drawerToggle);

        drawerToggle.syncState();
    }

    /**
     * Calendar.MONTH is zero-based, so the named constants are compared. April through October
     * inclusive gives true; November, for example, gives false.
     */
    private boolean isBikeSeason() {
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH);
        return month >= Calendar.APRIL && month <= Calendar.OCTOBER;
    }

    /**
     * Fills the house banner's icon and two texts with one of two resource sets, chosen by
     * isBikeSeason.
     */
    private void updateBanner() {
        TextView text1 = findViewById(R.id.banner_text1);
        TextView text2 = findViewById(R.id.banner_text2);
        ImageView img = findViewById(R.id.banner_icon);
        if (isBikeSeason()) {
            img.setImageResource(R.drawable.ic_bike_icon);
            text1.setText(getText(R.string.banner_title_bike));
            text2.setText(getText(R.string.banner_msg_bike));
        } else {
            img.setImageResource(R.drawable.ic_ski_icon);
            text1.setText(getText(R.string.banner_title_ski));
            text2.setText(getText(R.string.banner_msg_ski));
        }
    }

    /**
     * Builds a new untitled dialog on a transparent window each time. It is kept in aboutDialog so
     * that onDestroy and onDismissRequest can reach it.
     */
    private void showAboutDialog() {
        aboutDialog = new Dialog(this);

        aboutDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(android.graphics.Color.TRANSPARENT));
        aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        aboutDialog.setContentView(R.layout.dialog_about_us);
        String appVersion = getString(R.string.version_about);
        // The version is versionName, a dot and the applib_version integer; for example, "2.1" and
        // 5 give "2.1.5". If the lookup throws, the version_about string is shown instead.
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName + "." + getResources().getInteger(R.integer.applib_version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) aboutDialog.findViewById(R.id.about_version)).setText(appVersion);
        aboutDialog.findViewById(R.id.about_us_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutDialog.dismiss();
            }
        });
        ((TextView) aboutDialog.findViewById(R.id.about_www)).setMovementMethod(LinkMovementMethod.getInstance());
        aboutDialog.findViewById(R.id.about_email_exa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appVersion = getString(R.string.version_about);
                try {
                    appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName + "." + getResources().getInteger(R.integer.applib_version);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Prepares an email to the address from resources. The body ends with the app name
                // and version, the Android release and the device model, and a chooser lets the
                // user pick the mail app. The version is recomputed the same way as above.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.mail_addr)});
                intent.putExtra(Intent.EXTRA_TEXT, "\n\n--------------------------------------------------" +
                        "\nAPP: " + getString(R.string.app_name) + " v." + appVersion +
                        "\nVersion: " + Build.VERSION.RELEASE +
                        "\nModel: " + Build.MODEL);
                startActivity(Intent.createChooser(intent, ""));
            }
        });
        aboutDialog.show();
    }

    private void initSearchBox() {
        searchBox = (SearchBox) findViewById(R.id.searchbox);

        searchBox.setLogoText(getString(R.string.app_name));
        searchBox.setMenuListener(new SearchBox.MenuListener() {

            @Override
            public void onMenuClick() {

                openSideMenu();
            }

        });
        searchBox.setSearchListener(new SearchBox.SearchListener() {

            @Override
            public void onSearchClosed() {
                Log.d("Życzeniaa", "onSearchClosed");
                Log.d("Życzeniaa", "should close");
                // When the flag is set, this close is swallowed and the flag is cleared.
                // Otherwise, if search was showing, the main adapter and the visible tab strip are
                // restored. The strip is rebound because the pager's adapter changed.
                if (!ignoreSearchClose) {
                    if (searchVisible) {
                        searchVisible = false;
                        viewPager.setAdapter(mainPagerAdapter);
                        tabLayout.setVisibility(View.VISIBLE);
                        tabLayout.setViewPager(viewPager);
                    }
                    searchBox.a();
                    searchBox.hideCircularly(TabCategoryElements.this);
                } else {
                    ignoreSearchClose = false;
                }

            }

            @Override
            public void onSearch(String searchTerm) {
                Log.d("Życzeniaa", "onSearch");
                ignoreSearchClose = true;
                // The query is stored in a static field of SearchFragment before the search runs
                // on the fragment held by searchPagerAdapter.
                SearchFragment.searchQuery = searchTerm;
                searchPagerAdapter.getSearchFragment().search(searchTerm);
            }

            @Override
            public void onResultClick(SearchResult result) {

                Log.d("Życzeniaa", "onResultClick");
                Toast.makeText(TabCategoryElements.this, result.toString()
                        + " Result", Toast.LENGTH_LONG).show();
                // Switches to the search page only if it is not already showing, then searches for
                // the tapped result's text.
                if (!searchVisible) {
                    searchVisible = true;
                    viewPager.setAdapter(searchPagerAdapter);
                    tabLayout.setViewPager(viewPager);
                }
                searchPagerAdapter.getSearchFragment().search(result.toString());
            }

            @Override
            public void onSearchOpened() {
                Log.d("Życzeniaa", "onSearchOpened");
                searchBox.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSearchTermChanged(String searchTerm) {
                Log.d("Życzeniaa", "onSearchTermChanged");
            }

        });
    }

    /**
     * Both pager adapters are created once on the same fragment manager: the main one is shown
     * first and the search one is swapped in later. The tab strip spreads tabs evenly and uses one
     * indicator color for every tab.
     */
    private void initTabs() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        viewPager = (ViewPager) findViewById(R.id.main_pager);
        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this);
        searchPagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(mainPagerAdapter);
        tabLayout = (SlidingTabLayout) findViewById(R.id.toolbar_tabs);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.TabsScrollColor);
            }
        }
        );
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                Log.d("Cardiograph", "onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("Cardiograph", "onPageSelected");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("Cardiograph", "onPageScrollStateChanged");
            }
        });
        tabLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("Cardiograph", "Clicked");
            }
        });
        tabLayout.setOnTouchListener(new View.OnTouchListener() {

            // Returning false leaves the touch unconsumed, so the tab strip still handles taps and
            // swipes.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("Cardiograph", "Touched");
                return false;
            }
        });
        // Binding the strip to the pager follows setAdapter, and the search callbacks repeat this
        // after each adapter swap.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.toolbar, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // The search item records the time and reveals the search box from the item's position. If
        // search is not already showing, it puts the search adapter on the pager and hides the tab
        // strip. Returning true marks the click as handled.
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                lastSearchTime = System.currentTimeMillis();
                searchBox.revealFromMenuItem(R.id.action_search, TabCategoryElements.this);
                if (!searchVisible) {
                    searchVisible = true;
                    viewPager.setAdapter(searchPagerAdapter);
                    tabLayout.setViewPager(viewPager);
                    tabLayout.setVisibility(View.GONE);
                }
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(rateUsReceiver);
        if (aboutDialog != null) {
            aboutDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance at the item, which covers the home button
        // opening the drawer.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Ads are reset on every resume; then both ad containers are hidden if the app has become
        // ad-free.
        super.onResume();
        resetAds();
        hideAdsIfPurchased();
    }

    @Override
    public void onDismissRequest() {
        // Passes the request to the base class only when the about dialog is absent or not
        // showing.
        if (aboutDialog == null || !aboutDialog.isShowing()) {
            super.onDismissRequest();
        }
    }

    /**
     * When not ad-free, the house banner is filled and given a click handler, and a network banner
     * load starts in the advert container. The load listener shows whichever of the two succeeds
     * and hides the other. When ad-free, only the house banner is hidden here.
     */
    public void loadAdvert() {

        if (!AppSettings.isAdFree(this)) {
            final LinearLayout ad = (LinearLayout) findViewById(R.id.advert);
            updateBanner();
            findViewById(R.id.advert_bike)
                    .findViewById(R.id.bike_banner)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Offline taps show the no-connection dialog. Online taps log an
                            // analytics event naming the seasonal target and open its store page
                            // with ACTION_VIEW. The season is checked again at click time.
                            if (!AppSettings
                                    .isOnline(getApplicationContext())) {

                                showNoConnectionDialog();
                            } else {
                                String url =
                                        isBikeSeason() ?
                                                "https://play.google.com/store/apps/details?id=com.sportandtravel.biketracker" :
                                                "https://play.google.com/store/apps/details?id=com.exatools.skitracker";
                                Bundle bundle = new Bundle();
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "exa_banner_click");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, isBikeSeason() ? "bike_tracker" : "ski_tracker");
                                bundle.putLong(FirebaseAnalytics.Param.VALUE, 1);
                                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("exa_banner_click", bundle);
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            }
                        }
                    });
            AdsManager.getInstance().loadBanner(ad, new AdsManager.BannerListener() {

                @Override
                public void onBannerLoaded() {

                    ad.setVisibility(View.VISIBLE);
                    findViewById(R.id.advert_bike).setVisibility(View.GONE);
                }

                @Override
                public void onBannerFailed() {
                    ad.setVisibility(View.GONE);
                    findViewById(R.id.advert_bike).setVisibility(View.VISIBLE);
                }
            });
        } else {
            findViewById(R.id.advert_bike).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAdsRemoved() {
        super.onAdsRemoved();
        findViewById(R.id.advert).setVisibility(View.GONE);
        findViewById(R.id.advert_bike).setVisibility(View.GONE);
    }

    private void hideAdsIfPurchased() {
        if (AppSettings.isAdFree(this)) {
            findViewById(R.id.advert).setVisibility(View.GONE);
            findViewById(R.id.advert_bike).setVisibility(View.GONE);
        }
    }

}
