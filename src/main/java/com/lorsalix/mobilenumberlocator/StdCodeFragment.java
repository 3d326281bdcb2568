/*
 * Fragment that looks up an area name for a typed STD code. Area names from
 * OperatorLookup.getAreaNames feed the autocomplete suggestions. The search button runs findByCode
 * on the trimmed input, writes the match into the result views, or sets a red error on the input
 * through showError. Native ad builders are created from string-resource unit ids at the same
 * time.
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

import java.util.Iterator;
import java.util.List;

public class StdCodeFragment extends Fragment {

    /**
     * Tag text is the simple class name of Location.
     */
    protected static final String TAG = android.location.Location.class.getSimpleName();
    List searchResults;
    String[] areaSuggestions;
    TextView areaNameView, stdCodeView;
    AutoCompleteTextView stdCodeInput;
    Button searchButton;
    public Context context;
    View rootView;
    ImageView logoImage;
    OperatorLookup dbHelper;
    RelativeLayout firstAdLayout,secondAdLayout,resultLayout;
    AdLoader.Builder firstAdBuilder,secondAdBuilder;
    LayoutInflater layoutInflater;
    private LinearLayout topAdLayout;
    /**
     * Starts at 3 and is incremented on every search click, whether the search succeeds or not.
     */
    int clickCount =3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is used for the lookup helper, the suggestion adapter and
        // toasts, so none of them hold the activity.
        context = getActivity().getApplicationContext();

        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
         rootView = inflater.inflate(LayoutIds.stdCodeFragment, container, false);
        topAdLayout = rootView.findViewById(ViewIds.topAdLayout);
        firstAdLayout = rootView.findViewById(ViewIds.firstAdLayout);
        secondAdLayout = rootView.findViewById(ViewIds.secondAdLayout);
        logoImage = rootView.findViewById(ViewIds.logoImage);
        firstAdBuilder = new AdLoader.Builder(getActivity(),getString(StringRes.nativeAdUnitId));
        secondAdBuilder = new AdLoader.Builder(getActivity(), getString(StringRes.secondNativeAdUnitId));
        layoutInflater= LayoutInflater.from(getContext());
        try {
            searchButton = rootView.findViewById(ViewIds.searchButton);
            resultLayout = rootView.findViewById(ViewIds.resultLayout);
            areaNameView= rootView.findViewById(ViewIds.areaName);
            stdCodeView = rootView.findViewById(ViewIds.stdCode);
            stdCodeInput = rootView.findViewById(ViewIds.stdCodeInput);
        }catch (Exception e){

        }

        // If the helper or the name query throws, an empty array is used, so the adapter below can
        // still be built and simply suggests nothing.
        try {
            dbHelper = new OperatorLookup(context);
            areaSuggestions = dbHelper.getAreaNames();
        }catch (Exception e){
            areaSuggestions = new String[0];

        }
        ArrayAdapter<String> locationAdapter = new ArrayAdapter<String>(context,LayoutIds.suggestionItem,areaSuggestions);
        stdCodeInput.setAdapter(locationAdapter);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The previous result is hidden before each search, so an empty or failed
                    // search does not leave an old answer on screen.
                    resultLayout.setVisibility(View.GONE);
                    clickCount++;
                    String entered= stdCodeInput.getText().toString().trim();
                    if (entered.length()>0){
                        // A new OperatorLookup is created on every click instead of reusing the
                        // one from onCreateView.
                        dbHelper = new OperatorLookup(context);
                        searchResults= dbHelper.findByCode(entered);
                        if (searchResults.size()>0)
                        {
                            // Each match overwrites the same two views, so with several matches
                            // only the last one stays visible. For example, with two records the
                            // second record's area is shown.
                            for (Iterator searchItr = searchResults.iterator(); searchItr.hasNext(); ) {
                                CityRecord match = (CityRecord) searchItr.next();
                                areaNameView.setText(match.getArea());
                                stdCodeView.setText(entered);
                                resultLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        else {
                            // A non-empty code with no matching record gets this error.
                            showError(true, "Invalid STD code.");
                        }

                    }
                    else {
                        // Input that is empty after trimming gets this error, and no lookup is
                        // run.
                        showError(true, "Enter any STD code.");
                    }
                }catch (Exception e){
                    // Any exception during the lookup or the view updates ends up in this long
                    // toast.
                    Toast.makeText(context, "exception at db.", Toast.LENGTH_LONG).show();

                }
            }
        });
        return rootView;
    }

    /**
     * Colours the whole message red with a span covering index 0 to its length, and sets it as the
     * input's error only when isValid is true; both callers pass true. Exceptions, for example a
     * null input field, are swallowed.
     */
    protected void showError(boolean isValid,String info) {
        try {
            ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(info);
            ssbuilder.setSpan(fgcspan, 0, info.length(), 0);
            if (isValid) {
                stdCodeInput.setError(ssbuilder);
            }
        }catch (Exception e){

        }
    }

}
