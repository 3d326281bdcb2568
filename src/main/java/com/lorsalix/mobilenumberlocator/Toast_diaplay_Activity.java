/*
 * Full-screen message activity that plays a frame animation and closes itself after 3000 ms or on
 * the first touch of its root layout, whichever comes first.
 */
package com.lorsalix.mobilenumberlocator;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Toast_diaplay_Activity extends androidx.appcompat.app.AppCompatActivity {
    TextView titleView, messageView;
    RelativeLayout rootLayout;
    AnimationDrawable animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.toastDisplay);
        ImageView imageView = (ImageView) findViewById(ViewIds.toastImage);
        titleView = (TextView) findViewById(ViewIds.toastTitle);
        messageView = (TextView) findViewById(ViewIds.toastMessage);
        rootLayout = (RelativeLayout) findViewById(ViewIds.toastRoot);
        imageView.setBackgroundResource(ResourceIds.toastAnimation);
        // The cast holds only if the background resource is an animation list; otherwise onCreate
        // throws.
        animation = (AnimationDrawable) imageView.getBackground();
        animation.start();
        // Closes the activity 3000 ms after creation even if nobody touches it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3000);
        rootLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                // finish has already been requested, so returning false without consuming the
                // touch has no further effect.
                return false;
            }
        });
    }
}
