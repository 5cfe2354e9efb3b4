/*
 * Loads and shows Google Mobile Ads: a banner loads into an AdView passed in by the caller, while
 * one interstitial is loaded into mInterstitialAd and later shown from there. loadInterstitialAd
 * must finish before showInterstitialAd has anything to show. The callbacks clear the field when a
 * load fails, when the ad is dismissed or when it fails to show, and a dismissal starts the next
 * load, so each loaded interstitial is shown at most once. Every load reuses the one AdRequest
 * built with the instance.
 */
package com.aldevel.test.domain.viewmodel

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdMobViewModel :ViewModel() {

    /**
     * Null until a load succeeds, and null again after the ad is dismissed or fails to show.
     */
    private var mInterstitialAd: InterstitialAd? = null

    /**
     * Both load callbacks set this to false; nothing in this class sets it to true.
     */
    private var mAdIsLoading: Boolean = false

    private val adRequest = AdRequest.Builder().build()

    fun loadBannerAds(adView: AdView) {
        adView.loadAd(adRequest)
        // The listener is attached after loadAd has been called on the same view.
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                Log.d("banner",adError.message)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                Log.d("banner","banner ad yuklendi")
            }
        }
    }

    fun loadInterstitialAd(context: Context){
        InterstitialAd.load(context,
            "ca-app-pub-3940256099942544/1033173712",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad( adError: LoadAdError) {
                    Log.d("interstitial", adError.message)
                    mInterstitialAd = null
                    mAdIsLoading = false

                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("interstitial", "Ad was loaded.")
                    // Kept so that a later showInterstitialAd call has an ad to show.
                    mInterstitialAd = interstitialAd
                    mAdIsLoading = false
                }
            })

    }

    fun showInterstitialAd(activity: Activity) {
        if (mInterstitialAd != null) {
            // The callback is set on each show, so a dismissal clears this particular ad and
            // reloads with the activity as the context.
            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("interstitial", "Ad was dismissed.")

                    mInterstitialAd = null
                    // Starts the next load so that a later showInterstitialAd finds an ad ready.
                    loadInterstitialAd(activity)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when fullscreen content failed to show.
                    Log.d("interstitial", "Ad failed to show.")

                    mInterstitialAd = null
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    Log.d("interstitial", "Ad showed fullscreen content.")
                }
            }
            mInterstitialAd?.show(activity)
        } else {
            // Nothing is shown and no load is started here, so the caller must already have called
            // loadInterstitialAd.
            Log.d("TAG", "The interstitial ad wasn't ready yet.")
        }
    }
}
