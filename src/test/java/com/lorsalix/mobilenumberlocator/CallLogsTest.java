/*
 * Checks the call-log screen against a call log served by FakeCallLog under the platform's
 * call-log authority. Rows are seeded with a name, number, call type, timestamp and duration in
 * seconds. The assertions pin down the order of the rows, the duration format, the operator and
 * state looked up from each number, and the icons chosen for them. Further tests cover the empty
 * state, the share item, and adding a logged number to the block list through the row's context
 * menu.
 */
package com.lorsalix.mobilenumberlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallLogsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Registers FakeCallLog for the CallLog authority so the screen's queries reach it.
        // AsyncTask work is made to run inline on the calling thread, so the list is filled before
        // open() returns.
        Robolectric.setupContentProvider(FakeCallLog.class, CallLog.AUTHORITY);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static CallLogs open() {
        CallLogs screen = Robolectric.buildActivity(CallLogs.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsCallsNewestFirstWithOperatorAndType() {
        // Timestamp 1000 is older than 5000, so this call is expected to be listed second.
        FakeCallLog.add(context, null, "+919810012345", CallLog.Calls.INCOMING_TYPE, 1000L, 3725);
        FakeCallLog.add(context, "Meera", "9830098300", CallLog.Calls.MISSED_TYPE, 5000L, 0);
        ListView list = open().findViewById(ViewIds.call_log_list);
        assertEquals(2, list.getAdapter().getCount());

        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("Meera", text(newest, ViewIds.phone_text));
        // A zero duration shows as 00:00:00.
        assertEquals("00:00:00", text(newest, ViewIds.duration_text));
        assertEquals("Vodafone", text(newest, ViewIds.operator_text));
        // A ten-digit number without a country code still gets an operator and a state.
        assertEquals("Kolkata", text(newest, ViewIds.state_text));
        assertEquals(R.drawable.missed_call,
                shadowOf(((ImageView) newest.findViewById(ViewIds.call_type_icon)).getDrawable()).getCreatedFromResId());

        View older = list.getAdapter().getView(1, null, list);
        assertEquals("+919810012345", text(older, ViewIds.phone_text));
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds, shown without zero padding as 1:2:5.
        assertEquals("1:2:5", text(older, ViewIds.duration_text));
        assertEquals("Airtel", text(older, ViewIds.operator_text));
        assertEquals("Delhi", text(older, ViewIds.state_text));
        assertEquals(R.drawable.operator_icon_2,
                shadowOf(((ImageView) older.findViewById(ViewIds.operator_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.incoming_call,
                shadowOf(((ImageView) older.findViewById(ViewIds.call_type_icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareItemOffersTheShareIntent() {
        // Reuses the share helper from ContactsTest with this screen's share item, and checks only
        // the subject.
        assertEquals("GPS ROUTE FINDER", ContactsTest.sharedThrough(CallLogs.class, ViewIds.menu_share).getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void unknownSeriesSaysNumberNotFound() {
        FakeCallLog.add(context, null, "9000090000", CallLog.Calls.OUTGOING_TYPE, 1000L, 65);
        ListView list = open().findViewById(ViewIds.call_log_list);
        View row = list.getAdapter().getView(0, null, list);
        // A number the operator lookup does not know gives this text in place of the operator.
        assertEquals("Number not found.", text(row, ViewIds.operator_text));
        // 65 seconds is 1 minute and 5 seconds. With no hours, the hour part shows as 00, giving
        // 00:1:5.
        assertEquals("00:1:5", text(row, ViewIds.duration_text));
    }

    @Test
    public void emptyLogSaysSo() {
        TextView empty = open().findViewById(ViewIds.empty_text);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("NO CALL LOGS EXISTS.", empty.getText().toString());
    }

    @Test
    public void addToBlockListStoresTheNumber() {
        FakeCallLog.add(context, null, "9811098110", CallLog.Calls.INCOMING_TYPE, 1000L, 10);
        CallLogs screen = open();
        ListView list = screen.findViewById(ViewIds.call_log_list);
        // Long-clicking position 0 with no view selects the row the context menu then acts on.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // The menu item carries only a title, so the screen has to choose the action from that
        // title.
        assertTrue(screen.onContextItemSelected(new RoboMenuItem(context).setTitle("Add to Block list")));
        assertEquals("Contact added to Blocklist.", ShadowToast.getTextOfLatestToast());
        Cursor blocked = new CallBlockDao(context).open().queryBlocked();
        assertTrue(blocked.moveToFirst());
        // A call with no name is stored under "Unknown".
        assertEquals("Unknown", blocked.getString(1));
        assertEquals("9811098110", blocked.getString(2));
    }
}
