/*
 * Tests the popup shown for an incoming call and the listener that feeds it. The popup takes its
 * number from the static CallStateReceiver.incomingNumber. The tests set that field before
 * building the activity, and the listener updates it as call states arrive. The popup's operator,
 * state, icon and contact name come from lookups on that number. AsyncTask work runs inline, and
 * FakeContacts is installed so that contact lookups answer from the rows the tests add.
 */
package com.lorsalix.mobilenumberlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CallerPopupTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FakeContacts.install();
    }

    private static PopupAct popupFor(String number) {
        // Set before the activity is built because the popup reads the number while it is being
        // created.
        CallStateReceiver.incomingNumber = number;
        PopupAct popup = Robolectric.buildActivity(PopupAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }

    private static String text(PopupAct popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    @Test
    public void popupShowsOperatorAndStateOfAnIndianNumber() {
        PopupAct popup = popupFor("+919820012345");
        // With no matching contact, the name field shows the number itself.
        assertEquals("+919820012345", text(popup, R.id.nameText));
        assertEquals("Vodafone", text(popup, R.id.operatorText));
        assertEquals("Mumbai", text(popup, R.id.stateText));
        assertEquals(R.drawable.operator_icon_22,
                shadowOf(((android.widget.ImageView) popup.findViewById(R.id.operatorIcon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void popupNamesASavedContactAndBlocksTheNumber() {
        FakeContacts.add(context, "Meera", "9820012345");
        // The popup gets the number in the same ten-digit form as the stored contact, and shows
        // that contact's name.
        PopupAct popup = popupFor("9820012345");
        assertEquals("Meera", text(popup, R.id.nameText));

        popup.findViewById(R.id.blockButton).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drained so that any work posted by the confirmation finishes before the block list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Cursor blocked = new CallBlockDao(context).open().queryBlocked();
        assertTrue(blocked.moveToFirst());
        // The block list keeps the contact's name, not the number.
        assertEquals("Meera", blocked.getString(1));
        assertEquals("9820012345", blocked.getString(2));
    }

    @Test
    public void listenerRemembersTheCallAndOpensNoPopupOnThisApiLevel() throws Exception {
        CallStateReceiver receiver = new CallStateReceiver();
        // The receiver handles a ringing broadcast with no number before the listener is made. The
        // listener is an inner class, so it is tied to this receiver instance.
        receiver.onReceive(context, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        CallStateReceiver.CallStateListener listener = receiver.new CallStateListener();
        // lastCallState is not reachable from the test, so it is read by reflection from the
        // receiver instance the listener updates.
        Field last = CallStateReceiver.class.getDeclaredField("lastCallState");
        last.setAccessible(true);

        listener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "+919810012345");
        assertEquals("+919810012345", CallStateReceiver.incomingNumber);
        // A ringing report with a number stores that number in the static field and records the
        // state on the receiver.
        assertEquals(TelephonyManager.CALL_STATE_RINGING, last.getInt(receiver));
        // an empty number keeps the one already known
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, "");
        assertEquals("+919810012345", CallStateReceiver.incomingNumber);
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "");
        assertEquals(TelephonyManager.CALL_STATE_IDLE, last.getInt(receiver));
        // the popup is opened only up to API 27
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
