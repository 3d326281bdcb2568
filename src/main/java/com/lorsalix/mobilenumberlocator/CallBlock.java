/*
 * Screen for managing blocked numbers: a ViewPager filled by CallBlockPagerAdapter, plus an
 * options menu entry that opens an add dialog. The dialog fields can be typed or filled from a
 * contact picked through startActivityForResult, whose result arrives in onActivityResult. Saving
 * validates the input and inserts a row through the DAO opened in onCreate. It then starts a new
 * CallBlock and finishes this one, so the pages are rebuilt with the new entry.
 */
package com.lorsalix.mobilenumberlocator;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.InterstitialAd;

import java.util.List;

import pager.CallBlockPagerAdapter;

public class CallBlock extends FragmentActivity {

    CallBlockDao db;
    /**
     * This class leaves it at the default 0. The same value is passed to startActivityForResult
     * and compared in onActivityResult, so both sides agree as long as it does not change between
     * them.
     */
    protected int pickContactRequestCode;
    /**
     * Assigned when the add dialog opens. The picker result writes into these fields, so a result
     * arriving before the dialog has set them throws and is absorbed by the catch.
     */
    EditText numberInput;
    EditText nameInput;
    ViewPager viewPager;
    List permissions;
    Button pickContactButton;
    Button saveButton;
    Button cancelButton;
    private InterstitialAd interstitialAd;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == pickContactRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri contactData = data.getData();
                    ContentResolver cr = getContentResolver();
                    Cursor c = cr.query(contactData, null, null, null, null);
                    String name = "";
                    String no = "";
                    // Every row overwrites both inputs, so with several rows the last one wins.
                    if (c.getCount() > 0) {
                        // show list

                        while (c.moveToNext()) {
                            // Columns are looked up by name, so the column order of the query
                            // result does not matter.
                            name = c.getString(c.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                            no = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            nameInput.setText(name);
                            numberInput.setText(no);

                        }

                    }
                    c.close();

                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onBackPressed() {


        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.mainLayout);
        // The DAO opened here is the one the save button handler inserts through.
        db = new CallBlockDao(this);
        db.open();

        try {
            viewPager = findViewById(ViewIds.viewPager);
            findViewById(ViewIds.fbAdView);

            FragmentManager supportFragmentManager = getSupportFragmentManager();
            CallBlockPagerAdapter adapter = new CallBlockPagerAdapter(supportFragmentManager);
            viewPager.setAdapter(adapter);
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuIds.callBlockMenu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The interstitial is destroyed only if one was created.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the add item is handled here. Other items, and any failure while building the
        // dialog, fall through to the superclass.
        if (id == ViewIds.addBlockedMenuItem) {
            try {
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(LayoutIds.addBlockedDialogLayout);
                dialog.setTitle("Add Blocked Contact");
                nameInput = (EditText) dialog.findViewById(ViewIds.nameInput);
                numberInput = (EditText) dialog.findViewById(ViewIds.numberInput);

                pickContactButton = (Button) dialog.findViewById(ViewIds.pickContactButton);
                pickContactButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                            intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                            startActivityForResult(intent, pickContactRequestCode);
                        } catch (Exception e) {

                        }
                    }
                });


                saveButton = (Button) dialog.findViewById(ViewIds.saveButton);
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // Inputs are trimmed first, so a field of only spaces counts as empty.
                            String name = nameInput.getText().toString().trim();
                            String number = numberInput.getText().toString().trim();
                            if (name == null || name.length() <= 0) {
                                nameInput.setError("Please enter name");
                            } else if (number == null || number.length() <= 0) {
                                numberInput.setError("Please enter number");
                            } else if (number.length() > 0 && number.length() < 10) {
                                numberInput.setError("Enter atleast 10 digits");
                            } else {

                                // The success toast follows whenever insertBlocked returns without
                                // throwing.
                                db.insertBlocked(name, number);

                                Toast.makeText(getApplicationContext(), "saved successfulluy", Toast.LENGTH_LONG).show();

                                dialog.dismiss();


                                // Starting a new instance rebuilds the ViewPager so the new entry
                                // appears; finish removes the old instance from the back stack.
                                Intent mainActivityIntent = new Intent(CallBlock.this, CallBlock.class);
                                startActivity(mainActivityIntent);
                                CallBlock.this.finish();


                            }


                        } catch (Exception ex) {

                        }


                    }

                });  //insert ends
                // The cancel listener is attached after show, which still works because it is set
                // on the dialog's own view.
                dialog.show();

                this.cancelButton = (Button) dialog.findViewById(ViewIds.cancelButton);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


                // Returning true marks the menu event as consumed.
                return true;

            } //dialog event ends
            catch (Exception ex) {

            }

        }


        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only request code 1 is handled here.
            case 1: {
                if (grantResults.length == CallBlock.this.permissions.size()) {
                    for (int i = 0; i < CallBlock.this.permissions.size(); i++) {
                        int grantResult = grantResults[i];
                    }
                }
                CallBlock.this.permissions.size();
                return;
            }
        }

    }
}
