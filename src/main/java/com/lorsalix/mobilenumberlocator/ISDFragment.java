/*
 * Builds a two-mode lookup screen: one mode finds the ISD code for a typed country name, and the
 * other lists the countries that share a typed ISD code. onCreateView inflates the layout, wires
 * the views, requests a banner and an interstitial ad, and fills both autocomplete boxes from
 * DatabaseHandler. The two toggle buttons swap which mode's panel is visible. Each search button
 * opens a new DatabaseHandler and queries it, then fills either two text views or the list through
 * CustomListAdapter. When nothing matches, ErrorMessege flags the input box instead.
 */
package com.lorsalix.mobilenumberlocator;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ISDFragment extends Fragment {

	TextView countryname1val, isdcode1val;
	RelativeLayout tl1, tl2;
	AutoCompleteTextView autoCompleteTvCountry;
	AutoCompleteTextView autoCompleteTvIsdcode;
	Button findCountry, findIsdcode;
	

	String[] isdcodes, countrys;
	ListView listview;

	Context context;
	/**
	 * Rows for the country-by-code results. Each map holds a country under COUNTRYNAME and the
	 * searched code under ISDCODEVAL, and the list is cleared at the start of every search.
	 */
	ArrayList<HashMap<String, String>> DetailsList = new ArrayList<HashMap<String, String>>();
	List<Contact> contacts;
	DatabaseHandler db;

	/**
	 * Keys shared by the findCountry click handler, which fills the maps, and
	 * CustomListAdapter.getView, which reads them back.
	 */
	private static final String COUNTRYNAME = "country";
	private static final String ISDCODEVAL = "isdcodeval";

	TextView countrynameval, isdcodeval;
	AdView adView;
	int listpos;

	/**
	 * The findIsdcode handler wraps this to 0 when it reaches 4, so starting at 3 makes the first
	 * such press reset it to 0. The findCountry handler increments it without wrapping.
	 */
	int subpress = 3;
	int backClick;
	private InterstitialAd interstitial;
	
	RelativeLayout findcountryrel,findisdrel;
	private Button fidByCountry,findByISD;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		getArguments().getInt("position");

		// The application context, not the activity, backs the database handlers and adapters
		// built below.
		context = getActivity().getApplicationContext();

		View v = inflater.inflate(R.layout.isdtab, container, false);
		try {

			fidByCountry = (Button)v.findViewById(R.id.fidbycountry);
			findByISD = (Button)v.findViewById(R.id.fidbyisdcode);
			
			tl1 = (RelativeLayout) v.findViewById(R.id.rellayout1);
			tl2 = (RelativeLayout) v.findViewById(R.id.rellayout2);
			
			findcountryrel = (RelativeLayout)v.findViewById(R.id.findbycountryrel);
			findisdrel = (RelativeLayout)v.findViewById(R.id.findbyisdcoderel);
			
			findIsdcode = (Button) v.findViewById(R.id.findisdcode);

			countrynameval = (TextView) v.findViewById(R.id.countrynameVal);

			isdcodeval = (TextView) v.findViewById(R.id.isdcodeval);

			autoCompleteTvCountry = (AutoCompleteTextView) v
					.findViewById(R.id.autoCompleteTvCountry);
			findCountry = (Button) v.findViewById(R.id.findCountryVal);
			
			adView = (AdView) v.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			autoCompleteTvIsdcode = (AutoCompleteTextView) v
					.findViewById(R.id.autoCompleteTvIsdCode);

			listview = (ListView) v.findViewById(R.id.isd_list);

		} catch (Exception e) {
		}
		try {
			interstitial = new InterstitialAd(getActivity());
			interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
		} catch (Exception e) {
		}

		// When the interstitial finishes loading, displayInterstitial shows it straight away, so
		// the ad appears as soon as it is ready rather than on a user action.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});
		try {
			db = new DatabaseHandler(context);
			// If the query throws, an empty array keeps the adapter below valid, and the box
			// simply offers no suggestions.
			isdcodes = db.getIsdCodes();
		} catch (Exception e) {
			isdcodes = new String[0];
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.single_item, isdcodes);

		autoCompleteTvIsdcode.setAdapter(adapter);
		try {
			db = new DatabaseHandler(context);
			countrys = db.getCountryVal();
		} catch (Exception e) {
			countrys = new String[0];
		}
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(context,
				R.layout.single_item, countrys);

		autoCompleteTvCountry.setAdapter(adapter1);
		
		// The two mode buttons are exclusive. The pressed one gets the thick background and its
		// panel becomes VISIBLE; the other reverts and its panel goes GONE, freeing its space.
		fidByCountry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					fidByCountry.setBackgroundResource(R.drawable.buttonthik);
					findByISD.setBackgroundResource(R.drawable.button);
					findcountryrel.setVisibility(View.VISIBLE);
					findisdrel.setVisibility(View.GONE);
				} catch (Exception e) {
				}
			}
		});
		findByISD.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					fidByCountry.setBackgroundResource(R.drawable.button);
					findByISD.setBackgroundResource(R.drawable.buttonthik);
					findcountryrel.setVisibility(View.GONE);
					findisdrel.setVisibility(View.VISIBLE);
				} catch (Exception e) {
				}
			}
		});
		// ////////// find ISD Code By Country Name /////////////////

		findIsdcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The result panel is hidden first and only shown again when a match is found,
					// so a failed search leaves no stale result on screen.
					tl1.setVisibility(View.GONE);
					subpress++;
					if (subpress == 4) {
						subpress = 0;
					}
					String countryval = autoCompleteTvCountry.getText()
							.toString().trim();

					db = new DatabaseHandler(context);

					contacts = db.getISDCODEVal(countryval);

						if (contacts.size() > 0) {
							// If several rows match, each pass overwrites the same two views, so
							// the last row's code is the one left showing.
							for (Contact cn : contacts) {
								countrynameval.setText(countryval);
								isdcodeval.setText(String.valueOf(cn
										._iconval));
								tl1.setVisibility(View.VISIBLE);
							}
						} else {
							// Passing true routes the message to the country box.
							ErrorMessege(true, "Invalid Country name.");
						}
					
				} catch (Exception e) {
				}
			}
		});

		// /////////////////find country by isd code val///////////////////

		findCountry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					subpress++;
					tl2.setVisibility(View.GONE);
					// Clearing first keeps rows from an earlier search out of the new list.
					DetailsList.clear();
					String isdcode = autoCompleteTvIsdcode.getText().toString()
							.trim();
					// An empty box is rejected before any database query.
					if (isdcode.length() > 0) {
						db = new DatabaseHandler(context);
						contacts = db.getCountry(isdcode);
						if (contacts.size() > 0) {
							for (Contact cn : contacts) {

								HashMap<String, String> val = new HashMap<String, String>();

								val.put(COUNTRYNAME, cn.getStatename());
								val.put(ISDCODEVAL, isdcode);

								DetailsList.add(val);

								tl2.setVisibility(View.VISIBLE);

							}
							// A new adapter is set on every successful search, built over the same
							// DetailsList instance.
							listview.setAdapter(new CustomListAdapter(
									context, DetailsList));

						} else {
							ErrorMessege(false, "Invalid ISD code.");
						}
					} else {
						ErrorMessege(false, "Enter any ISD code.");
					}
				} catch (Exception e) {
				}
			}
		});
		return v;
	}
	/**
	 * Shows msg in red as the error on one input box: err true targets the country box, false the
	 * ISD code box. The colour span covers every character from 0 to msg.length().
	 */
	protected void ErrorMessege(boolean err, String msg) {
		try {
		
			
			ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
			ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);

			if (err) {
				autoCompleteTvCountry.setError(ssbuilder);
			} else {
				autoCompleteTvIsdcode.setError(ssbuilder);
			}
			

		} catch (Exception e) {
		}
	}

	/**
	 * Adapts the list of result maps to rows of the country_item layout, with each row's position
	 * doubling as its item id.
	 */
	public class CustomListAdapter extends BaseAdapter {
		private ArrayList<HashMap<String, Object>> listData;

		private LayoutInflater layoutInflater;

		public CustomListAdapter(Context context,
				ArrayList listData2) {
			this.listData = listData2;
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated only when the list has none to recycle. A recycled row brings back
			// its ViewHolder through the tag, so the findViewById calls run once per row view.
			if (convertView == null) {

				convertView = layoutInflater.inflate(R.layout.country_item,
						null);

				holder = new ViewHolder();
				holder.isd = (TextView) convertView.findViewById(R.id.tv2);
				holder.country = (TextView) convertView.findViewById(R.id.tv1);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			try {
				// Values come from the fragment's DetailsList, which is the same list handed to
				// the constructor, so the two stay in step. tv2 gets the code and tv1 the country.
				holder.isd.setText(DetailsList.get(position).get(
						ISDCODEVAL + "").toString());
				holder.country.setText(DetailsList.get(position).get(
						COUNTRYNAME + "").toString());

			} catch (Exception e) {
			}
			return convertView;
		}

		class ViewHolder {
			TextView isd, country;
		}
	}

	public void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
}
