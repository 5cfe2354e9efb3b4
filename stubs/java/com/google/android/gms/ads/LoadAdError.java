// Stand-in for Google Mobile Ads (com.google.android.gms.ads.LoadAdError): a failure to load an ad.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
