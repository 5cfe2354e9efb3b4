/*
 * Sells the subscription through the Play Billing client. onCreate builds the client with this
 * activity as purchase listener and starts the connection. The buy button is wired only after
 * setup succeeds. A click queries the subscription's details and launches the billing flow. The
 * outcome returns to onPurchasesUpdated, which passes each purchased entry to ProfileViewModel.
 */
package com.aldevel.test.ui.activity

import android.os.Bundle
import android.widget.Button
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.aldevel.test.R
import com.aldevel.test.domain.viewmodel.ProfileViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import dagger.hilt.android.AndroidEntryPoint

/**
 * Offers the monthly subscription that SplashActivity checks. A completed purchase is recorded on
 * the user as tag "premiumPlus" for 30 days, together with its purchase token.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class InAppPurchaseActivity : Hilt_InAppPurchaseActivity(), PurchasesUpdatedListener {

    /**
     * Nullable because it is built in onCreate. The later !! uses rely on onCreate having run,
     * which holds for the setup callback, the click handler and the purchase listener.
     */
    private var billingClient: BillingClient? = null

    private val profileViewModel by viewModels<ProfileViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_app_purchase)

        // Pending purchases are enabled, so an update may carry state PENDING. onPurchasesUpdated
        // records only PURCHASED entries.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        // The buy button starts working once the billing service is connected.
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // On any other response code the button gets no click listener, so tapping it does
                // nothing.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    findViewById<Button>(R.id.buyButton).setOnClickListener {
                        launchPurchase()
                    }
                }
            }

            override fun onBillingServiceDisconnected() {

            }
        })
    }

    private fun launchPurchase() {
        // If the store returns no details for this id, the list below is empty and no flow is
        // launched.
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf("premium_one_mounth"))
            .setType(BillingClient.SkuType.SUBS)
            .build()

        billingClient!!.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !skuDetailsList.isNullOrEmpty()) {
                // Only the first details entry is used, since the query asked for a single id.
                val flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetailsList[0])
                    .build()
                billingClient!!.launchBillingFlow(this, flowParams)
            }
        }
    }

    override fun onPurchasesUpdated(p0: BillingResult, p1: List<Purchase?>?) {
        // Only an OK result with a non-null list is handled. A cancelled or failed flow changes
        // nothing.
        if (p0.responseCode == BillingClient.BillingResponseCode.OK && p1 != null) {
            for (purchase in p1) {
                if (purchase != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // Runs once per purchased entry, so an update with two purchased entries sends
                    // the tag twice.
                    profileViewModel.updateUserTagAndDate("premiumPlus", 30, purchase.purchaseToken)
                }
            }
        }
    }
}
