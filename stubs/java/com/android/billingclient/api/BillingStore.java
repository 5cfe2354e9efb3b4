// Stand-in for the Play Store's side of Play Billing: purchases kept in memory. Nothing is bought
// unless a test calls completePurchaseForTest.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class BillingStore {

    static final List<Purchase> purchases = new ArrayList<>();
    static BillingClient flowClient;
    static SkuDetails flowSkuDetails;

    private BillingStore() {
    }

    /**
     * Test entry point: records a PURCHASED purchase of this sku (of the type of the launched flow's
     * product when it is this sku, else a subscription) and, when a billing flow is pending, tells
     * that flow's client's PurchasesUpdatedListener with OK and this purchase. Returns the purchase.
     */
    public static Purchase completePurchaseForTest(String sku) {
        String type = flowSkuDetails != null && flowSkuDetails.getSku().equals(sku)
                ? flowSkuDetails.getType() : BillingClient.SkuType.SUBS;
        Purchase purchase = new Purchase(sku, type, UUID.randomUUID().toString());
        purchases.add(purchase);
        BillingClient client = flowClient;
        flowClient = null;
        flowSkuDetails = null;
        if (client != null && client.listener != null) {
            client.listener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase));
        }
        return purchase;
    }

    /** Test entry point: forgets every purchase and any pending flow. */
    public static void clearForTest() {
        purchases.clear();
        flowClient = null;
        flowSkuDetails = null;
    }
}
