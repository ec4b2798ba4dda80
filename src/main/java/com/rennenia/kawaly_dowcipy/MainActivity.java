/*
 * Runs the app's main menu screen. It wires six buttons to their actions, sizes the banner area
 * unless the app is ad-free, and counts launches while recording the first launch time for a
 * rate-us prompt. onCreate sets the layout, then the listeners, the rate-us receiver and the ads,
 * in that order. onResume decides whether to show the rate-us dialog and hides the shop and ad
 * views for ad-free users, and onDestroy unregisters the receiver that onCreate registered. The
 * state these methods share lives in AppSettings preferences under APP_OPEN_TIME, APP_FIRST_ENTER
 * and RATE_US_SHOWN.
 */
package com.rennenia.kawaly_dowcipy;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.rennenia.applib.activity.BaseActivity;
import com.rennenia.kawaly_dowcipy.ads.AdsManager;
import com.rennenia.kawaly_dowcipy.callback.AdCallback;
import com.rennenia.kawaly_dowcipy.categories.TabCategoryElements;
import com.rennenia.kawaly_dowcipy.receivers.RateUsReceiver;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.TimeUnit;

import lib.core.app.util.AppSettings;
import lib.tools.startup.AppStartup;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initRateUsReceiver and released in onDestroy, so the same instance that was
     * registered is the one unregistered.
     */
    private RateUsReceiver rateUsReceiver;

    /**
     * Called on every resume, so the ad-free check is repeated each time the screen returns to the
     * front.
     */
    private void hideShopAndAdViews() {
        if (AppSettings.isAdFree(this)) {
            findViewById(R.id.shop_button).setVisibility(View.GONE);
            findViewById(R.id.main_advert_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Converts the screen height to dp, picks a banner height band and returns that height in
     * pixels. Example: heightPixels 1600 at density 2.0 gives 800 dp, which is above 720, so the
     * band is 90 dp, or 180 px. A height of exactly 720 or 400 dp falls into the middle 50 dp
     * band.
     */
    private int calculateAdHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenHeight = Math.round(metrics.heightPixels / metrics.density);

        // Banner height in dp depends on the screen height in dp
        float heightInDp;
        if (screenHeight > 720) {
            heightInDp = 90;
        } else if (screenHeight < 400) {
            heightInDp = 32;
        } else {
            heightInDp = 50;
        }

        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightInDp, metrics));
    }

    /**
     * Each call adds one to APP_OPEN_TIME. APP_FIRST_ENTER is written only while it is still 0, so
     * it keeps the time of the first run, and shouldShowRateUs measures its 20-hour wait from that
     * value.
     */
    private void initRateUsReceiver() {
        int appOpenTime = AppSettings.getPreferences(this).getInt("APP_OPEN_TIME", 0);
        AppSettings.getPreferences(this).edit().putInt("APP_OPEN_TIME", appOpenTime + 1).apply();
        long appTime = AppSettings.getPreferences(this).getLong("APP_FIRST_ENTER", 0);
        if (appTime == 0) {
            AppSettings.getPreferences(this).edit().putLong("APP_FIRST_ENTER", System.currentTimeMillis()).apply();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_rate_us_rated_clicked");
        intentFilter.addAction("broadcast_rate_us_cancel_clicked");
        intentFilter.addAction("broadcast_rate_us_low_rate_clicked");
        // Both callbacks are empty, so here the receiver's only effect is its RATE_US_CANCELED
        // write.
        rateUsReceiver = new RateUsReceiver(this, new AdCallback() {
            @Override
            public void onAdReady() {

            }

            @Override
            public void onAdClosed() {

            }
        });
        // Must be balanced by the unregisterReceiver call in onDestroy.
        registerReceiver(rateUsReceiver, intentFilter);
    }

    private void setClickListeners() {
        findViewById(R.id.shop_button).setOnClickListener(this);
        findViewById(R.id.play_button).setOnClickListener(this);
        findViewById(R.id.share_button).setOnClickListener(this);
        findViewById(R.id.other_apps_button).setOnClickListener(this);
        findViewById(R.id.about_us_button).setOnClickListener(this);
        findViewById(R.id.add_joke_button).setOnClickListener(this);
    }

    private void showAboutDialog() {
        final Dialog dialog = new Dialog(MainActivity.this);
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_about_us);

        // The resource text is kept if the package lookup throws. Otherwise the label becomes "v.
        // " plus versionName, a dot and the applib_version integer: versionName "1.4" with 12
        // gives "v. 1.4.12".
        String version = getString(R.string.version_about);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = "v. " + pInfo.versionName + "." + getResources().getInteger(R.integer.applib_version);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((TextView) dialog.findViewById(R.id.about_version)).setText(version);

        dialog.findViewById(R.id.about_us_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ((TextView) dialog.findViewById(R.id.about_www)).setMovementMethod(LinkMovementMethod.getInstance());

        dialog.findViewById(R.id.about_email_exa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilt at click time, with the same fallback as the dialog label.
                String version = getString(R.string.version_about);
                try {
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    version = "v. " + pInfo.versionName + "." + getResources().getInteger(R.integer.applib_version);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.mail_addr)});
                String applicationName = getString(R.string.app_name);
                String phoneVersion = Build.VERSION.RELEASE;
                String phoneModel = Build.MODEL;
                // The body starts with blank lines and a separator, leaving room for the user's
                // message above the app name, version, Android release and device model.
                String messageBody = "\n\n--------------------------------------------------\n" + "APP: " + applicationName + " " + version + "\nVersion: " +
                        phoneVersion + "\nModel: " + phoneModel;
                emailIntent.putExtra(Intent.EXTRA_TEXT, messageBody);

                try {
                    // The chooser lets the user pick a mail app. ActivityNotFoundException is
                    // caught, so a device with no such app shows a toast instead of crashing.
                    startActivity(Intent.createChooser(emailIntent, ""));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(MainActivity.this, "Brak aplikacji do wykonania żądania", Toast.LENGTH_LONG).show();
                }
            }
        });

        dialog.show();
    }

    @Override
    protected boolean isAdEnabled() {
        return true;
    }

    @Override
    protected void setupAds() {
        // The banner container is resized before the base setup runs. Ad-free users keep the
        // layout's own height, and their ad views are hidden in hideShopAndAdViews and
        // onAdsRemoved.
        View advertisementView = findViewById(R.id.main_advert_layout);
        if (advertisementView != null && !AppSettings.isAdFree(this)) {
            advertisementView.getLayoutParams().height = calculateAdHeight();
        }

        super.setupAds();
    }

    @Override
    protected void onAdsRemoved() {
        // Hides the same two views as hideShopAndAdViews, but at once instead of on the next
        // resume.
        super.onAdsRemoved();
        findViewById(R.id.shop_button).setVisibility(View.GONE);
        findViewById(R.id.main_advert_layout).setVisibility(View.GONE);
    }

    @Override
    protected boolean isMainScreen() {
        return true;
    }

    /**
     * True only when rate-us is not disabled, a first-run time exists, more than 20 hours have
     * passed since it, canShowRateUs agrees and the dialog has not been shown. Example: with a
     * first run 21 hours ago, RATE_US_SHOWN false and the other checks passing, this gives true;
     * at 19 hours it gives false.
     */
    public boolean shouldShowRateUs() {
        return !AppSettings.isRateUsDisabled(this) && AppSettings.getPreferences(this).getLong("APP_FIRST_ENTER", 0) != 0 && System.currentTimeMillis() - AppSettings.getPreferences(this).getLong("APP_FIRST_ENTER", 0) > TimeUnit.HOURS.toMillis(20) &&
                canShowRateUs() && !AppSettings.getPreferences(this).getBoolean("RATE_US_SHOWN", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Closes this screen when a result with request code 0 comes back with result code 2.
        if (requestCode == 0 && resultCode == 2) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Each button id maps to one action. The add-joke button opens the web page only when
        // AppSettings reports a connection, and otherwise shows the no-connection dialog.
        switch (view.getId()) {
            case R.id.shop_button:
                openShop();
                break;
            case R.id.play_button:
                startActivityForResult(new Intent(this, TabCategoryElements.class), 101);
                break;
            case R.id.share_button:
                shareApp();
                break;
            case R.id.other_apps_button:
                showOtherApps();
                break;
            case R.id.about_us_button:
                showAboutDialog();
                break;
            case R.id.add_joke_button:
                if (!AppSettings.isOnline(this)) {
                    showNoConnectionDialog();
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://jokes.example/jokes/pl/")));
                }
                break;
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses the base class's own create method instead of super.onCreate, which is why the
        // missing-super lint warning is suppressed. The layout must be set before any findViewById
        // call below.
        super.onCreateActivity(savedInstanceState, 885, 0, 0);
        super.setContentView(R.layout.main_activity_layout);

        getString(R.string.app_language);

        // A failure while attaching listeners is logged and does not stop the rest of the setup.
        try {
            setClickListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initRateUsReceiver();
        setupAds();

        AppStartup.init(this);
        FirebaseAnalytics.getInstance(this);

        AdsManager.getInstance().initialize(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(rateUsReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is written right after the dialog is shown, so later resumes fail
        // shouldShowRateUs and the prompt is not repeated while the flag stays set.
        if (shouldShowRateUs()) {
            showRateUsDialog();
            AppSettings.getPreferences(this).edit().putBoolean("RATE_US_SHOWN", true).apply();
        }
        hideShopAndAdViews();
    }
}
