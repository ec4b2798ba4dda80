// Stand-in for the Chartboost SDK: no ad server here, so every request fails through the SDK's own callbacks.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

public final class Chartboost {

    private static ChartboostDelegate delegate;

    private Chartboost() {}

    public static void startWithAppId(Context context, String appId, String appSignature) {
        // Nothing to start: there is no ad server to connect to.
    }

    public static void setDelegate(ChartboostDelegate newDelegate) {
        delegate = newDelegate;
    }

    public static boolean hasInterstitial(String location) {
        return false;
    }

    // Nothing is ever cached, so showing has to load first, and that load fails.
    public static void showInterstitial(String location) {
        failToLoad(location);
    }

    public static void cacheInterstitial(String location) {
        failToLoad(location);
    }

    // Reported later on the main thread to whichever delegate is set by then, as the SDK does.
    private static void failToLoad(final String location) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
                }
            }
        });
    }
}
