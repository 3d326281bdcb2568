/*
 * Chooses between a first-launch country choice and a timed hand-off to SpalshCode, using the
 * "isFirst" flag in the "moreapps" preferences, which defaults to true. On a first launch the
 * picker is shown and each selection is saved to the "mypref" preferences through prefsEditor. The
 * continue button then hides the views, stores isFirst as false and opens SpalshCode. On later
 * launches the views are hidden and SpalshCode starts 4000 ms after onCreate. Both listeners share
 * prefsEditor, so once continue is clicked it edits "moreapps" rather than "mypref".
 */
package com.lorsalix.mobilenumberlocator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsalix.mobilenumberlocator.CountryPickPack.CountryCodePicker;

public class CountryPick extends AppCompatActivity {
    /**
     * Read only by the postDelayed call made for returning users.
     */
    private final int splashDelayMillis = 4000;
    ImageView logoImage;
    CountryCodePicker countryPicker;
    String selectedCountryCode;
    RelativeLayout contentLayout;
    Button continueButton;
    TextView titleText;
    RelativeLayout bottomLayout;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    boolean isFirstLaunch;
    SharedPreferences moreAppsPrefs;

    static Boolean enabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.lorsalix.mobilenumberlocator.R.layout.activity_country_pick);
        countryPicker = (CountryCodePicker) findViewById(com.lorsalix.mobilenumberlocator.R.id.country_picker);
        continueButton = (Button) findViewById(com.lorsalix.mobilenumberlocator.R.id.continue_button);
        titleText = (TextView) findViewById(com.lorsalix.mobilenumberlocator.R.id.title_text);
        contentLayout = (RelativeLayout) findViewById(com.lorsalix.mobilenumberlocator.R.id.content_layout);
        logoImage = (ImageView) findViewById(com.lorsalix.mobilenumberlocator.R.id.logo_image);
        bottomLayout = (RelativeLayout) findViewById(com.lorsalix.mobilenumberlocator.R.id.bottom_layout);
        prefs = getBaseContext().getSharedPreferences(
                "myPrefs", Context.MODE_PRIVATE);
        moreAppsPrefs = getSharedPreferences("moreapps", Context.MODE_PRIVATE);
        isFirstLaunch = moreAppsPrefs.getBoolean("isFirst", true);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Righteous-Regular.ttf");
        titleText.setTypeface(typeface);
        // Replaces the handle from the earlier getSharedPreferences call, so the editor created
        // next writes to "mypref".
        prefs = getSharedPreferences("mypref",
                Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                countryPicker.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                continueButton.setVisibility(View.GONE);
                logoImage.setVisibility(View.GONE);
                prefsEditor = moreAppsPrefs.edit();
                prefsEditor.putBoolean("isFirst", false);
                // commit writes synchronously, so the false flag is stored before SpalshCode
                // starts and the next launch takes the delayed path.
                prefsEditor.commit();

                // Any exception from startActivity is caught and dropped, which leaves this screen
                // with its views hidden.
                try {
                    Intent in = new Intent(CountryPick.this, SpalshCode.class);
                    startActivity(in);
                } catch (Exception e) {
                }

            }
        });

        // Across both branches the four views are hidden exactly when isFirstLaunch is false,
        // whatever the SDK level. For example, SDK 21 with isFirstLaunch false enters the first
        // branch and hides them in its else, while SDK 30 with false reaches the else-if.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M || isFirstLaunch) {
            if (isFirstLaunch) {

            } else {
                countryPicker.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                continueButton.setVisibility(View.GONE);
                logoImage.setVisibility(View.GONE);

            }

        } else if (isFirstLaunch == false) {
            countryPicker.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            continueButton.setVisibility(View.GONE);
            logoImage.setVisibility(View.GONE);
        }
        // After the first launch the picker stays hidden and SpalshCode follows after the delay.
        if (!isFirstLaunch) {
            // The no-argument Handler posts to the looper of the thread running onCreate, which is
            // the main thread, so the start runs there after the delay.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    startActivity(new Intent(CountryPick.this, SpalshCode.class));
                }
            }, splashDelayMillis);
        }

        // Each selection overwrites three keys: "country" gets the name code, "countryname" the
        // display name and "countrycode" the code with a leading plus. commit stores them before
        // the callback returns.
        countryPicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {

                selectedCountryCode = countryPicker
                        .getSelectedCountryNameCode();
                prefsEditor.putString("country", selectedCountryCode);
                prefsEditor.putString("countryname", countryPicker
                        .getSelectedCountryName());
                prefsEditor.putString("countrycode", countryPicker
                        .getSelectedCountryCodeWithPlus());
                prefsEditor.commit();
            }
        });
    }
}
