/*
 * Looks up the carrier and region for the start of a phone number and shows them on screen, with
 * ad and promotion widgets around the form. onCreateView binds the views, loads a banner ad and an
 * interstitial ad, checks Google Play services, and wires the listeners. The Submit listener
 * checks the typed digits against the selected country, cuts out the lookup key into mobile, and
 * starts getCallDetails. That task queries DatabaseHandler off the main thread. Its onPostExecute
 * fills the result panel from the returned Contact rows or, for Pakistan, from a fixed two-digit
 * prefix table, and copies the location into static fields that other classes can read.
 */
package com.lorsalix.mobilenumberlocator;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.List;

public class MobileTrackerFragment extends Fragment{
	EditText mobilenum;
	Button Submit;
	Spinner countryType;
	/**
	 * mobileno holds the trimmed input, padded with X to ten characters when it is exactly 3 or 4
	 * long; mobile holds the key passed to the database, later overwritten with the two-digit
	 * prefix for Pakistan.
	 */
	String operator,state,mobileno,mobile,operatorVal,stateVal;
	TextView tv1,tv3,tv4,operatorname,statename;
	RelativeLayout tl;
	DatabaseHandler db;
	public Context ctx;
	ProgressDialog Dialog;
	ImageView operatoricon;
	int operatoriconid,mobilestrts;
	Boolean invalidmobile=false;
	AlertDialog.Builder alertbox;
	Button showMap,download;
	/**
	 * Set by onPostExecute on each successful lookup, so they keep the last result even after this
	 * fragment is gone.
	 */
	static String lng,lat;
	public static String areaAddress;;
	static ImageView app1,app2;
	AssetManager assetManager;
	AdView adView;
	private InterstitialAd interstitial;
	Context context;
	SharedPreferences app_Preferences;
	int backClick;
	List < Contact > contacts;
	/**
	 * Indexed by Contact.getIconVal(), so the stored icon values must follow this order; index 0
	 * is the invalid drawable.
	 */
	Integer[] icons = new Integer[] {
			R.drawable.invalid,
			R.drawable.aircel,
			R.drawable.airtel,
			R.drawable.bsnlcdma,
			R.drawable.bsnlgsm,
			R.drawable.datacom,
			R.drawable.mtnldolphin,
			R.drawable.etisalatindia,
			R.drawable.idea,
			R.drawable.loopmobile,
			R.drawable.mtsindia,
			R.drawable.pingcdma,
			R.drawable.reliancemobilecdma,
			R.drawable.reliancemobilegsm,
			R.drawable.spicecommunications,
			R.drawable.stel,
			R.drawable.ttewntyfour,
			R.drawable.tatadocomo,
			R.drawable.tataindicom,
			R.drawable.uninor,
			R.drawable.virginmobilecdma,
			R.drawable.virginmobilegsm,
			R.drawable.vodafone,
			R.drawable.videoconmobile
	};
	/**
	 * Indexed by the prefix table in onPostExecute, where index 0 is also used for prefix 35.
	 */
	Integer[] pakicons = new Integer[] {
			R.drawable.invalid,
			R.drawable.moblink,
			R.drawable.telenor,
			R.drawable.ufone,
			R.drawable.warid,
			R.drawable.zong,
	};
	  
	/**
	 * Starting at 2 means the first submit raises it to 3 and shows the interstitial, then every
	 * third submit after that.
	 */
	int subpress=2;

	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			// Requires the fragment to have been given arguments; the value read is discarded.
			getArguments().getInt("position");
		// The application context is kept for the Play services checks and for the database opened
		// in getCallDetails.
		context=getActivity().getApplicationContext();
		View v = inflater.inflate(R.layout.findnumber, container, false);
		operatorname=(TextView) v.findViewById(R.id.operator);
		operatoricon=(ImageView) v.findViewById(R.id.operatorImage); 
		tv3=(TextView) v.findViewById(R.id.tv3);
		statename=(TextView) v.findViewById(R.id.state);
		tv4=(TextView) v.findViewById(R.id.tv4);
		tl=(RelativeLayout) v.findViewById(R.id.rellayout);
		mobilenum=(EditText) v.findViewById(R.id.et1);
		Submit=(Button) v.findViewById(R.id.submit);
		countryType=(Spinner) v.findViewById(R.id.spincountry);
		showMap=(Button) v.findViewById(R.id.showmap);
		app1=(ImageView) v.findViewById(R.id.app1);
		app2=(ImageView) v.findViewById(R.id.app2);
		adView = (AdView) v.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	// Promotion images load only when Splash saw a network; with a one-entry list, get(1) throws
	// and the empty catch leaves app2 without an image.
	if(Splash.isInternetPresent){
		try{
			if(MainActivity.arraylist.size()>0){
		MainActivity.imageLoader.DisplayImage(MainActivity.arraylist.get(0).get(MainActivity.FLAG),app1);
		MainActivity.imageLoader.DisplayImage(MainActivity.arraylist.get(1).get(MainActivity.FLAG),app2);
			}
		}catch(Exception e){
			
		}
	}
		// One Animation object is attached to both images, so they zoom together.
		Animation zoomin = AnimationUtils.loadAnimation(getActivity(), R.anim.zoomin);
		app1.setAnimation(zoomin);
		app2.setAnimation(zoomin);
		
		// The map button is shown only on SUCCESS; other results go to showGPSMessage, which shows
		// a dialog only for the missing or outdated cases.
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if (resultCode == ConnectionResult.SUCCESS) {
			showMap.setVisibility(View.VISIBLE);
        } else {
        	
        	showGPSMessage();
    		
    
        }
		
		try{
			interstitial = new InterstitialAd(getActivity());
			interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
			AdRequest adRequest1 = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest1);
		}catch(Exception e){
			
		}
			UtilMethods util=new UtilMethods();

		// The adapter is built from select, so spinner item ids are positions in that list and the
		// validation below keys off them.
		ArrayAdapter<String>dataStates=util.creatSpinAdapter(select,context);
			countryType.setAdapter(dataStates);
			countryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					String ss = arg0.getItemAtPosition(arg2).toString();
					// Any country other than USA, CANADA or PAKISTAN gets the 4-digit hint and the
					// Operator label; PAKISTAN gets the 3-digit hint but keeps whatever label was
					// last set.
					if(ss !="USA" && ss !="CANADA" && ss !="PAKISTAN"){
						
						mobilenum.setError(null);
						mobilenum.setHint("First 4 or 10 digits.");
					    operatorname.setText("Operator:");
					    
					}else{
						mobilenum.setError(null);
						mobilenum.setHint("First 3 or 10 digits.");
						if(ss =="USA" || ss =="CANADA"){
							 operatorname.setText("Area:");
						}
					}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		
		});
		app1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		        try
		        {
		        	Intent i3 ;
		        	// Offline, a fixed package id is opened; online, the id comes from the first
		        	// downloaded entry.
		        	if(!Splash.isInternetPresent){
		        		i3 = new Intent(Intent.ACTION_VIEW,Uri.parse(String.format("market://details?id=%1$s", "com.example.vehiclelocationtracker")));
		        	}else{
		        		i3 = new Intent(Intent.ACTION_VIEW,Uri.parse(String.format("market://details?id=%1$s", MainActivity.arraylist.get(0).get(MainActivity.POPULATION))));
		        	}
		                startActivity(i3);
	        } catch (Exception e) {
	        	 Toast.makeText(getActivity(), "Exception occured", Toast.LENGTH_SHORT).show();
	        }
	       
				
			}
		});
		app2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
		        try
		        {
		        	Intent i3 ;
		        	if(!Splash.isInternetPresent){
		        		 i3 = new Intent(Intent.ACTION_VIEW,Uri.parse(String.format("market://details?id=%1$s", "com.example.mobilelocationtracker")));
		        	}else{
		        		 i3 = new Intent(Intent.ACTION_VIEW,Uri.parse(String.format("market://details?id=%1$s", MainActivity.arraylist.get(1).get(MainActivity.POPULATION))));
		        	}
		                startActivity(i3);
	        } catch (Exception e) {
	        	 Toast.makeText(getActivity(), "Exception occured", Toast.LENGTH_SHORT).show();
	        }
	       
				
			}
		});
		
		showMap.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Availability is checked again on each tap, since it can change after the view
				// was created.
				int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
				if (resultCode == ConnectionResult.SUCCESS) {
					Intent intent = new Intent(getActivity().getBaseContext(), MapActivtiy.class);
				    getActivity().startActivity(intent);
		         } else {
		        	 showGPSMessage();
		        	 Toast.makeText(getActivity(), "Sorry, 3D Maps are not Supported your Device", Toast.LENGTH_LONG).show();
		        } 
				
			 	
			}
		});
		Submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					
					mobilenum.setError(null);
					alertbox = new AlertDialog.Builder(getActivity());
					mobileno=mobilenum.getText().toString().trim();
					// The previous result is hidden before any check, so a failed lookup leaves
					// the panel empty.
					tl.setVisibility(View.GONE);
					// Show the interstitial on every third submit
					subpress++; 
					// If the interstitial has not finished loading, displayInterstitial does
					// nothing, yet the counter still resets to 0.
					if(subpress==3){
						displayInterstitial();
						subpress=0;
					}
					if(mobileno != null && mobileno.length()>0){
					
					// Item id 0 needs at least 4 digits and every other id needs 3. For example,
					// id 1 with "41" gets the 3-digit error, and id 0 with "987" gets the 4-digit
					// error.
					if((countryType.getSelectedItemId()>=1)  && (mobileno.length()>0) && (mobileno.length()<3)){
						ErrorMessege("Please enter atlest 3 numbers."); 
						
					}else{
						if((countryType.getSelectedItemId()<1)  && (mobileno.length()>0) && (mobileno.length()<4) ){
							ErrorMessege("Please enter atlest 4 numbers."); 
						}else{
							    // For example, id 2 with "4165551234" gives the key "416". For id
							    // 0 with "9876543210", the next branch gives "9876".
							    if((countryType.getSelectedItemId()>=1) && (mobileno.length()>=3)){
								    // The first 3 (or 4 for INDIA) characters are the lookup key. A
								    // non-digit first character gives -1, and the lookup still runs.
								    mobile=mobileno.substring(0,3);
									mobilestrts= Character.getNumericValue(mobileno.charAt(0));
							    }else{
								if((countryType.getSelectedItemId()<1) && (mobileno.length()>=4)){
									mobile=mobileno.substring(0,4);
									mobilestrts= Character.getNumericValue(mobileno.charAt(0));
								}
							    }
						
					
					// "416" becomes "416XXXXXXX" and "9876" becomes "9876XXXXXX"; inputs of 5 to 9
					// characters stay as typed. For ids above 0, a 4-digit input uses a
					// 3-character key but is still padded to ten.
					if(mobileno.length()==3){
						mobileno =mobileno+"XXXXXXX";
					}
					if(mobileno.length()==4){
						mobileno =mobileno+"XXXXXX";
					}
					try
					{
						// A new task instance is needed per lookup, since an AsyncTask runs only
						// once.
						new getCallDetails().execute();
					}catch(Exception e){
						
					}
					
						}
					}
					}else{
						ErrorMessege("Please enter any number."); 
						
					}
				}
				catch(Exception e)
				{
					
				}
			}
		});
		
		return v;

	}
	/**
	 * The red span covers the whole message, so the EditText error popup shows all of it in red.
	 */
	protected void ErrorMessege(String msg) {
		try{
			
		      ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
		      SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
		      ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);
		      mobilenum.setError(ssbuilder);
		}catch(Exception e){
			
		}
		
	}
	/**
	 * Reads mobile and writes contacts as shared fields, so Submit must set mobile before execute
	 * and onPostExecute must run after doInBackground has filled contacts.
	 */
	private class getCallDetails extends AsyncTask<String, Void, String>{
		@Override
		protected void onPreExecute() {
			// The spinner dialog cannot be cancelled, which blocks input until onPostExecute
			// dismisses it.
			Dialog = new ProgressDialog(getActivity());
			Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			Dialog.setCancelable(false);
			Dialog.setMessage("Please wait...");
			Dialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			try{
				// Opened with the application context kept in context, because this runs off the
				// main thread.
				DatabaseHandler db = new DatabaseHandler(context);
				contacts = db.getContactVal(mobile);
			}catch(Exception e){
				
			}
			
			// onPostExecute reads the shared fields rather than this returned value.
			return mobile;
		}
		@Override
		protected void onPostExecute(String result) {
			try{

				if(Dialog.isShowing()) 
				{
					Dialog.dismiss();
				}
				// Pakistan numbers are resolved from their two-digit prefix
				if (countryType.getSelectedItemId()==3){
					// The database result is not used here. For example, input "3001234567" gives
					// "30".
					mobile= mobileno.substring(0,2);
				// Prefixes 30 to 35 each set a fixed label and a pakicons index; any other prefix
				// gets the not-found error.
				if((mobile.equals("31") || mobile.equals("32") || mobile.equals("33") || mobile.equals("34") || mobile.equals("35") || mobile.equals("30"))){
					if(mobile.equals("30")){ 
                        tv3.setText("Mobilink");
						operatoricon.setImageDrawable(getResources().getDrawable((pakicons[1])));

					}else if(mobile.equals("31")){ 
						tv3.setText("ZONG");
						operatoricon.setImageDrawable(getResources().getDrawable((pakicons[5])));
				
					}else if(mobile.equals("32")){ 
						tv3.setText("Warid");
						operatoricon.setImageDrawable(getResources().getDrawable((pakicons[4])));

					}else if(mobile.equals("33")){ 
						tv3.setText("Ufone");
						operatoricon.setImageDrawable(getResources().getDrawable((pakicons[3])));

					}else if(mobile.equals("34")){
						tv3.setText("Telenor");
						operatoricon.setImageDrawable(getResources().getDrawable((pakicons[2])));

					}else if(mobile.equals("35")){ 
						tv3.setText("SCOM");
						operatoricon.setImageDrawable(getResources().getDrawable((pakicons[0])));

					}
					statename.setText("Country:  ");
					tv4.setText(" Pakistan");
					tl.setVisibility(View.VISIBLE);
					// Every matching Pakistan prefix gets the same fixed coordinates, whatever the
					// operator.
					lat="24.8600";
					lng="67.0100";
					areaAddress="Pakistan";
				}else{
					ErrorMessege("Phone number not found.");
				}
				}else{
				   // A null list throws here, and the outer catch leaves the panel hidden with no
				   // error shown.
				   if(contacts.size()>0){
					   operatoricon.setVisibility(View.VISIBLE);
					   // Each row overwrites the same views and static fields, so with several
					   // rows only the last one is shown and kept.
					   for (Contact cn : contacts) {
					String log = "OperatorName: "+cn.getOperatorname()+" ,State Name: " + cn.getStatename()+" ,Icon Val: " + cn.getIconVal();
					statename.setText("State: ");
					tv3.setText(cn.getOperatorname());
					tv4.setText(cn.getStatename());
					tl.setVisibility(View.VISIBLE);
					// An icon value outside 0 to 23 throws, and the outer catch stops the update
					// partway.
					operatoricon.setImageDrawable(getResources().getDrawable((icons[cn.getIconVal()])));
					 Log.d("Name: ", log);
					 lat=cn.getLat();
					 lng=cn.getLang();
					 areaAddress=cn.getStatename();
					}
					 
					
				   }else{
					   ErrorMessege("Phone number not found.");
				   }
				 }

				
			}catch(Exception e){
				
			}
		}
	}
		
		//***ALERT FOR CONFIRM BOX****//
		protected void alertShow() {
			// alertbox is created only in the Submit listener, so a call before the first submit
			// throws and the catch hides it; the OK button only closes the dialog.
			try{
				alertbox.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {
	                   		public void onClick(DialogInterface arg0, int arg1) {
                   		}
	               });
				alertbox.show();
				
			}catch(Exception e){
				
			}
		}
		  /**
		   * The order fixes the spinner ids the code checks: 0 needs four digits and 3 selects the
		   * Pakistan prefix table.
		   */
		  String[] select = new String[] {
					"INDIA", "USA", "CANADA", "PAKISTAN"
					
			};
			  
	 /**
	  * Returns true only when Play services are missing or need an update, the two cases that show
	  * the dialog; any other code returns false with nothing shown.
	  */
	 public boolean showGPSMessage()
	    {
		 boolean showMsg=false;
		 try{
		  String GPSMessage=null,GPSButton=null;
	        int playSrvcAvail = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
	        AlertDialog.Builder playsrvcDialog = new AlertDialog.Builder(getActivity());
	        playsrvcDialog.setTitle("Get Google Play services");
	        if (playSrvcAvail == ConnectionResult.SERVICE_MISSING)
	        {
	            GPSMessage= "To view the Maps in your Device Google Play services required, which are missing from your phone.";
	            GPSButton="Download Google Play Services"	;
	            
	            showMsg=true;	
	        }
	        else if (playSrvcAvail == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED)
	        { 
	            GPSMessage= "This app won't run unless you update Google Play services.";
	            GPSButton= "Update";
	            		
	            showMsg=true;
	        }
	           
	        // For codes other than the two handled ones, the message and button stay null, but the
	        // dialog is not shown.
	        playsrvcDialog.setMessage(GPSMessage);
	        playsrvcDialog.setNeutralButton(GPSButton, new DialogInterface.OnClickListener() {
	                  public void onClick(DialogInterface arg0, int arg1) {
	                	  
	                	   try
	  			        {
	  			        	// Opens the store app first; if that throws, for instance when no app
	  			        	// handles market links, the web store page opens instead.
	  			        	Intent i3 = new Intent(Intent.ACTION_VIEW,Uri.parse(String.format("market://details?id=%1$s", "com.google.android.gms")));
	  			                startActivity(i3);
	  			  
	  			        } catch (Exception e) {
	  			         
	  			        	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"));
	  					startActivity(i);
	  					
	  			        }
	                  }
	               });
	        if (showMsg)
	        playsrvcDialog.show();
		 }catch(Exception e){
			 
		 }
	        return showMsg;
	    }
		 
	    public void displayInterstitial() {
	       
	         // The call is skipped silently until the ad has loaded.
	         if (interstitial.isLoaded()) {
	             interstitial.show();
	              }
	    }
	    
}
