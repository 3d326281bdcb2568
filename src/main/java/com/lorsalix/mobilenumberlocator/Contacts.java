/*
 * Shows the device's contacts in a list, each row tagged with a carrier name, region and icon
 * looked up from a prefix of the contact's phone number. onCreate sets up the views, the
 * block-list store and a banner ad, then either asks for READ_CONTACTS (API 23 and later) or
 * starts LoadContactsTask directly. The task's background step runs loadContacts to fill the
 * static contactRows, and its UI step hands that list to ContactsAdapter. A tap on a row stores
 * its position in the static selectedPosition and goes through showAdThenCall or straight to
 * ContactsCallActivity, while a long press opens a menu to call, text or block the number.
 * Permission results come back in onRequestPermissionsResult: request code 2 is for calls and code
 * 1 is for contacts.
 */
package com.lorsalix.mobilenumberlocator;

import androidx.core.view.MenuItemCompat;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import androidx.core.app.ActivityCompat;

/**
 * Per-contact values such as phoneDigits, contactDisplayName and operatorCode are instance fields
 * that loadContacts overwrites for each contact, so once a load ends they hold only the last
 * contact's values.
 */
public class Contacts extends AppCompatActivity {
    /**
     * When false, a row tap goes through showAdThenCall. When true, the tap opens
     * ContactsCallActivity directly. The field is static, so every instance of this screen shares
     * the value.
     */
    public static boolean isCallEnabled = false;
    /**
     * Rows for the list, one HashMap per contact with the keys name, no, operator, state and icon.
     * It is static and is replaced by a new list at the start of each load. onContextItemSelected
     * indexes it with selectedPosition.
     */
    static ArrayList contactRows = new ArrayList();
    /**
     * Holds 2, the same value passed as a literal when requesting CALL_PHONE and matched in
     * onRequestPermissionsResult.
     */
    static int permissionRequestCode = 2;
    /**
     * Index of the last tapped or long-pressed row. Both list listeners write it, and
     * onContextItemSelected reads it to pick the row from contactRows.
     */
    static int selectedPosition;
    private FrameLayout adContainer;
    Cursor contactsCursor;
    /**
     * Block-list store. It is opened in onCreate and closed in onDestroy, so insertBlocked in
     * onContextItemSelected relies on it staying open for the screen's lifetime.
     */
    CallBlockDao cpRef;
    public Context appContext;
    String contactDisplayName;
    ListView contactsListView;
    String contactName;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    TextView emptyMessageView;
    String operatorCode;
    List operatorList;
    Cursor phoneCursor;
    /**
     * The current contact's first number with every non-digit character removed by loadContacts,
     * or empty when no number could be read.
     */
    String phoneDigits;
    /**
     * Number of the row picked from the context menu, copied from its "no" key. callContact dials
     * it, both directly and from the code-2 permission result.
     */
    String phoneNumber;
    /**
     * Short names of missing permissions for which the system would show no rationale. It is
     * rebuilt on each requestContactsPermission call.
     */
    List deniedPermissions;
    /**
     * Wait dialog for the delayed interstitial retry in showAdThenCall. It is created in onCreate.
     */
    private ProgressDialog progressDialog;
    /**
     * Wait dialog for a contacts load. It is created in onPreExecute and closed in showResult.
     */
    ProgressDialog waitDialog;
    /**
     * Full permission names still to be requested. The close icon of the permission dialog passes
     * this list under request code 1, and the code-1 result compares against its size.
     */
    List requiredPermissions;
    private ShareActionProvider shareProvider;
    boolean hasRouteApp;

    boolean isLimitReached2_5 = false;
    boolean isLimitReached5_10 = false;
    boolean isFlagLimited = false;
    Boolean isLimitReached = isLimitReached2_5;
    Boolean isReplySent = isFlagLimited;
    Boolean isFlagActive = true;
    int counter = 0;
    /**
     * Built with this activity. showAdThenCall calls its loadAd when none of the three static
     * interstitials is ready.
     */
    InterstitialLauncher adManager = new InterstitialLauncher(this);
    private AdView adView;
    /**
     * View shown behind the banner slot. It is hidden once a banner loads.
     */
    RelativeLayout adPlaceholder;

    /**
     * Adds the permission to permissionsList when it is not granted. Returns false only when the
     * permission is missing and shouldShowRequestPermissionRationale is false, as happens before
     * the first request or after the user asked not to be asked again. Returns true when the
     * permission is granted or when a rationale should be shown.
     */
    private boolean collectMissingPermission(List permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        }
        return true;
    }

    public Contacts() {
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so reaching
     * the return means the package is present.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);

            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Converts the container's pixel width to density-independent pixels for an anchored adaptive
     * banner. A container that is not yet laid out reports 0, so the full screen width is used
     * instead. For example, 1080 px at density 2.75 gives (int) 392.7, which is 392 dp.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Runs on LoadContactsTask's worker thread and appends one row to contactRows for each contact
     * whose has_phone_number is 1. For each such contact it reads the first number, reduces it to
     * digits, cuts out an operator prefix and asks OperatorLookup for matching CityRecords. A
     * contact whose number can't be read or cut gets "Number not found." and icon index 0.
     */
    private void loadContacts() {
        // Icons indexed by CityRecord.getCode(). Index 0 also serves as the not-found icon, so a
        // code must lie between 0 and 24 to map to a drawable.
        Integer[] imageViewIds = new Integer[]{
                R.drawable.ic_operator_0,
                R.drawable.ic_operator_1,
                R.drawable.ic_operator_2,
                R.drawable.ic_operator_3,
                R.drawable.ic_operator_4,
                R.drawable.ic_operator_5,
                R.drawable.ic_operator_6,
                R.drawable.ic_operator_7,
                R.drawable.ic_operator_8,
                R.drawable.ic_operator_9,
                R.drawable.ic_operator_10,
                R.drawable.ic_operator_11,
                R.drawable.ic_operator_12,
                R.drawable.ic_operator_13,
                R.drawable.ic_operator_14,
                R.drawable.ic_operator_15,
                R.drawable.ic_operator_16,
                R.drawable.ic_operator_17,
                R.drawable.ic_operator_18,
                R.drawable.ic_operator_19,
                R.drawable.ic_operator_20,
                R.drawable.ic_operator_21,
                R.drawable.ic_operator_22,
                R.drawable.ic_operator_23,
                R.drawable.ic_operator_24};
        Cursor cursor;
        // If the query throws, contactRows stays as the empty list the task just created, so
        // showResult displays the no-contacts message.
        try {
            cursor = getApplicationContext().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null,
                    null, null);
        } catch (Exception ignored) {
            return;
        }
        try {
            contactsCursor = cursor;
            while (contactsCursor.moveToNext()) {
                // Only the first phone number of the contact is used
                if (contactsCursor.getString(contactsCursor.getColumnIndex("has_phone_number")).equalsIgnoreCase("1")) {
                    // Phone rows are fetched per contact by matching contact_id to the contact's
                    // _id, so N contacts with numbers cost N extra queries.
                    phoneCursor = getApplicationContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            "contact_id = " + contactsCursor.getString(contactsCursor.getColumnIndexOrThrow("_id")), null, null);
                    phoneCursor.moveToFirst();
                    try {
                        // When the contact has no phone row, moveToFirst fails and getString
                        // throws, so phoneDigits becomes empty and the row is later marked not
                        // found. For example, "(555) 123-4567" becomes "5551234567".
                        phoneDigits = phoneCursor.getString(phoneCursor.getColumnIndex("data1")).replaceAll("[^0-9]", "");
                    } catch (Exception e) {
                        phoneDigits = "";
                    }
                    // Closed per contact so that one cursor per contact does not stay open while
                    // the loop continues.
                    phoneCursor.close();
                    try {
                        contactDisplayName = contactsCursor.getString(contactsCursor.getColumnIndex("display_name"));
                    } catch (Exception e) {
                    }
                    // Reset for each contact. Without the reset, a failure on an earlier contact
                    // would mark every later contact as not found.
                    isFlagActive = Boolean.TRUE;

                    try {
                        HashMap nameList = new HashMap();
                        // Empty numbers and numbers of four digits or fewer are not looked up.
                        if (phoneDigits.length() > 0) {
                            if (phoneDigits.length() > 4) {
                                try {
                                    if (phoneDigits.contains("+91")) {
                                        operatorCode = phoneDigits.substring(3, 7);
                                    } else if (phoneDigits.contains("+1")) {
                                        operatorCode = phoneDigits.substring(2, 5);
                                    } else if (phoneDigits.contains("+001")) {
                                        operatorCode = phoneDigits.substring(4, 7);
                                    } else if (phoneDigits.length() > 10 && phoneDigits.substring(0, 2).contains("91")) {
                                        operatorCode = phoneDigits.substring(2, 6);
                                    } else if (phoneDigits.substring(0, 1).contains("1")) {
                                        operatorCode = phoneDigits.substring(1, 4);
                                    } else if (phoneDigits.substring(0, 3).contains("001")) {
                                        operatorCode = phoneDigits.substring(3, 6);
                                    } else {
                                        // Any other leading 0 is dropped and the next four digits
                                        // are taken, so "09876543210" gives "9876". Otherwise the
                                        // first four digits are used, so "9876543210" gives
                                        // "9876".
                                        if (phoneDigits.substring(0, 1).contains("0")) {
                                            operatorCode = phoneDigits.substring(1, 5);
                                        } else if (phoneDigits.substring(0, 1).contains("+")) {
                                            operatorCode = phoneDigits.substring(1, 5);
                                        } else {
                                            operatorCode = phoneDigits.substring(0, 4);
                                        }
                                    }
                                } catch (Exception e) {
                                    isFlagActive = Boolean.FALSE;
                                }
                            } else {
                                isFlagActive = Boolean.FALSE;
                            }
                        } else {
                            isFlagActive = Boolean.FALSE;
                        }
                        if (!isFlagActive) {
                            nameList.put("operator", "Number not found.");
                            nameList.put("state", "");

                            nameList.put("icon", imageViewIds[0]);
                        } else {
                            try {
                                // appContext is assigned in onCreate before any load starts. A new
                                // OperatorLookup is built for each contact.
                                OperatorLookup ol = new OperatorLookup(appContext);
                                operatorList = ol.findOperators(operatorCode);
                                if (operatorList.size() > 0) {
                                    // Each record overwrites the same three keys, so when several
                                    // records match, the row shows the last one. Log.d records
                                    // every match.
                                    for (Iterator iterator = operatorList.iterator(); iterator.hasNext(); ) {
                                        CityRecord cityRecord = (CityRecord) iterator.next();
                                        String area = cityRecord.getArea();
                                        String code = Integer.toString(cityRecord.getCode());
                                        String mobileDisplayString = "OperatorName: " + cityRecord.getName() + " ,State Name: " + area + " ,Icon Val: " + code;
                                        nameList.put("operator", cityRecord.getName());
                                        nameList.put("state", area);
                                        nameList.put("icon", imageViewIds[cityRecord.getCode()]);
                                        Log.d("Name: ", mobileDisplayString);
                                    }
                                } else {
                                    nameList.put("operator", "Number not found.");
                                    nameList.put("state", "");
                                    nameList.put("icon", imageViewIds[0]);
                                }
                            } catch (Exception e) {
                            }
                        }
                        // Added whether or not the operator lookup succeeded.
                        nameList.put("name", contactDisplayName);
                        nameList.put("no", phoneDigits);
                        contactRows.add(nameList);
                    } catch (Exception ignored) {
                    }
                }
            }

        } catch (Exception ignored) {
        } finally {
            // Runs even when iteration throws, so the contacts cursor is released on every path
            // past the query.
            contactsCursor.close();
        }
    }

    /**
     * Builds the plain-text share intent with a fixed subject and message, which
     * onCreateOptionsMenu installs on the share action provider.
     */
    private Intent createShareIntent() {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "GPS ROUTE FINDER");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Please Download GPS ROUTE FINDER App from Google Play: https://play.google.com/store/apps/details?id=com.gps.routfinder.maps.navigation.directions.free.app");
        return shareIntent;
    }

    /**
     * Called only on API 23 and later. If READ_CONTACTS is missing, it shows the explanation
     * dialog, whose close icon triggers the system request. If the permission is already granted,
     * loading starts at once.
     */
    private void requestContactsPermission() {
        deniedPermissions = new ArrayList();
        requiredPermissions = new ArrayList();
        if (!collectMissingPermission(requiredPermissions, "android.permission.READ_CONTACTS")) {
            deniedPermissions.add("READ_CONTACTS");
        }
        if (requiredPermissions.size() > 0) {
            showPermissionDialog();
        } else {
            try {
                LoadContactsTask loadContactsTask = new LoadContactsTask();
                loadContactsTask.execute(new String[0]);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Dials phoneNumber directly with ACTION_CALL, which needs CALL_PHONE. Callers establish that
     * permission first through checkCallPermission or the code-2 permission result. A failure to
     * start the call is swallowed.
     */
    public void callContact() {
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(callIntent);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the first ready interstitial of three static ones, checked in order. If none is ready,
     * it starts a load, shows a non-cancelable "loading..." dialog and tries the same three again
     * 5800 ms later. This method opens ContactsCallActivity itself only if all three are still
     * null after the wait.
     */
    public void showAdThenCall() {
        if (InterstitialLauncher.interstitialAd != null) {
            InterstitialLauncher.interstitialAd.show(this);
        } else if (InterstitialLauncher.secondInterstitialAd != null) {
            InterstitialLauncher.secondInterstitialAd.show(Contacts.this);
        } else if (InterstitialLauncher.thirdInterstitialAd != null) {
            InterstitialLauncher.thirdInterstitialAd.show(Contacts.this);
        } else {
            adManager.loadAd();
            progressDialog.setMessage("loading...");
            progressDialog.show();
            // Made non-cancelable so the wait can't be dismissed while the delayed retry is still
            // pending.
            progressDialog.setCancelable(false);

            new Handler().postDelayed(() -> {
                // The activity may be gone by the time the delay ends. Touching its dialog or
                // starting an activity from it would then fail, so the callback stops here.
                if (isDestroyed()) return;

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (InterstitialLauncher.interstitialAd != null) {
                    InterstitialLauncher.interstitialAd.show(Contacts.this);
                } else if (InterstitialLauncher.secondInterstitialAd != null) {
                    InterstitialLauncher.secondInterstitialAd.show(Contacts.this);
                } else if (InterstitialLauncher.thirdInterstitialAd != null) {
                    InterstitialLauncher.thirdInterstitialAd.show(Contacts.this);
                } else {
                    Intent detailsIntent = new Intent(getApplicationContext(), ContactsCallActivity.class);
                    startActivity(detailsIntent);
                }
            }, 5800);
        }
    }

    /**
     * Returns true when CALL_PHONE is already granted, or when the device is below API 23, where
     * install-time grants apply.
     */
    public boolean checkCallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                return true;
            } else {

                Log.v("TAG", "Permission is revoked");
                // Returns false right after asking. The call is not placed here, and the result
                // arrives in onRequestPermissionsResult with code 2, which places it once granted.
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 2);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG", "Permission is granted");
            return true;
        }
    }

    /**
     * Shows a full-screen, non-cancelable dialog that explains the contacts permission. The
     * continue button only closes the dialog. The close icon closes it and requests
     * requiredPermissions under code 1, and the result of that request starts the load.
     */
    public void showPermissionDialog() {
        final Dialog permissionDialog = new Dialog(this);
        permissionDialog.setContentView(R.layout.custom_alert_permision_dialog);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setCancelable(false);
        // A transparent window background means only the layout's own drawing is visible across
        // the full-screen window.
        permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        permissionDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Button d_continueBtn = permissionDialog.findViewById(R.id.dismiss_btn);
        ImageView d_close_i = permissionDialog.findViewById(R.id.close_i);
        RelativeLayout close_layout = permissionDialog.findViewById(R.id.close_layout);

        d_continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
            }
        });

        d_close_i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
                if (deniedPermissions.size() > 0) {
                    try {
                        String permissions = "You need to grant access to " + deniedPermissions.get(0);
                        for (int i = 1; i < deniedPermissions.size(); i++) {
                            permissions = permissions + ", " + deniedPermissions.get(i);
                        }
                        ActivityCompat.requestPermissions(Contacts.this, (String[]) requiredPermissions.toArray(new String[requiredPermissions.size()]), 1);
                        return;
                    } catch (Exception e) {
                    }
                }
                ActivityCompat.requestPermissions(Contacts.this, (String[]) requiredPermissions.toArray(new String[requiredPermissions.size()]), 1);
            }
        });
        permissionDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the block-list store opened in onCreate, which ends its use for this screen.
        cpRef.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Reads the row chosen by the last long press from contactRows, so name and number are set
        // before any of the three items acts. The titles compared below are the ones added in
        // onCreateContextMenu.
        contactName = ((HashMap) contactRows.get(selectedPosition)).get("name").toString();
        phoneNumber = ((HashMap) contactRows.get(selectedPosition)).get("no").toString();

        if (item.getTitle() == "Call") {
            // If the permission must still be requested, the call is placed later from
            // onRequestPermissionsResult with the same phoneNumber.
            if (checkCallPermission()) {
                callContact();
            }
            return true;
        } else if (item.getTitle() == "Message") {
            try {
                // Opens an SMS composer addressed to the number with an empty body, using the
                // mms-sms MIME type.
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.putExtra("sms_body", "");
                smsIntent.putExtra("address", phoneNumber);
                smsIntent.setType("vnd.android-dir/mms-sms");
                startActivity(smsIntent);
            } catch (Exception e) {
            }
            return true;
        } else if (item.getTitle() == "Add to Block list") {
            try {
                // A contact whose display name is just its number is stored in the block list as
                // "Unknown".
                if (contactName.equals(phoneNumber)) {
                    contactName = "Unknown";
                }
                cpRef.insertBlocked(contactName, phoneNumber);
                Toast.makeText(getApplicationContext(), "Contact added to Blocklist.", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Sets up ads, views and the block-list store, then starts contact loading and wires the
        // list listeners, all inside one try block.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contacts_screen);
        // Records whether one specific other app is installed.
        this.hasRouteApp = isPackageInstalled("com.gps.routfinder.maps.navigation.directions.free.app");


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        try {
            appContext = this.getApplicationContext();
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
            prefsEditor = prefs.edit();

            emptyMessageView = findViewById(R.id.empty_message);
            contactsListView = findViewById(R.id.contact_list);
            progressDialog = new ProgressDialog(this);
            cpRef = new CallBlockDao(this);
            // Opened here, before any context-menu action can reach insertBlocked.
            cpRef.open();


            // A long press on a list row now opens the menu built in onCreateContextMenu.
            registerForContextMenu(contactsListView);

            adPlaceholder = findViewById(R.id.ad_placeholder);

            // Below API 23 the permission is granted at install, so the load starts directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestContactsPermission();
            } else {
                try {
                    LoadContactsTask loadContactsTask = new LoadContactsTask();
                    loadContactsTask.execute(new String[0]);
                } catch (Exception e) {
                }
            }

            // Runs right after the load is started, so the banner request does not wait for
            // contacts to finish.
            loadBannerAd();


            contactsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int selectedPosition1, long id) {
                    Contacts.selectedPosition = selectedPosition1;
                    // Returns false so the long press is not consumed. The list then opens the
                    // context menu, which reads this position.
                    return false;
                }
            });

            contactsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int rowIndex, long id) {
                    try {
                        contactsListView.getItemAtPosition(rowIndex);
                        Contacts.selectedPosition = rowIndex;

                        // Sets nextScreen to 10 before going through the ad path, and opens the
                        // call screen directly only when isCallEnabled is true.
                        if (!Contacts.isCallEnabled) {
                            InterstitialLauncher.nextScreen = 10;
                            showAdThenCall();
                        } else {
                            Intent detailsIntent = new Intent(getApplicationContext(), ContactsCallActivity.class);
                            startActivity(detailsIntent);
                        }
                    } catch (Exception e) {
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);

        // All three items share group 0, the list's id and order 0, so onContextItemSelected can
        // tell them apart only by title.
        contextMenu.setHeaderTitle("Select");
        contextMenu.add(0, view.getId(), 0, "Call");
        contextMenu.add(0, view.getId(), 0, "Message");
        contextMenu.add(0, view.getId(), 0, "Add to Block list");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.contacts_menu, menu);

        MenuItem shareItem = menu.findItem(R.id.share_item);
        // Gets the provider from the menu item declared in the menu resource and casts it to the
        // AppCompat ShareActionProvider.
        this.shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
        this.shareProvider.setShareIntent(createShareIntent());

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        menuitem.getItemId();
        return super.onOptionsItemSelected(menuitem);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callContact();
                }
                break;
            case 1: {
                int result = 0;
                // Request code 1 is the contacts request. Only grantResults entries up to
                // requiredPermissions.size(), the permissions asked for, are counted.
                if (grantResults.length == requiredPermissions.size()) {
                    for (int i = 0; i < requiredPermissions.size(); i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            result++;
                        }
                    }
                }
                // With one permission requested and grantResults {GRANTED}, result is 1, which
                // equals the size, so loading starts. A cancelled request delivers an empty array,
                // leaving result at 0 and nothing loaded.
                if (result == requiredPermissions.size()) {
                    try {
                        LoadContactsTask loadContactsTask = new LoadContactsTask();
                        loadContactsTask.execute(new String[0]);
                    } catch (Exception e) {
                    }

                }
            }
        }
    }

    /**
     * Shows waitDialog on the UI thread, runs loadContactsInBackground on a worker thread, then
     * runs showResult back on the UI thread. Each run swaps in a fresh contactRows, so the task
     * can be started again, for example after a later permission grant.
     */
    private class LoadContactsTask extends AsyncTask<String, String, String> {
        private LoadContactsTask() {
        }

        protected String loadContactsInBackground(String...  params) {
            try {
                // contactRows is static and shared. Each load fills a new list, so rows from an
                // earlier load are not duplicated and the list already shown is left untouched.
                contactRows = new ArrayList();
            } catch (Exception e) {
            }
            try {
                loadContacts();
            } catch (Exception e) {
            }
            // Returns the operator code of the last contact parsed, which reaches showResult as
            // its argument.
            return operatorCode;
        }

        /**
         * Closes the wait dialog unless the user already cancelled it. It then shows the empty
         * message when no rows were built, or attaches a new adapter over contactRows otherwise.
         */
        protected void showResult(String result) {
            try {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                int rows = contactRows.size();
                if (rows <= 0) {
                    emptyMessageView.setText("NO CONTACTS EXISTS.");
                    emptyMessageView.setVisibility(View.VISIBLE);
                } else {
                    try {
                        // The adapter keeps this load's list, and getView reads the rows from it.
                        contactsListView.setAdapter(new ContactsAdapter(appContext, contactRows));
                    } catch (Exception e) {
                        emptyMessageView.setText("Exception occured while retriving your contacts.");
                        emptyMessageView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(String... params) {
            return loadContactsInBackground(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }

        @Override
        protected void onPreExecute() {
            try {
                waitDialog = new ProgressDialog(Contacts.this);
                waitDialog.setCancelable(true);
                waitDialog.setMessage("Please wait...");
                waitDialog.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Adapts the list of row maps built by loadContacts. Each map must hold the icon, name, state,
     * no and operator keys for getView to fill a row.
     */
    public class ContactsAdapter extends BaseAdapter {
        private ArrayList contacts;
        private LayoutInflater inflater;

        public ContactsAdapter(Context context, ArrayList contacts) {
            this.contacts = contacts;
            this.inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public Object getItem(int index) {
            return contacts.get(index);
        }

        @Override
        public long getItemId(int index) {
            // Positions double as ids because the row maps carry no stable key.
            return index;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {

                ViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.contact_item, null);
                    holder = new ViewHolder();

                    holder.hiddenImage = convertView.findViewById(R.id.hidden_image);
                    holder.stateIcon = convertView.findViewById(R.id.state_icon);
                    holder.nameView = convertView.findViewById(R.id.name_view);
                    holder.hiddenText = convertView.findViewById(R.id.hidden_text);
                    holder.stateView = convertView.findViewById(R.id.state_view);
                    holder.numberView = convertView.findViewById(R.id.number_view);
                    holder.operatorView = convertView.findViewById(R.id.operator_view);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }


                int iconResourceId = (int) ((HashMap) contacts.get(position)).get("icon");
                // The icon value is a drawable resource id taken from the icon array in
                // loadContacts.
                holder.stateIcon.setImageDrawable(getResources().getDrawable(iconResourceId));
                holder.nameView.setText(((HashMap) contacts.get(position)).get("name").toString());
                // Both hidden views are set to GONE on every bind, since a recycled row may come
                // from any position.
                holder.hiddenText.setVisibility(View.GONE);
                holder.hiddenImage.setVisibility(View.GONE);
                holder.stateView.setText(((HashMap) contacts.get(position)).get("state").toString());
                holder.numberView.setText(((HashMap) contacts.get(position)).get("no").toString());
                holder.operatorView.setText(((HashMap) contacts.get(position)).get("operator").toString());
                return convertView;
            } catch (Exception e) {
                return convertView;
            }
        }

        /**
         * Caches a row's child views and is stored as that row's tag.
         */
        class ViewHolder {
            ImageView hiddenImage;
            ImageView stateIcon;
            TextView nameView;
            TextView stateView;
            TextView hiddenText;
            TextView numberView;
            TextView operatorView;
        }
    }

    /**
     * Adds a fresh AdView to the container, sizes it with buildAdSize and requests a banner. Once
     * a banner loads, the placeholder behind it is hidden.
     */
    private void loadBannerAd() {
        adContainer = findViewById(R.id.ad_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_adunit));

        // The container is cleared first so that a repeat call does not stack banners.
        adContainer.removeAllViews();
        adContainer.addView(adView);


        // Request Ad
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adPlaceholder.setVisibility(View.GONE);
            }
        });
    }
}
