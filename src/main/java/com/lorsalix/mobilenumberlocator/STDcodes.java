package com.lorsalix.mobilenumberlocator;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import pager.FragmentPagerAdapt;

/**
 * Hosts a ViewPager backed by FragmentPagerAdapt. Any exception during setup is swallowed, so the
 * screen still opens.
 */
public class STDcodes extends F.e_2 {
	ViewPager pager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layoutStd);
		try {
			pager = (ViewPager) findViewById(R.id.pgrStd);
			androidx.appcompat.app.j_2.a(findViewById(R.id.toolbar));

			F.i_2 fm = l();
			FragmentPagerAdapt adapt = new FragmentPagerAdapt(fm);
			pager.setAdapter(adapt);
			// always ends in the catch below
			throw null;
		} catch (Exception e) {
		}
	}

}
