/*
 * Start screen with a start button and Terms and Privacy links that open web pages in a dialog.
 * onCreate parses the OS version, increments a launch counter under "posi" and checks network
 * state. It reads "isFirst" from the "moreapps" preferences and starts CountryPick at once when
 * the value is false. The class also acts as an interstitial listener that records only whether an
 * ad loaded, in adLoaded. A permission-result handler shows a denial dialog when not every
 * requested permission was granted.
 */
package com.lorsalix.mobilenumberlocator;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import java.util.List;

public class Splash extends androidx.appcompat.app.AppCompatActivity implements
		InterstitialAdListener {

	public static double androidVersion;

	List permissions;
	Button startButton;
	boolean isFirst;

	static int position;

	public static String packageName;
	PackageInfo packageInfo = null;
	TextView privacyView, termsView;
	SharedPreferences myPrefs, defaultPrefs, moreAppsPrefs;
	private boolean newDb;
	OperatorLookup interstitialHelper;
	public static Boolean adShown = false;
	static Boolean showWebDialog;
	boolean adLoaded = false;
	private final int splashDelay = 4000;

	/**
	 * Links clicked inside the page load in the same WebView, because shouldOverrideUrlLoading
	 * returns true after loading them itself.
	 */
	public void showWebDialog(String url, String dialogTitle) {

		androidx.appcompat.app.AlertDialog.Builder webPopUp = new androidx.appcompat.app.AlertDialog.Builder(this);
		webPopUp.setTitle(dialogTitle);
		final WebView wv = new WebView(this);
		wv.loadUrl(url);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webPopUp.setView(wv);

		webPopUp.setPositiveButton("Close", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		webPopUp.show();
	}

	/**
	 * Returns true as soon as any listed network reports CONNECTED; a null manager or a null list
	 * gives false.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void showPermissionDenied() {

		android.content.DialogInterface.OnClickListener myListener = new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only when this is not the first launch does OK copy the package name into the
				// static packageName; a null packageInfo is ignored.
				if (!isFirst) {
					try {
						packageName = packageInfo.packageName;
					} catch (Exception e) {
					}
				}
			}
		};
		androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(
				this);
		alertBuilder.setTitle("Sorry, Permissions Denied.");
		alertBuilder
				.setMessage("Sorry, This app may not work properly with out permissions. Please re-open the app & accept those permissions.");
		alertBuilder.setCancelable(false);
		alertBuilder.setPositiveButton("OK", myListener);
		alertBuilder.create().show();

	}

	@Override
	public void onAdLoaded(Ad arg0) {
		adLoaded = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			if (Build.VERSION.RELEASE != null) {
				// Takes the first three characters after removing "v" and "V". For example "4.4.2"
				// becomes 4.4. A release string of two characters, such as "12", makes substring
				// throw, and androidVersion keeps its previous value.
				androidVersion = Double.parseDouble(Build.VERSION.RELEASE
						.replace("v", "").replace("V", "").substring(0, 3));
			}
		} catch (Exception e) {
		}

		setContentView(LayoutIds.splash);
		try {

			defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
			// position holds the count from before this launch, and the stored value goes up by
			// one; for example a first run reads 0 and stores 1.
			position = defaultPrefs.getInt("posi", 0);
			SharedPreferences.Editor e = defaultPrefs.edit();
			e.putInt("posi", position + 1);
			e.commit();

		} catch (Exception e1) {

		}

		startButton = (Button) findViewById(ViewIds.startButton);
		privacyView = (TextView) findViewById(ViewIds.privacyText);
		termsView = (TextView) findViewById(ViewIds.termsText);

		moreAppsPrefs = getSharedPreferences("moreapps", MODE_PRIVATE);

		// Defaults to true; this class only reads the value and never writes it.
		isFirst = moreAppsPrefs.getBoolean("isFirst", true);
		
		try {
			myPrefs = this.getBaseContext().getSharedPreferences("myPrefs",
					MODE_PRIVATE);

			newDb = myPrefs.getBoolean("newdb", false);
			try {
				packageInfo = getPackageManager().getPackageInfo(
						getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// Records network availability once, when the activity is created.
			showWebDialog = isNetworkAvailable();

			interstitialHelper = new OperatorLookup(Splash.this);

			startButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),
							CountryPick.class);
					startActivity(intent);
				}
			});

			// Both branches do the same thing: whatever the SDK level, a launch that is not the
			// first goes straight to CountryPick.
			if (Build.VERSION.SDK_INT >= 23) {
				if (isFirst) {
				} else {
					startActivity(new Intent(getApplicationContext(),
							CountryPick.class));
				}
			} else {
				if (isFirst) {
				} else {
					startActivity(new Intent(getApplicationContext(),
							CountryPick.class));
				}
			}
		} catch (Exception e) {

		}

		termsView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					showWebDialog(String
							.format("http://docs.example/legal/terms-and-conditions.html"),
							"Terms and Conditions");
				} catch (Exception e) {

				}
			}
		});

		privacyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					showWebDialog(String
							.format("http://docs.example/legal/privacy-policy.html"),
							"Privacy Policy");
				} catch (Exception e) {

				}
			}
		});

	}

	@Override
	public void onError(Ad arg0, AdError arg1) {
		adLoaded = false;
	}

	@Override
	public void onAdClicked(Ad arg0) {
	}

	@Override
	public void onInterstitialDismissed(Ad arg0) {
	}

	@Override
	public void onInterstitialDisplayed(Ad arg0) {
	}

	@Override
	public void onLoggingImpression(Ad arg0) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		if (requestCode == 1) {
			int count = 0;
			// Granted results are counted only when their number matches the requested list. On a
			// mismatch the count stays 0, so the denial dialog shows for any non-empty list.
			if (grantResults.length == this.permissions.size()) {
				for (int i = 0; i < this.permissions.size(); i++) {
					if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
						count++;
					}
				}
			}
			if (count != this.permissions.size()) {
				showPermissionDenied();
			}
		}
	}
}
