/*
 * Gives a two-page pager its fragments: position 0 is BlockListFragment, and any other position is
 * CursorListFragment. getCount fixes the page count at 2.
 */
package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorsalix.mobilenumberlocator.BlockListFragment;
import com.lorsalix.mobilenumberlocator.CursorListFragment;

/**
 * CallBlock's pages: the blocked numbers, then the call log table.
 */
public class CallBlockPagerAdapter extends FragmentPagerAdapter {

    public CallBlockPagerAdapter(FragmentManager fm) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state. getItem creates a new fragment each time the base adapter asks for one.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new BlockListFragment() : new CursorListFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
