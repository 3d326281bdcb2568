/*
 * Loads an interstitial ad and, after the ad closes, opens the screen chosen by a code. loadAd
 * stores a loaded ad in the static interstitialAd field and attaches a callback. The callback
 * clears the field and calls navigate with the static nextScreen whether the ad is dismissed or
 * fails to show. Callers must therefore set nextScreen before the ad closes, and call loadAd again
 * before another ad can be shown. Showing the ad is left to other code.
 */
package com.lorsalix.mobilenumberlocator;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lorsalix.mobilenumberlocator.AreaCodes.MainActivity;
import com.lorsalix.mobilenumberlocator.compass.CompassMainActivity;

public class InterstitialLauncher {

    /**
     * Static, so one loaded ad is shared by every instance; of the three, only interstitialAd is
     * assigned in this class.
     */
    public static InterstitialAd interstitialAd , secondInterstitialAd , thirdInterstitialAd;

    private Context context;

    public InterstitialLauncher(Context context) {

        this.context = context;
    }

    /**
     * Static screen code that the ad callbacks read when the ad closes; it is not passed through
     * loadAd.
     */
    public static int nextScreen;

    /**
     * Maps a code to an activity. Code 1, and any value outside 0 and 2–10, starts nothing.
     */
    public void navigate(int nextScreen_) {

        switch (nextScreen_) {
            case 0:
                startScreen(HomePage.class);
                break;

            case 2:
                startScreen(SearchEasy.class);
                break;

            case 3:
                startScreen(CompassMainActivity.class);
                break;

            case 4:
                startScreen(RecentActivity.class);
                break;

            case 5:
                startScreen(CallLogs.class);
                break;

            case 6:
                startScreen(CallBlock.class);
                break;

            case 7:
                startScreen(Contacts.class);
                break;

            case 8:
                startScreen(MainActivity.class);
                break;

            case 9:
                startScreen(PreferenceClass.class);
                break;

            case 10:
                startScreen(ContactsCallActivity.class);
                break;

            default:
                break;
        }
    }

    public void startScreen(Class aClass){
        Intent nextScreen = new Intent(context, aClass);
        context.startActivity(nextScreen);
    }

    public void loadAd() {
        AdRequest adRequest = new AdRequest
            .Builder()
            .build();
        // The ad unit id comes from a string resource. The result arrives later through the
        // callback, not as a return value.
        InterstitialAd.load(context,context.getString(StringRes.interstitialAdUnitId), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd_) {
                        System.gc();
                        interstitialAd = interstitialAd_;
                        Log.i("Admob", "onAdLoaded");
                        // The callback is attached as soon as the ad loads, so whoever later shows
                        // it gets the dismiss and failure handling.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                System.gc();
                                // Clearing the field means callers see no ready ad until loadAd
                                // succeeds again.
                                interstitialAd = null;
                                navigate(nextScreen);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                navigate(nextScreen);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load only clears the field; it triggers no navigation, so a
                        // caller waiting on the ad must navigate some other way.
                        interstitialAd = null;
                    }
                });
    }

}
