/*
 * Settings screen that loads its entries from R.xml.preferences and initializes the Mobile Ads SDK
 * with an empty completion listener. The class also listens for interstitial ad events, but only
 * onAdLoaded acts: it shows the stored interstitialAd. Pressing back finishes the screen through
 * super and then opens HomePage.
 */
package com.lorsalix.mobilenumberlocator;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class PreferenceClass extends PreferenceActivity implements InterstitialAdListener {

    private InterstitialAd interstitialAd;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Opens HomePage after super.onBackPressed has finished this screen.
        startActivity(new Intent(this,HomePage.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            try {
                // If loading the preference XML fails, the error is swallowed and the screen shows
                // no entries.
                addPreferencesFromResource(R.xml.preferences);
            } catch (Exception e){}
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }


    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the ad as soon as it finishes loading.
        interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

}
