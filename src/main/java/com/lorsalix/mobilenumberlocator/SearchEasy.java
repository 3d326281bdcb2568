/*
 * An activity that takes a country choice and a typed phone number and shows the number's carrier,
 * region and matching contact, along with actions to call, text, save or block it. onCreate
 * restores the saved country, wires the views, prepares a custom toast and the rate dialog, opens
 * the block/recent store and sets the click handlers. A search stores the number in static fields
 * and runs libphonenumber and the contacts lookup on the UI thread. It then starts
 * NumberLookupTask, which fetches operator records for the number's prefix in the background and
 * fills the result views. Fields such as carrierName, geoDescription, contactName, phoneNumber and
 * numberPrefix are shared mutable state, so geocodeNumber and the prefix assignment must run
 * before anything reads them.
 */
package com.lorsalix.mobilenumberlocator;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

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
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lorsalix.mobilenumberlocator.CountryPickPack.CountryCodePicker;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

public class SearchEasy extends AppCompatActivity {
    /**
     * Set to this in onCreate and used only to reach the layout inflater service when the toast
     * view is built.
     */
    private Context activity;
    /**
     * Raw list filled by NumberLookupTask from the operator lookup; showResults casts each element
     * to CityRecord. When the lookup throws, the exception is swallowed and the list keeps its
     * previous value.
     */
    List matchedContacts;
    /**
     * Display name of the chosen country. It is compared case-insensitively to pick the result
     * branch and to choose a three- or four-character prefix, and it is replaced by the saved name
     * when no network is active.
     */
    String selectedCountry;
    /**
     * Background animation of the toast's image view, started each time the custom toast is shown.
     */
    private AnimationDrawable blinkAnimation;
    /**
     * A Toast whose view is the inflated toast layout, so it can show the styled title, subtitle
     * and animated image.
     */
    private Toast toast;

    /**
     * Display name of the contact matching the searched number, or null when none matches; read
     * when a recent entry is saved and when a number is blocked.
     */
    String contactName;

    /**
     * Static, so it lives for the whole process and restarts at 0 after the process restarts,
     * while the stored "HowMany" value persists; lookupNumber writes the incremented value back
     * each time a contact is found.
     */
    public static int launchCount;
    private SlidingUpPanelLayout slidingPanel;
    RelativeLayout contentLayout, resultLayout, detailsLayout, infoLayout;
    ImageView iconView, backButton, menuButton, photoView;
    Button saveButton, searchButton, smsButton, callButton, blockButton;
    EditText numberInput;
    public Context appContext;
    Bitmap photoBitmap;
    TextView titleView, subtitleView, contactNameView, carrierView, typeView, locationView, unknownView;
    String contactId;
    BufferedInputStream photoStream;
    /**
     * phoneNumber is the trimmed input (possibly padded with X) shared by the SMS, save and block
     * buttons; countryNameCode is the region code passed to libphonenumber as the default region;
     * numberPrefix is the first three or four characters handed to the background lookup.
     */
    public static String phoneNumber, countryCodeWithPlus, numberPrefix, countryNameCode;

    int firstDigit;

    CountryCodePicker countryPicker;
    private AlertDialog.Builder dialogBuilder;
    /**
     * Preferences file "myPrefs", holding the "HowMany" rate counter and the "is_Rated1" flag.
     */
    SharedPreferences myPrefs;
    private SharedPreferences.Editor myPrefsEditor;
    /**
     * A boxed Boolean read from "is_Rated1" in onCreate; showRateDialog unboxes it, so it must be
     * loaded before that dialog can run.
     */
    private Boolean isRated;
    /**
     * Taken from SpalshCode.remoteConfig, and every use checks for null first.
     */
    private FirebaseRemoteConfig remoteConfig;
    RelativeLayout adPlaceholder;
    private NativeAd nativeAd;
    /**
     * Spinner shown while NumberLookupTask runs; it cannot be cancelled, so it stays until
     * showResults dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Created once in onCreate and reused each time showAdThenNext has to wait for an
     * interstitial.
     */
    private ProgressDialog adLoadingDialog;

    String countryName;
    /**
     * Opened in onCreate and closed in onDestroy; the search and block handlers write recent and
     * blocked entries through it.
     */
    CallBlockDao callBlockDao;
    Cursor cursor;
    private FirebaseAnalytics analytics;
    /**
     * Preferences file "mypref", holding the chosen country's code, name and dialling code under
     * "country", "countryname" and "countrycode".
     */
    SharedPreferences preferences;
    SharedPreferences.Editor prefsEditor;
    /**
     * geoDescription and carrierName are reset to "" at the start of each geocodeNumber call, so
     * after a failed parse the UI falls back to "Unknown" and to the country name.
     */
    String geoDescription;
    String carrierName;
    /**
     * Name of the libphonenumber number type, such as "MOBILE", written by parseNumber.
     */
    String numberType;
    /**
     * Written by parseNumber; it keeps its previous value when parsing throws.
     */
    boolean isValidNumber = true;
    String defaultPhoneNumber = "+4915500000000";
    String defaultCountryCode = "IN";
    Integer[] drawableIds = {
            ResourceIds.carrierIcon0, ResourceIds.carrierIcon1, ResourceIds.carrierIcon2, ResourceIds.carrierIcon3,ResourceIds.carrierIcon4,
            ResourceIds.carrierIcon5, ResourceIds.carrierIcon6, ResourceIds.carrierIcon7, ResourceIds.carrierIcon8,ResourceIds.carrierIcon9,
            ResourceIds.carrierIcon10,  ResourceIds.carrierIcon11,  ResourceIds.carrierIcon12,  ResourceIds.carrierIcon13,  ResourceIds.carrierIcon14,
            ResourceIds.carrierIcon15,  ResourceIds.carrierIcon16,  ResourceIds.carrierIcon17,  ResourceIds.carrierIcon18,  ResourceIds.carrierIcon19,
            ResourceIds.carrierIcon20,  ResourceIds.carrierIcon21,  ResourceIds.carrierIcon22,  ResourceIds.carrierIcon23,  ResourceIds.carrierIcon24
    };
    Integer[] iconIds = {ResourceIds.carrierIcon0, ResourceIds.extraIcon1, ResourceIds.extraIcon2, ResourceIds.extraIcon3, ResourceIds.extraIcon4, ResourceIds.extraIcon5};


    /**
     * Built with this activity as a field initializer; it loads the interstitials and performs
     * screen navigation.
     */
    InterstitialLauncher adManager = new InterstitialLauncher(this);

    /**
     * Raw AsyncTask: onPreExecute and onPostExecute run on the UI thread around doInBackground,
     * which runs on a worker thread. It communicates through activity fields rather than through
     * its parameters.
     */
    private class NumberLookupTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(SearchEasy.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        /**
         * Ignores its arguments and reads the static numberPrefix, which the search click sets
         * before calling execute. It returns that prefix, which showResults receives but does not
         * use.
         */
        protected String queryContacts(String... contactIds) {
            try {
                OperatorLookup operatorLookup = new OperatorLookup(SearchEasy.this);

                matchedContacts = operatorLookup.findOperators(numberPrefix);
            } catch (Exception e) {

            }

            return numberPrefix;
        }

        /**
         * Rebuilds the result panel. Records from the operator list win for the four listed
         * countries, and libphonenumber's carrier and geocoding results are used otherwise. Any
         * exception is swallowed, which leaves the panel as it was.
         */
        protected void showResults(String matchResponse) {

            // Reads numberInput again instead of phoneNumber, so the X padding added in the click
            // handler never reaches libphonenumber.
            geocodeNumber(numberInput.getText().toString().trim(), countryNameCode);
            parseNumber(numberInput.getText().toString().trim(), countryNameCode);

            try {
                // The spinner is dismissed first so that it closes even when a later step throws.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Only these four country names use the operator records; every other country goes
                // straight to the libphonenumber branch below.
                if (selectedCountry.equalsIgnoreCase("Pakistan") ||
                        selectedCountry.equalsIgnoreCase("India")||
                        selectedCountry.equalsIgnoreCase("Canada")||
                        selectedCountry.equalsIgnoreCase("United States")) {


                    if (matchedContacts.size() > 0) {

                        try {
                            geocodeNumber(numberInput.getText().toString().trim(), countryNameCode);
                            parseNumber(numberInput.getText().toString().trim(), countryNameCode);

                            infoLayout.setVisibility(View.VISIBLE);
                            resultLayout.setVisibility(View.VISIBLE);
                            detailsLayout.setVisibility(View.VISIBLE);

                            // Each record overwrites the same views, so the last record in the
                            // list is the one left on screen. With two records, the second's name
                            // and area are what the user sees.
                            for (Object obj : matchedContacts) {
                                CityRecord info = (CityRecord) obj;

                                String name = info.getName();
                                String area = info.getArea();
                                String code = String.valueOf(info.getCode());

                                // The record's name goes into the carrier view and its area into
                                // the type view.
                                carrierView.setText(info.getName());
                                // This null check only guards the visibility change; the setText
                                // below runs either way.
                                if (typeView != null) {
                                    typeView.setVisibility(View.VISIBLE);
                                    unknownView.setVisibility(View.VISIBLE);
                                }

                                typeView.setText(info.getArea());


                                try {

                                    if (selectedCountry != null) {
                                        locationView.setText(selectedCountry);
                                        locationView.setVisibility(View.VISIBLE);
                                    }

                                } catch (Exception ex) {

                                }

                            }


                        } catch (Exception ex) {
                            // Any failure in this branch, such as an element that is not a
                            // CityRecord, ends in this toast instead of a result.
                            Toast.makeText(getApplicationContext(), "Exception at map", Toast.LENGTH_LONG).show();
                        }

                    } else {

                        // An empty operator list falls back to the same libphonenumber display as
                        // the other countries.
                        geocodeNumber(numberInput.getText().toString().trim(), countryNameCode);
                        parseNumber(numberInput.getText().toString().trim(), countryNameCode);
                        infoLayout.setVisibility(View.VISIBLE);
                        resultLayout.setVisibility(View.VISIBLE);
                        unknownView.setVisibility(View.GONE);
                        detailsLayout.setVisibility(View.VISIBLE);
                        typeView.setVisibility(View.GONE);
                        locationView.setVisibility(View.VISIBLE);
                        carrierView.setVisibility(View.VISIBLE);

                        // carrierName is empty after a parse failure or when the mapper knows no
                        // carrier; trim also treats whitespace-only values as empty.
                        if (carrierName.trim().equals("")) {
                            carrierView.setText("Unknown");
                        } else {
                            carrierView.setText(carrierName);
                        }

                        // With no region description, the chosen country's name is shown as the
                        // location.
                        if (geoDescription.trim().equals("")) {
                            locationView.setText(selectedCountry);
                        } else {
                            locationView.setText(geoDescription);
                        }
                    }
                } else {
                    // Countries outside the four listed above always use libphonenumber's carrier
                    // and region results.
                    geocodeNumber(numberInput.getText().toString().trim(), countryNameCode);
                    parseNumber(numberInput.getText().toString().trim(), countryNameCode);
                    infoLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.VISIBLE);
                    unknownView.setVisibility(View.GONE);
                    detailsLayout.setVisibility(View.VISIBLE);
                    typeView.setVisibility(View.GONE);
                    locationView.setVisibility(View.VISIBLE);
                    carrierView.setVisibility(View.VISIBLE);

                    if (carrierName.trim().equals("")) {
                        carrierView.setText("Unknown");
                    } else {
                        carrierView.setText(carrierName);
                    }

                    if (geoDescription.trim().equals("")) {
                        locationView.setText(selectedCountry);
                    } else {
                        locationView.setText(geoDescription);
                    }
                }
            } catch (Exception e) {

            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The search click passes new String[0] as the whole varargs array, so params is a
            // String[] and this cast succeeds.
            return queryContacts((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // result is the prefix string returned by queryContacts.
            showResults((String) result);
        }
    }

    /**
     * Looks the number up through PhoneLookup's filter URI, which matches by phone number and not
     * by exact text. The loop keeps the last row's _ID, so among several matches the last one
     * wins. The result is null when nothing matches or the cursor is null, and the method also
     * overwrites the contactId field.
     */
    private String findContactId(String phoneNumber) {
        contactId = null;
        try {
            ContentResolver cr = appContext.getContentResolver();
            Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            Cursor cursor = cr.query(uri,
                    new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup._ID}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor
                            .getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME));
                    contactId = cursor.getString(cursor
                            .getColumnIndexOrThrow(PhoneLookup._ID));
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return (contactId);
    }

    /**
     * Uses the same PhoneLookup query as findContactId but keeps the last row's display name.
     * Exceptions are swallowed, so a failure returns null just like no match.
     */
    private String findContactName(String phoneNumber) {
        String contactName = null;
        try {
            ContentResolver cr = appContext.getContentResolver();
            Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            Cursor cursor = cr.query(uri,
                    new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup._ID}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    contactName = cursor.getString(cursor
                            .getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME));
                }
                cursor.close();
            }
        } catch (Exception ex) {

        }

        return contactName;
    }

    /**
     * Returns true when the connectivity service reports an active network; a lookup that throws
     * counts as no network.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo networkInfo = null;
        try {
            networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Exception ex) {

        }
        // any active network counts as available
        return networkInfo != null;
    }

    // #advertisement
    private void populateNativeAd(NativeAd n, NativeAdView adView) {
        // Each asset view is registered with the NativeAdView before it is filled, so the SDK can
        // track clicks on it. A missing body or call to action becomes INVISIBLE and keeps its
        // space, while a missing icon becomes GONE.
        MediaView mediaView = adView.findViewById(ViewIds.adMedia);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(ViewIds.adHeadline));
        adView.setBodyView(adView.findViewById(ViewIds.adBody));
        adView.setCallToActionView(adView.findViewById(ViewIds.adCallToAction));
        adView.setIconView(adView.findViewById(ViewIds.adIcon));
        ((TextView) adView.getHeadlineView()).setText(n.getHeadline());
        adView.getMediaView().setMediaContent(n.getMediaContent());
        if (n.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(n.getBody());
        }

        if (n.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(n.getCallToAction());
        }

        if (n.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(n.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // setNativeAd comes after every asset view is registered and filled, so the SDK binds the
        // finished layout.
        adView.setNativeAd(n);
        VideoController vc = n.getMediaContent().getVideoController();
        // Lifecycle callbacks are attached only when the media holds video; the end callback does
        // nothing.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {

                }
            });
        }
    }

    /**
     * Requests one native ad using the unit id from string resources. On success the new ad
     * replaces any previous one, the placeholder is hidden and a freshly inflated ad view fills
     * nativeAdFrame.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(StringRes.nativeAdUnitId));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd n) {
                // An ad that arrives after the activity is finishing, destroyed or being recreated
                // is destroyed instead of being attached to a dead window.
                if (SearchEasy.this.isDestroyed() || SearchEasy.this.isFinishing() || SearchEasy.this.isChangingConfigurations()) {
                    n.destroy();
                    return;
                }
                // The previously shown ad is destroyed before the reference is replaced, so its
                // resources are released.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                adPlaceholder.setVisibility(View.GONE);
                nativeAd = n;
                FrameLayout frameLayout = findViewById(ViewIds.nativeAdFrame);
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(LayoutIds.nativeAdLayout, null);
                populateNativeAd(n, adView);
                // Clearing the frame first keeps exactly one ad view inside it.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        builder.withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }


    /**
     * Parses with nameCode as the default region, which libphonenumber uses only when the text has
     * no leading "+". It records the number type and validity and shows a toast for an invalid
     * number. A NumberParseException leaves numberType and isValidNumber unchanged.
     */
    public void parseNumber(String num, String nameCode) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber phoneNumber = null;

            phoneNumber = phoneUtil.parse(num, nameCode);
            numberType = String.valueOf(phoneUtil.getNumberType(phoneNumber));
            isValidNumber = phoneUtil.isValidNumber(phoneNumber);
            if (!isValidNumber) {
                Toast.makeText(getApplicationContext(), "Invalid Number", Toast.LENGTH_LONG).show();
            }

        } catch (NumberParseException parseException) {
            System.err.println("NumberParseException was thrown: " + parseException.toString());
        }
    }

    /**
     * Fills carrierName and geoDescription in English from libphonenumber's offline data; the
     * carrier mapper returns an empty string when it knows no carrier. Both fields are cleared
     * first, so a failed parse never leaves the previous number's results behind.
     */
    public void geocodeNumber(String phNumber, String countryNameCode) {

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        geoDescription = "";
        carrierName = "";
        try {
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(phNumber, countryNameCode);
            PhoneNumberOfflineGeocoder pnu = PhoneNumberOfflineGeocoder.getInstance();
            PhoneNumberToCarrierMapper operator = PhoneNumberToCarrierMapper.getInstance();
            carrierName = operator.getNameForNumber(phoneNumber, Locale.ENGLISH);
            geoDescription = pnu.getDescriptionForNumber(phoneNumber, Locale.ENGLISH);

        } catch (NumberParseException parseException) {
            parseException.printStackTrace();
        }
    }

    /**
     * ACTION_CALL places the call directly and needs CALL_PHONE, so it is reached only after
     * checkCallPermission returns true or from the permission callback once access is granted. The
     * raw, untrimmed input is dialled.
     */
    public void callNumber() {
        String phNumber = numberInput.getText().toString();

        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phNumber));
        startActivity(callIntent);
    }

    
    /**
     * Shows the first ready interstitial among the three static slots, in a fixed order. If none
     * is ready, it starts a load, shows a blocking dialog and rechecks the same slots after 5500
     * ms; if all are still empty, it navigates to InterstitialLauncher.nextScreen without an ad.
     */
    public void showAdThenNext() {

        if (InterstitialLauncher.interstitialAd != null) {
            InterstitialLauncher.interstitialAd.show(this);
        } else if (InterstitialLauncher.secondInterstitialAd != null) {
            InterstitialLauncher.secondInterstitialAd.show(this);
        } else if (InterstitialLauncher.thirdInterstitialAd != null) {
            InterstitialLauncher.thirdInterstitialAd.show(this);
        } else {
            adManager.loadAd();


            adLoadingDialog.setMessage("loading...");
            adLoadingDialog.show();
            adLoadingDialog.setCancelable(false);
            // The Handler binds to the calling thread's looper, which is the main thread because
            // this is reached from a click.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed check stops if the activity was destroyed during the wait, so
                    // nothing is shown on a dead window.
                    if (SearchEasy.this.isDestroyed()) {
                        return;
                    }
                    if (adLoadingDialog != null && adLoadingDialog.isShowing()) {
                        adLoadingDialog.dismiss();
                    }
                    if (InterstitialLauncher.interstitialAd != null) {
                        InterstitialLauncher.interstitialAd.show(SearchEasy.this);
                    } else if (InterstitialLauncher.secondInterstitialAd != null) {
                        InterstitialLauncher.secondInterstitialAd.show(SearchEasy.this);
                    } else if (InterstitialLauncher.thirdInterstitialAd != null) {
                        InterstitialLauncher.thirdInterstitialAd.show(SearchEasy.this);
                    } else {
                        adManager.navigate(InterstitialLauncher.nextScreen);
                    }
                }
            }, 5500);
        }
    }


    /**
     * Resolves the typed number to a contact, loads the contact's photo and shows either the
     * contact's name or the dialling code plus the number. When a contact is found, it also drives
     * the rate-dialog counter. It runs synchronously on the UI thread from the search click.
     */
    public void lookupNumber() {
        String x = numberInput.getText().toString().trim();
        contactId = findContactId(x);
        contactName = findContactName(x);

        try {
            // When no contact matches, contactId is null and parseLong throws; the catch below
            // leaves the default photo that the search click set.
            Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, Long.parseLong(contactId));
            InputStream inputStream = Contacts.openContactPhotoInputStream(appContext.getContentResolver(), uri);
            if (inputStream != null) {
                try {
                    photoStream = new BufferedInputStream(inputStream);
                    photoBitmap = BitmapFactory.decodeStream(photoStream);
                    photoView.setImageBitmap(photoBitmap);
                } catch (Exception e) {
                    // A photo stream that fails to decode falls back to the default contact image.
                    photoView.setImageBitmap(BitmapFactory.decodeResource(appContext.getResources(), ResourceIds.defaultContactPhoto));
                }
            }
            inputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (contactName != null) {

                contactNameView.setVisibility(View.VISIBLE);
                contactNameView.setText(contactName);

                // Traced from a fresh process with "HowMany" at 0: the first found contact shows
                // the dialog and stores 1, the second stores 2, and the third sees 2, shows the
                // dialog, resets launchCount and stores 1. After the first search, the dialog is
                // offered on every second one.
                int count = myPrefs.getInt("HowMany", 0);

                if (count == 2) {


                    // And Start rating

                    launchCount = 0;
                    //save launch count
                    myPrefsEditor.putInt("HowMany", 0);
                    myPrefsEditor.commit();
                    showRateDialog();

                } else if (count == 0) {

                    showRateDialog();
                }

                // Increase app launch count
                myPrefsEditor.putInt("HowMany", ++launchCount);
                myPrefsEditor.commit();
            } else {
                // With no matching contact, the header shows the current dialling code followed by
                // the typed number.
                contactNameView.setText(countryCodeWithPlus + " " + numberInput.getText().toString().trim());
                contactNameView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Below API 23, permissions are granted at install time. Otherwise the permission is checked
     * and, if missing, requested with request code 1, which onRequestPermissionsResult handles by
     * placing the call.
     */
    public boolean checkCallPermission() {
        if (Build.VERSION.SDK_INT < 23) {
            Log.v("TAG", "Permission is granted");
            return true;
        } else if (checkSelfPermission("android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
            Log.v("TAG", "Permission is granted");
            return true;
        } else {
            Log.v("TAG", "Permission is revoked");
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CALL_PHONE"}, 1);
            return false;
        }
    }

    /**
     * dialogBuilder is a shared field, so each call reconfigures the same builder. Nothing shows
     * once the user has tapped rate.
     */
    public void showRateDialog() {
        if (isRated) return;
        // The message set here is replaced by the setMessage call on the next line, and the
        // builder's title is replaced by the title set on the created dialog below.
        dialogBuilder.setMessage("Rate IT").setTitle("If you love this App, Please rate 5 stars to support us, Thank You!");
        dialogBuilder.setMessage("If you love this App, Please rate 5 stars to support us, Thank You!").setCancelable(false).setPositiveButton("RATE APP", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // A market: URI with this app's package name opens its store listing.
                Uri uri = Uri.parse(String.format("market://details?id=%1$s", SearchEasy.this.getPackageName()));
                Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                startActivity(goToMarket);
                // Persisting "is_Rated1" means that later launches load isRated as true in
                // onCreate and never show the dialog again.
                myPrefsEditor.putBoolean("is_Rated1", true);
                myPrefsEditor.commit();
                isRated = true;

                // After 2000 ms, and only when remote config "MNL_toast_enable" is "yes", OPPO
                // devices get Toast_diaplay_Activity started and other devices get the animated
                // custom toast.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (remoteConfig != null && remoteConfig.getString("MNL_toast_enable").equalsIgnoreCase("yes")) {
                            if (remoteConfig.getString("MNL_toast_enable").equalsIgnoreCase("yes")) {
                                if ("OPPO".equalsIgnoreCase(Build.MANUFACTURER)) {
                                    if (Build.VERSION.SDK_INT <= 21) {
                                        Intent intent = new Intent(getApplicationContext(), Toast_diaplay_Activity.class);
                                        // SINGLE_TOP together with CLEAR_TOP reuses an existing
                                        // instance of the target activity instead of stacking a
                                        // new one.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        // NEW_TASK is added only for API levels up to 21 and for
                                        // API 26; other versions start the activity without it.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } else if (Build.VERSION.SDK_INT == 26) {
                                        Intent intent = new Intent(getApplicationContext(), Toast_diaplay_Activity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), Toast_diaplay_Activity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                } else {
                                    // The animation is started before the toast appears, so the
                                    // image is already blinking when it becomes visible.
                                    blinkAnimation.start();
                                    toast.show();
                                    toast.show();
                                }
                            } else {
                                blinkAnimation.start();

                                try {
                                    if (toast.getView().isShown()) {     // true if visible
                                        toast.cancel();
                                    }
                                    if (Build.VERSION.SDK_INT >= 28 && toast.getView().isShown()) {     // true if visible
                                        toast.cancel();
                                    }


                                    toast.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                    }
                }, 2000);

            }

        }).setNegativeButton("NO, THANKS", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // The dialog is built from the shared builder; the no-title feature is requested before
        // show, since window features must be set before the content is added, and the window is
        // anchored to the bottom centre.
        AlertDialog alert = dialogBuilder.create();
        alert.setTitle("Support Us");
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = alert.getWindow().getAttributes();
        wmlp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        alert.show();
    }

    @Override
    protected void onDestroy() {
        // Closes the store opened in onCreate once the activity is destroyed.
        super.onDestroy();
        callBlockDao.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logs a "BackPress" analytics event after the default back handling has run.
        Bundle b = new Bundle();
        b.putString("BackPress", "BackPress");
        analytics.logEvent("BackPress", b);
    }

    /**
     * The content view is set before any findViewById call. The saved country is applied to the
     * picker before countryNameCode is read back, and the click handlers depend on fields such as
     * toast, callBlockDao and the views being assigned here first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activitySearch);


        countryPicker = findViewById(ViewIds.countryPicker);

        preferences = getSharedPreferences("mypref", MODE_PRIVATE);
        appContext = getApplicationContext();
        prefsEditor = preferences.edit();
        // Defaults of "IN", "India" and "+91" apply when no country has been saved yet.
        String currentCountry = preferences.getString("country", "IN");
        countryName = preferences.getString("countryname", "India");
        countryCodeWithPlus = preferences.getString("countrycode", "+91");

        // The picker is set from the saved region code, and countryNameCode is then read back from
        // the picker, so it holds whatever code the picker accepted.
        countryPicker.setCountryForNameCode(currentCountry); //for Shared Preferences
        countryNameCode = countryPicker.getSelectedCountryNameCode();

        analytics = FirebaseAnalytics.getInstance(this);
        activity = this;
        myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);


        myPrefsEditor = myPrefs.edit();


        // get boolean from preferences, default value is false
        isRated = myPrefs.getBoolean("is_Rated1", false);
        // One builder is kept for the activity's lifetime, and showRateDialog reconfigures it on
        // each call.
        dialogBuilder = new AlertDialog.Builder(this);

        infoLayout = findViewById(ViewIds.infoLayout);
        contentLayout = findViewById(ViewIds.contentLayout);
        resultLayout = findViewById(ViewIds.resultLayout);
        detailsLayout = findViewById(ViewIds.detailsLayout);
        backButton = findViewById(ViewIds.backButton);
        menuButton = findViewById(ViewIds.menuButton);
        adLoadingDialog = new ProgressDialog(this);

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This view becomes the custom toast's content; the title, subtitle and image are looked
        // up inside it and not in the activity layout.
        View layout = inflater.inflate(LayoutIds.toastLayout,
                (ViewGroup) findViewById(ViewIds.toastRoot));


        final ImageView imageView = layout.findViewById(ViewIds.toastImage);
        // The bold font is loaded from the app's assets and applied to both toast text views.
        Typeface fontBold = Typeface.createFromAsset(getAssets(),
                "fonts/Righteous-Regular.ttf");
        titleView = layout.findViewById(ViewIds.toastTitle);
        subtitleView = layout.findViewById(ViewIds.toastSubtitle);
        titleView.setTypeface(fontBold);
        subtitleView.setTypeface(fontBold);

        try {
            // A failure to open the store or to query recent entries is reported as a toast, and
            // onCreate carries on.
            callBlockDao = new CallBlockDao(getApplicationContext());
            callBlockDao.open();

            cursor = callBlockDao.queryRecents();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "exception at db" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        slidingPanel = findViewById(ViewIds.slidingPanel);
        adPlaceholder = findViewById(ViewIds.adPlaceholder);
        // Starts the mobile ads SDK; the completion listener does nothing, and the native ad
        // request below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        carrierView = findViewById(ViewIds.carrierText);
        iconView = findViewById(ViewIds.iconImage);
        typeView = findViewById(ViewIds.typeText);
        contactNameView = findViewById(ViewIds.contactNameText);
        locationView = findViewById(ViewIds.locationText);
        callButton = findViewById(ViewIds.callButton);
        smsButton = findViewById(ViewIds.smsButton);
        blockButton = findViewById(ViewIds.blockButton);
        saveButton = findViewById(ViewIds.saveButton);
        photoView = findViewById(ViewIds.photoImage);
        numberInput = findViewById(ViewIds.numberInput);
        searchButton = findViewById(ViewIds.searchButton);
        unknownView = findViewById(ViewIds.unknownText);

        // Get Remoteconfig
        remoteConfig = SpalshCode.remoteConfig;
        if (remoteConfig != null) {

            // The native ad is requested only when the remote key "isSearchNative" equals "yes".
            if (remoteConfig.getString("isSearchNative").equalsIgnoreCase("yes")) {
                loadNativeAd();
            }
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(getApplicationContext(), HomePage.class));
                } catch (Exception e) {

                }

            }
        });
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target screen 8 is set before either branch, so the path with an ad and the
                // direct path lead to the same screen.
                InterstitialLauncher.nextScreen = 8;
                FirebaseRemoteConfig config = SpalshCode.remoteConfig;
                if (config != null) {
                    // The remote key "isSearchArea" decides whether an interstitial comes before
                    // navigation; with no config, navigation happens directly.
                    if (config.getString("isSearchArea").equalsIgnoreCase("yes")) {
                        showAdThenNext();
                    } else {
                        adManager.navigate(InterstitialLauncher.nextScreen);
                    }
                } else {
                    adManager.navigate(InterstitialLauncher.nextScreen);
                }
            }
        });

        // Initial country name, which may be replaced below by the saved name when there is no
        // network.
        selectedCountry = countryPicker.getSelectedCountryName();

        // Each new selection updates the region code, dialling code and country name and saves all
        // three to "mypref"; commit writes synchronously, so the next launch restores this
        // country.
        countryPicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {

                countryNameCode = countryPicker.getSelectedCountryNameCode();
                countryCodeWithPlus = countryPicker.getSelectedCountryCodeWithPlus();
                selectedCountry = countryPicker.getSelectedCountryName();
                prefsEditor.putString("country", countryNameCode);
                prefsEditor.putString("countryname", countryPicker.getSelectedCountryName());
                prefsEditor.putString("countrycode", countryCodeWithPlus);
                prefsEditor.commit();
            }
        });
        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i("SearchEasy", "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i("SearchEasy", "onPanelStateChanged " + newState);
            }
        });

        // Tapping the faded area outside the panel collapses it.
        slidingPanel.setFadeOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        // The image's background must be an animation drawable resource, because getBackground is
        // cast to AnimationDrawable below.
        imageView.setBackgroundResource(ResourceIds.toastAnimation);

        toast = new Toast(
                getApplicationContext());

        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);


        blinkAnimation = (AnimationDrawable) imageView
                .getBackground();

        // Offline, selectedCountry takes the saved country name and a toast asks the user to
        // connect.
        boolean networkAvailable = isNetworkAvailable();
        if (!networkAvailable) {
            selectedCountry = countryName;
            Toast.makeText(getApplicationContext(), "Please connect to the Internet", Toast.LENGTH_LONG).show();
        }
        // Opens the messaging app addressed to the static phoneNumber from the last search, with
        // an empty body.
        smsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent;
                try {
                    sendIntent = new Intent("android.intent.action.VIEW");
                    sendIntent.putExtra("sms_body", "");
                    sendIntent.putExtra("address", phoneNumber);
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    startActivity(sendIntent);
                    // Removes the "Phoneno" extra from this activity's launching intent after
                    // handing off to messaging.
                    getIntent().removeExtra("Phoneno");

                } catch (Exception ex) {
                    Toast.makeText(SearchEasy.this, "Exception Occured", Toast.LENGTH_SHORT).show();
                    getIntent().removeExtra("Phoneno"); //Remove the text extra from History
                    //Finish current Activity and start the Previous Activity.
                    finish();
                }
            }
        });

        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // SHOW_OR_CREATE_CONTACT with a tel: URI and FORCE_CREATE opens the contact
                    // editor prefilled with the searched number; failures are ignored.
                    Intent intent = new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", Uri.parse("tel:" + phoneNumber));
                    intent.putExtra("com.android.contacts.action.FORCE_CREATE", true);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

        callButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call is placed now only if the permission is already held; otherwise it is
                // placed from the permission result.
                if (checkCallPermission()) {
                    callNumber();
                }

            }
        });

        blockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blocking asks for confirmation first and writes the current contactName and the
                // static phoneNumber only on "yes".
                AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(SearchEasy.this);

                // Setting Dialog Message
                alertDialog2.setMessage("Are you sure want to block the contact");

                // Setting Positive "Yes" Button
                alertDialog2.setPositiveButton("yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // contactName is null when the number is not a saved contact. The
                                // entry is then stored as "Unknown" (insertBlocked).
                                callBlockDao.insertBlocked(contactName, phoneNumber);
                                Toast.makeText(getApplicationContext(), "Contact has been blocked successfully", Toast.LENGTH_LONG).show();

                            }
                        });

                // Setting Negative "NO" Button
                alertDialog2.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                // Showing Alert Dialog
                alertDialog2.create().show();
            }
        });


        // The order matters here. The keyboard is hidden and phoneNumber is stored, then
        // geocoding, parsing and the contact lookup run synchronously before any length check.
        // Input is then rejected when empty or shorter than four characters; otherwise the prefix
        // is taken and the background task is started.
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
                    numberInput.setError(null);
                    // phoneNumber is static and also read by the SMS, save and block handlers, so
                    // it always reflects the last search.
                    phoneNumber = numberInput.getText().toString().trim();


                    // Log the search event.
                    Bundle bundle = new Bundle();
                    bundle.putString("Find_Search", "Find_Search");
                    analytics.logEvent("Find_Search", bundle);


                    // The default photo is restored first, so a previous contact's photo does not
                    // stay when the new number has no photo.
                    photoView.setImageBitmap(BitmapFactory.decodeResource(appContext.getResources(), ResourceIds.defaultContactPhoto));


                    geocodeNumber(numberInput.getText().toString().trim(), countryNameCode);
                    parseNumber(numberInput.getText().toString().trim(), countryNameCode);
                    lookupNumber();
                    if (phoneNumber != null && phoneNumber.length() > 0) {
                        // Entries of one to three characters are rejected with a toast, and no
                        // lookup task runs.
                        if (phoneNumber.length() > 0 && phoneNumber.length() < 4) {
                            Toast.makeText(getApplicationContext(), "Please enter complete mobile number.", Toast.LENGTH_LONG).show();
                        } else {

                            // India uses a four-character prefix and every other country uses
                            // three. For the input "12345", India gives "1234" and another country
                            // gives "123".
                            if (!selectedCountry.equalsIgnoreCase("INDIA") && phoneNumber.length() >= 3) {
                                numberPrefix = phoneNumber.substring(0, 3);
                                // A leading "+" or any other non-digit gives -1 here, and the
                                // lookup still runs.
                                firstDigit = Character.getNumericValue(phoneNumber.charAt(0));
                            } else if (selectedCountry.equalsIgnoreCase("INDIA") && phoneNumber.length() >= 4) {
                                numberPrefix = phoneNumber.substring(0, 4);
                                firstDigit = Character.getNumericValue(phoneNumber.charAt(0));
                            }

                            if (phoneNumber.length() == 3) {
                                phoneNumber = phoneNumber + "XXXXXXX";
                            }

                            // A four-character entry such as "1234" becomes "1234XXXXXX" before
                            // the task starts, and that padded value is what the other buttons
                            // then use.
                            if (phoneNumber.length() == 4) {
                                phoneNumber = phoneNumber + "XXXXXX";
                            }
                            try {

                                // The task reads numberPrefix instead of its arguments; the empty
                                // String array only satisfies execute's varargs parameter.
                                new NumberLookupTask().execute(new String[0]);
                            } catch (Exception e) {

                            }

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter mobile number.", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception ex) {

                }
                // Only an accepted number (four characters or more) is recorded, with the
                // contactName, geoDescription and carrierName of its lookup.
                try {

                    // The recent entry is written even when the task did not start, as long as the
                    // stored number has at least four characters.
                    if (phoneNumber.length() >= 4) callBlockDao.insertRecent(contactName, geoDescription, carrierName);

                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "" + ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Looks up whatever the static phoneNumber held from an earlier search in this process; on
        // no match or failure, contactName stays null.
        contactName = findContactName(phoneNumber);
    }

    /**
     * Request code 1 is the one sent by checkCallPermission. A grant immediately places the call
     * that the user asked for, while a denial only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // grantResults is empty when the request is interrupted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
                    callNumber();
                    return;
                }
                Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
