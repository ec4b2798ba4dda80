// Stand-in for the Vungle SDK: it starts, but there is no ad server here, so every ad request fails through the SDK's own callbacks.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

public final class Vungle {

    private Vungle() {}

    public static void init(String appId, Context context, final InitCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess();
            }
        });
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onError(placementId, new VungleException("No ad available"));
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return false;
    }

    public static void playAd(final String placementId, AdConfig config, final PlayAdCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onError(placementId, new VungleException("No ad available"));
            }
        });
    }

    // Callbacks arrive later on the main thread, as from the real SDK.
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
