/*
 * Shows a popup for the number held in CallStateReceiver.incomingNumber. A background task works
 * out the operator, the region and the matching contact, then the UI thread fills the name,
 * operator, state, icon and photo views. Operator resolution runs in a fixed order: libphonenumber
 * parses the number with "IN" as the default region, its offline carrier mapper and geocoder
 * supply fallback names, and for IN or US numbers a short prefix is looked up through
 * OperatorLookup. Results live in shared fields that onPause clears and onResume refills by
 * starting a fresh task. The buttons call or text the number, open search, block it through
 * CallBlockDao, or show an interstitial ad.
 */
package com.lorsalix.mobilenumberlocator;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PopupAct extends Activity {
    /**
     * Set in onCreate to the application context. The contact lookups, OperatorLookup and the
     * photo loader all read through it, so none of them may run before onCreate assigns it.
     */
    public Context appContext;
    private FirebaseAnalytics mFirebaseAnalytics;
    Button callButton, smsButton, blockButton, searchButton, btnAd, closeButton;
    TextView nameText, operatorText, stateText, extraText;
    ImageView operatorIcon, photoView;
    Intent startDetail;
    String phoneNumber;
    Bitmap contactPhoto;
    /**
     * Opened in onCreate and closed in onDestroy; the block dialog writes through it between those
     * two calls.
     */
    CallBlockDao blockDb;
    private LinearLayout layout;
    RelativeLayout layoutB, layoutA;
    private ProgressDialog progressDialog;
    /**
     * Reset to "" at the start of each lookupNetwork call, so resolveOperator can call trim() on
     * them even when parsing failed.
     */
    String networkName, networkArea;
    /**
     * Region code written by parseNumber. It keeps its earlier value (null on the first run) when
     * parsing throws. While it is null, the equals call in resolveOperator throws and its outer
     * catch leaves operatorName and stateName unset.
     */
    String countryCode;
    OperatorLookup opDb;
    List<CityRecord> opinfoList;
    /**
     * contactId is written by both contact lookups; the other fields hold the resolved values that
     * onPostExecute shows and onPause clears.
     */
    String contactId, operatorName, stateName, contactName, stateCode;
    BufferedInputStream photoStream;
    String extraInfo, extraInfo2;
    /**
     * Drawable resource id for the operator icon; 0 means no icon, and onPostExecute then shows
     * operator_default.
     */
    int iconVal;
    String numberType;
    /**
     * Indexed by CityRecord.getCode(), so a record's code must lie in 0..24 for the 25 entries
     * here.
     */
    Integer[] iconVals = {R.drawable.operator_icon_0, R.drawable.operator_icon_1, R.drawable.operator_icon_2, R.drawable.operator_icon_3, R.drawable.operator_icon_4, R.drawable.operator_icon_5, R.drawable.operator_icon_6, R.drawable.operator_icon_7, R.drawable.operator_icon_8, R.drawable.operator_icon_9, R.drawable.operator_icon_10,
            R.drawable.operator_icon_11, R.drawable.operator_icon_12, R.drawable.operator_icon_13, R.drawable.operator_icon_14, R.drawable.operator_icon_15, R.drawable.operator_icon_16, R.drawable.operator_icon_17, R.drawable.operator_icon_18, R.drawable.operator_icon_19, R.drawable.operator_icon_20,
            R.drawable.operator_icon_21, R.drawable.operator_icon_22, R.drawable.operator_icon_23, R.drawable.operator_icon_24};
    Integer[] iconValx= {R.drawable.operator_icon_0, R.drawable.operator_icon_alt_1, R.drawable.operator_icon_alt_2, R.drawable.operator_icon_alt_3, R.drawable.operator_icon_alt_4, R.drawable.operator_icon_alt_5};
    int iconIndex = 0;
    Boolean isLoaded = Boolean.FALSE;

    /**
     * Set from isValidNumber by parseNumber; it starts true and keeps its last value when parsing
     * throws.
     */
    boolean validNumber = true;
    /**
     * Prefix that resolveOperator cuts out for the database lookup. It keeps its previous value
     * when the number is four characters or shorter, or when cutting it throws.
     */
    String numberPrefix;
    /**
     * Holds up to three loaded interstitial ads plus nextScreen, the target that navigate() uses
     * when no ad can be shown.
     */
    InterstitialLauncher interstitialLauncher = new InterstitialLauncher(this);

    /**
     * Queries the contacts PhoneLookup filter URI for the number. If several rows match, the id of
     * the last row wins. Returns null when nothing matches or the query throws, and it also stores
     * the result in the contactId field.
     */
    private String getCurrentContactId(String phnno) {
        contactId = null;
        try {
            Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phnno));
            String[] mPhoneNumberProjection = {ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID};
            Cursor cur = appContext.getContentResolver().query(lookupUri, mPhoneNumberProjection, null,null, null);
            try {
                if (cur != null) {
                    while (cur.moveToNext()) {
                        String name = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
                        contactId = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                    }
                    cur.close();
                }
            } catch (Exception e) {
              e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            }
        return contactId;

    }
    /**
     * Same lookup as getCurrentContactId, but returns the last matching display name, or null when
     * nothing matches or an error is swallowed. It also overwrites contactId as a side effect.
     */
    private  String getCurrentContactName(String phnno) {
        String currentContactName=null;
        try {
            Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phnno));
            String[] mPhoneNumberProjection = {ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID};
            Cursor cur = appContext.getContentResolver().query(lookupUri, mPhoneNumberProjection, null,null, null);
            try {
                if (cur != null) {
                    while (cur.moveToNext()) {
                        currentContactName = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
                        contactId = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                    }
                    cur.close();
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        return currentContactName;

    }


    /**
     * A number written with "+" and a country code is parsed by that code, while a bare national
     * number is read in the given default region. The type, validity and region fields keep their
     * old values when parsing throws.
     */
    public void parseNumber(String value, String countryCode) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber numberProto = phoneUtil.parse(value, countryCode);
            numberType = String.valueOf(phoneUtil.getNumberType(numberProto));
            validNumber = phoneUtil.isValidNumber(numberProto);
            this.countryCode = phoneUtil.getRegionCodeForNumber(numberProto);
            Toast.makeText(getApplicationContext(), "Country==>" + this.countryCode, Toast.LENGTH_LONG).show();
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }
    }
    /**
     * Returns the SIM's country as a display name in the device's default language. For example,
     * ISO "in" is upper-cased to "IN" and becomes "India" in an English locale.
     */
    public String getSimCountry() {
        String simCountryIso = "";
        try {
            TelephonyManager telMgr = (TelephonyManager) getSystemService(PopupAct.this.TELEPHONY_SERVICE);
            simCountryIso = telMgr.getSimCountryIso().toUpperCase();

        } catch (Exception e) {
        }
        Locale locale = new Locale("", simCountryIso);
        String country = locale.getDisplayCountry();
        return country;
    }

    /**
     * The carrier name and the geographic description both come from libphonenumber's offline data
     * in English, and either may be empty when that data has no entry.
     */
    public void lookupNetwork(String phNumb, String couCode) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        networkName = "";
        networkArea = "";
        try {
            Phonenumber.PhoneNumber numberProt = phoneUtil.parse(phNumb, couCode);
            PhoneNumberOfflineGeocoder phNumOfflineGeo = PhoneNumberOfflineGeocoder.getInstance();
            PhoneNumberToCarrierMapper carrierNameOf = PhoneNumberToCarrierMapper.getInstance();
            networkName = carrierNameOf.getNameForNumber(numberProt, Locale.ENGLISH);
            networkArea = phNumOfflineGeo.getDescriptionForNumber(numberProt, Locale.ENGLISH);
            Toast.makeText(getApplicationContext(), "Network: " + networkName + " Area" + networkArea, Toast.LENGTH_LONG).show();
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Tries the three ad slots in order and shows the first one that is loaded. If none is ready,
     * it starts a load, blocks the screen with a non-cancelable progress dialog, and retries once
     * after 5800 ms.
     */
    public void showInterstitial() {
        if (interstitialLauncher.interstitialAd != null) {
            interstitialLauncher.interstitialAd.show(PopupAct.this);
        } else if (interstitialLauncher.secondInterstitialAd != null) {
            interstitialLauncher.secondInterstitialAd.show(PopupAct.this);
        } else if (interstitialLauncher.thirdInterstitialAd != null) {
            interstitialLauncher.thirdInterstitialAd.show(PopupAct.this);
        } else {
            // No ad is ready yet: start loading one and retry after a delay
            interstitialLauncher.loadAd();
            progressDialog.setMessage("loading...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            Handler hndlr = new Handler();
            hndlr.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task can fire after the activity is gone; this check stops it
                    // from touching the dialog or showing an ad on a destroyed activity.
                    if (isDestroyed())
                        return;

                    if (progressDialog != null) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                    if (interstitialLauncher.interstitialAd != null) {
                        interstitialLauncher.interstitialAd.show(PopupAct.this);
                    } else if (interstitialLauncher.secondInterstitialAd != null) {
                        interstitialLauncher.secondInterstitialAd.show(PopupAct.this);
                    } else if (interstitialLauncher.thirdInterstitialAd != null) {
                        interstitialLauncher.thirdInterstitialAd.show(PopupAct.this);
                    } else {
                        // No ad loaded within the delay, so the launcher moves straight on to the
                        // screen that the caller set in nextScreen.
                        interstitialLauncher.navigate(interstitialLauncher.nextScreen);
                    }
                }
            }, 5800);
        }
    }

    /**
     * The order matters: parseNumber sets countryCode, which both the network lookup and the IN/US
     * prefix branch depend on. Each step swallows its own errors, so a later step can still run
     * with the earlier values.
     */
    public void resolveOperator(String phnno) {
        try {
            // Numbers without a "+" country code are read as Indian.
            parseNumber(phnno, "IN");
        } catch (Exception e) {
        }
        try {
            if (countryCode != null) {
                lookupNetwork(phnno, countryCode);
            } else {
                lookupNetwork(phnno, "IN");
            }
        } catch (Exception e) {
        }
        try {
            // The double negation means countryCode is "IN" or "US"; only those regions go through
            // the prefix database.
            if (!(!countryCode.equals("IN") && !countryCode.equals("US"))) {

                // The branches are tested in order and the first match wins. For example,
                // "+919876543210" gives "9876", "+14155550100" gives "415", "919876543210" gives
                // "9876", "14155550100" gives "415", and "0014155550100" gives "415" because the
                // "001" test comes before the leading-"0" test. A plain 10-digit "4155550100"
                // falls through to the last branch and gives "4155".
                if (phnno.length() > 0) {
                    if (phnno.length() > 4) {
                        try {
                            if (phnno.contains("+91")) {
                                numberPrefix = phnno.substring(3, 7);
                            } else if (phnno.contains("+1")) {

                                numberPrefix = phnno.substring(2, 5);
                            } else if (phnno.contains("+001")) {
                                numberPrefix = phnno.substring(4, 7);
                            } else if (phnno.length() > 10 && phnno.substring(0, 2).contains("91")) {
                                numberPrefix = phnno.substring(2, 6);
                            } else if (phnno.substring(0, 1).contains("1")) {
                                numberPrefix = phnno.substring(1, 4);
                            } else if (phnno.substring(0, 3).contains("001")) {
                                numberPrefix = phnno.substring(3, 6);
                            } else if (phnno.substring(0, 1).contains("0")) {
                                numberPrefix = phnno.substring(1, 5);
                            } else if (phnno.substring(0, 1).contains("+")) {
                                numberPrefix = phnno.substring(1, 5);
                            } else {
                                numberPrefix = phnno.substring(0, 4);

                            }
                        } catch (Exception e){}
                    }
                }

                // A new OperatorLookup is built on each call; any failure here leaves opinfoList
                // null, and the code falls back to the libphonenumber results.
                try {
                    opDb = new OperatorLookup(appContext);

                    if (countryCode.equals("IN") || countryCode.equals("US")) {
                        opinfoList = opDb.findOperators(numberPrefix);
                    } else {
                        opinfoList = null;
                    }
                } catch (Exception e){
                    opinfoList = null;
                }


                if (opinfoList != null && opinfoList.size() > 0) {

                        // Only the first matching record is used
                        Iterator<CityRecord> iterator = opinfoList.iterator();
                        if (iterator.hasNext()) {
                            CityRecord stateRec = iterator.next();


                            Log.d("Name: ", "OperatorName: " + stateRec.getName() + " ,State Name: " + stateRec.getArea() + " ,Icon Val: " + stateRec.getCode());
                            operatorName = stateRec.getName();
                            stateName = stateRec.getArea();
                            // getCode() indexes iconVals directly. An out-of-range code throws
                            // into the outer catch after operatorName and stateName are already
                            // set, so iconVal, extraInfo and extraInfo2 keep their previous
                            // values.
                            iconVal = iconVals[stateRec.getCode()];
                            extraInfo = stateRec.getNetwork();
                            extraInfo2 = stateRec.getCountry();

                        }

                } else {
                    // No database match: the carrier name is used, or "Unknown" when it is empty.
                    // The area comes from the geocoder text, or else the country name for the
                    // region code, so an IN number with an empty area gets the state "India".
                    if (networkName.trim().equals("")) {
                        operatorName = "Unknown";
                    } else {
                        operatorName = networkName;
                    }
                    if (networkArea.trim().equals("")) {

                        stateName = new Locale("", countryCode).getDisplayCountry();
                    } else {

                        stateName = networkArea;
                    }
                }

            } else {
                // Numbers outside IN and US skip the prefix database and use only the
                // libphonenumber carrier and area, with the same fallbacks.
                if (networkName.trim().equals("")) {
                    operatorName = "Unknown";
                } else {
                    operatorName = networkName;
                }
                if (networkArea.trim().equals("")) {

                    stateName = new Locale("", countryCode).getDisplayCountry();
                } else {

                    stateName = networkArea;
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * appContext must be assigned before the ContactLoadTask starts, because the task's lookups
     * read through it. Since onResume follows onCreate, a first launch starts two task runs that
     * write the same fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup);
        PopupAct.this.appContext = getApplicationContext();
        startDetail = getIntent();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The number comes from a static field in CallStateReceiver, not from the launching
        // intent.
        phoneNumber = CallStateReceiver.incomingNumber;
        photoView = (ImageView) findViewById(R.id.photoView);
        operatorIcon = (ImageView) findViewById(R.id.operatorIcon);
        callButton = (Button) findViewById(R.id.callButton);
        smsButton = (Button) findViewById(R.id.smsButton);
        blockButton = (Button) findViewById(R.id.blockButton);
        searchButton = (Button) findViewById(R.id.searchButton);
        btnAd = (Button) findViewById(R.id.ad);
        closeButton = (Button) findViewById(R.id.close);
        nameText = (TextView) findViewById(R.id.nameText);
        operatorText = (TextView) findViewById(R.id.operatorText);
        stateText = (TextView) findViewById(R.id.stateText);
        extraText = (TextView) findViewById(R.id.timezoneText);
        blockDb = new CallBlockDao(getApplicationContext());
        blockDb.open();
        layout = (LinearLayout) findViewById(R.id.layout);
        layoutB = (RelativeLayout) findViewById(R.id.band);
        layoutA = (RelativeLayout) findViewById(R.id.layoutA);
        progressDialog = new ProgressDialog(this);
        Bundle params1 = new Bundle();
        params1.putString("Pop_Act", "Pop_Act");
        mFirebaseAnalytics.logEvent("Pop_Act", params1);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        callButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    // ACTION_CALL dials at once and needs the call permission. A SecurityException
                    // or any other failure ends in the toast and closes the popup anyway.
                    callIntent.setData(Uri.parse("tel:" + phoneNumber));
                    startActivity(callIntent);
                    finish();
                } catch (Exception e) {
                    Toast.makeText(PopupAct.this, "Sorry, Exception Occured", Toast.LENGTH_SHORT).show();
                    Log.e("call exception", e.getMessage());
                    finish();
                }
            }
        });
        btnAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets where the launcher should go if no ad appears within the retry delay.
                interstitialLauncher.nextScreen = 2;
                showInterstitial();
            }
        });
        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.putExtra("sms_body", "");
                    sendIntent.putExtra("address", phoneNumber);
                    // This type, together with the "address" extra, opens the messaging app with
                    // the number already filled in and an empty body.
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    startActivity(sendIntent);
                    getIntent().removeExtra("Phoneno");

                    finish();
                } catch (Exception e) {
                    Toast.makeText(PopupAct.this, "Exception Occured", Toast.LENGTH_SHORT).show();
                    getIntent().removeExtra("Phoneno");

                    finish();
                }
            }
        });

        ContactLoadTask mContactLoadTask;
        mContactLoadTask = new ContactLoadTask();
        mContactLoadTask.execute();

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the search screen but leaves the popup running underneath.
                    Intent intent = new Intent(getApplicationContext(), SearchEasy.class);
                    startActivity(intent);
                } catch (Exception e){}
            }
        });
        blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(PopupAct.this);
                builder.setMessage("Are you sure want to block the contact");
                builder.setPositiveButton("yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // contactName is null when the number matches no contact, so the
                                // block entry is stored as "Unknown" (insertBlocked).
                                blockDb.insertBlocked(contactName,
                                        phoneNumber);
                                // The "yes" branch stores the block and keeps the popup open.
                                Toast.makeText(getApplicationContext(), "Contact has been blocked successfully", Toast.LENGTH_LONG).show();
                            }
                        });
                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Declining the block also closes the popup.
                                finish();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Closes the database that onCreate opened.
        blockDb.close();
    }


    /**
     * Clears the resolved values so that the next onResume shows fresh results rather than the
     * previous caller's. contactId, countryCode and numberPrefix are not cleared here and are
     * simply overwritten by the next lookup.
     */
    @Override
    protected void onPause() {
        super.onPause();
        contactName = null;
        stateCode = null;
        operatorName = null;
        stateName = null;
        extraInfo = null;
        extraInfo2 = null;
        iconVal = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the number, because the receiver may have stored a new caller while the popup
        // was paused.
        phoneNumber = CallStateReceiver.incomingNumber;
        ContactLoadTask mContactLoadTask;
        mContactLoadTask = new ContactLoadTask();
        mContactLoadTask.execute();
    }

    /**
     * doInBackground fills the shared fields off the UI thread, and onPostExecute then reads them
     * on the UI thread to update the views, applying a fallback to each one.
     */
    private class ContactLoadTask extends AsyncTask<String, String, String> {
        protected String doInBackground(String... args) {
            try {
                // Numbers containing "*", "#" or a space skip operator resolution, so their
                // operator and state fall back to the defaults in onPostExecute.
                if (!phoneNumber.contains("*") && !phoneNumber.contains("#") && !phoneNumber.contains(" "))
                    resolveOperator(phoneNumber);
            } catch (Exception e){}
            contactId = getCurrentContactId(phoneNumber);
            contactName = getCurrentContactName(phoneNumber);
        return null;
        }
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // With no matching contact, contactId is null, so parseLong throws and the catch
                // leaves the photo view unchanged.
                Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
                InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(appContext.getContentResolver(), uri);
                if (input != null) {
                    try {
                        photoStream = new BufferedInputStream(input);
                        contactPhoto = BitmapFactory.decodeStream(photoStream);
                        photoView.setImageBitmap(contactPhoto);
                    } catch (Exception e){}
                }
                input.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (contactName == null) {
                    // Unknown callers show the raw number in place of a name.
                    nameText.setText(phoneNumber);
                } else {
                    nameText.setText(contactName);
                }
            } catch (Exception e){}
            try {
                if (operatorName == null) {
                    operatorText.setText("Operator not found");

                } else {
                    operatorText.setText(operatorName);

                }
            } catch (Exception e){}

            try {
                // With no resolved state, the SIM's country name is shown, or "Unknown" if reading
                // it throws.
                if (stateName == null) {

                    try {
                        if (getSimCountry() != null) {
                            stateText.setText(getSimCountry());
                        } else
                            stateText.setText("Unknown");
                    } catch (Exception e) {
                        stateText.setText("Unknown");
                    }
                } else
                    stateText.setText(stateName);

            } catch (Exception e){}
            try {
                // 0 is the value onPause resets to and the default when no database record set an
                // icon.
                if (iconVal == 0) {
                    operatorIcon.setImageResource(R.drawable.operator_default);

                } else {
                    operatorIcon.setImageResource(iconVal);

                }
            } catch (Exception e){}

        }
    }
}
