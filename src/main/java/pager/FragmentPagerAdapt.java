/*
 * Gives a two-page pager its fragments: position 0 is StdCodeFragment, and any other position is
 * CitySearchFragment. getCount fixes the page count at 2.
 */
package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorsalix.mobilenumberlocator.CitySearchFragment;
import com.lorsalix.mobilenumberlocator.StdCodeFragment;

/**
 * STDcodes' pages: STD code to area, then city to STD code.
 */
public class FragmentPagerAdapt extends FragmentPagerAdapter {

    public FragmentPagerAdapt(FragmentManager fm) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state. getItem builds a new fragment on each request.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new StdCodeFragment() : new CitySearchFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
