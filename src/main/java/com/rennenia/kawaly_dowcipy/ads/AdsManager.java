/*
 * Singleton that switches between two ad networks, Chartboost and Vungle, for banners and
 * interstitials. initialize must run first: it stores the context, opens the private preferences,
 * starts both SDKs and flips the stored provider code. loadBanner and showInterstitial each read
 * that code to pick a network. Each also stores the caller's listener in a field, so the SDK
 * callback objects below report to whichever listener was passed last. showInterstitial also keeps
 * a persisted call counter that limits how often an interstitial is attempted.
 */
package com.rennenia.kawaly_dowcipy.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.LinearLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostBanner;
import com.chartboost.sdk.ChartboostBannerListener;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Banner.BannerSize;
import com.chartboost.sdk.Events.ChartboostCacheError;
import com.chartboost.sdk.Events.ChartboostCacheEvent;
import com.chartboost.sdk.Events.ChartboostClickError;
import com.chartboost.sdk.Events.ChartboostClickEvent;
import com.chartboost.sdk.Events.ChartboostShowError;
import com.chartboost.sdk.Events.ChartboostShowEvent;
import com.chartboost.sdk.Model.CBError;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

public class AdsManager {

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static AdsManager instance;

    /**
     * Holds the provider code and the interstitial counter; it is null until initialize runs, so
     * loadBanner and showInterstitial require initialize first.
     */
    private SharedPreferences preferences;
    /**
     * One editor kept for the object's whole life; writes are staged here and only reach storage
     * when showInterstitial calls commit.
     */
    private SharedPreferences.Editor preferencesEditor;

    private Context context;

    /**
     * Last listeners handed in; the callbacks below read these fields, so a newer call changes
     * where any pending callback is delivered.
     */
    private BannerListener bannerListener;
    private InterstitialListener interstitialListener;

    /**
     * Private so the only way to get an instance is getInstance.
     */
    private AdsManager() {}

    public static AdsManager getInstance() {
        if(instance == null) instance = new AdsManager();
        return instance;
    }

    @SuppressLint("CommitPrefEdits")
    public void initialize(Context context) {
        this.context = context;

        preferences = context.getSharedPreferences("zyczenia_prefs", Context.MODE_PRIVATE);
        // The flip below is only staged in the editor, so reads through preferences, including
        // those in loadBanner, return the old code until showInterstitial commits. With no stored
        // value the default 0 is read as CHARTBOOST, so the first flip stages VUNGLE; a stored
        // code matching neither provider is left unchanged.
        preferencesEditor = preferences.edit();

        // Switch to the other ad provider on each initialization
        if(preferences.getInt(PrefKey.CURRENT_PROVIDER.toString(), 0) == Provider.CHARTBOOST.code)
            preferencesEditor.putInt(PrefKey.CURRENT_PROVIDER.toString(), Provider.VUNGLE.code);
        else if(preferences.getInt(PrefKey.CURRENT_PROVIDER.toString(), 0) == Provider.VUNGLE.code)
            preferencesEditor.putInt(PrefKey.CURRENT_PROVIDER.toString(), Provider.CHARTBOOST.code);

        // Both SDKs are started whichever provider is current, so either can serve ads after a
        // later flip.
        Chartboost.startWithAppId(
                context,
                "YOUR_CHARTBOOST_APP_ID",
                "YOUR_CHARTBOOST_APP_SIGNATURE");

        // The init callbacks are empty, so success or failure of Vungle startup is not reported to
        // callers.
        Vungle.init("YOUR_VUNGLE_APP_ID", context, new InitCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onAutoCacheAdAvailable(String s) {

            }

            @Override
            public void onError(com.vungle.warren.error.VungleException exception) {

            }
        });
    }

    /**
     * Puts a banner from the current provider into linearLayout, replacing its children; listener
     * learns the outcome through the banner callbacks. A stored code matching neither provider
     * does nothing.
     */
    public void loadBanner(LinearLayout linearLayout, BannerListener listener) {
        bannerListener = listener;
        if(preferences.getInt(PrefKey.CURRENT_PROVIDER.toString(), 0) == Provider.CHARTBOOST.code) {
            try {
                // The banner is attached to the layout before cache and show;
                // chartboostBannerListener.onAdCached then reports loaded or failed.
                ChartboostBanner cb_banner = new ChartboostBanner(context, "center", BannerSize.STANDARD, chartboostBannerListener);
                linearLayout.removeAllViews();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = 14;

                linearLayout.addView(cb_banner, params);
                cb_banner.cache();
                cb_banner.show();
            } catch (Exception e) {
                // Exceptions are only printed, so listener gets no failure call for errors thrown
                // here.
                e.printStackTrace();
            }
        } else if(preferences.getInt(PrefKey.CURRENT_PROVIDER.toString(), 0) == Provider.VUNGLE.code) {
            try {
                // The load is asynchronous and vungleBannerLoadListener reports its result.
                // canPlayAd right after it is true only if a banner was already cached, so on a
                // first call the layout can stay unchanged while onBannerLoaded still fires later.
                com.vungle.warren.Banners.loadBanner("YOUR_VUNGLE_BANNER_PLACEMENT_ID", AdConfig.AdSize.BANNER, vungleBannerLoadListener);
                if(com.vungle.warren.Banners.canPlayAd("YOUR_VUNGLE_BANNER_PLACEMENT_ID", AdConfig.AdSize.BANNER)) {
                    linearLayout.removeAllViews();
                    linearLayout.addView(com.vungle.warren.Banners.getBanner("YOUR_VUNGLE_BANNER_PLACEMENT_ID", AdConfig.AdSize.BANNER, vungleBannerListener));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counter trace from 0: calls one to four store 1, 2, 3, 4; the fifth sees 4 > 3, attempts an
     * ad and stores 0, so an attempt happens on every fifth call.
     */
    public void showInterstitial(InterstitialListener listener) {
        interstitialListener = listener;
        // An interstitial is shown only once the call counter has exceeded 3, then the counter resets
        if(preferences.getInt(PrefKey.INTERSTITIAL_COUNT.toString(), 0) > 3) {
            if(preferences.getInt(PrefKey.CURRENT_PROVIDER.toString(), 0) == Provider.CHARTBOOST.code) {
                try {
                    // Set on every attempt so Chartboost interstitial events reach
                    // chartboostInterstitialListener.
                    Chartboost.setDelegate(chartboostInterstitialListener);
                    // With nothing cached this call only starts caching: the listener gets no
                    // onAdStarting, and onAdFinished arrives only if that load fails. The counter
                    // is still reset, so the next attempt is five calls away.
                    if(Chartboost.hasInterstitial("Default")) {
                        if(listener != null) listener.onAdStarting();
                        Chartboost.showInterstitial("Default");
                    } else Chartboost.cacheInterstitial("Default");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(preferences.getInt(PrefKey.CURRENT_PROVIDER.toString(), 0) == Provider.VUNGLE.code) {
                try {
                    // onAdStarting fires as soon as the load is requested, before anything plays;
                    // vungleInterstitialLoadListener either plays the ad or reports onAdFinished.
                    Vungle.loadAd("YOUR_VUNGLE_INTERSTITIAL_PLACEMENT_ID", vungleInterstitialLoadListener);
                    if(listener != null) listener.onAdStarting();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reset happens whether or not an ad was actually shown.
            preferencesEditor.putInt(PrefKey.INTERSTITIAL_COUNT.toString(), 0);
        } else {
            preferencesEditor.putInt(PrefKey.INTERSTITIAL_COUNT.toString(), preferences.getInt(PrefKey.INTERSTITIAL_COUNT.toString(), 0) + 1);
        }

        // This commit also writes any provider flip staged in initialize.
        preferencesEditor.commit();
    }

    /**
     * Load failure, close, complete and dismiss each call onAdFinished, so a listener may see more
     * than one onAdFinished for a single ad.
     */
    private final ChartboostDelegate chartboostInterstitialListener = new ChartboostDelegate() {
        @Override
        public boolean shouldRequestInterstitial(String location) {
            Log.d("AdsManager", "shouldRequestInterstitial: ");
            return super.shouldRequestInterstitial(location);
        }

        @Override
        public boolean shouldDisplayInterstitial(String location) {
            Log.d("AdsManager", "shouldDisplayInterstitial: ");
            return super.shouldDisplayInterstitial(location);
        }

        @Override
        public void didCacheInterstitial(String location) {
            Log.d("AdsManager", "didCacheInterstitial: ");
            super.didCacheInterstitial(location);
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            super.didFailToLoadInterstitial(location, error);
            if(interstitialListener != null) interstitialListener.onAdFinished();
            Log.d("AdsManager", "didFailToLoadInterstitial: ");
        }

        @Override
        public void willDisplayInterstitial(String location) {
            Log.d("AdsManager", "willDisplayInterstitial: ");
            super.willDisplayInterstitial(location);
        }

        @Override
        public void didDisplayInterstitial(String location) {
            Log.d("AdsManager", "didDisplayInterstitial: ");
            super.didDisplayInterstitial(location);
        }

        @Override
        public void didCloseInterstitial(String location) {
            Log.d("AdsManager", "didCloseInterstitial: ");
            if(interstitialListener != null) interstitialListener.onAdFinished();
            super.didCloseInterstitial(location);
        }

        @Override
        public void didClickInterstitial(String location) {
            Log.d("AdsManager", "didClickInterstitial: ");
            super.didClickInterstitial(location);
        }

        @Override
        public void didCompleteInterstitial(String location) {
            Log.d("AdsManager", "didCompleteInterstitial: ");
            if(interstitialListener != null) interstitialListener.onAdFinished();
            super.didCompleteInterstitial(location);
        }

        @Override
        public void didDismissInterstitial(String location) {
            Log.d("AdsManager", "didDismissInterstitial: ");
            if(interstitialListener != null) interstitialListener.onAdFinished();
            super.didDismissInterstitial(location);
        }
    };

    /**
     * Only onAdCached forwards to bannerListener; the other two just log errors.
     */
    private final ChartboostBannerListener chartboostBannerListener = new ChartboostBannerListener() {

        @Override
        public void onAdClicked(ChartboostClickEvent event, ChartboostClickError error) {
            if(error != null) {
                Log.d("AdsManager", "onAdCached: " + error.code);
            }
        }

        @Override
        public void onAdShown(ChartboostShowEvent event, ChartboostShowError error) {
            if(error != null) {
                Log.d("AdsManager", "onAdCached: " + error.code);
            }

        }

        @Override
        public void onAdCached(ChartboostCacheEvent event, ChartboostCacheError error) {
            if (error != null) {
                Log.d("AdsManager", "onAdCached: " + error.code);
                if(bannerListener != null) bannerListener.onBannerFailed();
            } else if(bannerListener != null) bannerListener.onBannerLoaded();
        }
    };

    /**
     * Reports the result of the Banners.loadBanner request made in loadBanner to bannerListener.
     */
    private final LoadAdCallback vungleBannerLoadListener = new LoadAdCallback() {
        @Override
        public void onAdLoad(String s) {
            Log.d("AdsManager", "onAdLoad: " + s);
            if(bannerListener != null) bannerListener.onBannerLoaded();
        }

        @Override
        public void onError(String s, com.vungle.warren.error.VungleException exception) {
            Log.d("AdsManager", "onError: " + s + " " + exception.getLocalizedMessage());
            if(bannerListener != null) bannerListener.onBannerFailed();
        }
    };

    /**
     * Runs after Vungle.loadAd in showInterstitial: on load it plays the ad if playable, otherwise
     * finishes at once so the caller is not left waiting.
     */
    private final LoadAdCallback vungleInterstitialLoadListener = new LoadAdCallback() {
        @Override
        public void onAdLoad(String s) {
            if(Vungle.canPlayAd("YOUR_VUNGLE_INTERSTITIAL_PLACEMENT_ID")) {
                // onAdFinished is sent on start, error, leaving the app and the three-argument
                // onAdEnd, so the caller is released as soon as playback begins and may hear
                // onAdFinished again later.
                Vungle.playAd("YOUR_VUNGLE_INTERSTITIAL_PLACEMENT_ID", null, new PlayAdCallback() {
                    @Override
                    public void onError(String s, com.vungle.warren.error.VungleException exception) {
                        if(interstitialListener != null) interstitialListener.onAdFinished();
                    }

                    @Override
                    public void onAdViewed(String s) {}

                    @Override
                    public void onAdStart(String s) {
                        Log.d("AdsManager", "onAdStart: " + s);
                        if(interstitialListener != null) interstitialListener.onAdFinished();
                    }

                    @Override
                    public void onAdLeftApplication(String s) {
                        if(interstitialListener != null) interstitialListener.onAdFinished();
                    }

                    @Override
                    public void onAdRewarded(String s) {}

                    @Override
                    public void onAdClick(String s) {}

                    @Override
                    public void onAdEnd(String s, boolean completed, boolean ctaClicked) {
                        if(interstitialListener != null) interstitialListener.onAdFinished();
                    }

                    @Override
                    public void onAdEnd(String s) {}
                });
            } else {
                if(interstitialListener != null) interstitialListener.onAdFinished();
            }
        }

        @Override
        public void onError(String s, com.vungle.warren.error.VungleException exception) {
            if(interstitialListener != null) interstitialListener.onAdFinished();
        }
    };

    private final PlayAdCallback vungleBannerListener = new PlayAdCallback() {
        @Override
        public void onError(String s, com.vungle.warren.error.VungleException exception) {
            Log.d("AdsManager", "onError: " + exception.getLocalizedMessage());
            if(interstitialListener != null) interstitialListener.onAdFinished();
        }

        @Override
        public void onAdEnd(String s, boolean completed, boolean ctaClicked) {
            Log.d("AdsManager", "onAdEnd: " + s);
            if(interstitialListener != null) interstitialListener.onAdFinished();
        }

        @Override
        public void onAdViewed(String s) {
            Log.d("AdsManager", "onAdViewed: " + s);
        }

        @Override
        public void onAdClick(String s) {
            Log.d("AdsManager", "onAdClick: " + s);
        }

        @Override
        public void onAdRewarded(String s) {
            Log.d("AdsManager", "onAdRewarded: " + s);
        }

        @Override
        public void onAdLeftApplication(String s) {
            Log.d("AdsManager", "onAdLeftApplication: " + s);
            if(interstitialListener != null) interstitialListener.onAdFinished();
        }

        @Override
        public void onAdStart(String s) {
            Log.d("AdsManager", "onAdStart: " + s);
        }

        @Override
        public void onAdEnd(String s) {
            Log.d("AdsManager", "onAdEnd: " + s);
            if(interstitialListener != null) interstitialListener.onAdFinished();
        }
    };

    /**
     * Constant names become preference keys through toString, so renaming a constant stops reading
     * values saved under the old name.
     */
    public enum PrefKey {
        INTERSTITIAL_COUNT,
        CURRENT_PROVIDER;
    }

    public enum Provider {
        CHARTBOOST(0),
        VUNGLE(1);

        /**
         * The int persisted under CURRENT_PROVIDER; CHARTBOOST's 0 equals the getInt default, so a
         * fresh install reads as CHARTBOOST.
         */
        private int code;
        Provider(int index) {
            code = index;
        }

    }

    /**
     * Receives the banner outcome from either provider's load callback.
     */
    public interface BannerListener {
        void onBannerLoaded();
        void onBannerFailed();
    }

    /**
     * onAdStarting comes from showInterstitial before display, onAdFinished from the provider
     * callbacks, possibly more than once per ad.
     */
    public interface InterstitialListener {
        void onAdStarting();
        void onAdFinished();
    }

}
