/*
 * Shows one contact from the list that Contacts fills and lets the user call or text its number.
 * The contact is the HashMap at Contacts.selectedPosition in Contacts.contactRows, with the keys
 * "no", "name", "operator", "state" and "icon". Contacts must set both static fields before this
 * screen starts. phoneNumber keeps the number so both button handlers use it.
 */
package com.lorsalix.mobilenumberlocator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

/**
 * The contact picked in Contacts (Contacts.contactRows at Contacts.selectedPosition): name,
 * number, operator, state and icon, with Call and Message.
 */
public class ContactsCallActivity extends Activity {

    /**
     * Set once in onCreate from the row's "no" value; both the Call and the Message buttons read
     * it.
     */
    String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_call);
        // Each value is turned into text with toString, so a missing key throws
        // NullPointerException here. "icon" must hold an Integer drawable id for the cast below.
        HashMap row = (HashMap) Contacts.contactRows.get(Contacts.selectedPosition);
        phoneNumber = row.get("no").toString();
        ((TextView) findViewById(R.id.name_view)).setText(row.get("name").toString());
        ((TextView) findViewById(R.id.number_view)).setText(phoneNumber);
        ((TextView) findViewById(R.id.operator_view)).setText(row.get("operator").toString());
        ((TextView) findViewById(R.id.state_view)).setText(row.get("state").toString());
        ((ImageView) findViewById(R.id.operatorIcon)).setImageResource((Integer) row.get("icon"));

        findViewById(R.id.callButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Placed only with CALL_PHONE, as Contacts does; else it is asked for.
                if (checkSelfPermission(android.Manifest.permission.CALL_PHONE) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
                } else {
                    // The request code is 1, and this class does not override
                    // onRequestPermissionsResult. After granting the permission, the user has to
                    // tap Call again to place the call.
                    requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                }
            }
        });
        findViewById(R.id.smsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sms = new Intent(Intent.ACTION_VIEW);
                sms.putExtra("sms_body", "");
                sms.putExtra("address", phoneNumber);
                // The type picks a messaging app, the "address" extra fills in the recipient, and
                // the empty "sms_body" leaves the message blank.
                sms.setType("vnd.android-dir/mms-sms");
                startActivity(sms);
            }
        });
    }
}
