// Stand-in for the Chartboost SDK's banner view: no ad server here, so caching and showing fail through the banner listener.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.chartboost.sdk.Banner.BannerSize;
import com.chartboost.sdk.Events.ChartboostCacheError;
import com.chartboost.sdk.Events.ChartboostCacheEvent;
import com.chartboost.sdk.Events.ChartboostShowError;
import com.chartboost.sdk.Events.ChartboostShowEvent;

public class ChartboostBanner extends View {

    private final ChartboostBannerListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ChartboostBanner(Context context, String location, BannerSize size,
                            ChartboostBannerListener listener) {
        super(context);
        this.listener = listener;
    }

    // Requests (caches) a banner: there is none to give, so the cache callback gets an error.
    public void cache() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdCached(new ChartboostCacheEvent(), new ChartboostCacheError("No ad found"));
            }
        });
    }

    // Shows the cached banner: nothing is ever cached, so the show callback gets an error.
    public void show() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdShown(new ChartboostShowEvent(), new ChartboostShowError("No ad cached"));
            }
        });
    }
}
