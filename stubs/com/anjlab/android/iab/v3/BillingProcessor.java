// Stand-in for com.anjlab.android.iab.v3.BillingProcessor (anjlab Google Play billing library, 2.x API), which
// needs the Play Store app: here nothing is bought. Product details carry a fixed price;
// a purchase or subscription fails as "billing unavailable" unless a test approved it with approveNextPurchase().
// Bought ids are kept in the app's preferences, as the library keeps its purchase cache.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.List;

public class BillingProcessor {
    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onBillingError(int errorCode, Throwable error);
    }

    public interface ISkuDetailsResponseListener {
        void onSkuDetailsResponse(List<SkuDetails> products);

        void onSkuDetailsError(String error);
    }

    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    private static boolean approveNext;
    private final SharedPreferences cache;
    private final IBillingHandler handler;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.cache = context.getSharedPreferences("billing_stand_in", Context.MODE_PRIVATE);
        this.handler = handler;
    }

    /** Tests only: the next purchase or subscription completes as Play would report it. */
    public static void approveNextPurchase() {
        approveNext = true;
    }

    public void initialize() {
    }

    public boolean isPurchased(String productId) {
        return cache.getBoolean(productId, false);
    }

    public boolean purchase(Activity activity, String productId) {
        if (!approveNext) {
            handler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
            return false;
        }
        approveNext = false;
        cache.edit().putBoolean(productId, true).apply();
        // Reported within this call here; the library reports only after Play's purchase screen
        // returns.
        handler.onProductPurchased(productId, new PurchaseInfo());
        return true;
    }

    public boolean subscribe(Activity activity, String productId) {
        return purchase(activity, productId);
    }

    public void getPurchaseListingDetailsAsync(String productId, ISkuDetailsResponseListener listener) {
        // A fixed price for any id here; the library asks Play.
        listener.onSkuDetailsResponse(Collections.singletonList(new SkuDetails("$0.99")));
    }

    public void getSubscriptionListingDetailsAsync(String productId, ISkuDetailsResponseListener listener) {
        getPurchaseListingDetailsAsync(productId, listener);
    }
}
