// Stand-in for the app store's billing service. There is no store here, so every purchase is
// answered as not paid. Only a test's own call to reportPurchase makes it report a purchase,
// which it then keeps in this device's store records.
package billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class StoreBilling {

    public interface PurchaseListener {
        void onPurchaseResult(String productId, boolean purchased);
    }

    private static PurchaseListener pendingListener;

    private StoreBilling() {
    }

    public static void launchPurchase(Context context, final String productId, final PurchaseListener listener) {
        pendingListener = listener;
        final boolean purchased = isPurchased(context, productId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseResult(productId, purchased);
            }
        });
    }

    public static boolean isPurchased(Context context, String productId) {
        return records(context).getBoolean(productId, false);
    }

    /** For tests only: the store reports that the purchase was paid. */
    public static void reportPurchase(Context context, String productId) {
        records(context).edit().putBoolean(productId, true).apply();
        if (pendingListener != null) {
            pendingListener.onPurchaseResult(productId, true);
        }
    }

    private static SharedPreferences records(Context context) {
        return context.getSharedPreferences("store_billing_records", Context.MODE_PRIVATE);
    }
}
