/*
 * Shows the device call log as a list, with each row annotated with an operator and state looked
 * up from a number prefix. onCreateView builds the view, loads a banner and an interstitial ad,
 * and starts the getCallDetails task. That task clears and refills the static CallLogList on a
 * background thread through the private getCallDetails method. Back on the UI thread it either
 * shows a message in info or binds CustomListAdapter to that same list. Each row is a HashMap
 * filled under the string constants, and the adapter reads those keys back by literal value;
 * tapping a row stores its index in listpos and opens CallActivity.
 */
package com.lorsalix.mobilenumberlocator;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.InputStream;
import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CallLogsFragment extends Fragment{

	ListView listview;
	public  Context context;
	LayoutInflater inflater;
	ProgressDialog Dialog;
	AssetManager assetManager;
	InputStream is;
	AdView adView;
	private InterstitialAd interstitial;
	TextView info;
	
	/**
	 * These are the map keys written by getCallDetails; getView reads the same keys as string
	 * literals, so a changed value here must be changed there as well.
	 */
	private static final String PATH ="path";
	private static final String OPERATOR ="operator";
	private static final String PHNo ="phno";
	private static final String NO ="no";
	private static final String STATE ="state";
	private static final String DATE ="date";
	private static final String DURATION ="duration";
	private static final String ICON ="icon";
	private static final String CALLTYPE ="calltype";
	
	/**
	 * Holds the index of the last tapped row, kept static so it outlives this fragment instance;
	 * it is set just before CallActivity starts.
	 */
	static int listpos;
	String mobile;
	/**
	 * These flags are fields shared across loop iterations, which is why getCallDetails resets
	 * valid and invalidmobile at the start of each cursor row so one row's failure does not carry
	 * into the next.
	 */
	Boolean exception =false;
	Boolean invalidmobile =false;
	Boolean valid =true;
	static int subpress =2;
	String mobileno;
	List<Contact> contacts;
	DatabaseHandler db;
	int operatoricon =0;
	String operatorVal;
	String stateVal;
	String operator;
	String state;
	int backClick;
	  /**
	   * Being static, this one list is shared by every instance of the fragment and by the
	   * adapter; the task clears it before refilling, so a new load replaces earlier rows instead
	   * of appending to them.
	   */
	  static ArrayList<HashMap<String, Object>> CallLogList= new ArrayList<HashMap<String, Object>>();
	  
	public CallLogsFragment(){
	      
	      
	     }
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, 
	         Bundle savedInstanceState) {
		 	// The fragment must be created with an arguments Bundle, otherwise getInt is called on
		 	// null and onCreateView throws.
		 	Bundle args = getArguments();
	        int val =args.getInt("position");
	        // The application context is kept for the adapter's inflater and the database handler,
	        // which are used after this method returns.
	        context =getActivity().getApplicationContext();
	        View v = inflater.inflate(R.layout.calllog, container, false);
	        info =(TextView)v.findViewById(R.id.info);
	        listview = (ListView)v.findViewById(R.id.log_list);
	        adView = (AdView)v.findViewById(R.id.adView);
        	AdRequest adRequest = new AdRequest.Builder().build();
		 	adView.loadAd(adRequest);
		 	
		 	try{
	         	// Loading runs off the UI thread; rows appear only once onPostExecute binds the
	         	// adapter.
	         	new getCallDetails().execute();
	        }
	        catch(Exception e){
	        	
	        }
			try{
				interstitial = new InterstitialAd(getActivity());
				interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
				
				AdRequest adRequest2 = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest2);
			}
			catch(Exception e){
				
			}
			// The interstitial is shown as soon as it finishes loading, so it appears over this
			// screen without any user action.
			interstitial.setAdListener(new AdListener() {
	    	    public void onAdLoaded() {
	    	        displayInterstitial();
	    	    }

				
	    	});
			 listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				 
		            @Override
		            public void onItemClick(AdapterView<?> adapter, View view, int position, long arg) {
		            	
		            	try{
		            		listview.getItemAtPosition(position);
		            		
		            		// The clicked index is handed over through the static field rather
		            		// than the Intent; subpress is static too, so it counts clicks across
		            		// fragment instances.
		            		listpos=position;
		            		subpress = subpress+1;
		            		Intent intent = new Intent(getActivity().getBaseContext(),CallActivity.class);
				   			getActivity().startActivity(intent);
		            		
		            		
		            	}
		            	catch(Exception e){
		            		
		            	}
		            	
		              }
		       });
			 
	    
	       
	      
	        return v;
	 }
		/**
		 * Binds call-log maps to calllog_list_item views, reusing recycled views through the
		 * ViewHolder stored in each view's tag.
		 */
		public class CustomListAdapter extends BaseAdapter {

	        private LayoutInflater layoutInflater;
	        private ArrayList<HashMap<String, Object>> listData;

	        public CustomListAdapter(Context context, ArrayList listData) {
	            this.listData = listData; 
	            layoutInflater = LayoutInflater.from(context);
	        }

	        @Override
	        public int getCount() {
	            return listData.size();
	        }

	        @Override
	        public Object getItem(int position) {
	            return listData.get(position);
	        }

	        @Override
	        public long getItemId(int position) {
	            return position;
	        }

	        @SuppressWarnings("unchecked")
			@Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            ViewHolder holder;
	            
	            if (convertView == null) {
	            	
	                convertView = layoutInflater.inflate(R.layout.calllog_list_item, null);
	                holder = new ViewHolder();
	                holder.callType = (ImageView) convertView.findViewById(R.id.calltype);
	                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
	                holder.phNo = (TextView) convertView.findViewById(R.id.tv1);
	                holder.duration = (TextView) convertView.findViewById(R.id.tv2);
	                holder.date = (TextView) convertView.findViewById(R.id.tv3);
	                holder.operator = (TextView) convertView.findViewById(R.id.tv4);
	                holder.state = (TextView) convertView.findViewById(R.id.tv5);
	                
	                convertView.setTag(holder);
	            } else {
	                holder = (ViewHolder) convertView.getTag();
	            }
	            try{
	            	// Rows are read from the static CallLogList, which is the list this adapter is
	            	// built with. A missing or non-Integer value throws and clears both images.
	            	int photIcon = (Integer) CallLogList.get(position).get("calltype");
	    			int iconVal = (Integer) CallLogList.get(position).get("icon");
	    			
	            	holder.callType.setImageDrawable( getResources().getDrawable(photIcon));
		            holder.icon.setImageDrawable( getResources().getDrawable(iconVal));
	            }
	            catch(Exception e){
	            	holder.callType.setImageDrawable(null);
	            	holder.icon.setImageDrawable(null);
	            }
	            
	            // Texts are set in the order phno, duration, date, operator, state; a missing key
	            // makes toString throw on null, and the catch leaves that text and every later one
	            // as the recycled view already held them.
	            try{
	            	holder.phNo.setText((CallLogList.get(position).get("phno")).toString());
	            	holder.duration.setText((CallLogList.get(position).get("duration")).toString());
	            	holder.date.setText((CallLogList.get(position).get("date")).toString());
	            	holder.operator.setText((CallLogList.get(position).get("operator")).toString());
		            holder.state.setText((CallLogList.get(position).get("state")).toString());
		            
	            }
	            catch(Exception e){}
	            
	            return convertView;
	        	
	        }

	        class ViewHolder {
	            ImageView callType;
	            ImageView icon;
	            TextView phNo;
	            TextView duration;
	            TextView date;
	            TextView operator;
	            TextView state;
	        }

	    }
		@SuppressWarnings({ "deprecation" })
		private class getCallDetails extends AsyncTask<String, Void, String> {
			@Override
			protected void onPreExecute() {
				Dialog = new ProgressDialog(getActivity());
				
				Dialog.setCancelable(false);
				Dialog.setMessage("Please wait...");
				Dialog.show();

			}

			@Override
			protected String doInBackground(String... urls) {
				try{
					CallLogList.clear();
			    }
			    catch(Exception e){
			    	
			    }
				try{
					getCallDetails();
				}
				catch(Exception e){}
				// The returned value is the prefix extracted for the last processed row;
				// onPostExecute decides what to show from CallLogList alone.
				return mobile;
			}

			@Override
			protected void onPostExecute(String result) {

				if (Dialog.isShowing()) {
					Dialog.dismiss();
				}

				// An empty list covers both a call log with no entries and a query that failed
				// before any row was added, because getCallDetails swallows its exceptions.
				if(CallLogList.size() <=0){
					try{
						info.setText("No call logs Exists.");
						info.setVisibility(View.VISIBLE);
					}
					catch(Exception e){}
				}
				else{
				
					try{
						CustomListAdapter adapter = new CustomListAdapter( context, CallLogList);
						listview.setAdapter(adapter);
					}
					catch(Exception e){
						try{
							info.setText("Exception occured while retriving your call logs.");
							info.setVisibility(View.VISIBLE);
						}
						catch(Exception e2){}	
					}
				}
				
				

			}
		}
	/**
	 * Shows the ad only once it has finished loading; calling this earlier does nothing.
	 */
	public void displayInterstitial() {
	    if (interstitial.isLoaded()) {
	      interstitial.show();
	    }
	  }

	/**
	 * Walks the call log and adds one map per call to CallLogList: it derives a number prefix,
	 * looks it up with getContactVal for operator, state and icon, then adds the name, number,
	 * formatted date, duration and call-type drawable. An exception during lookup or field filling
	 * still adds the partly filled map; one elsewhere in the loop, such as a null number, ends the
	 * walk with the rows gathered so far.
	 */
	private void getCallDetails() {
		
		try{
			// photos is indexed by call direction in the switch below; iconSet is indexed by the
			// icon value stored for a prefix, and index 0 is used when no match is found.
			Integer[] photos = {R.drawable.in,R.drawable.miscall,R.drawable.out};
			Integer[] iconSet = {R.drawable.invalid,R.drawable.aircel,R.drawable.airtel,R.drawable.bsnlcdma,R.drawable.bsnlgsm,R.drawable.datacom,R.drawable.mtnldolphin,R.drawable.etisalatindia,R.drawable.idea,R.drawable.loopmobile,R.drawable.mtsindia,R.drawable.pingcdma,R.drawable.reliancemobilecdma,R.drawable.reliancemobilegsm,R.drawable.spicecommunications,R.drawable.stel,R.drawable.ttewntyfour,R.drawable.tatadocomo,R.drawable.tataindicom,R.drawable.uninor,R.drawable.virginmobilecdma,R.drawable.virginmobilegsm,R.drawable.vodafone,R.drawable.videoconmobile};
			// Sorting by DATE descending puts the newest calls first. A null cursor makes
			// getColumnIndex throw into the outermost catch, which leaves the list empty.
			Cursor managedCursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DATE + " DESC");
			
		    int name = managedCursor.getColumnIndex( CallLog.Calls.CACHED_NAME);
		    int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
		    int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
		    String dateval;
		    try{
			    while(managedCursor.moveToNext()) { 
			    	valid = true;
			    	invalidmobile =false;
			    	
			    	operatoricon =0;
			    	String cname = managedCursor.getString(name);
			    	mobileno = managedCursor.getString(number);
			    	String caltype = managedCursor.getString(type);
			    	long timeMilli = managedCursor.getLong(managedCursor.getColumnIndex(CallLog.Calls.DATE));
			    	 dateval = DateFormat.getDateTimeInstance().format(new Date(timeMilli));
			    	  // DURATION is stored in seconds and is converted to milliseconds for
			    	  // getDuration.
			    	  long timeSeconds = managedCursor.getLong(managedCursor.getColumnIndex(CallLog.Calls.DURATION));
			    	  String callDuration = getDuration(timeSeconds * 1000);
			    	  HashMap<String, Object> map= new HashMap<String, Object>();
			    	  
			    	  // Numbers of four characters or fewer are not looked up and get the "Number
			    	  // not found." fallback.
			    	  if(mobileno.length()>0 && mobileno.length() >4){
			    		  
			    		 
			    		  try{
			    			  // Each branch takes a fixed-length slice after a recognised leading
			    			  // pattern; contains matches anywhere in the string, so branch order
			    			  // matters. For example, "+919876543210" gives "9876", "919876543210"
			    			  // (longer than 10, starting with 91) gives "9876", "09876543210"
			    			  // gives "9876", and "9876543210" falls through to the last branch,
			    			  // giving "9876". A slice past the end, as with "+91123", throws and
			    			  // marks the row invalid.
			    			  if(mobileno.contains("+91")){
				    			  mobile =mobileno.substring(3, 7);
				    		  }
			    			  else if(mobileno.contains("+1")){
				    			  mobile =mobileno.substring(2, 5);
				    		  }
			    			  else if(mobileno.contains("+001")){
				    			  mobile =mobileno.substring(4, 7);
				    		  }
			    			  else if(mobileno.length() > 10 && mobileno.substring(0,2).contains("91")){
				    			  mobile =mobileno.substring(2, 6);
				    		  }
			    			  else if(mobileno.substring(0,1).contains("1")){
				    			  mobile =mobileno.substring(1, 4);
				    		  }
			    			  else if(mobileno.substring(0,3).contains("001")){
				    			  mobile =mobileno.substring(3, 6);
				    		  }
			    			  else if(mobileno.substring(0,1).contains("0")){
				    			  mobile =mobileno.substring(1, 5);
				    		  }
			    			  else if(mobileno.substring(0,1).contains("+")){
				    			  mobile =mobileno.substring(1, 5);
				    		  }
			    			  else{
			    				mobile =mobileno.substring(0, 4);
			    			  }
				    			     		  }
			    		  catch(Exception e){valid =false;
				    		  
				    	  }
			    		  
			    	  }
			    	  else{
			    		  valid = false;
			    	  }
			    	  if(valid){
			    		  
				    	  try{
					    	 DatabaseHandler db= new DatabaseHandler(context);
					     	 contacts = db.getContactVal(mobile);
					     	// When several entries match the prefix, each overwrites the same
					     	// keys, so the last one wins. An icon value outside iconSet throws
					     	// into the catch, leaving operator and state set but no icon.
					     	if(contacts.size()>0){
						    	  for (Contact cn : contacts) {
							 			 String log = "OperatorName: " + cn.getOperatorname() +
							 					 " ,State Name: " + cn.getStatename() +  " ,Icon Val: " + cn.getIconVal();
							 			 map.put(OPERATOR, cn.getOperatorname());
							 			map.put(STATE, cn.getStatename());
							 			map.put(ICON, iconSet[cn.getIconVal()]);
							 			// Writing Contacts to log
							             Log.d("Name: ", log);
							 		 }
						    	  
						     }
						     else{
						    	 map.put(OPERATOR, "Number not found.");
								 map.put(STATE, "");
								 map.put(ICON, iconSet[0]);
						     }
			    		  }
			    		  catch(Exception e){
			    		  }
			    	  }
			    	  else{
			    		  map.put(OPERATOR, "Number not found.");
						 map.put(STATE, "");
						 map.put(ICON, iconSet[0]);
			    	  }
			    	  try{
			    		  // The cached contact name is shown when present, otherwise the raw
			    		  // number; NO keeps the raw number either way.
			    		  if(cname!=null){
			    			  map.put(PHNo, cname);
			    		  }
			    		  else{
			    			  map.put(PHNo, mobileno);
			    		  }
					    	 
				    	  map.put(NO, mobileno); 
					  	  map.put(DATE, dateval);
					  	  map.put(DURATION, callDuration);
					  	  
					  	  	
					  	  
					  	 	// Types 1 and 2 are the platform's incoming and outgoing codes, mapped
					  	 	// to photos[0] and photos[2], and MISSED_TYPE maps to photos[1]. Any
					  	 	// other type leaves CALLTYPE unset, and getView then clears both
					  	 	// images for that row.
					  	 	int dircode = Integer.parseInt(caltype);
					  	 	switch (dircode) {
					  	 	case 2: map.put(CALLTYPE, photos[2]);break;
					  	 	case CallLog.Calls.MISSED_TYPE: map.put(CALLTYPE, photos[1]);break;
					  	 	case 1: map.put(CALLTYPE, photos[0]);break;
					  	 	
					  	 	}	
			    	  }
			    	  catch(Exception e){
			    	  }
			    
			    	  CallLogList.add(map);
			    	  
			    }
		    }
		    catch(Exception e){exception =true;}
		    managedCursor.close();
		}
		catch(Exception e){}
	}		

	/**
	 * Formats as hours:minutes:seconds, padding only the literal "00" parts and not the computed
	 * fields. For example, 3725 s arrives as 3725000 ms: seconds 5, minutes 62 % 60 = 2, hours 1,
	 * giving "1:2:5". 65 s gives "00:1:5" and 0 gives "00:00:00"; hours wrap at 24, so 25 hours
	 * shows as "1:0:0".
	 */
	private String getDuration(long milliseconds) {
		String callDuration;
		int seconds = (int) (milliseconds / 1000) % 60;
		int minutes = (int) (milliseconds / (1000 * 60) % 60);
		int hours = (int) (milliseconds / (1000 * 60 * 60) % 24);

		if (hours < 1) {
			if (minutes < 1) {
				if (seconds < 1){
					callDuration = "00:00:00";
					}
				else {
					callDuration = "00:00:" + seconds;
				}
			} else {
				callDuration = "00:" + minutes +":"+ seconds;
			}
		} else {
			callDuration = hours +":"+ minutes +":"+ seconds;
		}
		return callDuration;

			
	}
}
