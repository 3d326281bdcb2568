/*
 * Reacts to phone-state broadcasts by showing, for a ringing incoming number, a custom toast with
 * the carrier and region the number belongs to. onReceive reads the user's settings from default
 * shared preferences, checks that the call is ringing and that display is enabled, looks the
 * number up in the contacts for a display name, then hands it to getDetails. getDetails cuts a
 * short prefix from the number according to its country code. It queries OperatorLookup for most
 * numbers, maps Pakistani prefixes itself, and builds a black bar with an icon and text.
 * fireLongToast then re-shows that toast on a background thread. Fields such as pos, width,
 * callerName and mobile carry values between these steps.
 */
package com.lorsalix.mobilenumberlocator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class IncomingCallReceiver extends BroadcastReceiver {
	SharedPreferences app_Preferences;
	int pos;
	public boolean isOn, incomingcall, outgoingcall;
	public Context ctx;
	Toast imageToast;
	Thread t;
	int width;
	int mobilestrts;
	String mobile, state;
	List<CityRecord> contacts;
	OperatorLookup db;
	Boolean ispak = false;
	String callerName;

	/**
	 * Position in this array is the operator code from the lookup records, 24 entries in all, so
	 * codes run from 0 to 23.
	 */
	Integer[] icons = { R.drawable.invalid, R.drawable.aircel,
			R.drawable.airtel, R.drawable.bsnlcdma, R.drawable.bsnlgsm,
			R.drawable.datacom, R.drawable.mtnldolphin,
			R.drawable.etisalatindia, R.drawable.idea, R.drawable.loopmobile,
			R.drawable.mtsindia, R.drawable.pingcdma,
			R.drawable.reliancemobilecdma, R.drawable.reliancemobilegsm,
			R.drawable.spicecommunications, R.drawable.stel,
			R.drawable.ttewntyfour, R.drawable.tatadocomo,
			R.drawable.tataindicom, R.drawable.uninor,
			R.drawable.virginmobilecdma, R.drawable.virginmobilegsm,
			R.drawable.vodafone, R.drawable.videoconmobile };

	/**
	 * Pakistani logos, picked by fixed index in getDetails rather than by a stored code. Index 0
	 * is the invalid image.
	 */
	Integer[] pakicons = { R.drawable.invalid, R.drawable.moblink,
			R.drawable.telenor, R.drawable.ufone, R.drawable.warid,
			R.drawable.zong };

	@Override
	public void onReceive(Context context, Intent intent) {

		// ---get the incoming call state---
		Bundle bundle = intent.getExtras();

		try {

			app_Preferences = PreferenceManager.getDefaultSharedPreferences(context);

			ctx = context;
			if (bundle != null) {

				try {

					// The toast position is stored as a string preference: 1 means centre, 2
					// bottom, and anything else, including the default 0, means top. All three
					// toggles default to true, so the toast shows until the user turns it off.
					pos = Integer.parseInt(app_Preferences.getString("pos", "0"));

					isOn = app_Preferences.getBoolean("isOn", true);
					incomingcall = app_Preferences.getBoolean("inChecked", true);
					outgoingcall = app_Preferences.getBoolean("outChecked",
							true);

				} catch (Exception e) {
				}
				String state = bundle.getString(TelephonyManager.EXTRA_STATE);

				// Only the RINGING state goes further, and only when both incoming-call display
				// and the master switch are on. Other states such as idle or off-hook do nothing.
				if ((state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING))
						&& incomingcall && isOn) {

					DisplayMetrics met = ctx.getResources()
							.getDisplayMetrics();
					// Screen width in pixels later picks the toast text size: under 360 gives 15,
					// under 500 gives 16, otherwise 17 with larger padding. For example, a width
					// of 480 gives 16.
					width = met.widthPixels;

					// Get mobile number
					String phonenumber = bundle.getString(
							TelephonyManager.EXTRA_INCOMING_NUMBER).trim();

					// Numbers holding *, # or a space are not looked up at all.
					if (!phonenumber.contains("*") && !phonenumber.contains("#")
							&& !phonenumber.contains(" ")) {
						try {
							
							// PhoneLookup matches the number against the device contacts. Only the
							// first row's display name is taken, and it replaces the raw number in
							// the toast text.
							Uri lookupUri = Uri.withAppendedPath(
									PhoneLookup.CONTENT_FILTER_URI,
									Uri.encode(phonenumber));
							Cursor cursor = ctx.getContentResolver().query(lookupUri,
									new String[] { PhoneLookup.DISPLAY_NAME }, null, null, null);
							

							if (cursor.moveToFirst()) {
								int nameIdx = cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME);
								callerName = cursor.getString(nameIdx);
							}
							cursor.close();
						} catch (Exception e) {
							callerName = null;
						}
						getDetails(phonenumber);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Cuts an operator prefix from mobileno and resolves it to operator records or a Pakistani
	 * carrier. It shows one toast per match, or a short "Number not found" toast when nothing
	 * matches.
	 */
	public void getDetails(String mobileno) {
		try {
			// Numbers of four characters or fewer skip prefix extraction, leaving mobile as it
			// was.
			if (mobileno.length() > 0 && mobileno.length() > 4) {
				try {

					// Tests run in order, and contains() matches anywhere in the string. For
					// example, +919812345678 gives 9812 (characters 3 to 6), +14155550123 gives
					// 415, and +923001234567 gives 300 and marks the number Pakistani.
					if (mobileno.contains("+91")) {
						mobile = mobileno.substring(3, 7);
					} else if (mobileno.contains("+1")) {
						mobile = mobileno.substring(2, 5);
					} else if (mobileno.contains("+001")) {
						mobile = mobileno.substring(4, 7);
					} else if(mobileno.contains("+92")){
						mobile = mobileno.substring(3, 6);
						ispak = true;
					}else if (mobileno.length() > 10 && mobileno.substring(0, 2).contains("91")) {
						mobile = mobileno.substring(2, 6);
					} else if(mobileno.length() > 10 && mobileno.substring(0, 2).contains("92")){
						ispak = true;
						mobile = mobileno.substring(2, 5);
					}else if (mobileno.substring(0, 1).contains("1")) {
						mobile = mobileno.substring(1, 4);
					} else if (mobileno.substring(0, 3).contains("001")) {
						mobile = mobileno.substring(3, 6);
					} else if (mobileno.substring(0, 1).contains("0")) {
						mobile = mobileno.substring(1, 5);
					} else if (mobileno.substring(0, 1).contains("+")) {
						mobile = mobileno.substring(1, 5);
					} else {
						mobile = mobileno.substring(0, 4);
					}
				} catch (Exception e) {
				}

			}
			try {
				db = new OperatorLookup(ctx);
				// Pakistani numbers never reach the database; contacts is nulled so the ispak
				// branch below handles them.
				if (!ispak) {
					contacts = db.findOperators(mobile);
				}else{
					contacts = null;
				}
			} catch (Exception e) {
				contacts = null;
			}
			if (contacts != null && contacts.size() > 0) {
				// Every matching record gets its own toast and its own display thread.
				for (CityRecord cn : contacts) {

					String log = "OperatorName: " + cn.getName()
							+ " ,State Name: " + cn.getArea()
							+ " ,Icon Val: " + cn.getCode();
					Log.d("Name: ", log);
					imageToast = new Toast(ctx);
					if (pos == 1) {
						imageToast.setGravity(Gravity.CENTER
								| Gravity.FILL_HORIZONTAL, 0, 0);
					} else if (pos == 2) {
						imageToast.setGravity(Gravity.BOTTOM
								| Gravity.FILL_HORIZONTAL, 0, 0);
					} else {
						imageToast.setGravity(Gravity.TOP
								| Gravity.FILL_HORIZONTAL, 0, 0);
					}

					LinearLayout layout = new LinearLayout(ctx);
					ViewGroup.LayoutParams lpr = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					layout.setLayoutParams(lpr);
					layout.setOrientation(LinearLayout.HORIZONTAL);
					layout.setBackgroundColor(Color.BLACK);
					layout.setPadding(2, 4, 2, 4);
					TextView txt = new TextView(ctx);
					
					// A contact name, when found, replaces the raw number on the first line;
					// operator and area follow on the next two lines.
					if(callerName == null){
						
						txt.setText(" " + mobileno + "\n " + cn.getName() + "\n " + cn.getArea()); 
					}else{
						txt.setText(" " + callerName + "\n " + cn.getName() + "\n " + cn.getArea());
					}
					

					ImageView img = new ImageView(ctx);
					if (width < 360) {
						txt.setTextSize(15);
					} else if (width < 500) {
						txt.setTextSize(16);
					} else {
						img.setPadding(2, 4, 2, 4);
						layout.setPadding(4, 8, 4, 8);
						txt.setTextSize(17);
					}

					txt.setTypeface(Typeface.DEFAULT_BOLD);
					txt.setTextColor(Color.WHITE);
					img.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					// getCode() must lie from 0 to 23 to index icons; 0 is the "invalid" image.
					img.setImageResource(icons[cn.getCode()]);
					layout.addView(img);
					layout.addView(txt);
					imageToast.setView(layout);
					imageToast.setDuration(Toast.LENGTH_LONG);

					fireLongToast();
				}
			} else if(ispak){

				// Only the first two digits pick the carrier, so 300 becomes 30 and maps to
				// Mobilink. Prefixes outside 30 to 35 get the short not-found toast.
				mobile = mobile.substring(0, 2);

				if (mobile.equals("31") || mobile.equals("32")
						|| mobile.equals("33") || mobile.equals("34")
						|| mobile.equals("35") || mobile.equals("30")) {

					imageToast = new Toast(ctx);

					if (pos == 1) {
						imageToast.setGravity(Gravity.CENTER
								| Gravity.FILL_HORIZONTAL, 0, 0);
					} else if (pos == 2) {
						imageToast.setGravity(Gravity.BOTTOM
								| Gravity.FILL_HORIZONTAL, 0, 0);
					} else {
						imageToast.setGravity(Gravity.TOP
								| Gravity.FILL_HORIZONTAL, 0, 0);
					}

					LinearLayout ll = new LinearLayout(ctx);
					ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					ll.setLayoutParams(lp);
					ll.setOrientation(LinearLayout.HORIZONTAL);
					ll.setBackgroundColor(Color.BLACK);
					ll.setPadding(2, 4, 2, 4);
					TextView txt = new TextView(ctx);
					String opr = "";
					ImageView img = new ImageView(ctx);
					img.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.MATCH_PARENT));

					if (mobile.equals("30")) {
						opr = "Mobilink";
						img.setImageResource(pakicons[1]);
					} else if (mobile.equals("31")) {
						opr = "ZONG";
						img.setImageResource(pakicons[5]);
					} else if (mobile.equals("32")) {
						opr = "Warid";
						img.setImageResource(pakicons[4]);
					} else if (mobile.equals("33")) {
						opr = "Ufone";
						img.setImageResource(pakicons[3]);
					} else if (mobile.equals("34")) {
						opr = "Telenor";
						img.setImageResource(pakicons[2]);
					} else if (mobile.equals("35")) {
						// SCOM has no logo of its own, so it shows the invalid image at index 0.
						opr = "SCOM";
						img.setImageResource(pakicons[0]);
					}

					if(callerName == null){
						txt.setText(" " + mobileno + "\n " + opr + "\n Pakistan");
					}else{
						txt.setText(" " + callerName + "\n " + opr + "\n Pakistan");
					}

					ll.addView(img);
					if (width < 360) {
						txt.setTextSize(15);
					} else if (width < 500) {
						txt.setTextSize(16);
					} else {
						img.setPadding(2, 4, 2, 4);
						ll.setPadding(4, 8, 4, 8);
						txt.setTextSize(17);
					}

					txt.setTypeface(Typeface.DEFAULT_BOLD);
					txt.setTextColor(Color.WHITE);

					ll.addView(txt);
					imageToast.setView(ll);
					imageToast.setDuration(Toast.LENGTH_LONG);

					fireLongToast();
				} else {
					Toast.makeText(ctx, "Number not found",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(ctx, "Number not found", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
		}
	}

	// Re-shows the toast several times to keep it visible longer than LENGTH_LONG
	private void fireLongToast() {
		// Each thread keeps the toast it was started for, as later matches replace imageToast.
		final Toast imageToast = this.imageToast;
		t = new Thread() {
			@Override
			public void run() {
				// Six shows 1850 ms apart keep the toast up for about 11 seconds in all. Any
				// exception, such as an interrupted sleep, cancels the toast and ends the loop.
				int count = 0;
				while (count < 6) {
					try {
						if (imageToast != null) {
							imageToast.show();
							sleep(1850);
							count++;
						}
					} catch (Exception e) {
						Log.e("LongToast", "", e);
						imageToast.cancel();
						break;
					}
				}
			}
		};
		t.start();

	}

}
