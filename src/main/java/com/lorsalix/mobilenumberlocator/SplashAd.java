/*
 * Sets the splash-ad layout and opens the "myPrefs" preferences, which nothing else in this class
 * uses.
 */
package com.lorsalix.mobilenumberlocator;

import android.content.SharedPreferences;
import android.os.Bundle;

public class SplashAd extends androidx.appcompat.app.AppCompatActivity {
	
	private final int splashDelay = 4000;
	SharedPreferences prefs;
	boolean adShown=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.splashAd);
		prefs = this.getBaseContext().getSharedPreferences("myPrefs", MODE_PRIVATE);

	}
}
