/*
 * Checks the four lookup pages of the STD and ISD code screens: code to area, city to code, ISD
 * code to countries, and country to code. Each test builds a new activity and finds its page among
 * the fragments the pager created. It then types into the page's input, clicks its button, and
 * reads either the result views or the error set on the input. A valid search shows the result
 * layout, while an empty or unknown entry hides it and leaves a message as the input's error.
 */
package com.lorsalix.mobilenumberlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodeScreensTest {

    /** The page of the given type, as the screen's pager made it. */
    private static <T extends Fragment> View page(Class<? extends FragmentActivity> screen, Class<T> type) {
        // A new activity is built on each call, so a page never carries state from an earlier
        // lookup. The looper is drained so that the pager's fragments exist.
        FragmentActivity activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Types into the input and presses the page's button, which is how every lookup in these tests
     * is triggered.
     */
    private static void search(View page, int input, int button, String text) {
        ((TextView) page.findViewById(input)).setText(text);
        page.findViewById(button).performClick();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the input has no error set.
     */
    private static String error(View page, int input) {
        CharSequence e = ((TextView) page.findViewById(input)).getError();
        return e == null ? null : e.toString();
    }

    @Test
    public void stdCodeGivesItsArea() {
        View page = page(STDcodes.class, StdCodeFragment.class);
        search(page, ViewIds.stdCodeInput, ViewIds.searchButton, "011");
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.resultLayout).getVisibility());
        assertEquals("Delhi", text(page, ViewIds.areaName));
        // The result echoes the code as entered, leading zero included.
        assertEquals("011", text(page, ViewIds.stdCode));

        search(page, ViewIds.stdCodeInput, ViewIds.searchButton, "999");
        // An unknown code hides the earlier result as well as setting the error.
        assertEquals(View.GONE, page.findViewById(ViewIds.resultLayout).getVisibility());
        assertEquals("Invalid STD code.", error(page, ViewIds.stdCodeInput));
        search(page, ViewIds.stdCodeInput, ViewIds.searchButton, "  ");
        // Input made only of spaces counts as empty, so it gives the empty-entry message instead
        // of the invalid-code one.
        assertEquals("Enter any STD code.", error(page, ViewIds.stdCodeInput));
    }

    @Test
    public void cityGivesItsCodeWithLeadingZero() {
        View page = page(STDcodes.class, CitySearchFragment.class);
        search(page, ViewIds.cityInput, ViewIds.citySearchButton, "chennai");
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.resultLayout).getVisibility());
        // The city name is shown as typed, in lower case, while the code gains its leading zero.
        assertEquals("chennai", text(page, ViewIds.cityName));
        assertEquals("044", text(page, ViewIds.cityCode));

        search(page, ViewIds.cityInput, ViewIds.citySearchButton, "Atlantis");
        assertEquals(View.GONE, page.findViewById(ViewIds.resultLayout).getVisibility());
        assertEquals("Invalid City name.", error(page, ViewIds.cityInput));
    }

    @Test
    public void isdCodeListsItsCountries() {
        View page = page(ISDcodes.class, IsdSearchFragment.class);
        search(page, ViewIds.isdInput, ViewIds.searchButton, "1");
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.resultLayout).getVisibility());
        ListView list = page.findViewById(ViewIds.resultList);
        List<String> rows = new ArrayList<>();
        // Reads every row the adapter holds, so the test checks both which countries are listed
        // and their order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, ViewIds.countryCode) + " " + text(row, ViewIds.countryName));
        }
        // One ISD code can map to more than one country, and they appear in this order.
        assertEquals(List.of("1 United States", "1 Canada"), rows);

        search(page, ViewIds.isdInput, ViewIds.searchButton, "");
        assertEquals(View.GONE, page.findViewById(ViewIds.resultLayout).getVisibility());
        // An empty entry hides the result and asks for a code; an unknown code gets a message of
        // its own.
        assertEquals("Enter any ISD code.", error(page, ViewIds.isdInput));
        search(page, ViewIds.isdInput, ViewIds.searchButton, "999");
        assertEquals("Invalid ISD code.", error(page, ViewIds.isdInput));
    }

    @Test
    public void countryGivesItsCode() {
        View page = page(ISDcodes.class, CountrySearchFragment.class);
        // Before any search, the input carries no error.
        assertNull(error(page, ViewIds.countryInput));
        search(page, ViewIds.countryInput, ViewIds.countrySearchButton, "India");
        assertEquals("India", text(page, ViewIds.countryName));
        // The code is shown without a plus sign or leading zeros.
        assertEquals("91", text(page, ViewIds.countryCode));

        search(page, ViewIds.countryInput, ViewIds.countrySearchButton, "Narnia");
        assertEquals(View.GONE, page.findViewById(ViewIds.resultLayout).getVisibility());
        assertEquals("Invalid Country name.", error(page, ViewIds.countryInput));
    }
}
