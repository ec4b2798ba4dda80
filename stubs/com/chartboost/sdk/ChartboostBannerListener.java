// Stand-in for the Chartboost SDK's banner listener, with the SDK's short generated names.
package com.chartboost.sdk;

import com.chartboost.sdk.g.c_2;
import com.chartboost.sdk.g.d_2;
import com.chartboost.sdk.g.e_2;
import com.chartboost.sdk.g.f;
import com.chartboost.sdk.g.h;
import com.chartboost.sdk.g.i;

public interface ChartboostBannerListener {

    void a(d_2 event, c_2 error);

    // Show result.
    void a(f event, e_2 error);

    // Cache result: error is null on success.
    void a(i event, h error);
}
