/* Stand-in for Firebase, which can not be had here: no backend is reached. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context);
        }
        return instance;
    }

    /** As on a device, where Firebase starts itself with the app: the running application. */
    public static FirebaseApp getInstance() {
        return initializeApp(android.app.ActivityThread.currentApplication());
    }

    public Context getApplicationContext() {
        return context;
    }
}
