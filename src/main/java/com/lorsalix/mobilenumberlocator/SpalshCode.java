package com.lorsalix.mobilenumberlocator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import c2.b_2;
import c2.c_2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Splash that shows an interstitial before FirstPage when remote config enables it. Every path
 * ends in goToFirstPage.
 */
public class SpalshCode extends Activity {
	
	Handler handler;

	public static com.google.firebase.remoteconfig.a_2 remoteConfig;

	/**
	 * Static, so it stays true for later instances in the same process. Once set, it stops a late
	 * ad from showing and stops the fallback timer from navigating a second time.
	 */
	public static boolean navigated = false;

	public InterstitialAd loadedAd, pendingAd, spareAd;
	LoadingDialog loadingDialog;


	public void goToFirstPage() {
		Intent nextScreen = new Intent(SpalshCode.this, FirstPage.class);
		startActivity(nextScreen);
		navigated = true;
		if (handler != null) {
			// Drops the pending fallback from scheduleNavigation so it cannot fire after this
			// activity finishes.
			handler.removeCallbacksAndMessages(null);
		}
		finish();
	}

	public void loadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(
				SpalshCode.this,
				getResources().getString(StringRes.messageString),
				adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						loadedAd = interstitialAd;
						dismissLoadingDialog();
						// The ad can arrive after the fallback has already moved on. In that case
						// it is kept but not shown.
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
						loadedAd = null;
						dismissLoadingDialog();
						goToFirstPage();
					}
				});

	}

	public void fetchRemoteConfig() {
		remoteConfig = com.google.firebase.remoteconfig.a_2.k();
		c2.o_2 configSettings = new c2.o_2.b_2()
				.c();
		remoteConfig.w(DimenRes.paddingSmall);
		remoteConfig.u(configSettings);

		// If q() is false, or the flag is anything but "yes", the splash goes straight to
		// FirstPage without requesting an ad.
		remoteConfig.j().c(this, new Y0.d_2() {
			@Override
			public void a(Y0.i_2 task) {
				if (task.q()) {
					// Compared case-insensitively, so "YES" also enables the ad.
					String remoteFlag = remoteConfig.m("isSplashAdRequire");
					if (remoteFlag.equalsIgnoreCase("yes")) {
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

		remoteConfig.h(new c_2() {
			@Override
			public void a(c2.l_2 configUpdate) {
			}

			@Override
			public void b(b_2 error) {
				remoteConfig.g().b(new Y0.d_2() {
					@Override
					public void a(Y0.i_2 task) {
					}
				});
			}
		});
	}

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
		if (!isFinishing()) {
			loadingDialog.show();
		}
	}

	void dismissLoadingDialog() {
		// Ad callbacks can still arrive after destroy, and the dialog must not be touched then.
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
		// Showing the interstitial pauses this activity, so the fallback timer does not navigate
		// while the ad is on screen. Dismissing the ad navigates instead.
		navigated = true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen skips the ad flow and goes straight on.
		goToFirstPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
