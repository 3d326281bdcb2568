/*
 * Checks the Setting screen's two checkboxes and position spinner against the default
 * SharedPreferences. With nothing stored, the spinner shows TOP and both boxes are checked. Each
 * change is written at once under "inChecked", "outChecked" or "pos". Values stored beforehand
 * come back when the screen opens.
 */
package com.lorsalix.mobilenumberlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.Spinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void togglesAndPositionAreStoredAsTheyChange() {
        Setting screen = Robolectric.buildActivity(Setting.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        Spinner spinner = screen.findViewById(ViewIds.positionSpinner);
        CheckBox in = screen.findViewById(ViewIds.inCheckBox);
        CheckBox out = screen.findViewById(ViewIds.outCheckBox);
        // Lets the callbacks the screen posted run before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("TOP", spinner.getSelectedItem());
        assertTrue(in.isChecked());
        assertTrue(out.isChecked());

        // Each getBoolean default is the opposite of the expected value, so a key that was never
        // written fails the check.
        in.performClick();
        assertFalse(prefs.getBoolean("inChecked", true));
        in.performClick();
        assertTrue(prefs.getBoolean("inChecked", false));
        out.performClick();
        assertFalse(prefs.getBoolean("outChecked", true));

        // Selection callbacks are posted, so the looper must idle before pos is written. The index
        // is stored as a string.
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", prefs.getString("pos", null));
    }

    @Test
    public void storedValuesComeBackOnTheNextVisit() {
        // Written before the screen is built so that it reads them on creation. "1" selects the
        // second entry, CENTER, while inChecked keeps its default.
        PreferenceManager.getDefaultSharedPreferences(
                        org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putBoolean("outChecked", false).putString("pos", "1").commit();
        Setting screen = Robolectric.buildActivity(Setting.class).setup().get();
        assertFalse(((CheckBox) screen.findViewById(ViewIds.outCheckBox)).isChecked());
        assertEquals("CENTER", ((Spinner) screen.findViewById(ViewIds.positionSpinner)).getSelectedItem());
    }
}
