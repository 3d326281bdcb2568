/*
 * Binds two checkboxes and a position spinner to the default SharedPreferences. "inChecked" and
 * "outChecked" are booleans that default to true. "pos" holds the spinner index stored as a
 * string, with default "0". Every change is committed as soon as it is made, and any exception
 * during setup is swallowed, leaving the screen partly wired.
 */
package com.lorsalix.mobilenumberlocator;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

public class Setting extends Activity {

	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	CheckBox inCheckBox, outCheckBox;
	private boolean inChecked, outChecked;
	Spinner positionSpinner;
	int position;
	/**
	 * The spinner index 0–2 into these labels is what gets stored under "pos".
	 */
	String[] positionLabels = { "TOP", "CENTER", "BOTTOM" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.setting);
		try {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			editor = prefs.edit();
			inCheckBox = (CheckBox) findViewById(ViewIds.inCheckBox);
			outCheckBox = (CheckBox) findViewById(ViewIds.outCheckBox);
			inChecked = prefs.getBoolean("inChecked", true);
			outChecked = prefs.getBoolean("outChecked", true);
			positionSpinner = (Spinner) findViewById(ViewIds.positionSpinner);
			// "pos" is stored as a string and parsed back here; for example "2" selects BOTTOM. A
			// value that is not a number throws and ends setup through the catch.
			position = Integer.parseInt(prefs.getString("pos", "0"));
			inCheckBox.setChecked(inChecked);
			outCheckBox.setChecked(outChecked);
			OperatorAdapterFactory simAdapter = new OperatorAdapterFactory();
			ArrayAdapter adapter = simAdapter
					.createAdapter(positionLabels,getApplicationContext());
			positionSpinner.setAdapter(adapter);
			positionSpinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView parentView,
								View view, int position, long id) {
							// This listener uses its own editor and stores the selected index as a
							// string, so it matches the parse above.
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("pos", String.valueOf(position));
							editor.commit();
						}

						public void onNothingSelected(AdapterView parentView) {

						}
					});
			positionSpinner.setSelection(position);
			inCheckBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// isChecked is read after the click has toggled it, so the new state is what
					// gets committed.
					if (inCheckBox.isChecked()) {
						editor.putBoolean("inChecked", true);
						editor.commit();
					} else {
						editor.putBoolean("inChecked", false);
						editor.commit();
					}
				}
			});
			outCheckBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (outCheckBox.isChecked()) {
						editor.putBoolean("outChecked", true);
						editor.commit();
					} else {
						editor.putBoolean("outChecked", false);
						editor.commit();
					}
				}
			});
		} catch (Exception e) {
		}
	}
}
