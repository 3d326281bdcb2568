/*
 * Shows the blocked numbers stored through CallBlockDao in a ListView and lets the user add or
 * delete them. onCreateView opens the DAO, binds the list and empty-text views and fills the list,
 * and the add icon opens a dialog whose save button validates the input, inserts a row and
 * requeries. The dialog's pick-contact button starts the contacts picker, and its result comes
 * back in onActivityResult, which fills the dialog's name and number fields. The adapter reads
 * rows from the shared cursor field, which every refreshList call replaces, and delete
 * confirmations look rows up in that same cursor by position.
 */
package com.lorsalix.mobilenumberlocator;

import androidx.fragment.app.Fragment;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

public class BlockListFragment extends Fragment {
    /**
     * Opened in onCreateView and closed in onDestroyView; every query, insert and delete in
     * between goes through it.
     */
    CallBlockDao dao;
    ListView listView;
    /**
     * Holds the rows of queryBlocked (rowid, personname, mobilenumber in that order); refreshList
     * closes the old one and assigns a new one, and the adapter reads this field rather than a
     * copy.
     */
    Cursor cursor;
    BlockListAdapter adapter;

    public Context appContext;
    /**
     * Point at the fields of the most recently opened add dialog; onActivityResult writes into
     * them, so showAddDialog must have run before a contact result arrives.
     */
    EditText nameInput;
    EditText numberInput;
    Button saveButton;
    Button pickContactButton;
    Button cancelButton;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // check whether the result is ok
            if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
                // Get Contact URI.
                Uri uri = data.getData();

                // Query contact name and number.
                Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);

                int nameIndex, phoneIndex;

                String contactName = "", contactNumber = "";

                // Each row overwrites both fields, so when the query returns several rows the last
                // row's name and number are the ones left showing.
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                        contactName = cursor.getString(nameIndex);
                        phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        contactNumber = cursor.getString(phoneIndex);


                        nameInput.setText(contactName);
                        numberInput.setText(contactNumber);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {

        }
    }
    /**
     * Passed to startActivityForResult and compared in onActivityResult, so both sides use the
     * same value; it holds the int default 0 unless something sets it.
     */
    protected int requestCode;
    /**
     * Overwritten on every getView call, so these only refer to the row currently being bound.
     */
    TextView initialView;
    RelativeLayout itemLayout;
    ImageView addIcon;
    TextView emptyView;
    private FirebaseAnalytics analytics;
    /**
     * Eight badge colours; getView picks colors[position % 8], so position 10 gets index 2, the
     * third entry, and the palette repeats every eight rows.
     */
    private int[] colors = new int[]{Color.parseColor("#00FFFF"), Color.parseColor("#DDA0DD"),
            Color.parseColor("#9ACD32"), Color.parseColor("#CD853F"), Color.parseColor("#6495ED"),
            Color.parseColor("#FFC0CB"), Color.parseColor("#8FBC8F"), Color.parseColor("#E9967A")};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is used for analytics, while getActivity() is passed where an activity
        // context is needed.
        appContext=getActivity().getApplicationContext();
        View view = inflater.inflate(LayoutIds.blockListFragment, container, false);
        analytics= FirebaseAnalytics.getInstance(appContext);
        dao=new CallBlockDao(getActivity());
        // open() must run before refreshList, because the DAO's queries use the database handle
        // that open() sets.
        dao.open();
        listView=(ListView)view.findViewById(ViewIds.blockListView);
        emptyView=(TextView)view.findViewById(ViewIds.emptyText);
        // listView and emptyView are bound just above because refreshList sets the adapter on one
        // and the visibility of the other; if either were null its exception would be swallowed
        // and the list would stay blank.
        refreshList();
        addIcon=(ImageView)view.findViewById(ViewIds.addIcon);
        addIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });

        return view;
    }

    /**
     * Builds a titleless dialog for adding one entry and reassigns nameInput and numberInput to
     * its fields each time it opens. Any exception while building the dialog is swallowed, so
     * nothing appears.
     */
    public void showAddDialog(){
        try{
            final Dialog dialog=new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutIds.addBlockDialog);

            nameInput=(EditText)dialog.findViewById(ViewIds.nameInput);
            numberInput=(EditText)dialog.findViewById(ViewIds.numberInput);
            pickContactButton=(Button)dialog.findViewById(ViewIds.pickContactButton);
            pickContactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // The type restricts the picker to phone-number entries, whose rows carry
                        // both the display name and Phone.NUMBER that onActivityResult reads.
                        Intent pickIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI) ;
                        pickIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        startActivityForResult(pickIntent, requestCode);
                    }catch(Exception e){

                    }

                }
            });

            saveButton=(Button)dialog.findViewById(ViewIds.saveButton);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The analytics event is logged on every save tap before validation, so failed
                    // attempts are counted too.
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Call_block");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Call_block");
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    try{
                        String name=nameInput.getText().toString().trim();
                        String number=numberInput.getText().toString().trim();
                        // Checks run in order: name present, number present, then number length,
                        // so only one error shows per tap and the dialog stays open until all
                        // pass. The length counts trimmed characters, not digits, so "12345" (5)
                        // is rejected while any 10 characters, spaces or '+' included, are
                        // accepted.
                        if(name!=null && name.length()>0){
                            if(number!=null && number.length()>0){
                                if(number.length()>0 && number.length()<10){
                                    numberInput.setError("Enter atleast 10 digits");
                                }else{
                                    // The list is requeried so the new row shows at once.
                                    dao.insertBlocked(name, number);
                                    refreshList();
                                    Toast.makeText(getActivity(), "saved successfulluy", Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                }

                            }else{
                                numberInput.setError("Please enter number");
                            }
                        }else{
                            nameInput.setError("Please enter name");
                        }
                    }catch(Exception e){

                    }
                }
            });

            dialog.show();

            // The cancel listener is attached after show(); the dialog is already visible, but the
            // button only acts once tapped.
            cancelButton=(Button)dialog.findViewById(ViewIds.cancelButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }catch(Exception e){

        }

    }

    /**
     * Closes the old cursor, queries a fresh one, builds a new adapter and shows the empty text
     * only when there are no rows. It is called after each insert, each delete and in onResume;
     * any exception, such as from a DAO that is not open, is swallowed and leaves the previous
     * list in place.
     */
    void refreshList(){
        try{
            // The old cursor is closed before the field is replaced, and setAdapter at the end
            // swaps in an adapter that reads the new one.
            if (cursor != null) cursor.close();
            cursor = dao.queryBlocked();
            adapter =new BlockListAdapter(getActivity());
            try{
                if(cursor.getCount()>0){
                    emptyView.setVisibility(View.GONE);
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                }
            }catch(Exception e){

            }
            listView.setAdapter(adapter);
        }catch(Exception e){

        }
    }
    /**
     * Pairs with dao.open() in onCreateView; a new view builds and opens a new DAO.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dao.close();
    }

    /**
     * Requeries on every resume so that rows changed while the fragment was in the background
     * appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        try{
            refreshList();
        }catch(Exception e){

        }
    }

    /**
     * Row count and contents come from the outer cursor field by position. getItem and getItemId
     * return null and 0 for every position, so nothing relies on item objects or ids.
     */
    class BlockListAdapter extends BaseAdapter {

        Context context;
        public BlockListAdapter(Context context) {
            this.context=context;
        }
        @Override
        public int getCount() {

            return cursor.getCount();


        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup arg2) {

            try{
                LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(LayoutIds.blockListItem, arg2, false);
                TextView nameView=(TextView) view.findViewById(ViewIds.itemName);
                TextView numberView=(TextView) view.findViewById(ViewIds.itemNumber);
                itemLayout = (RelativeLayout) view.findViewById(ViewIds.itemLayout);
                initialView = (TextView) view.findViewById(ViewIds.itemInitial);
                cursor.moveToPosition(position);
                try {
                    // Cycle the row badge colour through the palette.
                    LayerDrawable ld = (LayerDrawable) itemLayout.getBackground();
                    GradientDrawable gd = (GradientDrawable) ld.findDrawableByLayerId(ViewIds.itemShape);
                    // Example: position 9 gives 9 % 8 = 1, the second colour.
                    int i = (position) % colors.length;
                    gd.setColor(colors[i]);
                } catch (Exception e) {

                }
                nameView.setText(cursor.getString(1));
                numberView.setText(cursor.getString(2));
                try {
                    // The badge shows the name's first character in upper case; an empty or null
                    // name makes this throw, so the row shows "U" and "Unknown" instead.
                    initialView.setText(cursor.getString(1).substring(0, 1).toUpperCase().trim());
                } catch (Exception e) {
                    initialView.setText("U");
                    nameView.setText("Unknown");
                }
            }catch(Exception e){
                Toast.makeText(getActivity(), "exception at LIST.", Toast.LENGTH_LONG).show();
            }


            Button deleteButton=(Button)view.findViewById(ViewIds.deleteButton);

            // Asks for confirmation. On OK the shared cursor is moved to the position captured
            // when the row was bound, and column 0 (rowid) is passed to deleteBlocked before the
            // list is requeried.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                        builder.setTitle("Delete")
                                .setMessage("are you sure");

                        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                try{
                                    cursor.moveToPosition(position);
                                    // The rowid is read as a string because deleteBlocked binds it
                                    // as the argument of its "rowid=?" selection.
                                    dao.deleteBlocked(cursor.getString(0));
                                    refreshList();
                                }catch(Exception e){
                                    Toast.makeText(getActivity(), "exception at db.", Toast.LENGTH_LONG).show();
                                }

                            }
                        });

                        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        AlertDialog dialog=builder.create();
                        dialog.show();
                    }catch(Exception e){

                    }
                }
            });


            return view;
        }




    }
}
