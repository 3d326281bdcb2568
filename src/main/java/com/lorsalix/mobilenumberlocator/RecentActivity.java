/*
 * Lists recent entries from CallBlockDao.queryRecents. The cursor is stored in a field that
 * CallLogAdapter reads for both the row count and each row's content. onCreate opens the database,
 * shows either the empty-state image or the list depending on the row count, and attaches the
 * adapter; onDestroy closes the database. Each row shows cursor columns 0, 1 and 2 as the name,
 * date and number.
 */
package com.lorsalix.mobilenumberlocator;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

public class RecentActivity extends Activity {
    /**
     * Row widgets shared by the whole activity; each getView call points them at the row it just
     * inflated.
     */
    TextView numberText, nameText, dateText;
    ArrayList names;
    ArrayList icons;
    Cursor callCursor;
    ListView listView;
    ImageView contactImage, emptyView;
    CallLogAdapter adapter;
    CallBlockDao blockDb;
    /**
     * Fills names with fourteen placeholder labels and icons with the default contact drawable for
     * each of them.
     */
    public RecentActivity(){
        names = new ArrayList(Arrays.asList(
                "Person 1",
                "Person 2",
                "Person 3",
                "Person 4",
                "Person 5",
                "Person 6",
                "Person 7",
                "Person 8",
                "Person 9",
                "Person 10",
                "Person 11",
                "Person 12",
                "Person 13",
                "Person 14"
        ));
        icons = new ArrayList(Arrays.asList(
                R.drawable.contact_default ,
                R.drawable.contact_default ,
                R.drawable.contact_default ,
                R.drawable.contact_default ,
                R.drawable.contact_default ,
                R.drawable.contact_default ,
                R.drawable.contact_default ,
                R.drawable.contact_default ,
                R.drawable.contact_default ,
                R.drawable.contact_default ,
                R.drawable.contact_default ,
                R.drawable.contact_default ,
                R.drawable.contact_default ,
                R.drawable.contact_default ));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layoutRecent);
        listView = (ListView) findViewById(R.id.recentListView);
        emptyView = (ImageView) findViewById(R.id.empty_view);
        blockDb = new CallBlockDao(getApplicationContext());
        blockDb.open();
        try {
            // If queryRecents or getCount throws, the catch skips the adapter, and both the list
            // and the empty view keep their layout visibility.
            callCursor = blockDb.queryRecents();
            if (callCursor.getCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else
                listView.setVisibility(View.VISIBLE);
            adapter = new CallLogAdapter(getApplicationContext());
            listView.setAdapter(adapter);
        } catch (Exception e){}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        blockDb.close();
    }
    class CallLogAdapter extends BaseAdapter {
        Context context;
        /**
         * The application context passed in is used only to get the layout inflater.
         */
        public CallLogAdapter(Context cont) {
            this.context = cont;
        }
        @Override
        public int getCount() {
            // The row count comes straight from the shared cursor, so the cursor must be set
            // before the list asks for it.
            return callCursor.getCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // A new row is inflated on every call, and the convertView passed in is not
                // reused.
                convertView = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.call_log_item, parent, false);
                nameText = (TextView) convertView.findViewById(R.id.name_text);
                numberText = (TextView) convertView.findViewById(R.id.number_text);
                contactImage = (ImageView) convertView.findViewById(R.id.contactImag);
                dateText = (TextView) convertView.findViewById(R.id.date_text);
                // The cursor is moved to the requested row before reading, because rows are asked
                // for in any order as the list scrolls.
                callCursor.moveToPosition(position);
                // The column order must match the projection from queryRecents: 0 is the name, 1
                // the date, 2 the number.
                nameText.setText(callCursor.getString(0));
                dateText.setText(callCursor.getString(1));
                numberText.setText(callCursor.getString(2));
            } catch (Exception e) {
                // The toast reports the failure, and the row is still returned as far as it was
                // filled.
                Toast.makeText(getApplicationContext(), "exception at listview.", Toast.LENGTH_SHORT).show();
            }
            return convertView;
        }
    }

}
