package lib.tools.startup;

import android.app.Activity;

import billing.StoreBilling;
import lib.core.app.util.AppSettings;

/**
 * Start-up work of the library: the premium upgrade that the store reports as bought is kept
 * in the settings, so it holds on this device.
 */
public final class AppStartup {

    private AppStartup() {
    }

    public static void init(Activity activity) {
        if (!AppSettings.isAdFree(activity)
                && StoreBilling.isPurchased(activity, AppSettings.PREMIUM_PRODUCT_ID)) {
            AppSettings.setAdFree(activity);
        }
    }
}
