/*
 * Provides two lookups, city to STD code and STD code to city, inside a single fragment. Two tab
 * buttons switch between them. Both input boxes get autocomplete lists loaded from
 * DatabaseHandler, and each search button queries the database and shows its result row or puts an
 * error on the matching field. On creation it also loads a banner ad and may prompt the user to
 * rate the app, based on the "appOpen" counter in the "myPrefs" preferences.
 */
package com.lorsalix.mobilenumberlocator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class StdCodesFragement extends Fragment {

	String[] mOptions = { "Title1", "Title2",
			"Title3" };
	int[] mIcons = { R.drawable.ic_action_search, R.drawable.ic_action_refresh,
			R.drawable.ic_drawer };
	int subpress = 3, backClick;
	public Context context;
	private Button fidByCity, findBySTD;
	AutoCompleteTextView autoCompleteTvCity, autoCompleteTvStdcode;
	Button findCity, findstdcode;
	String[] cities;
	DatabaseHandler db;
	List<Contact> contacts;
	RelativeLayout tl1, tl2, findcityrel, findstdrel;
	TextView citynameval, stdcodeval, cityname1val, stdcode1val;
	SharedPreferences app_Preferences;
	AdView adView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The value is discarded, but getArguments() must be non-null because this line is outside
		// any try block.
		getArguments().getInt("position");
		context = getActivity().getApplicationContext();
		View v = inflater.inflate(R.layout.stdcodetab, container, false);
		try{
			app_Preferences = context.getSharedPreferences("myPrefs",
					Context.MODE_PRIVATE);
		// Within this fragment the counter only moves from 0 to 1 here, and by +20 when Rate Now
		// is tapped. Since the dialog needs a value from 0 to 17, it appears on every open until
		// Rate Now stores, say, 1 + 20 = 21.
		MainActivity.appOpen = app_Preferences.getInt("appOpen", 0);
		SharedPreferences.Editor editor = app_Preferences.edit();
		if (MainActivity.appOpen == 0) {
			editor.putInt("appOpen",
					MainActivity.appOpen + 1);
			editor.commit();
		}
		if (MainActivity.appOpen >= 0 && MainActivity.appOpen < 18)
			showRateAppDialog();
	}catch (Exception e) {
}	
		try {
			fidByCity = (Button) v.findViewById(R.id.fidbycity);
			findBySTD = (Button) v.findViewById(R.id.fidbystdcode);
			tl1 = (RelativeLayout) v.findViewById(R.id.rellayout1);
			tl2 = (RelativeLayout) v.findViewById(R.id.rellayout2);
			findcityrel = (RelativeLayout) v.findViewById(R.id.findbycityrel);
			findstdrel = (RelativeLayout) v.findViewById(R.id.findbystdcoderel);
			findstdcode = (Button) v.findViewById(R.id.findstdcode);
			citynameval = (TextView) v.findViewById(R.id.citynameVal);
			stdcodeval = (TextView) v.findViewById(R.id.stdcodeVal);
			autoCompleteTvCity = (AutoCompleteTextView) v
					.findViewById(R.id.autoCompleteTvCity);
			findCity = (Button) v.findViewById(R.id.findCityVal);
			cityname1val = (TextView) v.findViewById(R.id.cityname1Val);
			stdcode1val = (TextView) v.findViewById(R.id.stdcode1Val);
			autoCompleteTvStdcode = (AutoCompleteTextView) v
					.findViewById(R.id.autoCompleteTvStdCode);
			adView = (AdView) v.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} catch (Exception e) {

		}
		try {
			db = new DatabaseHandler(context);
			cities = db.getStdCodes();
		} catch (Exception e) {
			// An empty array on failure still lets the adapter be built, which just gives an empty
			// suggestion list.
			cities = new String[0];

		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.single_item, cities);
		// This attaches STD-code suggestions to the STD box. cities is then reused for the city
		// list, so this adapter must be set first.
		autoCompleteTvStdcode.setAdapter(adapter);
		try {
			db = new DatabaseHandler(context);
			cities = db.getCityVal();
		} catch (Exception e) {
			cities = new String[0];

		}
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(context,
				R.layout.single_item, cities);
		autoCompleteTvCity.setAdapter(adapter1);

		// The two tab handlers mirror each other: the chosen button gets the thick background and
		// its panel becomes visible, while the other is reset and hidden.
		fidByCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					fidByCity.setBackgroundResource(R.drawable.buttonthik);
					findBySTD.setBackgroundResource(R.drawable.button);
					findcityrel.setVisibility(View.VISIBLE);
					findstdrel.setVisibility(View.GONE);
				} catch (Exception e) {

				}
			}
		});
		findBySTD.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					fidByCity.setBackgroundResource(R.drawable.button);
					findBySTD.setBackgroundResource(R.drawable.buttonthik);
					findcityrel.setVisibility(View.GONE);
					findstdrel.setVisibility(View.VISIBLE);
				} catch (Exception e) {

				}
			}
		});
		findstdcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					tl1.setVisibility(View.GONE);
					String cityval = autoCompleteTvCity.getText().toString()
							.trim();
					// subpress counts presses and wraps from 4 back to 0 in this handler.
					subpress++;
					if (subpress == 4) {
						subpress = 0;
					}
					db = new DatabaseHandler(context);
					contacts = db.getSTDCODEVal(cityval);
					if (contacts.size() > 0) {
						// Each record overwrites the same views, so only the last one is shown.
						for (Contact cn : contacts) {
							citynameval.setText(cityval);
							// The stored number is shown with a leading zero; for example, 22 is
							// displayed as "022".
							stdcodeval.setText("0" + String.valueOf(cn._iconval));
							tl1.setVisibility(View.VISIBLE);
						}
					} else {
						ErrorMessege(true, "Invalid City name.");
					}
				} catch (Exception e) {

				}

			}
		});
		findCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					tl2.setVisibility(View.GONE);
					subpress++;
					String stdcode = autoCompleteTvStdcode.getText().toString()
							.trim();
					// An empty STD box is rejected before any query, with its own message.
					if (stdcode.length() > 0) {
						db = new DatabaseHandler(context);
						contacts = db.getCity(stdcode);
						if (contacts.size() > 0) {
							for (Contact cn : contacts) {
								cityname1val.setText(cn.getStatename());
								stdcode1val.setText(stdcode);
								tl2.setVisibility(View.VISIBLE);
							}
						} else {
							ErrorMessege(false, "Invalid STD code.");
						}
					} else {
						ErrorMessege(false, "Enter any STD code.");
					}
				} catch (Exception e) {

				}
			}
		});
		return v;
	}

	/**
	 * err true marks the city box and false marks the STD-code box. The whole message is coloured
	 * red through a span that covers index 0 to msg.length().
	 */
	protected void ErrorMessege(boolean err, String msg) {

		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
		ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);
		if (err)
			autoCompleteTvCity.setError(ssbuilder);
		else
			autoCompleteTvStdcode.setError(ssbuilder);
	}

	public void showRateAppDialog() {
		try{
		AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
		alertbox.setTitle("Rate App");
		alertbox.setMessage("Do you like our App..?\nPlease Rate it 5 Stars :)");
		alertbox.setPositiveButton("Rate Now",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Adding 20 lifts the counter to 18 or more, so the rate dialog stops
						// appearing on later opens.
						SharedPreferences.Editor editor = app_Preferences
								.edit();
						editor.putInt("appOpen",
								MainActivity.appOpen + 20);
						editor.commit();
						try {
							Intent marketIntent = new Intent(
									Intent.ACTION_VIEW, Uri.parse(String
											.format("market://details?id=%1$s",
													"com.lorsalix.mobilenumberlocator")));
							startActivity(marketIntent);
						} catch (Exception e) {
							Toast.makeText(getActivity(),
									"Exception occured", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
		alertbox.setNegativeButton("Later",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Later leaves the counter unchanged, so the dialog returns on the next
						// open.
						arg0.cancel();
					}
				});
		alertbox.show();
		}catch (Exception e) {
			
		}	
	}
}
