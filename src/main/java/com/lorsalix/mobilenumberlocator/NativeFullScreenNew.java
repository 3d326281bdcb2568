package com.lorsalix.mobilenumberlocator;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * FirstPage's exit screen, with room for a native ad: Exit leaves the app, Cancel goes back.
 */
public class NativeFullScreenNew extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_full_screen);
        findViewById(R.id.exitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
        findViewById(R.id.cancelExitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
