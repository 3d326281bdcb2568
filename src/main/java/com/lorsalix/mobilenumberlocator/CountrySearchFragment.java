/*
 * Looks up a country's dialing code by name in the same way as the city screen. Country names from
 * OperatorLookup feed the autocomplete field, Mobile Ads is initialized and two AdLoader builders
 * are prepared, and the search button calls searchCountry and then shows the code as stored or a
 * red error. Unlike the city screen, it logs no analytics, its click handler swallows every
 * exception, and it keeps a click counter that cycles from 0 to 3.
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

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.List;

public class CountrySearchFragment extends Fragment {
    Button searchButton;
    AutoCompleteTextView countryInput;
    TextView countryNameView,countryCodeView;
    RelativeLayout resultLayout;
    OperatorLookup db;
    List countries;
    String[] countryNames;
    Context appContext;
    /**
     * Starting at 3 makes the first search wrap the counter to 0; later searches go 1, 2, 3 and
     * back to 0, so it reads 0 on the first search and on every fourth one after that.
     */
    int clickCount=3;
    protected static final String TAG = android.location.Location.class.getSimpleName();

    View rootView;
    AdLoader.Builder adBuilder1,adBuilder2;
    LayoutInflater inflater;
    private LinearLayout adContainer;
    RelativeLayout leftAdLayout,rightAdLayout;
    ImageView logoView;

    /**
     * Colours the whole message red before setting it as the input's error; nothing is shown when
     * isCountryInput is false.
     */
    protected void showError(boolean isCountryInput,String errorString){
        try{
            ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(Color.RED);
            SpannableStringBuilder color=new SpannableStringBuilder(errorString);
            color.setSpan(foregroundColorSpan, 0, errorString.length(), 0);
            if(isCountryInput)countryInput.setError(color);
        }catch(Exception e){

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appContext=getActivity().getApplicationContext();
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        rootView = inflater.inflate(LayoutIds.countrySearchFragment, container, false);
        adContainer =(LinearLayout)rootView.findViewById(ViewIds.adContainer);
        leftAdLayout=(RelativeLayout)rootView.findViewById(ViewIds.leftAdLayout);
        rightAdLayout=(RelativeLayout)rootView.findViewById(ViewIds.rightAdLayout);
        logoView=(ImageView)rootView.findViewById(ViewIds.logo);
        // The builders use ad unit ids from string resources; this method does not build or load
        // ads with them.
        adBuilder1=new AdLoader.Builder(getActivity(),getString(StringRes.nativeAdUnitId));
        adBuilder2=new AdLoader.Builder(getActivity(),getString(StringRes.secondNativeAdUnitId));
        this.inflater = LayoutInflater.from(getContext());

        try{
            searchButton=(Button)rootView.findViewById(ViewIds.countrySearchButton);
            resultLayout=(RelativeLayout)rootView.findViewById(ViewIds.resultLayout);
            countryNameView=(TextView)rootView.findViewById(ViewIds.countryName);
            countryCodeView=(TextView)rootView.findViewById(ViewIds.countryCode);
            countryInput=(AutoCompleteTextView)rootView.findViewById(ViewIds.countryInput);
        }catch(Exception e){

        }

        try{
            db=new OperatorLookup(appContext);
            countryNames=db.getCountryNames();
        }catch(Exception e){
            // On failure the dropdown is left empty and, unlike the city screen, no toast is
            // shown.
            countryNames=new String[0];

        }

        ArrayAdapter adapter= new ArrayAdapter(appContext,LayoutIds.dropdownItem,countryNames);
        countryInput.setAdapter(adapter);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every exception in the search is swallowed, so a failing lookup leaves the
                // result hidden and shows no error.
                try{
                    resultLayout.setVisibility(View.GONE);
                    // The click counter wraps back to zero on every fourth search.
                    if(++clickCount==4){
                        clickCount=0;
                    }

                    String countryName=countryInput.getText().toString().trim();
                    db=new OperatorLookup(appContext);
                    countries=db.searchCountry(countryName);
                    // Each match overwrites the same views, so the last record wins; the code is
                    // shown as stored with no prefix, so a code of 44 shows as "44".
                    if(countries.size()>0){
                        for (int i=0;i<countries.size();i++){
                            CityRecord cr=(CityRecord)countries.get(i);

                            countryNameView.setText(countryName);
                            countryCodeView.setText(String.valueOf(cr.getCode()));
                            resultLayout.setVisibility(View.VISIBLE);
                        }

                    }else{
                        showError(true, "Invalid Country name.");
                    }

                }catch(Exception e){

                }
            }
        });

        return rootView;
    }
}
