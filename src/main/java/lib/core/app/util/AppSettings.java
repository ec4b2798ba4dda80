package lib.core.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The library's settings: one preferences file holds the rate-us and premium state that the
 * screens and RateUsReceiver read and write.
 */
public final class AppSettings {

    public static final String PREMIUM_PRODUCT_ID = "premium";

    private static final String PREFERENCES_NAME = "app_settings";
    private static final String KEY_AD_FREE = "AD_FREE";
    private static final String KEY_RATED = "RATE_US_RATED";

    private AppSettings() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** True once the premium (ad-free) upgrade was bought. */
    public static boolean isAdFree(Context context) {
        return getPreferences(context).getBoolean(KEY_AD_FREE, false);
    }

    public static void setAdFree(Context context) {
        getPreferences(context).edit().putBoolean(KEY_AD_FREE, true).apply();
    }

    /** True once the user chose to rate the app, so rate-us is not offered again. */
    public static boolean isRateUsDisabled(Context context) {
        return getPreferences(context).getBoolean(KEY_RATED, false);
    }

    public static void setRated(Context context) {
        getPreferences(context).edit().putBoolean(KEY_RATED, true).apply();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
