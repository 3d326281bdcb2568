/*
 * Drives the SearchEasy screen under Robolectric. open() stores a country code in "mypref" and
 * starts the activity, and search() types a number and clicks search. The tests then read result
 * views, toasts, dialogs, the blocked-number table and started intents. setUp makes AsyncTask work
 * run at once and registers FakeContacts. As a result, each lookup finishes within a click plus a
 * main-looper idle, and contact names come from the fake provider.
 */
package com.lorsalix.mobilenumberlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Background work runs immediately on the test thread. The results it posts to the main
        // looper are drained by the idle in search().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // This must happen before any screen opens, because searches query the contacts authority.
        FakeContacts.install();
    }

    private SearchEasy open(String country) {
        // commit() writes synchronously, so the country is already stored when the activity reads
        // it.
        context.getSharedPreferences("mypref", 0).edit().putString("country", country).commit();
        SearchEasy screen = Robolectric.buildActivity(SearchEasy.class).setup().get();
        // Runs any work the activity posted while starting, so the screen is settled before
        // typing.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void search(SearchEasy screen, String number) {
        ((EditText) screen.findViewById(ViewIds.numberInput)).setText(number);
        screen.findViewById(ViewIds.searchButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(SearchEasy screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void indianNumberShowsOperatorAndStateFromThePrefixTable() {
        SearchEasy screen = open("IN");
        search(screen, "9810012345");
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.resultLayout).getVisibility());
        assertEquals("Airtel", text(screen, ViewIds.carrierText));
        assertEquals("Delhi", text(screen, ViewIds.typeText));
        assertEquals("India", text(screen, ViewIds.locationText));
        // When no contact matches, the name field shows the number prefixed with +91.
        assertEquals("+91 9810012345", text(screen, ViewIds.contactNameText));
    }

    @Test
    public void otherCountryShowsCarrierAndPlaceFromLibphonenumber() {
        SearchEasy screen = open("GB");
        search(screen, "2079460000");
        // For this country the type field is hidden instead of filled.
        assertEquals("Unknown", text(screen, ViewIds.carrierText));
        assertEquals("London", text(screen, ViewIds.locationText));
        assertEquals(View.GONE, screen.findViewById(ViewIds.typeText).getVisibility());
        // written in international form
        SearchEasy again = open("GB");
        search(again, "+442079460000");
        assertEquals(View.VISIBLE, again.findViewById(ViewIds.resultLayout).getVisibility());
        assertEquals("London", text(again, ViewIds.locationText));
    }

    @Test
    public void savedContactsSearchGoesToRecents() {
        // Stored exactly as it will be typed, because the fake phone lookup compares data1 for
        // equality.
        FakeContacts.add(context, "Asha", "9830012345");
        SearchEasy screen = open("IN");
        search(screen, "9830012345");
        assertEquals("Asha", text(screen, ViewIds.contactNameText));
        assertEquals("Vodafone", text(screen, ViewIds.carrierText));

        // A separate activity, so its one row shows that the search was saved where RecentActivity
        // reads.
        RecentActivity recents = Robolectric.buildActivity(RecentActivity.class).setup().get();
        ListView list = recents.findViewById(R.id.recentListView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Asha", ((TextView) row.findViewById(R.id.name_text)).getText().toString());
    }

    /** The rate dialogs shown so far, oldest first. */
    private static List<AlertDialog> rateDialogs() {
        List<AlertDialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // ProgressDialog extends AlertDialog, so it is excluded to count only the rate
            // prompts.
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog)) {
                shown.add((AlertDialog) d);
            }
        }
        return shown;
    }

    @Test
    public void rateDialogShowsEveryOtherContactSearch() {
        FakeContacts.add(context, "Asha", "9830012345");
        // The counter is static, so it is reset here to make the count start from zero.
        SearchEasy.launchCount = 0;
        SearchEasy screen = open("IN");
        search(screen, "9830012345");
        assertEquals(1, rateDialogs().size());
        assertEquals("If you love this App, Please rate 5 stars to support us, Thank You!",
                shadowOf(rateDialogs().get(0)).getMessage().toString());
        // Three searches of the saved contact give 1, 1, then 2 rate dialogs in total.
        search(screen, "9830012345");
        assertEquals(1, rateDialogs().size());
        search(screen, "9830012345");
        assertEquals(2, rateDialogs().size());
    }

    @Test
    public void noRecentsShowsTheEmptyImage() {
        RecentActivity recents = Robolectric.buildActivity(RecentActivity.class).setup().get();
        // No search has happened in this test, so the recent list has nothing to show.
        assertEquals(View.VISIBLE, recents.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void emptyAndShortEntriesAreRejected() {
        SearchEasy screen = open("IN");
        search(screen, "");
        // An empty entry and a three-digit entry each get their own toast message.
        assertEquals("Please enter mobile number.", ShadowToast.getTextOfLatestToast());
        search(screen, "981");
        assertEquals("Please enter complete mobile number.", ShadowToast.getTextOfLatestToast());
        // Neither rejected entry reveals the result area.
        assertEquals(View.GONE, screen.findViewById(ViewIds.resultLayout).getVisibility());
    }

    @Test
    public void blockButtonStoresTheNumber() {
        SearchEasy screen = open("IN");
        search(screen, "9811012345");
        screen.findViewById(ViewIds.blockButton).performClick();
        // Blocking first asks for confirmation, and the positive button stores the number.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Cursor blocked = new CallBlockDao(context).open().queryBlocked();
        assertTrue(blocked.moveToFirst());
        // Column 1 holds the name, "Unknown" since no contact has this number, and column 2 holds
        // the number.
        assertEquals("Unknown", blocked.getString(1));
        assertEquals("9811012345", blocked.getString(2));
    }

    @Test
    public void callAsksForPermissionThenCalls() {
        SearchEasy screen = open("IN");
        ((EditText) screen.findViewById(ViewIds.numberInput)).setText("9810012345");
        screen.findViewById(ViewIds.callButton).performClick();
        // Without the permission, a click only requests CALL_PHONE. Robolectric records that
        // request as a started permission activity.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
        // Nothing else was started, so no call was placed before permission.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Request code 1 with result 0, PERMISSION_GRANTED, stands for the user agreeing. The
        // grant on the line above makes the screen's own permission check pass too.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{0});
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9810012345", call.getDataString());
    }
}
