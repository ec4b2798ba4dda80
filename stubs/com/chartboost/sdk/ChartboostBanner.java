// Stand-in for the Chartboost SDK's banner view: no ad server here, so caching and showing fail through the banner listener.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.chartboost.sdk.g.e_2;
import com.chartboost.sdk.g.f;
import com.chartboost.sdk.g.h;
import com.chartboost.sdk.g.i;

public class ChartboostBanner extends View {

    private final ChartboostBannerListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ChartboostBanner(Context context, String location, com.chartboost.sdk.a.a_2 size,
                            ChartboostBannerListener listener) {
        super(context);
        this.listener = listener;
    }

    // Requests (caches) a banner: there is none to give, so the cache callback gets an error.
    public void b() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.a(new i(), new h("No ad found"));
            }
        });
    }

    // Shows the cached banner: nothing is ever cached, so the show callback gets an error.
    public void c() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.a(new f(), new e_2("No ad cached"));
            }
        });
    }
}
