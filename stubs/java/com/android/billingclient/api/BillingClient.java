// Stand-in for Play Billing 3.x (com.android.billingclient.api.BillingClient): a client of the
// in-memory store of BillingStore, which answers unpaid until a test completes a purchase there.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
    }

    public interface SkuType {
        String SUBS = "subs";
    }

    final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This build needs neither a listener nor enablePendingPurchases; Play Billing's build
         * throws without them.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** Reports OK to the listener on the main looper. */
    public void startConnection(BillingClientStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    /** The purchases of this type that the store holds: none until a test completes one. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : BillingStore.purchases) {
            if (purchase.type.equals(skuType)) purchases.add(purchase);
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), purchases);
    }

    /** Answers on the main looper with one SkuDetails of the asked type for each asked sku. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) details.add(new SkuDetails(sku, params.type));
        new Handler(Looper.getMainLooper()).post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    /**
     * Opens the purchase of the flow's product and leaves it pending: the listener hears of it only
     * when a test calls BillingStore.completePurchaseForTest.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingStore.flowClient = this;
        BillingStore.flowSkuDetails = params.skuDetails;
        return new BillingResult(BillingResponseCode.OK);
    }
}
