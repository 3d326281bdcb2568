/*
 * Shows four promotion images that open store pages for other apps through market links, with a
 * toast if the link cannot be opened. On each resume it checks for the database file by name and
 * starts Splash when the file is absent.
 */
package com.lorsalix.mobilenumberlocator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

public class MoreApps extends Activity{
	Button exit, cancel;
	ImageView App1,App2,App3,App4;
	OperatorLookup db;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView (R.layout.moreapps);
		App1 =(ImageView) findViewById (R.id.app1);
		App2 =(ImageView) findViewById (R.id.app2);
		App3 =(ImageView) findViewById (R.id.app3);
		App4 =(ImageView)findViewById(R.id.app4);
		exit = (Button)findViewById (R.id.exit);
		cancel = (Button)findViewById (R.id.cancel);
		// The exit and cancel buttons from the shared layout are hidden on this screen.
		exit.setVisibility(View.GONE);
		cancel.setVisibility(View.GONE);
		// One Animation object is shared by all four images, so they zoom in together.
		Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		App1.setAnimation(zoomin);
		App2.setAnimation(zoomin);
		App3.setAnimation(zoomin);
		App4.setAnimation(zoomin);
		
		
		
		App1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		        try
		        {
		                Intent i3 = new Intent(Intent.ACTION_VIEW,Uri.parse(String.format("market://details?id=%1$s", "com.example.mobilelocationtracker")));
		                startActivity(i3);
	        } catch (Exception e) {
	        	 Toast.makeText(MoreApps.this, "Exception occured", Toast.LENGTH_SHORT).show();
	        }
				
			}
		});
		
		App2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		        try
		        {
		        Intent i3 = new Intent(Intent.ACTION_VIEW,Uri.parse(String.format("market://details?id=%1$s", "com.example.vehiclelocationtracker")));
                startActivity(i3);
	        } catch (Exception e) {
	        	 Toast.makeText(MoreApps.this, "Exception occured", Toast.LENGTH_SHORT).show();
	        }
				
			}
		});
		
		App3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		        try
		        {
		        Intent i3 = new Intent(Intent.ACTION_VIEW,Uri.parse(String.format("market://details?id=%1$s", "com.example.flashlight")));
                startActivity(i3);
	        } catch (Exception e) {
	        	 Toast.makeText(MoreApps.this, "Exception occured", Toast.LENGTH_SHORT).show();
	        }
				
			}
		});
		
		App4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		        try
		        {
		        Intent i3 = new Intent(Intent.ACTION_VIEW,Uri.parse(String.format("market://details?id=%1$s", "com.example.mynamelivewallpaper")));
                startActivity(i3);
	        } catch (Exception e) {
	        	 Toast.makeText(MoreApps.this, "Exception occured", Toast.LENGTH_SHORT).show();
	        }
				
			}
		});
		
	}
	@Override
	public void onResume() {

		super.onResume();
		// The lookup helper is created again on every resume, not just once in onCreate.
		db = new OperatorLookup(MoreApps.this);
		 // getDatabasePath only builds the file path, and exists() checks the disk, so a deleted
		 // database sends the user back to Splash.
		 File database=getApplicationContext().getDatabasePath("mobileNumberfinderdatabase");
		    if (false == database.exists()) {
		    	 Intent i1 = new Intent(MoreApps.this, Splash.class);
					startActivity(i1);
		    } 
	}
}
