/*
 * Runs the app's home screen. onCreate wires the views and buttons, starts optional ads, opens
 * CallBlockDao for the recents query, launches a background database migration, asks for runtime
 * permissions on Android M and later, and checks for an in-app update. The home, share and recents
 * buttons set adManager.nextScreen and then either navigate directly or call showInterstitialAd,
 * depending on SpalshCode.remoteConfig flags; they navigate directly whenever remoteConfig is
 * null. checkPermissions fills permissionsToRequest and deniedPermissions, which
 * showPermissionDialog and onRequestPermissionsResult read later, so it must run first. The static
 * overlayVisible links the start button's overlay to onBackPressed.
 */
package com.lorsalix.mobilenumberlocator;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.firebase.FirebaseApp;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import helpers.AdReadyCheck;
import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FirstPage extends AppCompatActivity {

    private NativeAd currentNativeAd;
    private ProgressDialog progressDialog;
    RelativeLayout startButtonLayout;
    ImageView menuImage1, menuImage2;
    boolean isRedirecting = false;
    int pendingAction = 0;
    /**
     * Only onBackPressed sets this, to true, when AdReadyCheck reports not ready; nothing here
     * resets it.
     */
    public static boolean showFullScreenAfterReturn = false;
    /**
     * Refreshed from AdReadyCheck.isReady in onCreate and again on each back press that does not
     * take the overlay path.
     */
    public static boolean isConnected = false;
    private FirebaseAnalytics analytics;
    AppUpdateManager appUpdateManager;
    RelativeLayout contentContainer;
    View inflatedView;
    ImageView infoButton, shareButton, homeButton, recentsButton;
    CallBlockDao numberDatabase;
    /**
     * Result of numberDatabase.queryRecents in onCreate. Its row count decides whether the recents
     * button opens RecentActivity directly or goes through the ad path.
     */
    Cursor recentCursor;
    ImageView homeImage, menuButton, nativeAdPlaceholder, overlayImage;
    /**
     * Built during field initialization with this activity. nextScreen holds the target later
     * passed to navigate; the buttons below set it to 0, 2 or 4.
     */
    InterstitialLauncher adManager = new InterstitialLauncher(this);
    RelativeLayout expandedLayout;

    /**
     * Static, so every instance shares it. The start button sets it when bannerContainer exists,
     * and onBackPressed clears it when it hides expandedLayout.
     */
    public static boolean overlayVisible;
    FrameLayout bannerContainer;
    SharedPreferences appPrefs;
    /**
     * Snapshot of "newdb" taken in onCreate before the migration task starts. The task reads this
     * copy, not the value the task itself writes.
     */
    private boolean hasNewDatabase;

    /**
     * A permission is added to the list whenever it is not PERMISSION_GRANTED. The method returns
     * false only when the permission is missing and ActivityCompat.shouldShowRequestPermissionRationale returns false.
     */
    private boolean addPermissionIfMissing(List permissionsList, String
            permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // shouldShowRequestPermissionRationale is false both before a permission was ever
            // requested and after the user chose not to be asked again. On a first run, therefore,
            // every missing permission also lands in deniedPermissions.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        }
        return true;
    }

    List permissionsToRequest;
    List deniedPermissions;

    /**
     * Both lists are replaced on each call. The four permissions are checked in a fixed order:
     * coarse location, fine location, contacts, phone state.
     */
    private void checkPermissions() {
        deniedPermissions = new ArrayList<>();
        permissionsToRequest = new ArrayList<>();
        if (!addPermissionIfMissing(permissionsToRequest, Manifest.permission.ACCESS_COARSE_LOCATION))
            deniedPermissions.add("ACCESS_COARSE_LOCATION");
        if (!addPermissionIfMissing(permissionsToRequest, Manifest.permission.ACCESS_FINE_LOCATION))
            deniedPermissions.add("ACCESS_FINE_LOCATION");
        if (!addPermissionIfMissing(permissionsToRequest, Manifest.permission.READ_CONTACTS))
            deniedPermissions.add("READ_CONTACTS");
        if (!addPermissionIfMissing(permissionsToRequest, Manifest.permission.READ_PHONE_STATE))
            deniedPermissions.add("READ_PHONE_STATE");
        if (permissionsToRequest.size() > 0) {
            showPermissionDialog();
        }
    }

    /**
     * Request code 1 matches the ActivityCompat.requestPermissions calls in showPermissionDialog.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        int REQUEST_CODE = 1;
        if (requestCode == REQUEST_CODE) {
            int permissionCheck = 0;
            // Grants are counted only when the result count equals permissionsToRequest.size(). For
            // example, two granted results against two requested permissions give 2 == 2, and no
            // dialog is shown. Any other outcome shows the denied dialog.
            if (grantResults.length == permissionsToRequest.size()) {
                for (int i = 0; i < permissionsToRequest.size(); i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permissionCheck = permissionCheck + 1;
                    }
                }
            }
            if (permissionCheck == permissionsToRequest.size()) {

            } else {
                showPermissionsDeniedDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_page);

        menuButton = findViewById(R.id.menu_button);
        homeImage = findViewById(R.id.home_image);
        contentContainer = findViewById(R.id.content_container);
        startButtonLayout = findViewById(R.id.start_button_layout);
        menuImage1 = findViewById(R.id.menu_image_1);
        menuImage2 = findViewById(R.id.menu_image_2);
        progressDialog = new ProgressDialog(this);

        // The completion listener is empty, so the native ad request below goes ahead without
        // waiting for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        nativeAdPlaceholder = findViewById(R.id.native_ad_placeholder);

        // With no remote config the native ad is never requested. The flag is compared ignoring
        // case, so "YES" also loads it.
        if (SpalshCode.remoteConfig != null) {
            String firstNative = SpalshCode.remoteConfig.getString("isFirstPageNative");
            if (firstNative.equalsIgnoreCase("yes")) {
                loadNativeAd();
            }
        }
        FirebaseApp.initializeApp(this);

        appPrefs = getBaseContext().getSharedPreferences(
                "myPrefs", Context.MODE_PRIVATE);
        // Read before DatabaseMigrationTask is executed below, so it holds the stored value from
        // before this launch's migration.
        hasNewDatabase = appPrefs.getBoolean("newdb", false);

        Animation animation;

        animation = AnimationUtils.loadAnimation(this, ThemeIds.startPulseAnimation);
        startButtonLayout.startAnimation(animation);

        LayoutInflater inflater = getLayoutInflater();
        // attachToRoot false lets the view take its layout params from contentContainer, while the
        // explicit addView attaches it exactly once.
        inflatedView = inflater.inflate(R.layout.overlay_menu, contentContainer, false);
        contentContainer.addView(inflatedView);

        expandedLayout = inflatedView.findViewById(R.id.expanded_layout);
        bannerContainer = inflatedView.findViewById(R.id.banner_container);
        // An exception at any step is swallowed, leaving the database and cursor fields with
        // whatever was assigned before the failing call.
        try {
            numberDatabase = new CallBlockDao(getApplicationContext());
            numberDatabase.open();
            recentCursor = numberDatabase.queryRecents();
        } catch (Exception e) {

        }
        // AsyncTask runs doInBackground off the main thread, and onCreate continues without
        // waiting for the migration.
        DatabaseMigrationTask migrationTask = new DatabaseMigrationTask();
        migrationTask.execute();

        // Runtime permission checks apply only from Android M. On older versions permissions are
        // granted at install, so the dialog never appears there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            checkPermissions();
        }

        // Opens the overlay: the home image and menu button disappear and expandedLayout appears.
        // overlayVisible and the highlight background are set only when the inflated layout has a
        // banner container, so back handling depends on that view existing. The clicked view stays
        // visible.
        startButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                homeImage.setVisibility(View.GONE);
                menuButton.setVisibility(View.GONE);
                expandedLayout.setVisibility(View.VISIBLE);
                if(bannerContainer!=null){
                    overlayVisible = true;
                    expandedLayout.setBackgroundColor(getResources().getColor(StringIds.highlightBackground));
                    bannerContainer.setVisibility(View.VISIBLE);
                }

                if (overlayImage != null) {
                    overlayImage.setVisibility(View.VISIBLE);
                }
                v.setVisibility(View.VISIBLE);



            }
        });

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setCurrentScreen(FirstPage.this, "FirstPage", "FirstPage");
        Bundle eventBundle = new Bundle();
        eventBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Caller_Location");
        eventBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Caller_Loc_Tracker");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, eventBundle);

        appUpdateManager = AppUpdateManagerFactory.create(this);
        // getAppUpdateInfo completes asynchronously. Only success is handled, and its result goes
        // to startUpdateFlow.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(result -> {
            startUpdateFlow(result);
        });

        isConnected = AdReadyCheck.isReady(getApplicationContext());

        infoButton = (ImageView) findViewById(R.id.infoButton);
        shareButton = (ImageView) findViewById(R.id.shareButton);
        homeButton = (ImageView) findViewById(R.id.homeButton);
        recentsButton = (ImageView) findViewById(R.id.recentsButton);

        // Goes straight to target 0 without any ad.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adManager.nextScreen = 0;
                adManager.navigate(adManager.nextScreen);
            }
        });

        recentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With zero recent rows, RecentActivity opens directly with no ad. Otherwise
                // target 4 is set first, because showInterstitialAd falls back to
                // navigate(nextScreen) when no ad can be shown. The ad path is taken only when
                // remote config exists and "isFirstPageRecent" equals "yes", ignoring case.
                if (recentCursor.getCount() == 0) {
                    Intent intent = new Intent(getApplicationContext(), RecentActivity.class);
                    startActivity(intent);
                } else {
                    adManager.nextScreen = 4;
                    if (SpalshCode.remoteConfig != null) {
                        String firstRecent = SpalshCode.remoteConfig.getString("isFirstPageRecent");
                        if (firstRecent.equalsIgnoreCase("yes")) {
                            showInterstitialAd();
                        } else {
                            adManager.navigate(adManager.nextScreen);
                        }
                    } else {
                        adManager.navigate(adManager.nextScreen);
                    }
                }
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adManager.nextScreen = 0;
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Target 2 follows the same pattern as recents, keyed on "isFirstPageAdRequire".
                adManager.nextScreen = 2;
                if (SpalshCode.remoteConfig != null) {
                    String firstAd = SpalshCode.remoteConfig.getString("isFirstPageAdRequire");
                    if (firstAd.equalsIgnoreCase("yes")) {
                        showInterstitialAd();
                    } else {
                        adManager.navigate(adManager.nextScreen);
                    }
                } else {
                    adManager.navigate(adManager.nextScreen);
                }
            }
        });
    }

    /**
     * Registers each asset view on adView, fills the headline and media unconditionally and the
     * optional assets after null checks, then calls setNativeAd last so the SDK sees every
     * registered view.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {

        adView.setMediaView((MediaView) adView.findViewById(
                R.id.ad_media));
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // A missing body or call to action becomes INVISIBLE, which keeps its space in the layout.
        // A missing icon becomes GONE, which frees its space.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // The video callback is empty, so the end of a video has no effect here.
        if (vc.hasVideoContent()) {

            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        numberDatabase.close();
    }

    @Override
    public void onBackPressed() {

        // Back never calls super here, so this method does not finish the activity. With the
        // overlay open it only hides expandedLayout; otherwise it opens NativeFullScreenNew.
        if (overlayVisible) {
            if (expandedLayout != null) {
                expandedLayout.setVisibility(View.GONE);
                overlayVisible = false;
            }
        } else {
            // Both branches start NativeFullScreenNew. The only difference is that
            // showFullScreenAfterReturn is set to true when AdReadyCheck reports not ready.
            isConnected = AdReadyCheck.isReady(getApplicationContext());
            if (!isConnected) {
                showFullScreenAfterReturn = true;
                Intent in = new Intent(FirstPage.this, NativeFullScreenNew.class);
                startActivity(in);
            } else {
                Intent in = new Intent(FirstPage.this, NativeFullScreenNew.class);
                startActivity(in);
            }
        }
    }

    /**
     * Starts the flow only when result.c() is 2 and result.isUpdateTypeAllowed(1) holds, using request code 123. A
     * SendIntentException is only logged.
     */
    private void startUpdateFlow(AppUpdateInfo result) {
        if (result.updateAvailability() == 2) {
            if (result.isUpdateTypeAllowed(1)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(result, 1, this, 123);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Requests one native ad for the unit id in StringRes.nativeAdUnitId. The placeholder image is
     * hidden only when an ad arrives, so after a failure it stays in place.
     */
    private void loadNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(FirstPage.this, getResources().getString(StringRes.nativeAdUnitId));
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {

                        // Discard the ad if the activity is going away.
                        if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                            // The ad is destroyed here because it will never be attached to a
                            // view.
                            nativeAd.destroy();
                            return;
                        }
                        // Release the previous ad before showing the new one.
                        if (currentNativeAd != null) {
                            currentNativeAd.destroy();
                        }
                        nativeAdPlaceholder.setVisibility(View.GONE);
                        currentNativeAd = nativeAd;
                        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                        // Inflated with a null parent because the frame is cleared and the view is
                        // added explicitly just below, replacing any earlier ad view.
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified, null);
                        populateNativeAd(nativeAd, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }

                });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                String error =
                        String.format(
                                "domain: %s, code: %d, message: %s",
                                adError.getDomain(), adError.getCode(), adError.getMessage());

            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Shows a full-screen, non-cancelable explanation dialog. The OK button only dismisses it, so
     * no request is made and onRequestPermissionsResult is not called; only the cancel image
     * triggers the request.
     */
    public void showPermissionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.permission_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setLayout(lp.width, lp.height);

        Button okBtn = (Button) dialog.findViewById(R.id.btn_ok);
        ImageView cancelImage = dialog.findViewById(R.id.cancel_image);
        RelativeLayout mainLayout = dialog.findViewById(R.id.rl_main_dialog);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Both paths end in requestPermissions with request code 1, the code
        // onRequestPermissionsResult checks, and with the array built from permissionsToRequest.
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (deniedPermissions.size() > 0) {
                    try {
                        String permission = "You need to grant access to " + deniedPermissions.get(0);
                        for (int i = 1; i < deniedPermissions.size(); i++) {
                            permission = permission + ", " + deniedPermissions.get(i);
                        }

                        ActivityCompat.requestPermissions(FirstPage.this, (String[]) permissionsToRequest.toArray(
                                new String[permissionsToRequest.size()]),
                                1);
                        return;
                    } catch (Exception e) {

                    }
                }

                ActivityCompat.requestPermissions(FirstPage.this, (String[]) permissionsToRequest.toArray(
                        new String[permissionsToRequest.size()]),
                        1);
            }
        });
        dialog.show();

    }

    /**
     * The OK handler is empty, so the button only closes the dialog through its default dismissal
     * and the activity stays open.
     */
    public void showPermissionsDeniedDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        builder.setTitle("Sorry, Permissions Denied.");
        builder.setMessage("Sorry, This app may not work properly with out permissions. Please re-open the app & accept those permissions.");
        builder.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Tries the three cached interstitials in order and shows the first non-null one. With none
     * cached, it asks adManager to load one, shows a non-cancelable progress dialog and checks
     * again after 5500 ms; if there is still none, it navigates to nextScreen. For example, an ad
     * that arrives 2 s after the click is shown at the 5.5 s mark, not sooner.
     */
    public void showInterstitialAd() {
        if (adManager.interstitialAd != null) {
            adManager.interstitialAd.show(FirstPage.this);
        } else if (adManager.secondInterstitialAd != null) {
            adManager.secondInterstitialAd.show(FirstPage.this);
        }else if (adManager.thirdInterstitialAd != null) {
            adManager.thirdInterstitialAd.show(FirstPage.this);
        } else {

            adManager.loadAd();
            progressDialog.setMessage("loading...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Stops here if the activity was destroyed during the wait, so neither the
                    // dialog nor an ad touches a window that is gone.
                    if (isDestroyed()) {
                        return;
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (adManager.interstitialAd != null) {
                        adManager.interstitialAd.show(FirstPage.this);
                    } else if (adManager.secondInterstitialAd != null) {
                        adManager.secondInterstitialAd.show(FirstPage.this);
                    } else if (adManager.thirdInterstitialAd != null) {
                        adManager.thirdInterstitialAd.show(FirstPage.this);
                    } else {
                        adManager.navigate(adManager.nextScreen);
                    }
                }
            }, 5500);

        }
    }

    /**
     * Calls CountryDatabase.prepareDatabase on a background thread on every launch and stores
     * "newdb" as true with a synchronous commit. Any exception is swallowed.
     */
    private class DatabaseMigrationTask extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... params) {
            try {
                File oldDatabaseFilePath = new File(getApplicationContext().getDatabasePath("mobileNumberfinderdatabase").toString());
                // When the file named mobileNumberfinderdatabase exists, it is deleted before
                // preparing. Because hasNewDatabase is the value read in onCreate, a launch that
                // found "newdb" false and this file present deletes and prepares twice; once
                // "newdb" is true, one pass runs.
                if (oldDatabaseFilePath.exists()){
                    android.content.SharedPreferences.Editor editor = appPrefs.edit();
                    editor.putBoolean("newdb", true);
                    editor.commit();
                    oldDatabaseFilePath.delete();
                    new CountryDatabase(getApplicationContext()).prepareDatabase();
                    if (!hasNewDatabase) {
                        oldDatabaseFilePath.delete();
                        new CountryDatabase(getApplicationContext()).prepareDatabase();
                    }
                } else {
                    android.content.SharedPreferences.Editor editor = appPrefs.edit();
                    editor.putBoolean("newdb", true);
                    editor.commit();
                    new CountryDatabase(getApplicationContext()).prepareDatabase();
                }
            } catch (Exception e) {

            }
            return null;
        }


        @Override
        protected void onPreExecute() {

        }


        protected void onPostExecute(String result) {

        }

    }

}
