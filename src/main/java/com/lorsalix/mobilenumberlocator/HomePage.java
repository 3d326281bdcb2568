/*
 * Home screen that sends the user on to other screens. Taps on search, area codes, contacts, the
 * ninth screen or the compass each lead to another screen, and search and area codes may show an
 * interstitial first. Each tapped tile writes its target into the static
 * InterstitialLauncher.nextScreen before calling adManager, so the delayed fallback in
 * showAdThenNext lands on the right screen. onCreate sends the user to Condition when overlay
 * permission is missing, and onActivityResult stores the outcome under "isAcceptedCL" in the
 * default preferences. Tapping the pulsing start layout reveals a popup, and back hides it and
 * opens FirstPage.
 */
package com.lorsalix.mobilenumberlocator;

import androidx.core.view.MenuItemCompat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorsalix.mobilenumberlocator.compass.CompassMainActivity;

import helpers.AdReadyCheck;

/**
 * The InterstitialAdListener callbacks here only toggle adLoadedFlag; showing ads goes through
 * adManager, not through these callbacks.
 */
public class HomePage extends AppCompatActivity implements InterstitialAdListener {

    ImageView searchImage,contactsImage,screenNineImage,compassImage, areaCodesImage;
    private ShareActionProvider shareProvider;
    SharedPreferences defaultPrefs,prefs, defaultPrefsContext,defaultPrefsShared;
    SharedPreferences.Editor myPrefsEditor,defaultPrefsEditor;
    SharedPreferences myPrefs;
    ImageView imageOne,imageTwo,imageThree,imageFour,imageFive, imageSix;
    RelativeLayout firstLayout,startLayout,popupLayout;
    View popupView;
    FrameLayout popupFrame;
    /**
     * Request code that onActivityResult matches to recognise the result of the overlay-permission
     * screen.
     */
    public  static int overlayRequestCode =1239;
    int launchCount =1;
    private ProgressDialog loadingDialog;
    public boolean isFirstConnection=false;
    /**
     * Static, so the values are shared across HomePage instances; isPopupShowing is set by the
     * start-layout click and cleared by onBackPressed.
     */
    public static boolean isPopupShowing, isAdReady;
    /**
     * Compared case-insensitively with Build.MANUFACTURER in onCreate.
     */
    String manufacturerName="xiaomi";

    InterstitialLauncher adManager;

    boolean isAdLoaded =false;

    private FirebaseAnalytics analytics;

    /**
     * adManager is created in the constructor, before onCreate, so every click listener and
     * showAdThenNext can use it without a null check.
     */
    public  HomePage(){
        adManager = new InterstitialLauncher(HomePage.this);
    }

    /**
     * Written only by onAdLoaded (true) and onError (false).
     */
    boolean adLoadedFlag =false,adShownFlag =false;

    /**
     * Plain-text ACTION_SEND intent that onCreateOptionsMenu hands to the share action provider.
     */
    private Intent createShareIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND); // Intent for sharing
        shareIntent.setType("text/plain"); // MIME type
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "GPS ROUTE FINDER"); // Subject
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Please Download GPS ROUTE FINDER App from Google Play: https://play.google.com/store/apps/details?id=com.gps.routfinder.maps.navigation.directions.free.app");
        return shareIntent;
    }

    /**
     * Shows the first non-null of the three interstitial slots in priority order. If all are
     * empty, it starts a load, shows a blocking dialog, checks the slots again after 5.5 seconds,
     * and otherwise navigates to nextScreen. Callers must set InterstitialLauncher.nextScreen
     * first, and loadingDialog must already exist, which onCreate guarantees.
     */
    public void showAdThenNext() {
        if (adManager.interstitialAd != null) {
            adManager.interstitialAd.show(HomePage.this);
        }
        else if (adManager.secondInterstitialAd != null) {
                adManager.secondInterstitialAd.show(HomePage.this);
        }
        else  if (adManager.thirdInterstitialAd != null) {
            adManager.thirdInterstitialAd.show(HomePage.this);
        }
        else {
            // The load runs in the background; the Runnable below is the only place that looks at
            // the slots again afterwards.
            adManager.loadAd();

            loadingDialog.setMessage("loading...");
            loadingDialog.show();
            // Non-cancelable, so the user cannot dismiss the dialog and tap another tile during
            // the wait.
            loadingDialog.setCancelable(false);
            // Give an ad time to load, then show it or go straight to the next screen
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    // The activity can be destroyed during the 5.5-second wait; returning early
                    // avoids touching the dialog or showing an ad on a dead window.
                    if (isDestroyed()) {
                        return;
                    }

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                        if (adManager.interstitialAd != null) {
                            adManager.interstitialAd.show(HomePage.this);
                        }
                         else if (adManager.secondInterstitialAd != null) {
                            adManager.secondInterstitialAd.show(HomePage.this);
                        }
                         else  if (adManager.thirdInterstitialAd != null) {
                            adManager.thirdInterstitialAd.show(HomePage.this);
                        }
                        else {
                            // No ad arrived in time, so the user goes straight to the screen
                            // chosen by the tile that was tapped.
                            adManager.navigate(InterstitialLauncher.nextScreen);
                        }


                }
            }, 5500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the overlay-permission result is handled; any other request code is ignored.
        if (requestCode == overlayRequestCode) {

            // Records whether the permission is now granted. defaultPrefsShared is assigned in
            // onCreate, which runs before any result can arrive.
            if (!Settings.canDrawOverlays(this)) {
                defaultPrefsEditor = defaultPrefsShared.edit();
                defaultPrefsEditor.putBoolean("isAcceptedCL", false);
                defaultPrefsEditor.commit();
            } else {
                defaultPrefsEditor = defaultPrefsShared.edit();
                defaultPrefsEditor.putBoolean("isAcceptedCL", true);
                defaultPrefsEditor.commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The popup is hidden only when it is flagged as showing and its layout exists.
        if (isPopupShowing){
            if (popupLayout!=null){
                popupLayout.setVisibility(View.GONE);
                isPopupShowing=false;
            }
        }
        // FirstPage is started after super.onBackPressed() on every back press, and any exception
        // from starting it is swallowed.
        try {
            Intent intent = new Intent(HomePage.this, FirstPage.class);
            startActivity(intent);
        }catch (Exception e){

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.homePage);
        imageFour = findViewById(ViewIds.imageFour);
        imageSix = findViewById(ViewIds.imageSix);
        firstLayout = findViewById(ViewIds.firstLayout);
        startLayout = findViewById(ViewIds.startLayout);
        imageThree = findViewById(ViewIds.logoImage);
        // Created here, before any click listener is set up, because showAdThenNext calls
        // loadingDialog.show() without a null check.
        loadingDialog = new ProgressDialog(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }

        });

        Animation animation = AnimationUtils.loadAnimation(this, ThemeIds.startPulseAnimation);
        startLayout.startAnimation(animation);
        // Inflated with attachToRoot false and then added by hand, so popupView is the inflated
        // root and popupLayout can be found inside it.
        popupView = getLayoutInflater().inflate(LayoutIds.popup, firstLayout,false);
        firstLayout.addView(popupView);
        popupLayout = popupView.findViewById(ViewIds.popupLayout);
        myPrefs = getSharedPreferences("myPrefs",MODE_PRIVATE);
        // "myPrefs" on the line above and "MyPrefs" here are two separate preference files,
        // because file names are case-sensitive.
        prefs = getSharedPreferences("MyPrefs",MODE_PRIVATE);
        isFirstConnection = prefs.getBoolean("isFirstcon",false);
        imageOne = (ImageView) findViewById(ViewIds.imageOne);
        imageTwo = findViewById(ViewIds.imageTwo);
        analytics = FirebaseAnalytics.getInstance(this);
        try {
            // On API 23 and up, when overlay permission is missing, both branches open Condition.
            // Inside the condition, && binds tighter than ||.
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(this)) {
                    if (manufacturerName.equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= 23) {
                        Intent tesE = new Intent(this, Condition.class);
                        startActivity(tesE);
                    } else {
                        if (Build.VERSION.SDK_INT >= 23) {
                            Intent tesT = new Intent(this, Condition.class);
                            startActivity(tesT);
                        }
                    }
                }
            }
        }catch (Exception e){

        }
        // Logs a SELECT_CONTENT event every time onCreate runs.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Mobile_Button");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Mobile_Button");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        defaultPrefsShared = PreferenceManager.getDefaultSharedPreferences(HomePage.this);
        // Hides two images and shows the popup. The highlight background and isPopupShowing are
        // set only when popupFrame is non-null, and imageFive is shown only when it is non-null.
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageSix.setVisibility(View.GONE);
                imageFour.setVisibility(View.GONE);
                popupLayout.setVisibility(View.VISIBLE);
                if (popupFrame!=null){
                    isPopupShowing=true;
                    popupLayout.setBackgroundColor(getResources().getColor(StringIds.highlightBackground));
                    popupFrame.setVisibility(View.VISIBLE);
                }
                if (imageFive!=null){
                    imageFive.setVisibility(View.VISIBLE);
                }
                v.setVisibility(View.VISIBLE);
            }
        });

        // Static readiness flag taken from AdReadyCheck with the application context.
        isAdReady = AdReadyCheck.isReady(getApplicationContext());

        searchImage =(ImageView)findViewById(ViewIds.homeSearch);
        contactsImage =(ImageView)findViewById(ViewIds.homeContacts);
        screenNineImage=(ImageView)findViewById(ViewIds.screenNine);

        areaCodesImage = (ImageView)findViewById(ViewIds.areaCodes);
        compassImage = (ImageView)findViewById(ViewIds.compass);
        compassImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inte = new Intent(HomePage.this, CompassMainActivity.class);
                startActivity(inte);
            }
        });

        try {
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(HomePage.this);
            myPrefsEditor = defaultPrefs.edit();
        } catch (Exception e) {

        }
        defaultPrefsContext = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

        String mypkg = Splash.packageName;
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("Home_Search","Home_Search");
                analytics.logEvent("Home_Search", bundle);
                // The target is set before the branch, so the direct path and the ad path both
                // read the same value.
                InterstitialLauncher.nextScreen=2;
                // The ad is shown only when remote config is loaded and "isHomeSearch" equals
                // "yes" in any letter case; otherwise the user navigates directly.
                if (SpalshCode.remoteConfig!=null){
                    if (SpalshCode.remoteConfig.getString("isHomeSearch").equalsIgnoreCase("yes")){
                        showAdThenNext();
                    }else {
                        adManager.navigate(InterstitialLauncher.nextScreen);
                    }
                }
                else {
                    adManager.navigate(InterstitialLauncher.nextScreen);
                }

            }
        });

        areaCodesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same pattern as search, with screen 8 and the "isHomeArea" flag.
                InterstitialLauncher.nextScreen=8;
                Bundle bundle = new Bundle();
                bundle.putString("AreaCodes","AreaCodes");
                analytics.logEvent("AreaCodes", bundle);
                if (SpalshCode.remoteConfig!=null){
                    if (SpalshCode.remoteConfig.getString("isHomeArea").equalsIgnoreCase("yes")){
                        showAdThenNext();
                    }else {
                        adManager.navigate(InterstitialLauncher.nextScreen);
                    }
                }
                else {
                    adManager.navigate(InterstitialLauncher.nextScreen);
                }


            }
        });

        contactsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("Home_Contacts","Home_Contacts");
                analytics.logEvent("Home_Contacts", bundle);
                // Contacts and the ninth screen never go through an ad; they navigate at once with
                // targets 7 and 9.
                InterstitialLauncher.nextScreen=7;
                adManager.navigate(InterstitialLauncher.nextScreen);
            }
        });

        screenNineImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialLauncher.nextScreen=9;
                adManager.navigate(InterstitialLauncher.nextScreen);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuIds.homeMenu, menu);

        // Locate MenuItem with ShareActionProvider
        MenuItem item = menu.findItem(ViewIds.shareItem);

        // Fetch reference to the share action provider
        shareProvider = (ShareActionProvider)MenuItemCompat.getActionProvider(item);

        // Attaches the share intent, so the share menu item sends that text without further
        // handling.
        shareProvider.setShareIntent(createShareIntent());
        return true;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        adLoadedFlag=true;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        adLoadedFlag =false;

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every item is left to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }
}
