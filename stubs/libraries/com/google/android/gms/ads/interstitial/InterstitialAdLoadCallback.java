// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback of the Google
// Mobile Ads SDK (not served): the app's callbacks for an interstitial load.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
