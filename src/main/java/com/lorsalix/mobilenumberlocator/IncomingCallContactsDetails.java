/*
 * Shows a draggable caller card over other apps while a call rings, filled with the contact's name
 * and photo and the number's operator, region and carrier icon. Each broadcast stores its context,
 * intent, inflater and display settings, and the first one registers a static PhoneStateListener.
 * On RINGING, with incoming display on and no card present, the listener inflates the card and
 * starts LookupTask. LookupTask's background step runs resolveOperator and the contact lookups,
 * and its onPostExecute fills the views and adds the card to the WindowManager. IDLE removes the
 * card, and results pass between receiver, listener and task through shared fields.
 */
package com.lorsalix.mobilenumberlocator;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class IncomingCallContactsDetails extends BroadcastReceiver {

    /**
     * Set in onReceive and used by the contact lookups, OperatorLookup and the listener for
     * resources and system services.
     */
    Context context;
    /**
     * Also set in onReceive; used for the preference read and the overlay-permission check in
     * onPostExecute.
     */
    public Context appContext;
    /**
     * Last broadcast intent; static, so the listener sees the most recent action even when another
     * receiver instance handled that broadcast.
     */
    static Intent intent;
    /**
     * Registered with TelephonyManager once; the null check in onReceive keeps later broadcasts
     * from adding a second listener.
     */
    static CallStateListener callListener;

    /**
     * Raw list of CityRecord items from OperatorLookup.findOperators; null when the number is
     * Pakistani or the lookup throws.
     */
    List operators;
    Boolean enabled = true;
    /**
     * True when the number contains +92, or begins with 92 and is longer than ten characters; such
     * numbers skip the operator lookup.
     */
    Boolean isPakistani = false;
    /**
     * Digits after the country code or leading 0, used as the OperatorLookup key; null when the
     * prefix branch is skipped or a substring is out of range.
     */
    String prefix;
    String[] mProjection = new String[]{
            CallLog.Calls.CACHED_NAME
            , CallLog.Calls.NUMBER,
    };
    LayoutInflater inflater;
    /**
     * Null means no card exists; onCallStateChanged builds a new card only while it is null, and
     * each removal sets it back to null.
     */
    RelativeLayout overlayView = null;
    /**
     * Number of the ringing call, set only when a new card is built; the task reads it off the
     * main thread.
     */
    String incomingNumber;
    Button hangUpButton;
    ImageView photoView;
    BufferedInputStream photoStream;
    Bitmap photo;
    ImageView carrierIconView;
    TextView numberText;
    TextView nameText;
    TextView statusText;
    TextView operatorText;
    TextView countryText;
    RelativeLayout contentLayout;
    SharedPreferences prefs;
    SharedPreferences displayPrefs;
    private WindowManager windowManager;
    /**
     * Built per card in onCallStateChanged; onPostExecute passes it to addView, and dragging
     * changes its x and y.
     */
    WindowManager.LayoutParams layoutParams;
    /**
     * Written by both lookup methods; onPostExecute parses it as a long to find the contact photo.
     */
    String contactId;
    Integer[] carrierIcons = { ResourceIds.carrierIcon0, ResourceIds.carrierIcon1, ResourceIds.carrierIcon2, ResourceIds.carrierIcon3, ResourceIds.carrierIcon4, ResourceIds.carrierIcon5,
            ResourceIds.carrierIcon6, ResourceIds.carrierIcon7, ResourceIds.carrierIcon8, ResourceIds.carrierIcon9, ResourceIds.carrierIcon10,
            ResourceIds.carrierIcon11, ResourceIds.carrierIcon12, ResourceIds.carrierIcon13, ResourceIds.carrierIcon14, ResourceIds.carrierIcon15,
            ResourceIds.carrierIcon16, ResourceIds.carrierIcon17, ResourceIds.carrierIcon18, ResourceIds.carrierIcon19, ResourceIds.carrierIcon20, ResourceIds.carrierIcon21, ResourceIds.carrierIcon22, ResourceIds.carrierIcon23, ResourceIds.carrierIcon24};
    Integer[] otherIconIds = {ResourceIds.carrierIcon0, ResourceIds.extraIcon1, ResourceIds.extraIcon2, ResourceIds.extraIcon3, ResourceIds.extraIcon4, ResourceIds.extraIcon5};
    /**
     * Set by parseNumber and not reset between calls, so a failed parse leaves the previous call's
     * region in place.
     */
    String regionCode;
    String operatorName;
    String stateName;
    /**
     * 0 means no operator icon was found; onPostExecute then shows ResourceIds.defaultCarrierIcon.
     */
    int iconRes;

    /**
     * Card placement read from the "pos" preference: 1 centers it, 2 puts it at the bottom, any
     * other value at the top.
     */
    static int position = 0;
    String lastCallNumber;
    /**
     * Drag state: the raw touch point and the window offset captured at ACTION_DOWN, and the
     * offset last written on ACTION_MOVE.
     */
    int touchStartX, touchStartY, newX, newY, startParamX, startParamY;
    /**
     * Read from the "inChecked" and "outChecked" preferences, each defaulting to true.
     */
    public static boolean inEnabled, outEnabled;

    Uri callLogUri;
    OperatorLookup operatorLookup;

    public IncomingCallContactsDetails() {
    }

    /**
     * Queries the PhoneLookup filter URI for the URL-encoded number and returns the _ID of the
     * last matching row, or null when nothing matches or the query throws.
     */
    private String lookupContactId(String phoneNumber) {
        String _ID = ContactsContract.PhoneLookup._ID;
        String DISPLAY_NAME = ContactsContract.PhoneLookup.DISPLAY_NAME;

        Uri uri = null;
        // Cleared first so a miss does not return the id found for an earlier call.
        contactId = null;
        Cursor contacts = null;

        try {
            uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            contacts = context.getContentResolver().query(uri, new String[]{DISPLAY_NAME, _ID}, null, null, null);
            if (contacts != null) {
                // With several matching contacts each row overwrites contactId, so the last one
                // wins.
                while (contacts.moveToNext()) {
                    String name = contacts.getString(contacts.getColumnIndexOrThrow(DISPLAY_NAME));
                    contactId = contacts.getString(contacts.getColumnIndexOrThrow(_ID));
                }
                contacts.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return contactId;
    }

    /**
     * Runs the same PhoneLookup query and returns the last row's display name, or null on no match
     * or any exception; as a side effect it also overwrites the contactId field.
     */
    private String lookupContactName(String phoneNumber) {
        String _ID = ContactsContract.PhoneLookup._ID;
        String DISPLAY_NAME = ContactsContract.PhoneLookup.DISPLAY_NAME;

        Uri uri = null;
        String contactName = null;

        Cursor contacts = null;

        try {
            uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            contacts = context.getContentResolver().query(uri, new String[]{DISPLAY_NAME, _ID}, null, null, null);
            if (contacts != null) {
                while (contacts.moveToNext()) {
                    contactName = contacts.getString(contacts.getColumnIndexOrThrow(DISPLAY_NAME));
                    contactId = contacts.getString(contacts.getColumnIndexOrThrow(_ID));
                }
                contacts.close();
            }
        } catch (Exception e) {
        }
        return contactName;
    }

    /**
     * Sets numberType, validNumber and regionCode from the parsed number. If an NumberParseException is thrown,
     * all three keep their previous values.
     */
    public void parseNumber(String incomingNumberText, String regionCodeStr) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        try {
            // The region is used only when the text lacks a leading + and country code; "+91..."
            // parses the same whatever region is passed.
            Phonenumber.PhoneNumber numberProto = phoneUtil.parse(incomingNumberText, regionCodeStr);

            // Stores the enum constant's name, such as MOBILE or FIXED_LINE.
            String numberTypeVal = String.valueOf(phoneUtil.getNumberType(numberProto));

            numberType = numberTypeVal;

            boolean isValid = phoneUtil.isValidNumber(numberProto);

            validNumber = isValid;

            // For a country code that maps to a single region this is that region, e.g. IN for
            // +91.
            String regionCodeVal = phoneUtil.getRegionCodeForNumber(numberProto);

            regionCode = regionCodeVal;
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }
    }

    /**
     * Returns the display name, in the device's default locale, of the SIM's ISO country code; SIM
     * code "in" becomes "IN" and then India in English.
     */
    public String getSimCountry(Context context) {
        String CountryID = "";
        try {

            TelephonyManager mTelephonyMgr;
            mTelephonyMgr = (TelephonyManager)
                    context.getSystemService(context.TELEPHONY_SERVICE);
            // If the service or SIM query throws, CountryID keeps its initial value.
            CountryID = mTelephonyMgr.getSimCountryIso().toUpperCase();
        } catch (Exception e) {
        }

        Locale loc = new Locale("", CountryID);
        return loc.getDisplayCountry();
    }

    /**
     * Fills carrierName and geoName with the library's English carrier and location text for the
     * number, parsed with regionCodeVal as the default region.
     */
    public void describeNumber(String incomingNumberText, String regionCodeVal) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        // Reset first so a parse failure leaves empty strings, which resolveOperator treats as
        // unknown, instead of the last call's names.
        geoName = "";
        carrierName = "";

        try {

            Phonenumber.PhoneNumber phoneNumberProto = null;

            phoneNumberProto = phoneUtil.parse(incomingNumberText, regionCodeVal);

            PhoneNumberToCarrierMapper carrierInfo = null;
            PhoneNumberOfflineGeocoder geoLookup = null;
            geoLookup = PhoneNumberOfflineGeocoder.getInstance();

            carrierInfo = PhoneNumberToCarrierMapper.getInstance();

            // Set here the language that you want to display the carrier
            // information in.

            carrierName = carrierInfo.getNameForNumber(phoneNumberProto, Locale.ENGLISH);

            // Like the carrier lookup above, this returns an empty string, not null, when the
            // library has no data for the number.
            geoName = geoLookup.getDescriptionForNumber(phoneNumberProto, Locale.ENGLISH);
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets operatorName, stateName and, when a prefix record matches, iconRes for a number. It
     * parses with default region IN and fills the library's carrier and location text. For IN or
     * US numbers it also looks up records by prefix and takes the first one; otherwise, or when no
     * record is found, it falls back to the library text. Every failure is caught and dropped.
     */
    public void resolveOperator(String incomingNumberStr) {
        String incomingNumber = incomingNumberStr;
        // Reset per call so a previous Pakistani match or prefix cannot carry over.
        isPakistani = false;
        prefix = null;

        try {
            // IN is the default region, so a number without a + and country code is read as
            // Indian.
            parseNumber(incomingNumber, "IN");
        } catch (Exception e) {
        }

        try {
            if (regionCode != null) {
                // Describes the number with the parsed region when one is known, otherwise with
                // IN.
                describeNumber(incomingNumber, regionCode);
            } else {
                describeNumber(incomingNumber, "IN");
            }
        } catch (Exception e) {
        }

        try {
            // Only IN and US regions use the prefix table; others go straight to the library text.
            // If regionCode is still null, this equals throws into the outer catch and
            // operatorName and stateName keep their values.
            if (regionCode.equals("IN") || regionCode.equals("US")) {

                if (incomingNumber.length() > 0 && incomingNumber.length() > 4) {
                    try {
                        // Branches test with contains, in this order, so each input takes the
                        // first pattern it matches; e.g. "+919876543210" gives substring(3, 7) =
                        // "9876".
                        if (incomingNumber.contains("+91")) {
                            prefix = incomingNumber.substring(3, 7);
                        } else if (incomingNumber.contains("+1")) {
                            // e.g. "+12025550143" gives substring(2, 5) = "202".
                            prefix = incomingNumber.substring(2, 5);
                        } else if (incomingNumber.contains("+001")) {
                            prefix = incomingNumber.substring(4, 7);
                        } else if (incomingNumber.contains("+92")) {
                            prefix = incomingNumber.substring(3, 6);
                            isPakistani = true;
                        } else if (incomingNumber.length() > 10 && incomingNumber.substring(0, 2).contains("91")) {
                            prefix = incomingNumber.substring(2, 6);
                        } else if (incomingNumber.length() > 10 && incomingNumber.substring(0, 2).contains("92")) {
                            isPakistani = true;
                            prefix = incomingNumber.substring(2, 5);
                        } else if (incomingNumber.substring(0, 1).contains("1")) {
                            // e.g. "12025550143" gives "202"; a number starting with 001 skips
                            // this branch because its first character is 0.
                            prefix = incomingNumber.substring(1, 4);
                        } else if (incomingNumber.substring(0, 3).contains("001")) {
                            prefix = incomingNumber.substring(3, 6);
                        } else if (incomingNumber.substring(0, 1).contains("0")) {
                            // A leading 0 is dropped: "09876543210" gives "9876".
                            prefix = incomingNumber.substring(1, 5);
                        } else if (incomingNumber.substring(0, 1).contains("+")) {
                            prefix = incomingNumber.substring(1, 5);
                        } else {
                            prefix = incomingNumber.substring(0, 4);
                        }

                    } catch (Exception e) {
                    }
                }

                try {
                    // A new OperatorLookup is made on each call; Pakistani numbers skip it and use
                    // the library fallback below.
                    operatorLookup = new OperatorLookup(context);
                    if (isPakistani == false) {
                        operators = operatorLookup.findOperators(prefix);
                    } else {
                        operators = null;
                    }
                } catch (Exception e) {
                    operators = null;
                }
                // The fallback below also runs when prefix was null or no record matched.
                if (operators != null && operators.size() > 0) {
                    Iterator iterator = operators.iterator();
                    while (iterator.hasNext()) {
                        CityRecord city = (CityRecord) iterator.next();

                        Log.d("Name: ", "OperatorName: " + city.getName() + " ,State Name: " + city.getArea() + " ,Icon Val: "
                                + city.getCode());

                        // Only the first matching record is used. getCode() must lie in 0..24
                        // to index carrierIcons, which has 25 entries; anything else throws into
                        // the outer catch.
                        operatorName = city.getName();
                        stateName = city.getArea();
                        iconRes = carrierIcons[city.getCode()];
                        break;
                    }
                } else {
                    // Empty carrier text becomes "Unknown"; empty location text becomes the
                    // region's country name, e.g. IN gives India in English.
                    if (carrierName.trim().equals("")) {
                        operatorName = "Unknown";
                    } else {
                        operatorName = carrierName;
                    }

                    if (geoName.trim().equals("")) {
                        Locale loc = new Locale("", regionCode);
                        stateName = loc.getDisplayCountry();
                    } else {
                        stateName = geoName;
                    }
                }
            } else {

                if (carrierName.trim().equals("")) {
                    operatorName = "Unknown";
                } else {
                    operatorName = carrierName;
                }

                if (geoName.trim().equals("")) {
                    Locale loc = new Locale("", regionCode);
                    stateName = loc.getDisplayCountry();
                } else {
                    stateName = geoName;
                }
            }
        } catch (Exception e) {
        }

    }

    boolean validNumber = true;

    String carrierName;
    String geoName;
    String numberType;

    /**
     * Runs for each delivered broadcast: it refreshes the shared context, intent, inflater and
     * settings, and registers the call-state listener on the first broadcast only.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        try {

            appContext = context;
            this.intent = intent;
            String action = intent.getAction();
            boolean outgoing = action.equals(Intent.ACTION_NEW_OUTGOING_CALL);

            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            try {
                prefs = PreferenceManager.getDefaultSharedPreferences(context);

                // "pos" is stored as a string; a non-numeric value throws here, the catch skips
                // the two boolean reads, and inEnabled and outEnabled keep their previous static
                // values.
                String pos = prefs.getString("pos", "0");
                position = Integer.parseInt(pos);
                inEnabled = prefs.getBoolean("inChecked", true);
                outEnabled = prefs.getBoolean("outChecked", true);

            } catch (Exception e) {
            }

            // The static listener is an inner instance of the first receiver. The intent and the
            // settings it reads are static, so every broadcast updates what it sees.
            callLogUri = Uri.parse("content://call_log/calls");
            // Set before the listener is registered, because the listener's callbacks and the task
            // read context.
            this.context = context;
            if (callListener == null) {
                callListener = new CallStateListener();
                TelephonyManager telephony = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                telephony.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
            }

        } catch (Exception e) {
            Log.e("Phone receive error", " " + e);
        }

    }

    /**
     * Shows, removes and drags the card; as an inner class it reads and writes the fields of the
     * receiver instance that created it.
     */
    private class CallStateListener extends PhoneStateListener implements
            View.OnTouchListener {
        @Override
        public void onCallStateChanged(int state, String number) {

            DisplayMetrics displayMetrics = context.getResources()
                    .getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;

            // Uses the static intent, so a ringing state is ignored while the latest broadcast was
            // an outgoing-call one.
            final boolean isOutCallAction = intent.getAction().equals(
                    Intent.ACTION_NEW_OUTGOING_CALL);
            final boolean isIncomingCall = state == TelephonyManager.CALL_STATE_RINGING;
            // A card is built only for RINGING with incoming display enabled and no existing card;
            // a repeated RINGING while a card exists only clears incomingNumber.
            if ((!isOutCallAction && isIncomingCall && inEnabled)) {

                incomingNumber = null;
                if (overlayView == null) {

                    incomingNumber = number;


                    // Clears the previous call's results so onPostExecute treats anything the task
                    // does not set as not found.
                    operatorName = null;
                    stateName = null;
                    iconRes = 0;
                    contactName = null;

                    // Started before the views below are found; its onPostExecute writes to those
                    // view fields.
                    LookupTask task = new LookupTask();
                    task.execute();


                    String displayText = incomingNumber;

                    int overlayType = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
                    if (Build.VERSION.SDK_INT >= 26) { // if API level is 26 and above

                        overlayType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    } else {
                        overlayType = WindowManager.LayoutParams.TYPE_PHONE;
                    }

                    // Full width, content height; FLAG_NOT_FOCUSABLE leaves key input with the app
                    // underneath, FLAG_LAYOUT_NO_LIMITS lets the card be dragged past the screen
                    // edges, and FLAG_WATCH_OUTSIDE_TOUCH reports touches outside it as
                    // ACTION_OUTSIDE.
                    layoutParams = new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT, overlayType,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                            PixelFormat.TRANSLUCENT);

                    if (position == 1) {
                        layoutParams.gravity = Gravity.CENTER;
                    } else if (position == 2) {
                        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    } else {
                        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    }
                    windowManager = (WindowManager) context
                            .getSystemService(Context.WINDOW_SERVICE);

                    // Inflated with no parent; its window layout comes from layoutParams when
                    // onPostExecute adds it.
                    overlayView = (RelativeLayout) inflater.inflate(LayoutIds.overlayLayout,
                            null);
                    overlayView.setOnTouchListener(this);
                    // Keeps the screen on while the card is attached.
                    overlayView.setKeepScreenOn(true);
                    numberText = (TextView) overlayView.findViewById(ViewIds.numberText);
                    numberText.setText(displayText);

                    hangUpButton = (Button) overlayView.findViewById(ViewIds.hangUpButton);
                    photoView = (ImageView) overlayView.findViewById(ViewIds.photoView);
                    carrierIconView = (ImageView) overlayView.findViewById(ViewIds.carrierIconView);
                    nameText = (TextView) overlayView.findViewById(ViewIds.nameText);
                    statusText = (TextView) overlayView.findViewById(ViewIds.statusText);
                    operatorText = (TextView) overlayView.findViewById(ViewIds.operatorText);
                    countryText = (TextView) overlayView.findViewById(ViewIds.countryText);

                    contentLayout = (RelativeLayout) overlayView.findViewById(ViewIds.contentLayout);

                }
            } else if ((state > TelephonyManager.CALL_STATE_OFFHOOK)
                    || state == TelephonyManager.CALL_STATE_IDLE) {

                // remove overlay from the screen if incoming call ends
                if (overlayView != null) {
                    try {
                        // Throws when the card was never added, for example without overlay
                        // permission; overlayView is still cleared afterwards, so the next call
                        // can build a new card.
                        windowManager.removeViewImmediate(overlayView);
                    } catch (Exception e) {
                    }
                    overlayView = null;
                }

            }

        }

        /**
         * Moves the card by the finger's travel since ACTION_DOWN: starting at raw (100, 300) with
         * offset (0, 0) and moving to (140, 260) sets the offset to (40, -40). Returning true for
         * ACTION_DOWN is what lets the view receive the later ACTION_MOVE events.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {

                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                WindowManager.LayoutParams params = null;

                try {
                    params = (WindowManager.LayoutParams) overlayView
                            .getLayoutParams();
                } catch (Exception e) {
                    try {
                        windowManager.removeView(overlayView);
                        overlayView = null;
                    } catch (Exception e1) {
                    }
                }

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:

                        try {

                            touchStartX = x;
                            touchStartY = y;
                            startParamX = params.x;
                            startParamY = params.y;
                        } catch (Exception e) {
                        }

                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_POINTER_UP:
                        break;

                    case MotionEvent.ACTION_MOVE:

                        try {
                            int diffX = x - touchStartX;
                            int diffY = y - touchStartY;

                            newX = startParamX + diffX;
                            newY = startParamY + diffY;

                            params.x = newX;
                            params.y = newY;

                            windowManager.updateViewLayout(overlayView, params);
                        } catch (Exception e) {
                        }
                        break;

                    // Other actions, such as ACTION_OUTSIDE, are not consumed.
                    default:
                        return false;
                }
                overlayView.invalidate();
            } catch (Exception e) {
            }
            return true;
        }
    }

    /**
     * Does the slow lookups off the main thread: doInBackground only writes fields, and
     * onPostExecute, on the main thread, copies them into the card's views and adds the card.
     */
    private class LookupTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... arg0) {
            try {
                try {
                    // Numbers containing '*', '#' or a space skip operator resolution but still
                    // get the contact lookups.
                    if (!incomingNumber.contains("*") && !incomingNumber.contains("#") && !incomingNumber.contains(" ")) {
                        resolveOperator(incomingNumber);
                    }
                } catch (Exception e) {
                }

                contactId = lookupContactId(incomingNumber);
                // Runs the same query again; this call also overwrites contactId with the id from
                // its own rows.
                contactName = lookupContactName(incomingNumber);

            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // A null name, from no match or a failed query, shows as "Unknown Number".
                if (contactName == null) {
                    nameText.setText("Unknown Number");
                } else {
                    nameText.setText(contactName);
                }
            } catch (Exception e) {
            }


            if (lastCallNumber == null) {
                statusText.setText("New Incoming Call");
            } else {
                statusText.setText("Last Call " + lastCallNumber);
            }


            try {
                // Long.parseLong throws when contactId is null, and the catch below then leaves
                // photoView unchanged.
                final Uri contactUri = ContentUris.withAppendedId(
                        ContactsContract.Contacts.CONTENT_URI,
                        Long.parseLong(contactId));

                final InputStream photoDataStream = ContactsContract.Contacts
                        .openContactPhotoInputStream(
                                context.getContentResolver(), contactUri
                        );

                if (photoDataStream != null) {
                    try {
                        photoStream = new BufferedInputStream(photoDataStream);

                        photo = BitmapFactory.decodeStream(photoStream);

                        photoView.setImageBitmap(photo);
                    } catch (Exception e) {
                    }
                }
                photoDataStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {

                if (operatorName == null) {
                    operatorText.setText("Operator not found");
                } else {
                    operatorText.setText(operatorName);
                }
            } catch (Exception e) {
            }

            try {

                // With no state from resolveOperator, the SIM's country name is shown instead.
                if (stateName == null) {
                    try {
                        if (getSimCountry(context) != null) {
                            countryText.setText(getSimCountry(context));
                        } else {
                            countryText.setText("Unknown");
                        }

                    } catch (Exception e) {
                        countryText.setText("Unknown");
                    }

                } else {
                    countryText.setText(stateName);
                }
            } catch (Exception e) {
            }

            try {

                if (iconRes == 0) {
                    carrierIconView.setImageResource(ResourceIds.defaultCarrierIcon);
                } else {
                    carrierIconView.setImageResource(iconRes);
                }

            } catch (Exception e) {
            }

            // The button only removes the card and clears overlayView; nothing here acts on the
            // call itself.
            hangUpButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        windowManager.removeViewImmediate(overlayView);
                        overlayView = null;
                    } catch (Exception e) {
                    }
                }
            });


            // Null numbers and those containing '*', '#' or a space are not added to the screen.
            if (incomingNumber == null || incomingNumber.contains("*") || incomingNumber.contains("#")
                    || incomingNumber.contains(" ")) {

            } else {

                displayPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);

                // The overlay is added only on API 27 and below, and only while the call has not
                // gone idle. On API 23 and above it also requires the draw-over-other-apps
                // permission, because addView would fail without it.
                if (android.os.Build.VERSION.SDK_INT <= 27) {
                    if (inEnabled == true && overlayView != null) {
                        if (android.os.Build.VERSION.SDK_INT >= 23) {
                            if (Settings.canDrawOverlays(appContext)) {
                                windowManager.addView(overlayView, layoutParams);
                            }
                        } else {
                            windowManager.addView(overlayView, layoutParams);
                        }
                    }
                }

            }
        }

    }

    /**
     * Written off the main thread by doInBackground and read by onPostExecute; null until a
     * contact matches.
     */
    String contactName;

}
