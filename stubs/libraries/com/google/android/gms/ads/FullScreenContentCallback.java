// Stand-in for com.google.android.gms.ads.FullScreenContentCallback of the Google Mobile Ads SDK
// (not served): the callbacks of a shown interstitial, which this stand-in never shows.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
}
