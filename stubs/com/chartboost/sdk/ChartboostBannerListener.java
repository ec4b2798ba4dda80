// Stand-in for the Chartboost SDK's banner listener.
package com.chartboost.sdk;

import com.chartboost.sdk.Events.ChartboostCacheError;
import com.chartboost.sdk.Events.ChartboostCacheEvent;
import com.chartboost.sdk.Events.ChartboostClickError;
import com.chartboost.sdk.Events.ChartboostClickEvent;
import com.chartboost.sdk.Events.ChartboostShowError;
import com.chartboost.sdk.Events.ChartboostShowEvent;

public interface ChartboostBannerListener {

    void onAdClicked(ChartboostClickEvent event, ChartboostClickError error);

    // Show result.
    void onAdShown(ChartboostShowEvent event, ChartboostShowError error);

    // Cache result: error is null on success.
    void onAdCached(ChartboostCacheEvent event, ChartboostCacheError error);
}
