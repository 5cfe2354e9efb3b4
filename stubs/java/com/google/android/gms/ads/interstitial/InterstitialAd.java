// Stand-in for Google Mobile Ads (com.google.android.gms.ads.interstitial.InterstitialAd): every load
// gives an ad, and showing it reports it shown and then dismissed, as when the user closes it at once;
// a test may make loads or shows fail instead, as on a poor network.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {

    /** Test entry points: while set, every load, or every show, fails. */
    public static boolean loadFailsForTest, showFailsForTest;

    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd() {
    }

    /** Reports a loaded ad, or while loadFailsForTest is set a failure, to the callback on the main looper. */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        // The ad unit id and request are ignored.
        boolean fails = loadFailsForTest;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fails) loadCallback.onAdFailedToLoad(new LoadAdError("Network error"));
            else loadCallback.onAdLoaded(new InterstitialAd());
        });
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /**
     * On the main looper, tells the callback set now that the ad was shown and then dismissed, or,
     * while showFailsForTest is set, that it failed to show.
     */
    public void show(Activity activity) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            if (showFailsForTest) {
                callback.onAdFailedToShowFullScreenContent(new AdError("Ad failed to show"));
                return;
            }
            // Dismissed at once with no ad shown, unlike Google Mobile Ads.
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
