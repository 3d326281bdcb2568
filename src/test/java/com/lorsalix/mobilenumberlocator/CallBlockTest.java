/*
 * Exercises the call-blocking feature through Robolectric: the CallBlock screen and its pager
 * pages, the add-number dialog reached from the page icon or the options menu, the delete
 * confirmation on each row, and the BlockCall receiver that checks a ringing number against the
 * block list. Each test writes or reads rows through a newly opened CallBlockDao, so the database
 * is the state shared between what a test seeds, what the screens show and what the receiver logs.
 * Robolectric gives every test a new application, which is why each test starts with an empty
 * block list. Screens are built fully and the main looper is drained before any view is read.
 */
package com.lorsalix.mobilenumberlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallBlockTest {
    /**
     * The Robolectric application context, used for the DAO, the receiver and the seeded contact
     * rows.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens a new DAO on every call instead of sharing one, so each check reads the database as it
     * stands at that moment.
     */
    private static CallBlockDao dao(Context context) {
        return new CallBlockDao(context).open();
    }

    /**
     * setup() drives the activity through create, start and resume. Draining the paused main
     * looper afterwards runs posted work such as attaching the pager's fragments, without which
     * page() would find no fragment.
     */
    private static CallBlock open() {
        CallBlock screen = Robolectric.buildActivity(CallBlock.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Returns the root view of the first fragment of the given type already held by the support
     * fragment manager. A pager page that has not been created yet is not found, and the test
     * fails with the type's simple name.
     */
    private static View page(CallBlock screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static Dialog menuDialog(CallBlock screen) {
        // clickMenuItem returns false when nothing handles the item, so the assert catches a
        // missing menu entry before the latest dialog is taken.
        assertTrue(shadowOf(screen).clickMenuItem(ViewIds.addBlockedMenuItem));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Fills the dialog and presses save. It returns the name error if one is set, otherwise the
     * number error, and null for an accepted entry.
     */
    private static String save(Dialog dialog, String name, String number) {
        EditText nameInput = dialog.findViewById(ViewIds.nameInput);
        EditText numberInput = dialog.findViewById(ViewIds.numberInput);
        // Errors are cleared first because the same dialog is reused across calls, so a stale
        // error from an earlier attempt would otherwise be read as the result of this one.
        nameInput.setError(null);
        numberInput.setError(null);
        nameInput.setText(name);
        numberInput.setText(number);
        dialog.findViewById(ViewIds.saveButton).performClick();
        CharSequence e = nameInput.getError() != null ? nameInput.getError() : numberInput.getError();
        return e == null ? null : e.toString();
    }

    @Test
    public void firstPageListsBlockedNumbers() {
        // A new application starts with no blocked rows, so the empty-list text shows.
        View page = page(open(), BlockListFragment.class);
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.emptyText).getVisibility());
        // a number saved from the page's own dialog shows at once
        page.findViewById(ViewIds.addIcon).performClick();
        assertNull(save(ShadowDialog.getLatestDialog(), "Bala", "9000090000"));
        // The one saved row hides the empty text and is the adapter's only entry.
        assertEquals(View.GONE, page.findViewById(ViewIds.emptyText).getVisibility());
        assertEquals(1, ((ListView) page.findViewById(ViewIds.blockListView)).getAdapter().getCount());

        // A row added straight through the DAO appears only after the screen is opened again. The
        // row saved through the dialog is still there, and the test expects the new one at
        // position 1.
        dao(context).insertBlocked("Asha", "9811098110");
        page = page(open(), BlockListFragment.class);
        assertEquals(View.GONE, page.findViewById(ViewIds.emptyText).getVisibility());
        ListView list = page.findViewById(ViewIds.blockListView);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Asha", ((TextView) row.findViewById(ViewIds.itemName)).getText().toString());
        assertEquals("9811098110", ((TextView) row.findViewById(ViewIds.itemNumber)).getText().toString());
        // The initial view shows the first letter of the name.
        assertEquals("A", ((TextView) row.findViewById(ViewIds.itemInitial)).getText().toString());
    }

    @Test
    public void menuDialogChecksAndSaves() {
        CallBlock screen = open();
        Dialog dialog = menuDialog(screen);
        // The test expects a name of a single space to be refused as missing, just as an empty one
        // would be.
        assertEquals("Please enter name", save(dialog, " ", "9811098110"));
        assertEquals("Please enter number", save(dialog, "Asha", ""));
        // Five digits fall short of the ten-digit minimum.
        assertEquals("Enter atleast 10 digits", save(dialog, "Asha", "98110"));
        // None of the refused attempts may have written a row.
        assertEquals(0, dao(context).queryBlocked().getCount());

        assertNull(save(dialog, "Asha", "9811098110"));
        Cursor saved = dao(context).queryBlocked();
        assertTrue(saved.moveToFirst());
        // In the cursor the DAO returns, column 1 holds the name and column 2 the number.
        assertEquals("Asha", saved.getString(1));
        assertEquals("9811098110", saved.getString(2));
        // A successful save closes the dialog, finishes the screen and starts CallBlock again, so
        // the list is shown by a new activity.
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
        assertEquals(CallBlock.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedContactFillsTheDialog() {
        // One contact is seeded, so the picked result has exactly one phone row.
        FakeContacts.install();
        FakeContacts.add(context, "Ravi Kumar", "9810012345");
        CallBlock screen = open();
        Dialog dialog = menuDialog(screen);
        dialog.findViewById(ViewIds.pickContactButton).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result hands back the phone content URI itself instead of a single-row URI. The
        // dialog is expected to be filled from the one seeded contact.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI));
        assertEquals("Ravi Kumar", ((EditText) dialog.findViewById(ViewIds.nameInput)).getText().toString());
        assertEquals("9810012345", ((EditText) dialog.findViewById(ViewIds.numberInput)).getText().toString());
    }

    @Test
    public void deleteAsksThenRemovesTheRow() {
        dao(context).insertBlocked("Asha", "9811098110");
        View page = page(open(), BlockListFragment.class);
        ListView list = page.findViewById(ViewIds.blockListView);
        View row = list.getAdapter().getView(0, null, list);

        // The same row view serves both delete clicks.
        row.findViewById(ViewIds.deleteButton).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("are you sure", shadowOf(ask).getMessage().toString());
        // Cancelling must leave the row in place.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, dao(context).queryBlocked().getCount());

        row.findViewById(ViewIds.deleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the main looper lets any posted refresh run before the row count and the empty
        // text are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dao(context).queryBlocked().getCount());
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.emptyText).getVisibility());
    }

    /**
     * Builds the phone-state broadcast for a ringing call with the given caller number.
     */
    private static Intent ringing(String number) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    }

    @Test
    public void blockedCallIsStoredAndListedOnTheSecondPage() {
        dao(context).insertBlocked("Asha", "9811098110");
        // A number that is not in the block list leaves the call-log table empty.
        new BlockCall().onReceive(context, ringing("+919876543210"));
        assertEquals(0, dao(context).queryCallLog().getCount());
        // The ringing number carries the +91 country code while the stored one has ten digits, yet
        // the call is still logged. A successful block shows no toast.
        new BlockCall().onReceive(context, ringing("+919811098110"));
        assertNull(ShadowToast.getLatestToast());

        CallBlock screen = open();
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(ViewIds.viewPager)).setCurrentItem(1);
        // The second page is created only once the pager moves to it and the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        View page = page(screen, CursorListFragment.class);
        assertEquals(View.GONE, page.findViewById(ViewIds.emptyText).getVisibility());
        ListView list = page.findViewById(ViewIds.listView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The log row shows the blocked entry's name in the phone field and the number as
        // received, with +91, in the location field.
        assertEquals("Asha", ((TextView) row.findViewById(ViewIds.phoneText)).getText().toString());
        assertEquals("+919811098110", ((TextView) row.findViewById(ViewIds.locationText)).getText().toString());
        String today = new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date());
        // The date field starts with today's date as day-month-year followed by a space.
        assertTrue(((TextView) row.findViewById(ViewIds.dateText)).getText().toString().startsWith(today + " "));

        // a row that can't be stored gives the insert error
        dao(context).db.execSQL("DROP TABLE calllogtable");
        new BlockCall().onReceive(context, ringing("+919811098110"));
        assertEquals("exception at insert.", ShadowToast.getTextOfLatestToast());
    }
}
