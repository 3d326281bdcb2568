/*
 * Lists phone area codes for one country, read from an encrypted SQLCipher "area" table. The
 * country can be chosen in two ways: a spinner filled with every distinct countrylocale in the
 * table, or a country picker whose choice is saved in the "mypref" preferences. onCreate opens the
 * database, fills the spinner, restores the saved country and lists its codes. Each later choice
 * clears the shared items list, reruns queryPhoneCodes and sets a new CountryAdapter. Each query
 * reopens the database through the AreaDatabase singleton, and the caller then closes the cursor,
 * the database field and the helper.
 */
package com.lorsalix.mobilenumberlocator.AreaCodes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.lorsalix.mobilenumberlocator.ViewIds;
import com.lorsalix.mobilenumberlocator.LayoutIds;
import com.lorsalix.mobilenumberlocator.CountryPickPack.CountryCodePicker;
import com.lorsalix.mobilenumberlocator.StringRes;

import i2.CountryAdapter;
import i2.AreaItem;
import i2.CountryLoader;
import i2.AreaDatabase;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class MainActivity extends Activity implements AdapterView.OnItemSelectedListener {

    /**
     * Replaced with a new adapter, not updated, each time the list is rebuilt.
     */
    private static CountryAdapter listAdapter;
    String countryCode, countryName;
    CountryCodePicker countryPicker;

    private CountryLoader countryLoader;

    AreaDatabase areaDatabase;

    Spinner countrySpinner;

    /**
     * Reassigned by every phone-code query and closed once its rows have been copied into items.
     */
    Cursor countryCursor, codeCursor;

    ListView listView;
    /**
     * Backs the list adapter, and every rebuild clears it first so rows from the previous country
     * never mix in.
     */
    ArrayList<AreaItem> items;
    List countryLocales;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    RelativeLayout loadingLayout;

    /**
     * Set by whichever query method ran last, so callers can close the connection that query
     * opened.
     */
    SQLiteDatabase database;

    static {
        // Runs when the class loads, so the native HelloJNI() implementation exists before any
        // database open asks it for the password.
        System.loadLibrary("HelloJNI");
    }
    private FrameLayout adContainer;
    private AdView adView;
    /**
     * Returns the adaptive banner size for the width of the ad container.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Called from onCreate, the container has usually not been laid out yet, so its width is 0
        // and the fallback below applies.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp, e.g. 1080 px at density 2.75 gives 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Anchored adaptive banner for the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    private void setupAds() {
        adContainer = findViewById(ViewIds.adContainer);

        // Create the ad view and set its ad unit ID.
        adView = new AdView(this);
        adView.setAdUnitId(getString(StringRes.bannerAdUnitId));

        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdRequest request = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(request);

        // Registered after loadAd. Once an ad arrives, the loading layout is hidden. On failure
        // the layout stays visible.
        adView.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        loadingLayout.setVisibility(View.GONE);
                    }
                }
        );
    }
    /**
     * Supplies the string used as the SQLCipher password for every open of the area database.
     */
    public native String HelloJNI();
    public Cursor queryPhoneCodes(String country) {

        // DISTINCT collapses repeated name/phonecode pairs. The locale is bound as a parameter
        // rather than spliced into the SQL.
        String sql = "SELECT DISTINCT name,phonecode  from area WHERE countrylocale= ? ";

        AreaDatabase db = AreaDatabase.getInstance(this);
        // Kept in the field because callers close it after copying the rows.
        database = db.getWritableDatabase(HelloJNI());
        Cursor cursor = database.rawQuery(sql, new String[]{country});

        return cursor;

    }

    public Cursor queryCountryLocales() {
        // Returns one row per locale, and these rows become the spinner entries.
        String sql = "SELECT DISTINCT countrylocale from area";

        AreaDatabase db = AreaDatabase.getInstance(this);
        database = db.getWritableDatabase(HelloJNI());
        Cursor cursor = database.rawQuery(sql, null);

        return cursor;

    }

    /**
     * Prepares the database with the native password. Exceptions are only printed, so a failure
     * here surfaces later, when the first query runs.
     */
    public void openDatabase()
    {
        try
        {
            areaDatabase = AreaDatabase.getInstance(this);
            areaDatabase.createDatabase(HelloJNI());

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityMain);
        countryLoader = new CountryLoader(this);

        countryPicker = findViewById(ViewIds.countryPicker);
        loadingLayout = findViewById(ViewIds.loadingLayout);

        // SQLCipher's native libraries must be loaded before any database open, so this must
        // precede openDatabase.
        SQLiteDatabase.loadLibs(this);

        openDatabase();

        countryCursor = queryCountryLocales();

        countrySpinner = findViewById(ViewIds.countrySpinner);
        countrySpinner.setOnItemSelectedListener(this);

        listView = findViewById(ViewIds.areaList);

        items = new ArrayList<>();

        countryLocales = new ArrayList();

        countryCode = countryPicker.getSelectedCountryNameCode();

        ImageView imageViewFlag = countryPicker.getImageViewFlag();

        prefs = getSharedPreferences("mypref",
                Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // A code saved earlier by the picker listener replaces the picker's initial selection. The
        // defaults IN and India apply on first run.
        countryCode = prefs.getString("country", "IN");
        countryName = prefs.getString("countryname", "India");

        setupAds();


        // On an empty cursor, isAfterLast is already true, so the loop adds nothing and the
        // spinner stays empty.
        countryCursor.moveToFirst();
        while (!countryCursor.isAfterLast()) {

            countryLocales.add(countryCursor.getString(countryCursor.getColumnIndex("countrylocale")));
            countryCursor.moveToNext();
        }

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, countryLocales);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(adapter);
        // The spinner's first selection lists its locale's codes: it starts on the stored country.
        if (countryLocales.contains(countryCode)) {
            countrySpinner.setSelection(countryLocales.indexOf(countryCode));
        }

        // Safe to release now because every locale has already been copied into countryLocales.
        countryCursor.close();
        database.close();
        areaDatabase.close();

        countryPicker.setCountryForNameCode(countryCode);
        codeCursor = queryPhoneCodes(countryCode);
        codeCursor.moveToFirst();
        while (!codeCursor.isAfterLast()) {
            // Every row gets the same ImageView instance, the one taken from the picker.
            items.add(new AreaItem(codeCursor.getString(codeCursor.getColumnIndex("name")), codeCursor.getString(codeCursor.getColumnIndex("phonecode")), imageViewFlag));

            codeCursor.moveToNext();
        }
        // After the loop, moveToFirst returns false only when the query returned no rows, so this
        // is an emptiness check.
        if (!codeCursor.moveToFirst()) {
            Toast.makeText(getApplicationContext(),"No data found",Toast.LENGTH_LONG).show();
            Toast.makeText(getApplicationContext(),"No data found",Toast.LENGTH_LONG).show();
        }

        listAdapter = new CountryAdapter(items, getApplicationContext());
        listView.setAdapter(listAdapter);
        codeCursor.close();
        database.close();
        areaDatabase.close();

        // Saves the code and name with commit, which writes synchronously, so the next launch
        // restores this country. It then rebuilds the list from a fresh query.
        countryPicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                items.clear();
                countryCode = countryPicker.getSelectedCountryNameCode();

                prefsEditor.putString("country", countryCode);
                prefsEditor.putString("countryname", countryPicker.getSelectedCountryName());
                prefsEditor.commit();
                ImageView imageViewFlag = countryPicker.getImageViewFlag();
                codeCursor = queryPhoneCodes(countryCode);
                codeCursor.moveToFirst();
                while (!codeCursor.isAfterLast()) {
                    items.add(new AreaItem(codeCursor.getString(codeCursor.getColumnIndex("name")), codeCursor.getString(codeCursor.getColumnIndex("phonecode")), imageViewFlag));

                    codeCursor.moveToNext();
                }
                if (!codeCursor.moveToFirst()) {
                    Toast.makeText(getApplicationContext(),"No data found",Toast.LENGTH_LONG).show();
                }

                listAdapter = new CountryAdapter(items, getApplicationContext());
                listView.setAdapter(listAdapter);
                codeCursor.close();
                database.close();
                areaDatabase.close();

                // Positions match items because the adapter was just built on that same list.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        AreaItem item=items.get(position);
                    }
                });
            }
        });

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinner entries are countrylocale strings, so the chosen text goes straight into
        // queryPhoneCodes.
        String item = parent.getItemAtPosition(position).toString();


        items.clear();
        codeCursor = queryPhoneCodes(item);
        codeCursor.moveToFirst();
        while (!codeCursor.isAfterLast()) {
            // Uses the picker's current flag, whichever country the picker shows. Unlike the
            // picker path, an empty result gives no toast.
            items.add(new AreaItem(codeCursor.getString(codeCursor.getColumnIndex("name")), codeCursor.getString(codeCursor.getColumnIndex("phonecode")), countryPicker.getImageViewFlag()));
            codeCursor.moveToNext();
        }

        listAdapter = new CountryAdapter(items, getApplicationContext());
        listView.setAdapter(listAdapter);

        codeCursor.close();
        database.close();
        areaDatabase.close();

        // Replaces any click listener set earlier by the picker path.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                AreaItem item=items.get(position);
            }
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
