/*
 * Shows the call log table as a list, with one coloured initial badge per row. onCreateView opens
 * a CallBlockDao and keeps it open until onDestroyView closes it. Each onResume calls refreshList,
 * which swaps in a new cursor from queryCallLog and attaches a new CursorRowAdapter. The adapter
 * has no copy of its own and reads rows straight from the fragment's cursor field. Row building
 * also writes the last row's views into the fragment's initialView and itemLayout fields, where
 * the tint step reads them back.
 */
package com.lorsalix.mobilenumberlocator;

import androidx.fragment.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class CursorListFragment extends Fragment {
    /**
     * Both this and itemLayout hold only the row that getView built most recently; the tint step
     * in getView reads itemLayout right after setting it.
     */
    TextView initialView;
    RelativeLayout itemLayout;
    CallBlockDao dbHelper;
    CursorRowAdapter adapter;
    /**
     * Shared with CursorRowAdapter, which reads it on every getCount and getView; refreshList
     * replaces it and closes the one it replaces.
     */
    Cursor cursor;
    ListView listView;
    public Context appContext;
    TextView emptyView;
    /**
     * Eight-colour palette; getView picks an entry by row position modulo its length, so the
     * colours repeat every eight rows.
     */
    private  int[] colors = new int[]{
            Color.parseColor("#00FFFF"), Color.parseColor("#DDA0DD"), Color.parseColor("#9ACD32"), Color.parseColor("#CD853F"),
            Color.parseColor("#6495ED"), Color.parseColor("#FFC0CB"), Color.parseColor("#8FBC8F"), Color.parseColor("#E9967A")
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        appContext = getActivity().getApplicationContext();
        View view1 = inflater.inflate(LayoutIds.cursorList, container, false);
        dbHelper = new CallBlockDao(getActivity());
        // Opened here and kept open for later refreshList calls, until the view is destroyed.
        dbHelper.open();
        listView = (ListView) view1.findViewById(ViewIds.listView);
        emptyView = (TextView) view1.findViewById(ViewIds.emptyText);
        return view1;
    }

    /**
     * The old cursor is closed before the new query, so only one cursor from this fragment stays
     * open. A new adapter is built on each refresh so the ListView rebinds against the new cursor.
     * Any exception is swallowed, and the list keeps whatever adapter it had before.
     */
    void refreshList() {
        try {
            if (cursor != null) cursor.close();
            cursor = dbHelper.queryCallLog();
            adapter = new CursorListFragment.CursorRowAdapter(getActivity());
            try {
                // One or more rows hides the empty-state text; zero rows shows it.
                if (cursor.getCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
            listView.setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dbHelper.close();
    }

    @Override
    public void onResume() {
        super.onResume();
            try {
                // Runs on every resume, so the rows are re-read from the table each time the
                // fragment comes back to the foreground.
                refreshList();
            } catch (Exception e1) {


        }
    }

     /**
      * Adapter over the enclosing fragment's cursor; getItem always returns null and getItemId
      * always returns 0, so only getCount and getView carry data.
      */
     class CursorRowAdapter extends BaseAdapter {
        Context context;

        public CursorRowAdapter(Context context) {
            this.context = context;

        }

        @Override
        public int getCount() {
            // Depends on refreshList having assigned cursor before this adapter was attached to
            // the list.
            return cursor.getCount();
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
        public View getView(int position, View view, ViewGroup parent) {
            try {
                LayoutInflater mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A new row is inflated on every call; the recycled view passed in is replaced
                // rather than reused.
                view = mInflater.inflate(LayoutIds.cursorListItem, parent, false);

		    	// The cursor must sit on this row before columns 0, 1 and 2 are read as number,
		    	// location and date.
		    	cursor.moveToPosition(position);
		    				itemLayout=(RelativeLayout)(view.findViewById(ViewIds.itemLayout));
                initialView = view
                    .findViewById(ViewIds.initialText);

                TextView phoneNo = view
                        .findViewById(ViewIds.phoneText);
                TextView location = view
                        .findViewById(ViewIds.locationText);
                TextView date = view
                        .findViewById(ViewIds.dateText);
                phoneNo.setText(cursor.getString(0));
                location.setText(cursor.getString(1));
                date.setText(cursor.getString(2));
                try {
                    // The badge shows the first character of column 0 in upper case, for example
                    // "9" for a number starting with 9. A null or empty value makes substring
                    // throw, and the row then shows "U" with "Unknown" as the number.
                    String name = cursor.getString(0);
                    initialView.setText(name.substring(0, 1).toUpperCase().trim());
                } catch (Exception e) {
                    initialView.setText("U");
                    phoneNo.setText("Unknown");
                }
            } catch (Exception e) {

                // If building the row fails at any step, the view is returned as it stands,
                // without tint.
                Toast.makeText(getActivity(), "exception at listview.", 3000).show();
                return view;
            }
            try {
                // Tint each row's badge from a repeating colour palette.
                GradientDrawable itemDrawable=(GradientDrawable)((LayerDrawable)itemLayout.getBackground()).findDrawableByLayerId(ViewIds.itemBackground);
                // Example: position 10 gives 10 % 8 = 2, the third palette colour. If the row
                // background is not a LayerDrawable holding a GradientDrawable under
                // itemBackground, the cast throws and the row keeps its default colour.
                int colorPos = position % colors.length;
                itemDrawable.setColor(colors[colorPos]);
            } catch (Exception e) {
			}
		return view;
        }
    }


}
