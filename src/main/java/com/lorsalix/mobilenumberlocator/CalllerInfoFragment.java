/*
 * Restores and saves the caller-information settings: an on/off toggle, incoming and outgoing
 * checkboxes and an info position, all kept in the "myPrefs" shared preferences. The position
 * spinner commits its index under "pos" as soon as a choice is made. The checkbox states are saved
 * only when the toggle is clicked, through setDetectEnabled, which stores "isOn", "inChecked" and
 * "outChecked" and updates the toggle label and hint text. A banner ad is loaded alongside.
 */
package com.lorsalix.mobilenumberlocator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class CalllerInfoFragment extends Fragment{
	
	private boolean detectEnabled;
	private ToggleButton buttonToggleDetect;
	private TextView textViewDetectState;
	private Button rateBtn;
	private Button LikeBtn;
	private InterstitialAd interstitial;
	Context context;
	Boolean in,out,isOn;
	Spinner infoPos;
	String[] mapItems ={"TOP","CENTER","BOTTOM"};
	
	 	CheckBox incoming;
	    CheckBox outgoing;
	    OutgoingCallReceiver orc;
	    IncomingCallReceiver rc;
	    SharedPreferences app_Preferences;
	    String mobile;
	    AdView adView;
	    int pos;
	    private boolean incomingcall;
	    private boolean outgoingcall;
	    List<Contact> contacts;
	    DatabaseHandler db;
	    int backClick;
	    Boolean invalidmobile;
	    
	
	 	@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	 		Bundle args = getArguments();
		    int val =args.getInt("position");
		    context =getActivity().getApplicationContext();
		    View v = inflater.inflate(R.layout.activity_maina, container, false);
		    	
   	        // Obtain an instance of the SharedPreferences class
   	        app_Preferences = context.getSharedPreferences("myPrefs", 0);
   	      
   	        incoming = (CheckBox) v.findViewById(R.id.incoming);
   	        outgoing = (CheckBox) v.findViewById(R.id.outgoing);

   	        textViewDetectState = (TextView) v.findViewById(R.id.textViewDetectState);
   	        buttonToggleDetect  = (ToggleButton) v.findViewById(R.id.togglebtn);
   	    	// Missing keys default to enabled, so a first run shows the toggle on and both boxes
   	    	// ticked, with position 0, the first of mapItems.
   	    	incomingcall  = app_Preferences.getBoolean("inChecked", true);
   	        outgoingcall = app_Preferences.getBoolean("outChecked", true);
   	        isOn = app_Preferences.getBoolean("isOn", true);
   	        
   	        infoPos = (Spinner) v.findViewById(R.id.infoPos);
   	      
   	     
	   		pos =app_Preferences.getInt("pos", 0);
	   			
   	        incoming.setChecked(incomingcall);
   	        outgoing.setChecked(outgoingcall);
   		    buttonToggleDetect.setChecked(isOn);   	    
   			
   			adView = (AdView)v.findViewById(R.id.adView);
	        	AdRequest adRequest = new AdRequest.Builder().build();
			 	adView.loadAd(adRequest);
	        	//Creating Spinner Adapter values
			 	 UtilMethods util = new UtilMethods();
				 ArrayAdapter<String> adapter = util.creatSpinAdapter(mapItems,context);
			     infoPos.setAdapter(adapter);
			     
			     infoPos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		        		 
			            @Override
			            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
			            
				                SharedPreferences.Editor editor = app_Preferences.edit();
					  	        editor.putInt("pos",position);
					  	        editor.commit();
				            	 
				                
				            }

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
								
							}

			        	 });
			     // The saved index restores the spinner's starting choice; the listener above
			     // commits every later selection immediately.
			     infoPos.setSelection(pos);
			     // The label and hint describe what a click would do: when on, the hint says
			     // clicking disables caller information.
			     if(buttonToggleDetect.isChecked()){
			   			buttonToggleDetect.setText("ON");
			   		
			   			textViewDetectState.setText("To disable the Caller Information during Incoming or Outgoing Call. Please click on ON Button.");
			   			}
			   		else{
			   			buttonToggleDetect.setText("OFF");
			   		
			   			textViewDetectState.setText("To enable the Caller Information during Incoming or Outgoing Call. Please click on OFF Button.");
			   			}

		        buttonToggleDetect.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The checkbox states are read only here, so ticking or unticking a box
						// without then clicking the toggle saves nothing.
						if(incoming.isChecked()){
	   				    	incomingcall = true;
	   				    }
	   	   			 else{
	   	   				incomingcall = false;
	   	   			 }
	   				if(outgoing.isChecked()){
	   					outgoingcall =true;
	   				   
	   				}
	   				else{
	   					outgoingcall =false;
	   				}
			   			boolean isChecked = ((ToggleButton)v).isChecked();
			   			if (isChecked){
			   				setDetectEnabled(true,incomingcall,outgoingcall);
			   			}else{
			   				setDetectEnabled(false,incomingcall,outgoingcall);
			   			}
						
					}
		        });
			
			 	return v;
		}
		
		
		/**
		 * Commits isOn first, then in and out with separate commits. Both branches store the same
		 * three values and differ only in the toast, the toggle label and the hint text.
		 */
		private void setDetectEnabled(boolean enable,boolean in,boolean out) {

	        this.detectEnabled = enable;
	       
	        
	        SharedPreferences.Editor editor = app_Preferences.edit();
	        editor.putBoolean("isOn",enable);
	        editor.commit();
	        
	        if (enable) {
	            editor.putBoolean("inChecked",in);
	        	editor.commit();
	        	editor.putBoolean("outChecked",out);
	        	editor.commit();
	            Toast.makeText(getActivity(), "Success. You are Registered for Caller Information.", Toast.LENGTH_SHORT).show();
	            
	            buttonToggleDetect.setText("ON");
    			
    			textViewDetectState.setText("To disable the Caller Information during Incoming or Outgoing Call. Please click on ON Button.");

	        } else {
	            editor.putBoolean("inChecked",in);
	        	editor.commit();
	        	editor.putBoolean("outChecked",out);
	        	editor.commit();
	            Toast.makeText(getActivity(), "Success. You are unregistered for Caller Information.", Toast.LENGTH_SHORT).show();
	            
	                       buttonToggleDetect.setText("OFF");
    			
    			textViewDetectState.setText("To enable the Caller Information during Incoming or Outgoing Call. Please click on OFF Button.");
	        }
	    }
		
		
}
