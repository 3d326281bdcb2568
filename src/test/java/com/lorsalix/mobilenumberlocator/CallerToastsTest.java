/*
 * Covers the caller toasts raised by IncomingCallReceiver and OutgoingCallReceiver, the overlay
 * built by IncomingCallContactsDetails, and the Setting screen that turns the toasts on or off and
 * places them. Each receiver keeps the toast it made in imageToast, so a test reads the text and
 * icon directly, and a null there means no toast was made. The toast text is the number, the
 * operator and the state on three lines, each with a leading space. Choices made on the Setting
 * screen are read by receivers created afterwards, and the overlay test drives call states through
 * the shadow TelephonyManager.
 */
package com.lorsalix.mobilenumberlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CallerToastsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The receivers keep re-showing their toast from a thread for seconds: end those threads. */
    @After
    public void stopToastThreads() {
        // The receivers' threads are matched by class-name prefix. This also catches their nested
        // and anonymous Thread subclasses, whose binary names start with the outer class name
        // followed by $.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().startsWith(IncomingCallReceiver.class.getName())
                    || t.getClass().getName().startsWith(OutgoingCallReceiver.class.getName())) {
                t.interrupt();
            }
        }
    }

    /**
     * Returns the text of the first TextView among the toast view's direct children. A layout
     * without one fails the test.
     */
    private static String text(Toast toast) {
        ViewGroup layout = (ViewGroup) toast.getView();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof TextView) {
                return ((TextView) layout.getChildAt(i)).getText().toString();
            }
        }
        throw new AssertionError("no text");
    }

    private static int icon(Toast toast) {
        // Expects the toast's first child to be the icon; any other view there raises
        // ClassCastException.
        ImageView image = (ImageView) ((ViewGroup) toast.getView()).getChildAt(0);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private IncomingCallReceiver ringing(String number) {
        IncomingCallReceiver receiver = new IncomingCallReceiver();
        // Hands the receiver a ringing phone-state broadcast carrying the caller number, then
        // returns the receiver so its toast can be read.
        receiver.onReceive(context, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        return receiver;
    }

    private OutgoingCallReceiver dialling(String number) {
        OutgoingCallReceiver receiver = new OutgoingCallReceiver();
        // Hands the receiver a new-outgoing-call broadcast carrying the dialled number.
        receiver.onReceive(context, new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
        return receiver;
    }

    @Test
    public void incomingCallShowsOperatorAndState() {
        Toast toast = ringing("+919810012345").imageToast;
        // The toast reads " number\n operator\n state", with each line starting with a space.
        assertEquals(" +919810012345\n Airtel\n Delhi", text(toast));
        assertEquals(R.drawable.airtel, icon(toast));
    }

    @Test
    public void pakistaniNumberUsesThePrefixTable() {
        Toast toast = ringing("+923001234567").imageToast;
        assertEquals(" +923001234567\n Mobilink\n Pakistan", text(toast));
        assertEquals(R.drawable.moblink, icon(toast));
        // Numbers that differ after the country code get different operators from the prefix
        // table.
        assertEquals(" +923451234567\n Telenor\n Pakistan", text(ringing("+923451234567").imageToast));
        // a ten-digit Indian number starting 92 is not Pakistani
        assertNull(ringing("9230012345").imageToast);
    }

    @Test
    public void serviceCodesGiveNoToast() {
        // Service codes made of * and # give no toast, whether the call is ringing or dialled.
        assertNull(ringing("*123#").imageToast);
        assertNull(dialling("*99#").imageToast);
    }

    @Test
    public void settingScreenSwitchesAndPlacesTheToasts() {
        Setting screen = Robolectric.buildActivity(Setting.class).setup().get();
        CheckBox in = screen.findViewById(ViewIds.inCheckBox);
        CheckBox out = screen.findViewById(ViewIds.outCheckBox);
        // Both boxes start checked, so one click each turns the toasts off. A second click each
        // further down turns them back on.
        in.performClick();
        out.performClick();
        assertNull(ringing("+919810012345").imageToast);
        assertNull(dialling("09830012345").imageToast);

        in.performClick();
        out.performClick();
        ((Spinner) screen.findViewById(ViewIds.positionSpinner)).setSelection(2);
        // Idling lets the spinner's selection callback run before any toast is made.
        shadowOf(Looper.getMainLooper()).idle();
        // Spinner position 2 gives bottom gravity filling the width, for incoming and outgoing
        // toasts alike.
        assertEquals(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, ringing("+919810012345").imageToast.getGravity());
        assertEquals(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, dialling("09830012345").imageToast.getGravity());
    }

    @Test
    public void outgoingCallShowsOperatorAndState() {
        Toast toast = dialling("09830012345").imageToast;
        // The dialled number keeps its leading 0 in the toast text and still gets an operator and
        // a state.
        assertEquals(" 09830012345\n Vodafone\n Kolkata", text(toast));
        assertEquals(R.drawable.vodafone, icon(toast));
        assertEquals(" +923331234567\n Ufone\n Pakistan", text(dialling("+923331234567").imageToast));
        // a ten-digit number starting 91 keeps all its digits: no prefix 9810 is taken from it
        assertNull(dialling("9198100123").imageToast);
    }

    @Test
    public void overlayWhileRingingWithOperatorAndState() {
        // AsyncTask work runs inline, so the overlay's lookups finish before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // the first broadcast of the process is a dialled call; the ringing one comes to a new receiver
        IncomingCallContactsDetails receiver = new IncomingCallContactsDetails();
        receiver.onReceive(context, new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        new IncomingCallContactsDetails().onReceive(context, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        // The shadow TelephonyManager reports the ringing state and number to the listeners
        // registered with it. The ringing intent itself carried no number.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+919840012345");
        shadowOf(Looper.getMainLooper()).idle();

        // The overlay is held by the first receiver, the one that handled the outgoing broadcast,
        // not by the one that got the ringing intent.
        View overlay = receiver.overlayView;
        assertNotNull(overlay);
        assertEquals("+919840012345", ((TextView) overlay.findViewById(ViewIds.numberText)).getText().toString());
        assertEquals("Airtel", ((TextView) overlay.findViewById(ViewIds.operatorText)).getText().toString());
        assertEquals("Chennai", ((TextView) overlay.findViewById(ViewIds.countryText)).getText().toString());
        // A number with no matching contact is labelled as unknown.
        assertEquals("Unknown Number", ((TextView) overlay.findViewById(ViewIds.nameText)).getText().toString());
        assertEquals("New Incoming Call", ((TextView) overlay.findViewById(ViewIds.statusText)).getText().toString());
        assertEquals(R.drawable.operator_icon_2, shadowOf(((ImageView) overlay.findViewById(ViewIds.carrierIconView))
                .getDrawable()).getCreatedFromResId());
        // a second ringing report while it shows builds no second overlay
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+919840012345");
        assertEquals(overlay, receiver.overlayView);
        // the call ends (the overlay was never attached on this API level); the next call gets its own
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        // Going idle clears the overlay reference, so the next ringing call builds a new overlay.
        assertNull(receiver.overlayView);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+919810012345");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Delhi", ((TextView) receiver.overlayView.findViewById(ViewIds.countryText)).getText().toString());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "9198100123");
        shadowOf(Looper.getMainLooper()).idle();
        // a ten-digit number starting 91 has no country code to strip: its place comes from the number itself
        assertEquals("India", ((TextView) receiver.overlayView.findViewById(ViewIds.countryText)).getText().toString());
    }
}
