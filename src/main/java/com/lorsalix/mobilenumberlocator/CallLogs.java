/*
 * Shows the device call log as a list. Each entry gives the caller, call type, duration, date, and
 * the operator and state found for the number's prefix. onCreate opens the block-list store and
 * starts LoadCallLogsTask. That task clears and refills the static callLogEntries list off the UI
 * thread through loadCallLogs, then binds it to CallLogAdapter. Each entry is a HashMap keyed by
 * strings such as "phno", "no", "operator" and "calltype", which the adapter and the context menu
 * read back. A long press records selectedPosition, which onContextItemSelected then uses to call,
 * message or block that entry's number.
 */
package com.lorsalix.mobilenumberlocator;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class CallLogs extends AppCompatActivity implements InterstitialAdListener {

	public Context appContext;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	ListView callLogList;
	/**
	 * Shared by all instances and holds one HashMap per call-log row in query order, newest first.
	 * The background task writes it, and the adapter and context menu read it.
	 */
	static ArrayList callLogEntries = new ArrayList();
	/**
	 * Index of the row last pressed. The click listeners set it before the context menu or
	 * BaseActivity appears.
	 */
	static int selectedPosition;
	String number, displayName, rawNumber, areaCode;
	CallBlockDao blockedNumberStore;
	TextView emptyMessageView;
	/**
	 * Per-row flags reset at the top of each cursor iteration in loadCallLogs. When hasValidNumber
	 * is false, the row gets the "Number not found." values.
	 */
	Boolean lookupFailed = false, rowError = false, hasValidNumber = true;
	List operatorInfoList;
	ProgressDialog progressDialog;
	int retryCount = 0;

	Timer adTimer;
	static int adCounter = 2;
	private InterstitialAd interstitialAd;

	private ShareActionProvider shareActionProvider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_call_logs);

		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		try {
			appContext = getApplicationContext();
			preferences = PreferenceManager.getDefaultSharedPreferences(this);
			preferencesEditor = preferences.edit();
			emptyMessageView = (TextView) findViewById(ViewIds.empty_text);
			callLogList = (ListView) findViewById(ViewIds.call_log_list);
			blockedNumberStore = new CallBlockDao(this);
			// Opened here and closed in onDestroy; the block-list menu action writes through it.
			blockedNumberStore.open();

			registerForContextMenu(callLogList);

			try {
				// Runs the query off the UI thread. onPreExecute shows a non-cancelable progress
				// dialog until onPostExecute binds the results.
				new LoadCallLogsTask().execute();
			} catch (Exception e) {
			}

			callLogList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				public boolean onItemLongClick(AdapterView av, View view, int pos, long id) {
					// Returning false lets the long press go on to open the context menu
					// registered above, which reads this position.
					selectedPosition = pos;
					return false;
				}
			});

			callLogList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView parent, View view, int pos, long id) {
					try {
						callLogList.getItemAtPosition(pos);
						selectedPosition = pos;
						adCounter++;

						Intent notify = new Intent(getApplicationContext(), BaseActivity.class);

						startActivity(notify);
					} catch (Exception e1) {
					}
				}
			});
		} catch (Exception e) {
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			// Inflate the menu; this adds items to the action bar if it is
			// present.
			getMenuInflater().inflate(MenuIds.call_logs_menu, menu);
			MenuItem item = menu.findItem(ViewIds.menu_share);
			shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
			Intent intent = createShareIntent();
			shareActionProvider.setShareIntent(intent);
		} catch (Exception e) {
		}
		return true;
	}

	private Intent createShareIntent() {
		Intent shareConfigIntent = new Intent(Intent.ACTION_SEND);
		String ShareMsg = "Please Download GPS ROUTE FINDER App from Google Play: https://play.google.com/store/apps/details?id=com.gps.routfinder.maps.navigation.directions.free.app";
		try {
			shareConfigIntent.setType("text/plain");
			shareConfigIntent.putExtra(Intent.EXTRA_SUBJECT, "GPS ROUTE FINDER");
			shareConfigIntent.putExtra(Intent.EXTRA_TEXT, ShareMsg);
		} catch (Exception e) {
		}

		return shareConfigIntent;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Set the header title of the menu.
		menu.setHeaderTitle("Select");
		menu.add(0, v.getId(), 0, "Call");
		menu.add(0, v.getId(), 0, "Message");
		menu.add(0, v.getId(), 0, "Add to Block list");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The position indexes callLogEntries directly because the adapter is built over that same
		// list. "phno" holds the cached contact name when one exists and otherwise the raw number,
		// while "no" holds the raw number.
		displayName = ((HashMap) callLogEntries.get(selectedPosition)).get("phno").toString();
		number = ((HashMap) callLogEntries.get(selectedPosition)).get("no").toString();

		if (item.getTitle() == "Call") {
			try {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + number));
				startActivity(callIntent);
			} catch (Exception e) {
			}
		} else if (item.getTitle() == "Message") {
			try {
				Intent smsIntent = new Intent(Intent.ACTION_VIEW);
				smsIntent.putExtra("sms_body", "");
				smsIntent.putExtra("address", number);
				smsIntent.setType("vnd.android-dir/mms-sms");
				startActivity(smsIntent);
			} catch (Exception e) {
			}
		} else if (item.getTitle() == "Add to Block list") {
			try {
				// When no contact name was cached, the display value equals the number, so the
				// entry is stored under the name "Unknown".
				if (displayName.equals(number)) {
					displayName = "Unknown";
				}
				blockedNumberStore.insertBlocked(displayName, number);
				Toast.makeText(getApplicationContext(), "Contact added to Blocklist.", Toast.LENGTH_LONG).show();

			} catch (Exception e) {
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the store opened in onCreate.
		blockedNumberStore.close();

		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		if (adTimer != null) {
			adTimer.cancel();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onError(Ad ad, AdError adError) {

	}

	@Override
	public void onAdLoaded(Ad ad) {

	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {

	}

	private class LoadCallLogsTask extends AsyncTask<String, Void, String> {
		protected String doInBackground(String... args) {
			try {
				// Clearing first means a second run replaces the shared list rather than appending
				// to it.
				callLogEntries.clear();
			} catch (Exception e1) {
			}
			try {
				loadCallLogs();
			} catch (Exception e) {
			}
			return areaCode;
		}

		protected void onPostExecute(String lookupResult) {
			try {
				// progressDialog is created in onPreExecute, which runs on the UI thread before
				// this.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// An empty list shows the message instead of an adapter, including a list left
				// empty because the query threw.
				if (callLogEntries.size() <= 0) {
					emptyMessageView.setText("NO CALL LOGS EXISTS.");
					emptyMessageView.setVisibility(View.VISIBLE);
				} else {

					try {
						callLogList.setAdapter(new CallLogAdapter(appContext, callLogEntries));
					} catch (Exception e2) {
						emptyMessageView.setText("Exception occured while retriving your call logs.");
						emptyMessageView.setVisibility(View.VISIBLE);
					}
				}

			} catch (Exception e) {
			}
		}

		protected void onPreExecute() {
			try {
				progressDialog = new ProgressDialog(CallLogs.this);
				progressDialog.setCancelable(false);
				progressDialog.setMessage("Please wait...");
				progressDialog.show();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Binds callLogEntries rows to call_log_item views. getView reads the static list, which is
	 * the same list passed in as entries.
	 */
	public class CallLogAdapter extends BaseAdapter {
		private ArrayList entries;
		private LayoutInflater inflater;

		public CallLogAdapter(Context context, ArrayList arrayList) {
			entries = arrayList;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return entries.size();
		}

		@Override
		public Object getItem(int position) {
			return entries.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			// Child views are inflated and looked up only for new rows; recycled rows get their
			// ViewHolder back from the tag.
			if (convertView == null) {

				convertView = inflater.inflate(LayoutIds.call_log_item, null);
				holder = new ViewHolder();
				holder.callTypeIcon = (ImageView) convertView.findViewById(ViewIds.call_type_icon);
				holder.operatorIcon = (ImageView) convertView.findViewById(ViewIds.operator_icon);
				holder.phoneView = (TextView) convertView.findViewById(ViewIds.phone_text);
				holder.durationView = (TextView) convertView.findViewById(ViewIds.duration_text);
				holder.dateView = (TextView) convertView.findViewById(ViewIds.date_text);
				holder.operatorView = (TextView) convertView.findViewById(ViewIds.operator_text);
				holder.stateView = (TextView) convertView.findViewById(ViewIds.state_text);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The icons and the text fields sit in separate try blocks, so a row missing
			// "calltype" still shows its text. Within the text block, the first missing key stops
			// the remaining fields from being set.
			try {
				int callTypeIcon = (Integer) ((HashMap) callLogEntries.get(position)).get("calltype");
				int operatorIcon = (Integer) ((HashMap) callLogEntries.get(position)).get("icon");
				holder.callTypeIcon.setImageDrawable(getResources().getDrawable(callTypeIcon));
				holder.operatorIcon.setImageDrawable(getResources().getDrawable(operatorIcon));
			} catch (Exception e) {

			}
			try {
				holder.phoneView.setText(((HashMap) callLogEntries.get(position)).get("phno").toString());
				holder.durationView.setText(((HashMap) callLogEntries.get(position)).get("duration").toString());
				holder.dateView.setText(((HashMap) callLogEntries.get(position)).get("date").toString());
				holder.operatorView.setText(((HashMap) callLogEntries.get(position)).get("operator").toString());
				holder.stateView.setText(((HashMap) callLogEntries.get(position)).get("state").toString());
			} catch (Exception e1) {

			}

			return convertView;
		}

		class ViewHolder {
			ImageView callTypeIcon, operatorIcon;
			TextView phoneView, durationView, dateView, operatorView, stateView;
		}
	}

	/**
	 * Queries every call-log row, newest first, and adds one HashMap per row to callLogEntries. If
	 * the query or the column lookup throws, it returns with the list untouched.
	 */
	private void loadCallLogs() {
		Integer resId[];
		Integer operators[];
		Cursor managedCursor;
		int name, number, type;
		try {
			// Indexed 0 to 2 for incoming, missed and outgoing calls by the switch below.
			resId = new Integer[] { DrawableIds.incoming_call, DrawableIds.missed_call, DrawableIds.outgoing_call };
			// Operator icons. A CityRecord's code selects the entry, and index 0 marks an unknown
			// operator.
			operators = new Integer[] { DrawableIds.no_operator, DrawableIds.operator_icon_1,
					DrawableIds.operator_icon_2, DrawableIds.operator_icon_3, DrawableIds.operator_icon_4,
					DrawableIds.operator_icon_5, DrawableIds.operator_icon_6, DrawableIds.operator_icon_7,
					DrawableIds.operator_icon_8, DrawableIds.operator_icon_9, DrawableIds.operator_icon_10,
					DrawableIds.operator_icon_11, DrawableIds.operator_icon_12, DrawableIds.operator_icon_13,
					DrawableIds.operator_icon_14, DrawableIds.operator_icon_15, DrawableIds.operator_icon_16,
					DrawableIds.operator_icon_17, DrawableIds.operator_icon_18, DrawableIds.operator_icon_19,
					DrawableIds.operator_icon_20, DrawableIds.operator_icon_21, DrawableIds.operator_icon_22,
					DrawableIds.operator_icon_23, DrawableIds.operator_icon_24 };
			managedCursor = this.getApplicationContext().getContentResolver().query(CallLog.Calls.CONTENT_URI,
					null, null, null, CallLog.Calls.DATE + " DESC");
			name = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
			number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
			type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
		} catch (Exception e) {
			return;
		}
		try {
			while (managedCursor.moveToNext()) {
				hasValidNumber = true;
				rowError = false;
				retryCount = 0;
				String callerName = managedCursor.getString(name);
				rawNumber = managedCursor.getString(number);
				String callType = managedCursor.getString(type);
				long timestamp = managedCursor.getLong(managedCursor.getColumnIndex(CallLog.Calls.DATE));
				String callDuration = formatDuration(
						managedCursor.getLong(managedCursor.getColumnIndex(CallLog.Calls.DURATION)) * 1000);
				String dateString = DateFormat.getDateTimeInstance().format(new Date(timestamp));
				final HashMap map = new HashMap();

				// Strip the country code and take the prefix used for the operator lookup
				if ((rawNumber.length() > 0) && (rawNumber.length() > 4)) {
					try {
						if (rawNumber.contains("+91"))
							areaCode = rawNumber.substring(3, 7);
						else if (rawNumber.contains("+1"))
							areaCode = rawNumber.substring(2, 5);
						else if (rawNumber.contains("+001"))
							areaCode = rawNumber.substring(4, 7);
						else if (rawNumber.length() > 10 && rawNumber.substring(0, 2).contains("91"))
							areaCode = rawNumber.substring(2, 6);
						else if (rawNumber.substring(0, 1).contains("1"))
							areaCode = rawNumber.substring(1, 4);
						else if (rawNumber.substring(0, 3).contains("001"))
							areaCode = rawNumber.substring(3, 6);
						else if (rawNumber.substring(0, 1).contains("0"))
							areaCode = rawNumber.substring(1, 5);
						else if (rawNumber.substring(0, 1).contains("+"))
							areaCode = rawNumber.substring(1, 5);
						else
							areaCode = rawNumber.substring(0, 4);
					} catch (Exception e) {
						hasValidNumber = false;
					}

				} else
					hasValidNumber = false;

				if (hasValidNumber) {
					try {
						// When several records match, each one overwrites the previous keys, so
						// the last record's operator, state and icon are kept.
						operatorInfoList = new OperatorLookup(appContext).findOperators(areaCode);

						if (operatorInfoList.size() > 0) {

							for (Iterator iterator = operatorInfoList.iterator(); iterator.hasNext();) {
								CityRecord p = (CityRecord) iterator.next();
								String message = "OperatorName: " + p.getName() + " ,State Name: "
										+ p.getArea() + " ,Icon Val: " + p.getCode();
								map.put("operator", p.getName());
								map.put("state", p.getArea());
								// getCode() indexes operators. A code outside 0 to 24 throws and
								// is caught below, leaving the row without an icon.
								map.put("icon", operators[p.getCode()]);
								Log.d("Name: ", message);
							}

						} else {
							map.put("operator", "Number not found.");
							map.put("state", "");
							map.put("icon", operators[0]);
						}
					} catch (Exception e1) {
					}
				} else {
					map.put("operator", "Number not found.");
					map.put("state", "");
					map.put("icon", operators[0]);
				}

				try {

					if (callerName != null)
						map.put("phno", callerName);
					else
						map.put("phno", rawNumber);
					map.put("no", rawNumber);
					map.put("date", dateString);
					map.put("duration", callDuration);
					// Call types other than the three handled add no "calltype" key, so getView
					// sets no icons for that row.
					switch (Integer.parseInt(callType)) {
					case CallLog.Calls.INCOMING_TYPE:
						map.put("calltype", resId[0]);
						break;
					case CallLog.Calls.MISSED_TYPE:
						map.put("calltype", resId[1]);
						break;
					case CallLog.Calls.OUTGOING_TYPE:
						map.put("calltype", resId[2]);
						break;
					}
				} catch (Exception e1) {
				}
				try {
					// The map is added even if the operator lookup or the field block above threw
					// part way through.
					callLogEntries.add(map);
				} catch (Exception e) {
					lookupFailed = true;
					break;
				}

			}
		} catch (Exception e) {
			lookupFailed = true;

		}
		// Reached after the loop whether it ended normally, by break or by an exception.
		managedCursor.close();
	}

	/**
	 * Converts milliseconds to H:M:S without zero padding, taking hours mod 24. For example,
	 * 3725000 ms is 1 h, 2 min and 5 s and returns "1:2:5". 65000 ms returns "00:1:5", and
	 * anything under one second returns "00:00:00".
	 */
	private String formatDuration(long duration) {
		int seconds = (int) (duration / 1000) % 60;
		int minutes = (int) ((duration / (1000 * 60)) % 60);
		int hours = (int) ((duration / (1000 * 60 * 60)) % 24);
		String result;
		if (hours < 1) {
			if (minutes < 1) {
				if (seconds < 1) {
					result = "00:00:00";
				} else {
					result = "00:00:" + seconds;
				}
			} else {
				result = "00:" + minutes + ":" + seconds;
			}
		} else {
			result = hours + ":" + minutes + ":" + seconds;
		}
		return result;
	}

}
