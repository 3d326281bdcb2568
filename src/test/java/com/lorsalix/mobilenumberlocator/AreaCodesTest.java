/*
 * Robolectric tests for AreaCodes.MainActivity's list of area rows in four cases: at start, after
 * a country is picked in the picker dialog, after a locale code is chosen in the spinner, and for
 * a country with no rows. Rows are read from the list adapter as "name code" strings. The saved
 * choice is checked in the "mypref" shared preferences under "country" and "countryname".
 */
package com.lorsalix.mobilenumberlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import com.lorsalix.mobilenumberlocator.AreaCodes.MainActivity;
import i2.AreaItem;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AreaCodesTest {

    private static MainActivity open() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted main-thread work so the list is filled before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static List<String> listed(MainActivity screen) {
        // Reads the adapter's items rather than drawn views, so the checks do not depend on
        // layout.
        ListAdapter adapter = ((ListView) screen.findViewById(ViewIds.areaList)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            AreaItem item = (AreaItem) adapter.getItem(i);
            rows.add(item.getName() + " " + item.getPhoneCode());
        }
        return rows;
    }

    private static void pick(MainActivity screen, String country) {
        screen.findViewById(ViewIds.countryPicker).performClick();
        // Clicking the picker opens an AlertDialog whose items are labels like "United Kingdom
        // (+44)".
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        CharSequence[] labels = shadowOf(dialog).getItems();
        for (int i = 0; i < labels.length; i++) {
            // Matching on the name plus " (" stops "United Kingdom" from matching a longer name
            // that starts with the same words.
            if (labels[i].toString().startsWith(country + " (")) {
                shadowOf(dialog).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails with the country name when no label matches it.
        throw new AssertionError(country);
    }

    @Test
    public void opensWithTheStoredCountrysCodes() {
        MainActivity screen = open();
        // With no country picked, the screen opens on India's rows, in exactly this order.
        assertEquals(List.of("Delhi 011", "Mumbai 022", "Kolkata 033", "Chennai 044", "Bengaluru 080"), listed(screen));
    }

    @Test
    public void pickingACountryListsAndStoresIt() {
        MainActivity screen = open();
        pick(screen, "United Kingdom");
        assertEquals(List.of("London 020", "Birmingham 0121", "Manchester 0161"), listed(screen));
        // Both the ISO code and the English name are saved when a country is picked.
        assertEquals("GB", screen.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("country", null));
        assertEquals("United Kingdom", screen.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("countryname", null));
        // the next visit opens on it
        assertEquals("London 020", listed(open()).get(0));
    }

    @Test
    public void choosingALocaleListsItsCodes() {
        MainActivity screen = open();
        Spinner spinner = screen.findViewById(ViewIds.countrySpinner);
        @SuppressWarnings("unchecked")
        int us = ((android.widget.ArrayAdapter<Object>) spinner.getAdapter()).getPosition("US");
        spinner.setSelection(us);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a locale in the spinner fills the list the same way picking a country does.
        assertEquals(List.of("New York City 212", "Los Angeles 213", "Chicago 312", "San Francisco 415"), listed(screen));
    }

    @Test
    public void countryWithoutRowsSaysSo() {
        MainActivity screen = open();
        pick(screen, "France");
        // France has no rows, so the list is empty and a "No data found" toast is shown.
        assertTrue(listed(screen).isEmpty());
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
    }
}
