/*
 * Turns the rate-us dialog's three broadcast actions into preference writes and AdCallback calls.
 * A rating, high or low, clears RATE_US_CANCELED and calls onAdReady, while cancelling only calls
 * onAdClosed. Preferences are reached through the Activity given at construction, not the Context
 * passed to onReceive.
 */
package com.rennenia.kawaly_dowcipy.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lib.core.app.util.AppSettings;

import com.rennenia.kawaly_dowcipy.callback.AdCallback;

public class RateUsReceiver extends BroadcastReceiver {
    private final Activity activity;
    private final AdCallback listener;

    public RateUsReceiver(Activity activity, AdCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored, and any action other than the three listed passes through the
        // switch with no effect.
        if (intent != null) {
            switch (intent.getAction()) {
                case "broadcast_rate_us_rated_clicked":
                    AppSettings.getPreferences(activity).edit().putBoolean("RATE_US_CANCELED", false).apply();
                    listener.onAdReady();
                    break;
                case "broadcast_rate_us_low_rate_clicked":
                    AppSettings.getPreferences(activity).edit().putBoolean("RATE_US_CANCELED", false).apply();
                    listener.onAdReady();
                    break;
                case "broadcast_rate_us_cancel_clicked":
                    listener.onAdClosed();
                    break;
            }
        }
    }
}
