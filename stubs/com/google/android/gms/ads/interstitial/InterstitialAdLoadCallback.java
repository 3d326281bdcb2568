/* Stand-in for the Google Mobile Ads SDK, which can not be had here: no ad is ever served. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
