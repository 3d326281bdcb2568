/*
 * Robolectric tests that walk the app's screens from launch onward. Each test opens an activity
 * with open(), acts on it with click(), a dialog or a direct callback, then reads with next()
 * which screen it started. The screens share state through SharedPreferences files and a database
 * in the application context, so some tests write that state before opening a screen. The main
 * looper is paused, so tasks posted with a delay run only when the test advances the clock, and
 * AsyncTask work runs inline.
 */
package com.lorsalix.mobilenumberlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import com.lorsalix.mobilenumberlocator.AreaCodes.MainActivity;
import com.lorsalix.mobilenumberlocator.compass.CompassMainActivity;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * The application context is the same one the activities use, so preferences and database
     * files written or checked here are the ones the screens see.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs each AsyncTask's background work on the calling thread, so any work a screen starts
        // in that way has finished before the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * setup() runs the activity through create, start, post-create and resume. idle() then runs
     * the main-looper tasks already due, such as ad-failure callbacks posted during those steps,
     * but no task posted with a delay.
     */
    private static <T extends Activity> T open(Class<T> type) {
        T screen = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Each call removes one intent from the shadow's queue of started activities, so repeated
     * calls return later starts in order, and null once none are left. The intent must be
     * explicit, because its component class name is read.
     */
    private static String next(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * After the click, the clock moves on 5600 ms, so every runnable the click posted with a delay
     * of up to that long has run before the caller checks next().
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5600));
    }

    /**
     * On a first launch the splash screen waits for the user. Opening it starts nothing, the terms
     * dialog is an appcompat AlertDialog, and only the Start button moves on to CountryPick.
     */
    @Test
    public void firstLaunchShowsStartTermsAndPrivacy() {
        Splash splash = open(Splash.class);
        assertEquals("Start", ((TextView) splash.findViewById(ViewIds.startButton)).getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(ViewIds.termsText).getVisibility());
        assertNull(next(splash));

        click(splash, ViewIds.termsText);
        androidx.appcompat.app.AlertDialog terms = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        click(splash, ViewIds.startButton);
        assertEquals(CountryPick.class.getName(), next(splash));
    }

    @Test
    public void laterLaunchGoesThroughCountryPickToSpalshCode() {
        // commit() writes synchronously, so the splash screen already reads isFirst as false when
        // it is created below.
        context.getSharedPreferences("moreapps", 0).edit().putBoolean("isFirst", false).commit();
        Intent pickIntent = shadowOf(open(Splash.class)).getNextStartedActivity();
        assertEquals(CountryPick.class.getName(), pickIntent.getComponent().getClassName());
        // The pick screen is built from the very intent the splash screen sent, so it sees any
        // extras that intent carries.
        CountryPick pick = Robolectric.buildActivity(CountryPick.class, pickIntent).setup().get();
        assertEquals(View.GONE, pick.findViewById(R.id.country_picker).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(next(pick));
        // The start falls between 3900 ms and 3900 + 100 = 4000 ms after setup, so it is scheduled
        // with a delay in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(SpalshCode.class.getName(), next(pick));
    }

    @Test
    public void countryPickStoresTheCountryAndContinues() {
        CountryPick pick = open(CountryPick.class);
        pick.findViewById(R.id.country_picker).performClick();
        AlertDialog list = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        CharSequence[] labels = shadowOf(list).getItems();
        // Labels are matched by the prefix up to the opening parenthesis, so the rest of the label
        // need not be known. The loop does not stop early, so every matching item is clicked.
        for (int i = 0; i < labels.length; i++) {
            if (labels[i].toString().startsWith("Pakistan (")) {
                shadowOf(list).clickOnItem(i);
            }
        }
        assertEquals("PK", context.getSharedPreferences("mypref", 0).getString("country", null));
        assertEquals("Pakistan", context.getSharedPreferences("mypref", 0).getString("countryname", null));
        assertEquals("+92", context.getSharedPreferences("mypref", 0).getString("countrycode", null));

        click(pick, R.id.continue_button);
        assertEquals(SpalshCode.class.getName(), next(pick));
        // The read defaults to true, so false proves the screen wrote the flag.
        assertFalse(context.getSharedPreferences("moreapps", 0).getBoolean("isFirst", true));
    }

    @Test
    public void splashCodeGoesOnToFirstPage() {
        SpalshCode splash = open(SpalshCode.class);
        // the remote configuration can't be fetched here: straight on
        assertEquals(FirstPage.class.getName(), next(splash));
        assertEquals("yes", SpalshCode.remoteConfig.getString("isSplashAdRequire"));
        assertTrue(splash.isFinishing());

        // what a "yes" after a fetch does: the interstitial is tried, and with none FirstPage opens
        SpalshCode again = Robolectric.buildActivity(SpalshCode.class).create().get();
        // Only create() ran on this instance, so it has not started or resumed, and these two
        // direct calls are what drive it.
        again.loadInterstitial();
        again.scheduleNavigation();
        // The failed interstitial load is answered by a posted callback, and idle() runs it
        // together with the navigation. FirstPage is already started without any clock advance.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FirstPage.class.getName(), next(again));
    }

    @Test
    public void firstPagePreparesTheDatabaseAndReachesItsScreens() {
        FirstPage first = open(FirstPage.class);
        assertTrue(context.getDatabasePath("mobileNumberfinderdatabase").exists());
        assertTrue(context.getSharedPreferences("myPrefs", 0).getBoolean("newdb", false));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // Back is tested with the overlay open, so this first back press only closes it and starts
        // nothing.
        click(first, R.id.start_button_layout);
        assertEquals(View.VISIBLE, first.findViewById(R.id.expanded_layout).getVisibility());
        // Back first closes the overlay
        first.onBackPressed();
        assertEquals(View.GONE, first.findViewById(R.id.expanded_layout).getVisibility());
        assertNull(next(first));

        click(first, R.id.homeButton);
        assertEquals(HomePage.class.getName(), next(first));
        click(first, R.id.recentsButton);
        assertEquals(RecentActivity.class.getName(), next(first));
        click(first, R.id.shareButton);
        assertEquals(SearchEasy.class.getName(), next(first));
        // With the overlay closed, back leads to the exit screen instead.
        first.onBackPressed();
        assertEquals(NativeFullScreenNew.class.getName(), next(first));
    }

    @Test
    public void permissionResultsAreCheckedAgainstTheRequest() {
        // Set before the screen opens, so FirstPage sees the rationale flag for coarse location
        // when it asks for permissions on create.
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        FirstPage first = open(FirstPage.class);
        Dialog asked = ShadowDialog.getLatestDialog();
        String[] requested = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED. With all four granted, no new
        // dialog appears and the latest one is still the one shown on open.
        first.onRequestPermissionsResult(1, requested, new int[]{0, 0, 0, 0});
        assertEquals(asked, ShadowDialog.getLatestDialog());
        first.onRequestPermissionsResult(1, requested, new int[]{-1, 0, 0, 0});
        assertTrue(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
    }

    @Test
    public void homePageTilesReachTheirScreens() {
        // Opening starts Condition at once, and next() consumes that start, so each tile check
        // below sees only the start made by its own click.
        HomePage home = open(HomePage.class);
        // no permission to draw over other apps
        assertEquals(Condition.class.getName(), next(home));
        click(home, ViewIds.homeSearch);
        assertEquals(SearchEasy.class.getName(), next(home));
        click(home, ViewIds.areaCodes);
        assertEquals(MainActivity.class.getName(), next(home));
        click(home, ViewIds.homeContacts);
        assertEquals(Contacts.class.getName(), next(home));
        click(home, ViewIds.screenNine);
        assertEquals(PreferenceClass.class.getName(), next(home));
        click(home, ViewIds.compass);
        assertEquals(CompassMainActivity.class.getName(), next(home));

        // Once the overlay permission is granted, a fresh HomePage starts nothing on open.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        assertNull(next(open(HomePage.class)));
    }

    @Test
    public void launcherOpensTheScreenOfEachCode() {
        SplashAd host = open(SplashAd.class);
        InterstitialLauncher launcher = new InterstitialLauncher(host);
        // The index is the launcher code. Code 1 maps to null, because navigating with it starts
        // nothing.
        Class<?>[] screens = {HomePage.class, null, SearchEasy.class, CompassMainActivity.class, RecentActivity.class,
                CallLogs.class, CallBlock.class, Contacts.class, MainActivity.class, PreferenceClass.class,
                ContactsCallActivity.class};
        for (int code = 0; code < screens.length; code++) {
            launcher.navigate(code);
            // The message names the code, so a failure points to the entry in the array.
            assertEquals("code " + code, screens[code] == null ? null : screens[code].getName(), next(host));
        }
    }

    @Test
    public void moreAppsOpensStorePagesAndNeedsTheDatabase() {
        MoreApps more = open(MoreApps.class);
        // MoreApps sends the user back to Splash at once while OperatorLookup.getIsdCodes has not
        // yet run in this test.
        assertEquals(Splash.class.getName(), next(more));
        more.findViewById(R.id.app3).performClick();
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.flashlight", store.getDataString());

        new OperatorLookup(context).getIsdCodes();
        // After getIsdCodes has run, a new MoreApps starts nothing.
        assertNull(next(open(MoreApps.class)));
    }

    @Test
    public void preferencesGoBackToHomePage() {
        PreferenceClass prefs = open(PreferenceClass.class);
        assertNotNull(prefs.findPreference("inChecked"));
        prefs.onBackPressed();
        assertEquals(HomePage.class.getName(), next(prefs));
    }

    @Test
    public void exitScreenLeavesOrGoesBack() {
        NativeFullScreenNew exit = open(NativeFullScreenNew.class);
        exit.findViewById(R.id.cancelExitButton).performClick();
        assertTrue(exit.isFinishing());
        // Condition's allow button opens the system overlay-permission settings for this package
        // alone, through a package: URI.
        Condition condition = open(Condition.class);
        condition.findViewById(R.id.allowButton).performClick();
        Intent settings = shadowOf(condition).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + context.getPackageName(), settings.getDataString());
    }

    @Test
    public void widgetIconOpensSplash() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        int id = shadowOf(widgets).createWidget(WatchWidget.class, R.layout.widget_lay);
        new WatchWidget().onUpdate(context, widgets, new int[]{id});
        assertNotNull(shadowOf(widgets).getViewFor(id).findViewById(R.id.iconwid));
        // With FLAG_NO_CREATE, getActivity returns only a pending intent that already exists with
        // the same request code and an equal intent (action and component). A non-null result
        // therefore proves onUpdate registered one for Splash with the action callActivity and
        // request code 0.
        android.app.PendingIntent tap = android.app.PendingIntent.getActivity(context, 0,
                new Intent(context, Splash.class).setAction("callActivity"), android.app.PendingIntent.FLAG_NO_CREATE);
        assertNotNull(tap);
        assertTrue(shadowOf(tap).isActivity());
    }

    @Test
    public void compassShowsTheHeading() {
        CompassMainActivity compass = open(CompassMainActivity.class);
        // The accelerometer reading comes first, then the magnetic one, and the heading is checked
        // only after both.
        compass.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{0, 0, 9.81f}).build());
        compass.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)).setValues(new float[]{-30, 0, -40}).build());
        // With gravity A along +z and field E = (-30, 0, -40), SensorManager.getRotationMatrix
        // normalises H = E × A = (0, 294.3, 0) to (0, 1, 0), so getOrientation's azimuth is
        // atan2(1, 0) = 90°. The text shows that heading, and the dial is turned the opposite way,
        // to -90.
        assertEquals("90°", ((TextView) compass.findViewById(R.id.headingText)).getText().toString());
        assertEquals(-90f, compass.findViewById(R.id.compassDial).getRotation(), 0.01f);
    }
}
