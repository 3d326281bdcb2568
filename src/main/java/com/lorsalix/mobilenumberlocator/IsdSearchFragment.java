/*
 * Shows an ISD-code search screen: it fills an autocomplete box with codes from OperatorLookup,
 * and on each search press it looks up the typed code and lists the matching areas. Each match
 * becomes a HashMap row in the shared results list, which IsdCodeAdapter renders through recycled
 * row views. Empty input and searches with no match mark the input field with a red error instead,
 * and any exception during a search ends in a toast. The screen also starts the Mobile Ads SDK and
 * prepares two native ad loaders.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class IsdSearchFragment extends Fragment {

    protected static final String LOG_TAG = android.location.Location.class.getSimpleName();

    View rootView;
    Button searchButton;
    RelativeLayout resultLayout;
    AutoCompleteTextView isdInput;
    ListView resultList;
    LayoutInflater layoutInflater;
    String[] isdCodes;
    List matchedCountries;

    OperatorLookup countryDb;

    ImageView logoView;
    /**
     * Shared with IsdCodeAdapter, which reads rows from this field directly; each search clears it
     * before filling it again.
     */
    ArrayList results = new ArrayList();

    Context appContext;

    private LinearLayout bannerAdLayout;

    RelativeLayout topAdLayout,bottomAdLayout;
    AdLoader.Builder topAdBuilder,bottomAdBuilder;

    int clickCount=3;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appContext = getActivity().getApplicationContext();

        rootView = inflater.inflate(LayoutIds.isdSearchFragment, container, false);

        // banner ad
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            // Initialization status is ignored; nothing in this screen waits for the SDK to
            // finish.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        bannerAdLayout = rootView.findViewById(ViewIds.adContainer);


        topAdLayout =(RelativeLayout) rootView.findViewById(ViewIds.leftAdLayout);
        bottomAdLayout =(RelativeLayout) rootView.findViewById(ViewIds.rightAdLayout);

        logoView =(ImageView) rootView.findViewById(ViewIds.logo);

        topAdBuilder = new AdLoader.Builder(getActivity(), getString(StringRes.nativeAdUnitId));

        bottomAdBuilder = new AdLoader.Builder(getActivity(), getString(StringRes.secondNativeAdUnitId));


        // get reference to the views
        layoutInflater = LayoutInflater.from(getContext());
        // A failed lookup or cast is swallowed, leaving later fields null.
        try {
            searchButton = (Button) rootView.findViewById(ViewIds.searchButton);
            resultLayout = (RelativeLayout) rootView.findViewById(ViewIds.resultLayout);
            isdInput = (AutoCompleteTextView) rootView.findViewById(ViewIds.isdInput);
            resultList = (ListView) rootView.findViewById(ViewIds.resultList);
        } catch (Exception e) {
        }

        //initialize db and add list de for suggestions
        try {
            countryDb = new OperatorLookup(appContext);
            isdCodes = countryDb.getIsdCodes();
        } catch (Exception e) {
            // If the code list can't be read, an empty array still lets the adapter be built, just
            // with no suggestions.
            isdCodes = new String[0];
        }

        ArrayAdapter<String> al = new ArrayAdapter<String>(appContext, LayoutIds.dropdownItem, isdCodes);

        isdInput.setAdapter(al);

        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try
                {
                    clickCount++;
                    // Hiding the result area and clearing results first keeps rows from the
                    // previous search from showing; the old adapter holds the same list, so it
                    // empties too.
                    resultLayout.setVisibility(View.GONE);
                    results.clear();
                    // Trimming makes input of only spaces count as empty.
                    String isdCode = isdInput.getText().toString().trim();
                    if(isdCode.length()<=0)
                    {
                        showIsdError(true,"Enter any ISD code.");
                    }
                    else
                    {
                        countryDb = new OperatorLookup(appContext);
                        matchedCountries = countryDb.searchIsd(isdCode);
                        if(matchedCountries.size()>0)
                        {
                            for (Iterator it = matchedCountries.iterator(); it.hasNext();)
                            {
                                // Each match becomes a row keyed by "country" and "isdcodeval",
                                // the keys getView reads; for input 91 with two matching records,
                                // two rows appear, both showing 91 beside their own area.
                                HashMap hashmap = new HashMap();
                                CityRecord ob=(CityRecord)it.next();
                                hashmap.put("country", ob.getArea());
                                hashmap.put("isdcodeval", isdCode);
                                results.add(hashmap);
                                // Runs for each match, so the area becomes visible as soon as any
                                // match exists.
                                resultLayout.setVisibility(View.VISIBLE);
                            }
                            // A new adapter is set for each search over the same results list.
                            resultList.setAdapter(new IsdCodeAdapter(appContext, results));
                        }
                        else
                        {
                            showIsdError(true,"Invalid ISD code.");
                        }
                    }
                }
                catch(Exception e)
                {
                    // Any failure in the search ends here.
                    Toast.makeText(getActivity(),"exception at db.",Toast.LENGTH_LONG).show();
                }

            }
        });

        return rootView ;
    }

    /**
     * Marks isdInput with errorText coloured red over its full length; with pError false it does
     * nothing, and any exception is swallowed.
     */
    protected void showIsdError(boolean pError, String errorText)
    {
        try
        {
            ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
            ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
            if (pError) {
                isdInput.setError(ssbuilder);
            }
        }
        catch(Exception e){}
    }



    public class IsdCodeAdapter extends BaseAdapter
    {
        private LayoutInflater inflater;
        private ArrayList countries;

        public IsdCodeAdapter(Context pContext,  ArrayList pResults) {
            countries = pResults;
            inflater = LayoutInflater.from(pContext);

        }

        public int getCount() {
            return countries.size();
        }

        public Object getItem(int pos) {
            return countries.get(pos);
        }

        public long getItemId(int pos) {
            return pos;
        }

        /**
         * Inflates a row only when no view is offered for reuse, storing its two TextViews in a
         * ViewHolder tag so recycled rows skip the lookups.
         */
        public View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(LayoutIds.isdListItem, null);
                holder = new ViewHolder();
                holder.codeView= (TextView) convertView.findViewById(ViewIds.countryCode);
                holder.countryView = (TextView) convertView.findViewById(ViewIds.countryName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                // Reads the fragment's results rather than countries; they match because
                // onCreateView builds the adapter with results.
                holder.codeView.setText((String)((HashMap) results.get(pos)).get("isdcodeval"));
                holder.countryView.setText((String)((HashMap) results.get(pos)).get("country"));
            } catch(Exception e){}
            return convertView;
        }
        class ViewHolder {
            TextView codeView;
            TextView countryView;
        }
    }

}
