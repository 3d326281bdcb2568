/*
 * Listens for outgoing-call broadcasts and, when the saved settings allow, shows a custom toast
 * naming the carrier and area for the dialed number. onReceive reads the settings, looks up a
 * contact name for the number, then passes the number to getDetails. getDetails strips a country
 * code or leading zero to get a short prefix. Numbers with a 92 code are matched against a fixed
 * two-digit table here, and all others against OperatorLookup records. Fields carry state between
 * these steps: pos, width, callerName, mobile and ispak are set in one method and read in another.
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
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class OutgoingCallReceiver extends BroadcastReceiver {

	SharedPreferences app_Preferences;
	public Context ctx;
	/**
	 * Indexed by CityRecord.getCode(), so this order must match the icon values stored in the
	 * database. Index 0 is the invalid placeholder.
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
     * Indexed by the fixed Pakistani prefix table in getDetails: 30→1, 34→2, 33→3, 32→4, 31→5, and
     * 35 uses index 0.
     */
    Integer[] pakicons = { R.drawable.invalid, R.drawable.moblink,
        R.drawable.telenor, R.drawable.ufone, R.drawable.warid,
        R.drawable.zong };
    public boolean isOn, incomingcall, outgoingcall;
	Toast imageToast;
	OperatorLookup db;
	List<CityRecord> contacts;
	String mobile;
	int mobilestrts;
	Boolean ispak=false;
	int pos=0;
	String callerName;
	int width;
  
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			
		ctx = context;
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Bundle bundle = intent.getExtras();
		
		if (bundle != null) {
			try {
				// pos is stored as a string and parsed here. If parsing throws, the three boolean
				// reads below are skipped and the flags keep whatever values they already had.
				pos = Integer.parseInt(app_Preferences.getString("pos", "0"));
				isOn = app_Preferences.getBoolean("isOn", true);
				incomingcall = app_Preferences.getBoolean("inChecked", true);
				outgoingcall = app_Preferences.getBoolean("outChecked", true);

			} catch (Exception e) {

			}
			
			// Both the master switch and the outgoing-call setting must be on; otherwise the
			// broadcast is ignored.
			if (outgoingcall && isOn) {
				DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
			      // The width is kept in a field because getDetails uses it to pick the text size
			      // and padding.
			      width = metrics.widthPixels;
				String phonenumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER).trim();
 				// A dialed string containing *, # or a space is ignored, so no lookup and no toast
 				// happen for it.
 				if(!(phonenumber.contains("*")||phonenumber.contains("#")||phonenumber.contains(" "))){
 					try{
 						// PhoneLookup matches the number against the user's contacts. When a
 						// display name is found, it replaces the raw number on the toast's first
 						// line.
 						Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
 								 Uri.encode(phonenumber));
 							 Cursor cursor = ctx.getContentResolver().query(uri, new String[]{
 								ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
 							 if (cursor.moveToFirst()) {
 					              callerName = cursor.getString(cursor.getColumnIndex(
 					                      ContactsContract.PhoneLookup.DISPLAY_NAME));
 					          }
 							 cursor.close();
 					}catch(Exception e){
 						callerName=null;
 					}
				getDetails(phonenumber);
			}
			}
		}
		}catch(Exception e){}
	}
	
	public void getDetails(String mobileno) {
		
	try {
		if (mobileno.length() > 0) {
			if (mobileno.length() > 4) {
				try {
					// Extracts the lookup prefix. For example, "+919876543210" gives
					// substring(3,7) = "9876", "09876543210" gives "9876", and "+923001234567"
					// gives "300" and sets ispak. If a substring runs past the end it throws and
					// is swallowed, so mobile keeps its previous value.
					if (mobileno.contains("+91"))
						mobile = mobileno.substring(3, 7); 
					else if(mobileno.contains("+1"))
						mobile = mobileno.substring(2, 5); 	
					else if(mobileno.contains("+001"))
						mobile = mobileno.substring(4, 7); 	
	                else if(mobileno.contains("+92")){
	                	mobile = mobileno.substring(3, 6);ispak=true;
	                }	
					else if (mobileno.length() > 10 && (mobileno.substring(0, 2).contains("91")))
						mobile = mobileno.substring(2, 6);
	                else if(mobileno.length() > 10 && (mobileno.substring(0, 2).contains("92"))){
	                	ispak=true;mobile = mobileno.substring(2, 5);
	                }	
	                else if((mobileno.substring(0, 1).contains("1")))
						mobile = mobileno.substring(1, 4);
					else if(mobileno.substring(0, 3).contains("001"))
						mobile = mobileno.substring(3, 6); 	
					else if(mobileno.substring(0, 1).contains("0"))
						mobile = mobileno.substring(1, 5);
					else if(mobileno.substring(0,1).contains("+"))
						mobile = mobileno.substring(1, 5);	
					else
						mobile = mobileno.substring(0, 4);
				} catch (Exception e) {

			}
		}
		}
            try {
               db = new OperatorLookup(ctx);
                // Pakistani numbers bypass the database. Leaving contacts null sends them to the
                // fixed-table branch below.
                if(!ispak)
                    contacts = db.findOperators(mobile);
                else contacts=null;
            } catch (Exception e) {
                contacts = null;
            }
            if (contacts != null && contacts.size() > 0) {
                    // Each matching record builds and fires its own toast, so several records mean
                    // several overlapping toasts.
                    for (CityRecord cn : contacts) {
                        String log = "OperatorName: " + cn.getName()
                                + " ,State Name: " + cn.getArea() + " ,Icon Val: "
                                + cn.getCode();
                        // Writing Contacts to log
                        Log.d("Name: ", log);
                        imageToast = new Toast(ctx);
                        // pos 1 centres the toast vertically, pos 2 puts it at the bottom, and any
                        // other value puts it at the top. Every case stretches it across the full
                        // width.
                        if(pos==1)
    					imageToast.setGravity(Gravity.CENTER_VERTICAL|Gravity.FILL_HORIZONTAL, 0, 0);
    					else if(pos==2)
    						imageToast.setGravity(Gravity.BOTTOM|Gravity.FILL_HORIZONTAL, 0, 0);
    					else
    						imageToast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL, 0, 0);		
                        LinearLayout layout = new LinearLayout(ctx);
    					layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    					layout.setOrientation(LinearLayout.HORIZONTAL);
    				    layout.setBackgroundColor(Color.BLACK);
    				    layout.setPadding(2, 4, 2, 4);
    				    TextView txt=new TextView(ctx);
    				    if(callerName==null)
    				    txt.setText(" "+mobileno+"\n "+cn.getName()+"\n "+cn.getArea());
    				    else 
    				    	txt.setText(" "+callerName+"\n "+cn.getName()+"\n "+cn.getArea());
    					ImageView img = new ImageView(ctx);
    					 // Text size steps up with screen width: under 360 px is 15, under 500 px
    					 // is 16, and anything wider is 17, which also doubles the padding.
    					 if(width<360){
    						 txt.setTextSize(15);
    					 }else if(width<500){
    						 txt.setTextSize(16);
    					 }else {
    						 img.setPadding(2, 4, 2, 4);
    						 layout.setPadding(4, 8, 4, 8); 
    						 txt.setTextSize(17);
    					 }
    					txt.setTypeface(Typeface.DEFAULT_BOLD);
    					txt.setTextColor(Color.WHITE);
    					// cn.getCode() must be a valid index into icons, from 0 to 23.
    					img.setImageResource(icons[cn.getCode()]);
    					layout.addView(img);
    					layout.addView(txt);
    					imageToast.setView(layout);
    					imageToast.setDuration(Toast.LENGTH_LONG);
    					fireLongToast();
                	 }
                } else {
                    if (ispak) {
						// Only the first two digits decide the operator. For example, "300"
						// becomes "30", which maps to Mobilink and pakicons[1].
						mobile = mobile.substring(0, 2);

						if (mobile.equals("31") || mobile.equals("32")
								|| mobile.equals("33") || mobile.equals("34")
								|| mobile.equals("35") || mobile.equals("30")) {
							imageToast = new Toast(ctx);
							if(pos==1)
		    					imageToast.setGravity(Gravity.CENTER_VERTICAL|Gravity.FILL_HORIZONTAL, 0, 0);
		    					else if(pos==2)
		    						imageToast.setGravity(Gravity.BOTTOM|Gravity.FILL_HORIZONTAL, 0, 0);
		    					else
		    						imageToast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL, 0, 0);		
		                        LinearLayout layout = new LinearLayout(ctx);
		    					layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		    					layout.setOrientation(LinearLayout.HORIZONTAL);
		    				    layout.setBackgroundColor(Color.BLACK);
		    				    layout.setPadding(2, 4, 2, 4);
		    				    TextView txt=new TextView(ctx);
		    				    String opr = "";
		    					ImageView img = new ImageView(ctx);
		    					if (mobile.equals("30")) {
		    						opr = "Mobilink";
		    						img.setImageResource(pakicons[1]);
		    					}else if (mobile.equals("31")) {
		    						opr = "ZONG";
		    						img.setImageResource(pakicons[5]);
		    					}else if (mobile.equals("32")) {
		    						opr = "Warid";
		    						img.setImageResource(pakicons[4]);
		    					}else if (mobile.equals("33")) {
		    						opr = "Ufone";
		    						img.setImageResource(pakicons[3]);
		    					}else if (mobile.equals("34")) {
		    						opr = "Telenor";
		    						img.setImageResource(pakicons[2]);
		    					}else if (mobile.equals("35")) {
		    						opr = "SCOM";
		    						img.setImageResource(pakicons[0]);
		    					}
		    					if(callerName==null)
		    					    txt.setText(" "+mobileno+"\n "+opr+"\n "+"Pakistan");
		    					else txt.setText(" "+callerName+"\n "+opr+"\n "+"Pakistan");
		    					layout.addView(img);
		    					 if(width<360){
		    						 txt.setTextSize(15);
		    					 }else if(width<500){
		    						 txt.setTextSize(16);
		    					 }else {
		    						 img.setPadding(2, 4, 2, 4);
		    						 layout.setPadding(4, 8, 4, 8); 
		    						 txt.setTextSize(17);
		    					 }
		    					txt.setTypeface(Typeface.DEFAULT_BOLD);
		    					txt.setTextColor(Color.WHITE);
		    					layout.addView(txt);
		    					imageToast.setView(layout);
		    					imageToast.setDuration(Toast.LENGTH_LONG);
		    					fireLongToast();
							} else {
								// A Pakistani prefix outside 30–35 gets the same short "Number not
								// found" message as an empty database result.
								Toast.makeText(ctx, "Number not found",
										Toast.LENGTH_SHORT).show();
							}
                    }
	else{
						Toast.makeText(ctx, "Number not found", Toast.LENGTH_SHORT)
								.show();
					}
                }
        }
	 catch (Exception e) {
}
	}

	/**
	 * Calls show() twice, 1850 ms apart, so the toast stays up for about two LENGTH_LONG periods.
	 * Any exception is logged, the toast is cancelled and the loop stops.
	 */
	private void fireLongToast() {
		// Each thread keeps the toast it was started for, as later matches replace imageToast.
		final Toast imageToast = this.imageToast;
		Thread t = new Thread() {
			public void run() {
				int count = 0;
				while (count < 2) {
					try {
						imageToast.show();
						sleep(1850); // 1000 = 1 sec
						count++;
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
