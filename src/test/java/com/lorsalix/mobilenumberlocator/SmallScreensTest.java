/*
 * Covers two small screens. The splash screen's layout shows the app name in its second child. The
 * toast screen runs a two-frame animation on its image and finishes either after 3000 ms of
 * main-looper time or on the first touch.
 */
package com.lorsalix.mobilenumberlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @Test
    public void splashAdShowsItsLayout() {
        SplashAd screen = Robolectric.buildActivity(SplashAd.class).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        // The name is found by position, as the second child of the layout root, so reordering
        // that layout breaks this check.
        TextView name = (TextView) ((ViewGroup) root).getChildAt(1);
        assertEquals(screen.getString(R.string.app_name), name.getText().toString());
        assertEquals(View.VISIBLE, root.getVisibility());
    }

    @Test
    public void toastScreenAnimatesAndClosesAfterThreeSeconds() {
        Toast_diaplay_Activity screen = Robolectric.buildActivity(Toast_diaplay_Activity.class).setup().get();
        ImageView image = screen.findViewById(ViewIds.toastImage);
        AnimationDrawable animation = (AnimationDrawable) image.getBackground();
        // The background must be an AnimationDrawable with two frames that is already running once
        // setup returns.
        assertEquals(2, animation.getNumberOfFrames());
        assertTrue(animation.isRunning());
        assertFalse(screen.isFinishing());
        // Advancing the paused looper's clock by 3000 ms runs the delayed close. Before that, the
        // screen is not finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void toastScreenClosesOnTouch() {
        Toast_diaplay_Activity screen = Robolectric.buildActivity(Toast_diaplay_Activity.class).setup().get();
        View root = screen.findViewById(ViewIds.toastRoot);
        // A single ACTION_DOWN at (5, 5) is enough to finish the screen, with no matching up
        // event.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(screen.isFinishing());
    }
}
