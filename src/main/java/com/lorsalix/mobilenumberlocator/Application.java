/*
 * Keeps an app open ad ready and shows it each time the whole process returns to the foreground.
 * The class registers itself for activity callbacks, which lets it remember the latest started
 * activity. It also registers as a process lifecycle observer, so onMoveToForeground runs on each
 * process ON_START. The inner AppOpenAdManager owns the ad, its load time and two busy flags. A
 * foreground start either shows the cached ad or, if no fresh ad exists, starts a load for a later
 * start.
 */
package com.lorsalix.mobilenumberlocator;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.Date;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class Application extends MultiDexApplication implements android.app.Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Read and reset by showAd. When it is false at a showing, that one ad is skipped and the flag
     * goes back to true, so each false suppresses a single showing.
     */
    public static boolean shouldShowAd = true;
    private AppOpenAdManager appOpenAdManager;
    /**
     * Target activity for showing an ad: written in onActivityStarted and read in
     * onMoveToForeground.
     */
    private Activity currentActivity;

    private static void onInitializationComplete(InitializationStatus status) {
    }

    private void initializeAds() {
        // Starts Mobile Ads SDK initialisation; the completion callback ignores its status.
        // onCreate calls this on a new thread so startup does not wait for it.
        MobileAds.initialize(this, status -> onInitializationComplete(status));
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs after super so the base context is already attached.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Do nothing
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While an ad is showing, newly started activities are not recorded, so currentActivity
        // keeps the activity that was current when the ad began. This reads appOpenAdManager,
        // which onCreate creates.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Do nothing
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Do nothing
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Do nothing
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Do nothing
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Do nothing
    }

    @Override
    public void onCreate() {
        // Registered first so that every activity started after onCreate updates currentActivity.
        registerActivityLifecycleCallbacks(this);
        new Thread(() -> initializeAds()).start();
        try {
            // Loads and initialises AsyncTask on the main thread during startup; any failure,
            // including a missing class, is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }
        // From here on, each process-wide ON_START reaches onMoveToForeground through the
        // generated adapter.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager();
        super.onCreate();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // The first foreground start normally finds no ad, so it only triggers a load and the ad
        // appears on a later start.
        appOpenAdManager.showAdIfAvailable(currentActivity);
    }

    /**
     * End-of-attempt callback. It runs at once when no ad is ready, or after the ad is dismissed
     * or fails to show.
     */
    public interface OnShowAdComplete {
        void onComplete();
    }

    private class AppOpenAdManager {

        private AppOpenAd appOpenAd = null;
        /**
         * True between a load request and its success or failure callback; it blocks duplicate
         * requests in loadAd.
         */
        private boolean isLoadingAd = false;
        /**
         * True from just before show until dismissal or a show failure. It blocks a second show
         * and stops onActivityStarted from changing currentActivity.
         */
        private boolean isShowingAd = false;

        /**
         * Wall-clock milliseconds of the last successful load. It is 0 until then, which has no
         * effect because isAdAvailable also requires a non-null ad.
         */
        private long loadTime = 0;

        public AppOpenAdManager() {
        }

        private boolean isAdAvailable() {
            // An ad counts as available for four hours after loading. Older ads are treated as
            // absent, so showAd triggers a new load instead.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        private void loadAd(Context context) {
            // At most one request runs at a time, and none is made while a fresh ad is cached.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }
            isLoadingAd = true;
            AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                // Called when an app open ad has loaded.
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    AppOpenAdManager.this.appOpenAd = ad;
                    isLoadingAd = false;
                    loadTime = (new Date()).getTime();
                }

                // Called when an app open ad has failed to load.
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Clearing the flag lets the next foreground start retry the load.
                    isLoadingAd = false;
                    Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
                }
            };
            AppOpenAd.load(
                    context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(),
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }

        /**
         * Passes a listener that does nothing, so this path gives no signal when the ad finishes.
         */
        private void showAdIfAvailable(final Activity activity) {
            showAd(
                    activity,
                    new OnShowAdComplete() {
                        @Override
                        public void onComplete() {
                        }
                    });
        }

        private void showAd(final Activity activity, final OnShowAdComplete onShowAdCompleteListener) {
            if (isShowingAd) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }

            // No fresh ad: the listener completes immediately and a load starts with the activity
            // as context, so the ad can show on the next foreground start.
            if (!isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                onShowAdCompleteListener.onComplete();
                loadAd(activity);
                return;
            }

            Log.d("AppOpenAdManager", "Will show ad.");
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The ad object is used once. Nulling it makes isAdAvailable false, so
                            // loadAd below requests a new one.
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");

                            onShowAdCompleteListener.onComplete();
                            loadAd(activity);

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Same reset as on dismissal, so a failed showing also leads to a
                            // fresh load.
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());

                            onShowAdCompleteListener.onComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                        }
                    });
            // Set before show so that a repeated call during presentation returns at the busy
            // check.
            isShowingAd = true;
            if (shouldShowAd) {
                appOpenAd.show(activity);
            } else {
                // Skipped showing: the busy flag is cleared and the ad stays cached, so the next
                // foreground start shows it if it is still under four hours old.
                isShowingAd = false;
                shouldShowAd = true;
            }
        }

        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            long dateDifference = (new Date()).getTime() - loadTime;
            long numMilliSecondsPerHour = 3600000;
            // Example with numHours 4: the limit is 3600000 × 4 = 14400000 ms. An ad loaded
            // 14340000 ms ago (3 h 59 min) is still fresh; one loaded exactly 14400000 ms ago is
            // not.
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }
    }
}
