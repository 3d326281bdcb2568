/*
 * Tests the contacts screen in several areas: loading contacts once READ_CONTACTS is held or
 * granted, the operator and state shown for each number, the row context menu that blocks or calls
 * a contact, the tap that opens ContactsCallActivity, and the share item. Contacts come from
 * FakeContacts, seeded in setUp, and AsyncTask work runs inline so the list is ready once the main
 * looper is drained. Without the permission, the screen first shows a dialog whose close button
 * asks for it. The tests feed the result back by calling onRequestPermissionsResult directly.
 * sharedThrough is also used by CallLogsTest to drive the share item of another AppCompat screen.
 */
package com.lorsalix.mobilenumberlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.view.SubMenu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ActionProvider;
import androidx.core.view.MenuItemCompat;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FakeContacts.install();
        // This number is stored with a space, and the list shows it with the space removed.
        FakeContacts.add(context, "Asha", "98100 12345");
        FakeContacts.add(context, "Bala", "9000090000");
    }

    private static Contacts open() {
        Contacts screen = Robolectric.buildActivity(Contacts.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(Contacts screen, int position) {
        ListView list = screen.findViewById(R.id.contact_list);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsContactsWithOperatorAndState() {
        // Granting the permission before the screen opens lets it load contacts at once, with no
        // permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Contacts screen = open();
        View asha = row(screen, 0);
        assertEquals("Asha", text(asha, R.id.name_view));
        assertEquals("9810012345", text(asha, R.id.number_view));
        assertEquals("Airtel", text(asha, R.id.operator_view));
        assertEquals("Delhi", text(asha, R.id.state_view));
        View bala = row(screen, 1);
        assertEquals("Number not found.", text(bala, R.id.operator_view));
        // An unknown number gets the not-found text for its operator and an empty state.
        assertEquals("", text(bala, R.id.state_view));
    }

    @Test
    public void addToBlockListStoresTheContact() {
        // Adds a contact whose name is its own number. The test expects it as the third row, after
        // the two added in setUp.
        FakeContacts.add(context, "9811098110", "9811098110");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Contacts screen = open();
        ListView list = screen.findViewById(R.id.contact_list);
        // Long-clicking position 2 selects that contact for the context menu, and the menu item is
        // matched by its title alone.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        assertTrue(screen.onContextItemSelected(new RoboMenuItem(context).setTitle("Add to Block list")));
        Cursor blocked = new CallBlockDao(context).open().queryBlocked();
        assertTrue(blocked.moveToFirst());
        // A contact named only by its number is stored as "Unknown".
        assertEquals("Unknown", blocked.getString(1));
        assertEquals("9811098110", blocked.getString(2));
    }

    @Test
    public void callAsksForPermissionThenCalls() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Contacts screen = open();
        ListView list = screen.findViewById(R.id.contact_list);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // Choosing Call without CALL_PHONE held makes the screen ask for that permission.
        screen.onContextItemSelected(new RoboMenuItem(context).setTitle("Call"));
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Drains whatever was started so far, so the next read returns only the intent started
        // after the grant.
        shadowOf(screen).getNextStartedActivity();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Result 0 is PackageManager.PERMISSION_GRANTED. Replaying the request's own code and
        // permissions makes the screen place the call it was asked for.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the number without the space it was stored with.
        assertEquals("tel:9810012345", call.getDataString());
    }

    @Test
    public void tapOpensTheContactsCallScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Contacts screen = open();
        ListView list = screen.findViewById(R.id.contact_list);
        // Clicking position 0 passes the built row view to the list's click listener.
        list.performItemClick(row(screen, 0), 0, 0);
        // Advances the paused main looper by six seconds, so work posted with a delay of up to
        // that long runs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContactsCallActivity.class.getName(), opened.getComponent().getClassName());

        // Builds the call screen from the exact intent the list started, so every field it shows
        // comes from that intent.
        ContactsCallActivity call = Robolectric.buildActivity(ContactsCallActivity.class, opened).setup().get();
        assertEquals("Asha", ((TextView) call.findViewById(R.id.name_view)).getText().toString());
        assertEquals("9810012345", ((TextView) call.findViewById(R.id.number_view)).getText().toString());
        assertEquals("Airtel", ((TextView) call.findViewById(R.id.operator_view)).getText().toString());
        assertEquals("Delhi", ((TextView) call.findViewById(R.id.state_view)).getText().toString());
        call.findViewById(R.id.smsButton).performClick();
        // The SMS button's intent carries the number in the "address" extra.
        assertEquals("9810012345", shadowOf(call).getNextStartedActivity().getStringExtra("address"));
        // CALL_PHONE is granted first, so the call button can start the call straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call.findViewById(R.id.callButton).performClick();
        assertEquals("tel:9810012345", shadowOf(call).getNextStartedActivity().getDataString());
    }

    /** Opens the screen with one app that takes shared text, chooses it from the action bar's share item, and returns what was sent. */
    static Intent sharedThrough(Class<? extends AppCompatActivity> type, int itemId) {
        // One activity is registered for plain-text ACTION_SEND, so the share provider has exactly
        // one target to offer.
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Send");
        IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, "text/plain");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(mail);
        packages.addIntentFilterForActivity(mail, filter);
        AppCompatActivity screen = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The action bar is found by its AppCompat id, and the share item's action provider is
        // read from that bar's menu.
        Toolbar bar = screen.findViewById(androidx.appcompat.R.id.action_bar);
        ActionProvider provider = MenuItemCompat.getActionProvider(bar.getMenu().findItem(itemId));
        // A standalone submenu receives the provider's targets. Performing id 0 chooses the first
        // of them, and the assertion on the component confirms it was the registered activity.
        SubMenu targets = new MenuBuilder(screen).addSubMenu("share");
        provider.onPrepareSubMenu(targets);
        targets.performIdentifierAction(0, 0);
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(mail, sent.getComponent());
        return sent;
    }

    @Test
    public void shareItemOffersTheShareIntent() {
        Intent share = sharedThrough(Contacts.class, R.id.share_item);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("GPS ROUTE FINDER", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aRefusalAfterAnEarlierOneLoadsNothing() {
        // Reporting that a rationale should be shown marks an earlier refusal, which is the case
        // this test covers.
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        Contacts screen = open();
        ShadowDialog.getLatestDialog().findViewById(R.id.close_i).performClick();
        // -1 is PackageManager.PERMISSION_DENIED, and request code 1 is the code the test expects
        // the screen to use.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
        // After this second refusal, no adapter is set on the list.
        assertNull(((ListView) screen.findViewById(R.id.contact_list)).getAdapter());
    }

    @Test
    public void withoutPermissionTheDialogAsksAndGrantingLoads() {
        Contacts screen = open();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // While the dialog is asking, the empty-list message stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.empty_message).getVisibility());

        ask.findViewById(R.id.close_i).performClick();
        // The dialog's close button is what requests READ_CONTACTS.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The permission is granted in the shadow as well as reported, so the load that follows
        // can query contacts.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Asha", text(row(screen, 0), R.id.name_view));
    }
}
