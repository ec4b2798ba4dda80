// Stand-in for the Vungle SDK's banners: no ad server here, so loads fail through the SDK's own callbacks.
package com.vungle.warren;

import android.view.View;

import com.vungle.warren.error.VungleException;

public final class Banners {

    private Banners() {}

    public static void loadBanner(final String placementId, AdConfig.AdSize size, final LoadAdCallback callback) {
        Vungle.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onError(placementId, new VungleException("No ad available"));
            }
        });
    }

    public static boolean canPlayAd(String placementId, AdConfig.AdSize size) {
        return false;
    }

    // No banner is ever loaded: the callback gets an error and there is no view to return.
    public static View getBanner(final String placementId, AdConfig.AdSize size, final PlayAdCallback callback) {
        Vungle.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onError(placementId, new VungleException("No ad available"));
            }
        });
        return null;
    }
}
