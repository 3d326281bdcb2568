/*
 * Splash screen whose ad depends on Firebase Remote Config. If the fetch succeeds and
 * "isSplashAdRequire" equals "yes" in any case, it loads an interstitial and starts a fallback
 * timer behind a loading dialog; otherwise it goes straight to FirstPage. Every exit runs through
 * goToFirstPage, which sets the static navigated flag, cancels the timer and finishes. The exits
 * are ad dismissed, ad failed to show, ad failed to load, timer expiry and onRestart. onPause also
 * sets navigated, so a late ad or timer does nothing once the screen is left.
 */
package com.lorsalix.mobilenumberlocator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class SpalshCode extends Activity {
	
	Handler handler;

	/**
	 * Static, and reassigned from the shared instance on each fetch.
	 */
	public static FirebaseRemoteConfig remoteConfig;

	/**
	 * Static, and cleared when a splash is created. Once set, it stops a late ad from showing and
	 * stops the fallback timer from navigating a second time.
	 */
	public static boolean navigated = false;

	/**
	 * Only loadedAd is assigned in this class; onDestroy clears just the first of the three that
	 * is non-null.
	 */
	public InterstitialAd loadedAd, pendingAd, spareAd;
	LoadingDialog loadingDialog;


	/**
	 * Removing the handler callbacks stops the pending fallback from navigating a second time.
	 * finish removes the splash so Back cannot return to it.
	 */
	public void goToFirstPage() {
		Intent nextScreen = new Intent(SpalshCode.this, FirstPage.class);
		startActivity(nextScreen);
		navigated = true;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		finish();
	}

	public void loadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(
				SpalshCode.this,
				getResources().getString(StringRes.splashInterstitialAdUnitId),
				adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						loadedAd = interstitialAd;
						dismissLoadingDialog();
						// If the timer or a pause has already set navigated, the loaded ad is kept
						// but never shown.
						if (!navigated) {
							loadedAd.show(SpalshCode.this);
						}
						loadedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
	 						public void onAdDismissedFullScreenContent() {
								super.onAdDismissedFullScreenContent();
	 							goToFirstPage();
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								goToFirstPage();
							}
						});

					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						// A failed load leaves right away; goToFirstPage also cancels the fallback
						// timer that is still waiting.
						loadedAd = null;
						dismissLoadingDialog();
						goToFirstPage();
					}
				});

	}

	public void fetchRemoteConfig() {
		remoteConfig = FirebaseRemoteConfig.getInstance();
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
				.build();
		// Defaults come from a resource, so getString has a value even before any fetch activates.
		remoteConfig.setDefaultsAsync(DimenRes.remoteConfigDefaults);
		remoteConfig.setConfigSettingsAsync(configSettings);

		// If the fetch did not succeed, or the flag is anything but "yes", the splash goes straight to
		// FirstPage without requesting an ad.
		remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener() {
			@Override
			public void onComplete(Task task) {
				if (task.isSuccessful()) {
					String remoteFlag = remoteConfig.getString("isSplashAdRequire");
					if (remoteFlag.equalsIgnoreCase("yes")) {
						// The ad load and the timer start together; whichever of them reaches
						// goToFirstPage first wins, and the navigated flag stops the other.
						loadInterstitial();
						scheduleNavigation();
					} else {
						goToFirstPage();
					}
				} else {
					goToFirstPage();
				}
			}
		});

		// Real-time updates are ignored; on a listener error the last fetched values are
		// activated.
		remoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
			@Override
			public void onUpdate(ConfigUpdate configUpdate) {
			}

			@Override
			public void onError(FirebaseRemoteConfigException error) {
				remoteConfig.activate().addOnCompleteListener(new OnCompleteListener() {
					@Override
					public void onComplete(Task task) {
					}
				});
			}
		});
	}

	/**
	 * Shows the loading dialog, then after 9800 ms dismisses it and navigates only if nothing else
	 * has already done so.
	 */
	public void scheduleNavigation() {
		showLoadingDialog();
		// Fall back to the first page if no ad has taken over in time.
		handler.postDelayed(() -> {
			dismissLoadingDialog();

			if (!navigated) {
				goToFirstPage();
			}
		}, 9800);
	}
	
	@Override
	public void onBackPressed() {
		// Back is ignored while the splash is showing.
	}

	void showLoadingDialog() {
		// Showing is skipped once the activity is finishing, so the dialog is not attached to a
		// closing window.
		if (!isFinishing()) {
			loadingDialog.show();
		}
	}

	void dismissLoadingDialog() {
		// Ad and timer callbacks can arrive after the activity is destroyed; dismissal is skipped
		// then.
		if (isDestroyed()) {
			return;
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.splashCode);
		handler = new Handler();
		navigated = false;
		loadingDialog = new LoadingDialog(this);
		loadingDialog.getWindow();
		fetchRemoteConfig();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadedAd != null) {
			loadedAd = null;
		} else if (pendingAd != null) {
			pendingAd = null;
		} else if (spareAd != null) {
			spareAd = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen counts as navigated, so a late ad is not shown and the timer does not
		// start FirstPage on top of another screen.
		navigated = true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to a stopped splash skips the ad flow and goes straight to FirstPage.
		goToFirstPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
