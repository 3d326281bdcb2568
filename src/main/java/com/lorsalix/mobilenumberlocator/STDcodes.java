/*
 * Hosts a ViewPager whose pages come from FragmentPagerAdapt over the support FragmentManager,
 * with all setup done in onCreate inside a try block.
 */
package com.lorsalix.mobilenumberlocator;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import pager.FragmentPagerAdapt;

public class STDcodes extends FragmentActivity {
	ViewPager pager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layoutStd);
		try {
			// Any exception from the view lookup or from building the adapter is swallowed by the
			// catch below.
			pager = (ViewPager) findViewById(R.id.pgrStd);
			findViewById(R.id.toolbar);

			FragmentManager fm = getSupportFragmentManager();
			FragmentPagerAdapt adapt = new FragmentPagerAdapt(fm);
			pager.setAdapter(adapt);
			// always ends in the catch below
			throw null;
		} catch (Exception e) {
		}
	}

}
