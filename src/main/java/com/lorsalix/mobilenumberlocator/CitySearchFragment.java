/*
 * Looks up a city's dialing code from the name typed in an autocomplete field. onCreateView loads
 * the city names from OperatorLookup into the dropdown, initializes Mobile Ads, prepares two
 * AdLoader builders and wires the search button. Each search hides the previous result, logs an
 * analytics event and calls searchCity through a fresh OperatorLookup. It then either shows the
 * code with a leading 0 or puts a red error on the input.
 */
package com.lorsalix.mobilenumberlocator;

import androidx.fragment.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class CitySearchFragment extends Fragment {
    Button searchButton;
    AutoCompleteTextView cityInput;
    TextView cityNameView,cityCodeView;
    RelativeLayout resultLayout;
    OperatorLookup db;
    List cities;
    String[] cityNames;
    public Context appContext;
    private FirebaseAnalytics analytics;
    private LinearLayout adContainer;
    int maxResults=3;
    View rootView;
    AdLoader.Builder adBuilder1,adBuilder2;
    LayoutInflater inflater;
    RelativeLayout leftAdLayout,rightAdLayout;
    ImageView logoView;
    protected static final String LOCATION_NAME = android.location.Location.class.getSimpleName();

    /**
     * Wraps the whole message in a red span so the setError text shows in red; when isCityInput is
     * false nothing is displayed, and any exception is swallowed.
     */
    protected void showError(boolean isCityInput,String errorString){
        try{
            ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(Color.RED);
            SpannableStringBuilder color=new SpannableStringBuilder(errorString);
            color.setSpan(foregroundColorSpan, 0, errorString.length(), 0);
            if(isCityInput)cityInput.setError(color);
        }catch(Exception e){

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appContext=getActivity().getApplicationContext();
        rootView = inflater.inflate(LayoutIds.citySearchFragment, container, false);
        // The completion listener is empty, so nothing here waits for initialization to finish.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Both builders are created from ad unit ids in string resources; this method does not
        // build or load ads with them.
        adBuilder1=new AdLoader.Builder(getActivity(),getString(StringRes.nativeAdUnitId));
        adBuilder2=new AdLoader.Builder(getActivity(),getString(StringRes.secondNativeAdUnitId));
        // Stored separately from the inflater parameter and taken from the fragment's context.
        this.inflater = LayoutInflater.from(getContext());
        logoView=(ImageView)rootView.findViewById(ViewIds.logo);
        analytics= FirebaseAnalytics.getInstance(appContext);
        adContainer =(LinearLayout)rootView.findViewById(ViewIds.adContainer);
        rightAdLayout=(RelativeLayout)rootView.findViewById(ViewIds.rightAdLayout);
        leftAdLayout=(RelativeLayout)rootView.findViewById(ViewIds.leftAdLayout);

        searchButton=(Button)rootView.findViewById(ViewIds.citySearchButton);
        resultLayout=(RelativeLayout)rootView.findViewById(ViewIds.resultLayout);
        cityNameView=(TextView)rootView.findViewById(ViewIds.cityName);
        cityCodeView=(TextView)rootView.findViewById(ViewIds.cityCode);
        cityInput=(AutoCompleteTextView)rootView.findViewById(ViewIds.cityInput);

        // City names feed the autocomplete dropdown. A failure to load them shows a toast and
        // leaves the dropdown empty.
        try{
            db=new OperatorLookup(appContext);
            cityNames=db.getCityNames();
        }catch(Exception e){
            // The empty array lets the adapter below be built normally, so a failed load only
            // leaves the dropdown empty.
            cityNames=new String[0];
            Toast.makeText(getActivity(), "exception at db.", Toast.LENGTH_LONG).show();
        }

        ArrayAdapter adapter= new ArrayAdapter(appContext,LayoutIds.dropdownItem,cityNames);
        cityInput.setAdapter(adapter);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultLayout.setVisibility(View.GONE);
                Bundle bundle=new Bundle();
                bundle.putString("City_Code", "City_Code");
                analytics.logEvent("City_Code",bundle);

                String cityName=cityInput.getText().toString().trim();
                // A new OperatorLookup is created on every tap rather than reusing the one from
                // onCreateView.
                db=new OperatorLookup(appContext);
                cities=db.searchCity(cityName);
                // Each match overwrites the same views, so with several matches the last record's
                // code is shown; the name shown is the typed text, not the record's name.
                if(cities.size()>0){
                    for (int i=0;i<cities.size();i++){
                        CityRecord cr=(CityRecord)cities.get(i);
                        cityNameView.setText(cityName);
                        // Example: a stored code of 22 is shown as "022".
                        cityCodeView.setText("0"+String.valueOf(cr.getCode()));
                        resultLayout.setVisibility(View.VISIBLE);
                    }

                }else{
                    showError(true, "Invalid City name.");
                }

            }
        });

        return  rootView;
    }

}
