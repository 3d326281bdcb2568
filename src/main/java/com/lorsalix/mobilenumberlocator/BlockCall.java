/*
 * Handles phone-state broadcasts. On each one it opens the blocked-numbers DAO, builds a
 * timestamp, and when the state is ringing compares the incoming number with every blocked entry.
 * A match writes one row to the call log table with the blocked name, the number and the
 * timestamp. The cursor and DAO are closed at the end of the main try block.
 */
package com.lorsalix.mobilenumberlocator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.BaseBundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BlockCall extends BroadcastReceiver {
    String timestamp;
    CallBlockDao db;
    Boolean isBlocked = false;
    private String incomingNumber;
    private String blockedName;

    public void showInsertError() {
        Toast.makeText(context, "exception at insert.", 3000).show();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        try {

            db = new CallBlockDao(context);
            db.open();
            cursor = db.queryBlocked();
        } catch (Exception e) {
            Toast.makeText(context, "exception at db" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        try {
            // get system date

            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = df.format(c.getTime());
            // The timestamp is day-month-year with dashes, a space, then the time in the default
            // locale's format.
            timestamp = formattedDate + " " + DateFormat.getTimeInstance().format(Calendar.getInstance().getTime());
        } catch (Exception e) {

        }
        BaseBundle bundle = intent.getExtras();
        // Reset per broadcast because the field keeps its value between calls on the same
        // instance.
        isBlocked = false;

        try {


            if(bundle.getString(TelephonyManager.EXTRA_STATE).equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
                incomingNumber = bundle.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);

                try {
                    // Scans all rows without stopping at the first match.
                    for (int i = 0; i< cursor.getCount(); i++) {
                        cursor.moveToPosition(i);

                        telephonyManager = (TelephonyManager) context.getSystemService("phone");

                        // Reach the hidden telephony interface through reflection
                        Method method = Class.forName(telephonyManager.getClass().getName()).getDeclaredMethod("getITelephony");
                        method.setAccessible(true);

                        method.invoke(telephonyManager);


                        // Suffix match, so an incoming "+919876543210" matches a stored
                        // "9876543210". Column 2 holds the stored number and column 1 the name; if
                        // several rows match, the last one's name is kept.
                        if (incomingNumber.endsWith(cursor.getString(2))) {
                            isBlocked = true;
                            blockedName = cursor.getString(1);
                        }
                    }
                } catch (Exception e) {
                }


                // A match is stored in the call log table; the toast tells of a failed insert.
                if (isBlocked && db.insertCallLog(blockedName, incomingNumber, timestamp) == -1) {
                    showInsertError();
                }
            }
            // Runs for every state, ringing or not. An earlier exception, such as a missing state
            // extra, skips both closes.
            cursor.close();
            db.close();
        } catch (Exception e) {

        }

    }

    Context context;

    Cursor cursor;

    TelephonyManager telephonyManager;
}
