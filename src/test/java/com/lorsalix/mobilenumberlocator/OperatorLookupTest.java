/*
 * Checks OperatorLookup against the database shipped with the app. The first use copies that
 * database into the app's database directory. A four-digit series prefix then yields its operator,
 * area, code and country. The city, area, ISD code and country arrays used for suggestions are
 * also checked.
 */
package com.lorsalix.mobilenumberlocator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OperatorLookupTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void copiesTheDatabaseOnFirstUseAndFindsASeriesOperator() {
        // The database file is absent before the first lookup and present after it, which shows
        // that the copy happens during construction or findOperators.
        assertFalse(context.getDatabasePath("mobileNumberfinderdatabase").exists());
        List<CityRecord> found = new OperatorLookup(context).findOperators("9810");
        assertTrue(context.getDatabasePath("mobileNumberfinderdatabase").exists());
        assertEquals(1, found.size());
        assertEquals("Airtel", found.get(0).getName());
        assertEquals("Delhi", found.get(0).getArea());
        assertEquals(2, found.get(0).getCode());
        assertEquals("India", found.get(0).getCountry());
        // A prefix with no series row gives an empty list rather than null.
        assertTrue(new OperatorLookup(context).findOperators("0000").isEmpty());
    }

    @Test
    public void namesAndCodesForSuggestions() {
        OperatorLookup lookup = new OperatorLookup(context);
        String[] cities = lookup.getCityNames();
        assertEquals("Ahmedabad", cities[0]);
        // Area names must hold exactly the same entries, in the same order, as city names.
        assertArrayEquals(cities, lookup.getAreaNames());
        assertEquals("1", lookup.getIsdCodes()[0]);
        // Only membership is checked here, so the order of countries is left open.
        assertTrue(List.of(lookup.getCountryNames()).contains("United Kingdom"));
        // a typed code that is no number matches nothing
        assertTrue(lookup.findByCode("abc").isEmpty());
    }
}
