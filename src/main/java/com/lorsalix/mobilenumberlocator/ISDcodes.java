/*
 * Activity that shows ISD code pages in a ViewPager filled by an IsdPagerAdapter built on the
 * support fragment manager. If any setup step throws, the exception is swallowed and the pager may
 * stay without an adapter. The interstitial listener shows the interstitialAd field as soon as it
 * loads; the other callbacks do nothing.
 */
package com.lorsalix.mobilenumberlocator;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import helpers.IsdPagerAdapter;

public class ISDcodes extends FragmentActivity implements InterstitialAdListener {
    ViewPager viewPager;
    private InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.isdCodes);

        try {

            viewPager = (ViewPager) findViewById(ViewIds.viewPager);
            findViewById(ViewIds.headerView);

            FragmentManager manager = getSupportFragmentManager();
            IsdPagerAdapter adapter = new IsdPagerAdapter(manager);
            viewPager.setAdapter(adapter);
        }catch (Exception e){

        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the interstitial as soon as it finishes loading, with no user action in between.
        interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }
}
