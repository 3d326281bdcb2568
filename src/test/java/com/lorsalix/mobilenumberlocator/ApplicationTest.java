/*
 * A Robolectric test of the app-open ad flow in the Application's appOpenAdManager, whose private
 * fields it reads and writes by reflection. It moves SplashAd through background and foreground
 * cycles and counts failed loads from the "AppOpenAdManager" log tag. It then puts a ReadyAd into
 * the manager and checks two things: one show is skipped while Application.shouldShowAd is false,
 * and the next return to the foreground shows the ad.
 */
package com.lorsalix.mobilenumberlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    /** An ad that the stand-in never serves, put in place by the test to reach the show path. */
    static class ReadyAd extends AppOpenAd {
        /**
         * Counts calls to show. The callback setter keeps nothing, so no dismissal or failure is
         * ever reported back to the manager.
         */
        int shown;

        @Override
        public void show(Activity activity) {
            shown++;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the field must be declared
        // there and not inherited.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void set(Object owner, String name, Object value) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }

    /** The app goes to the background and a screen of it is opened again. */
    private static ActivityController<SplashAd> backToForeground(ActivityController<SplashAd> screen) {
        // Full teardown, then one second of idle main looper, lets ProcessLifecycleOwner's delayed
        // stop take effect. The next setup then counts as a return to the foreground.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return Robolectric.buildActivity(SplashAd.class).setup();
    }

    @Test
    public void foregroundLoadsAnAppOpenAdAndHonoursOneSkippedShow() throws Exception {
        Object manager = field(RuntimeEnvironment.getApplication(), "appOpenAdManager");
        // Starts the process lifecycle provider so ProcessLifecycleOwner sends foreground and
        // background events during the test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<SplashAd> screen = Robolectric.buildActivity(SplashAd.class).setup();

        // coming to the foreground with no ad ready starts a load; the stand-in answers no fill
        assertEquals(1, failedLoads());
        // After the failed load, the manager is no longer loading and holds no ad.
        assertFalse((Boolean) field(manager, "isLoadingAd"));
        assertEquals(null, field(manager, "appOpenAd"));
        screen = backToForeground(screen);
        // Each return to the foreground with no ad starts one more load, so the count goes from 1
        // to 2.
        assertEquals(2, failedLoads());

        ReadyAd ad = new ReadyAd();
        set(manager, "appOpenAd", ad);
        set(manager, "loadTime", System.currentTimeMillis());
        Application.shouldShowAd = false;
        screen = backToForeground(screen);
        // The skipped show leaves the ad unshown and sets shouldShowAd back to true, so only one
        // show is skipped.
        assertEquals(0, ad.shown);
        assertTrue(Application.shouldShowAd);
        assertFalse((Boolean) field(manager, "isShowingAd"));

        screen = backToForeground(screen);
        // The next return shows the ad exactly once. The failure count stays at 2, so having an ad
        // means no new load was started.
        assertEquals(1, ad.shown);
        assertEquals(2, failedLoads());
    }

    /**
     * Counts messages that start with "onAdFailedToLoad" under that tag, across everything logged
     * in the test so far.
     */
    private static long failedLoads() {
        return ShadowLog.getLogsForTag("AppOpenAdManager").stream()
                .filter(item -> item.msg.startsWith("onAdFailedToLoad")).count();
    }
}
