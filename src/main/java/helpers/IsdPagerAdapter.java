/*
 * Gives a two-page pager its fragments: position 0 is IsdSearchFragment, and any other position is
 * CountrySearchFragment. getCount fixes the page count at 2.
 */
package helpers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorsalix.mobilenumberlocator.CountrySearchFragment;
import com.lorsalix.mobilenumberlocator.IsdSearchFragment;

/**
 * ISDcodes' pages: ISD code to countries, then country to ISD code.
 */
public class IsdPagerAdapter extends FragmentPagerAdapter {

    public IsdPagerAdapter(FragmentManager fm) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state. getItem creates a new fragment each time the base adapter asks for one.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new IsdSearchFragment() : new CountrySearchFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
