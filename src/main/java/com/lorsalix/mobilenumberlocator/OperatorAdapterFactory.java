/*
 * Builds an ArrayAdapter over a string array whose rows, both in the closed view and in the
 * dropdown list, show centered black text, with dropdown rows on a white background.
 */
package com.lorsalix.mobilenumberlocator;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class OperatorAdapterFactory {

    /**
     * Each row from the LayoutIds.dropdownItem layout is cast to TextView, so that layout's root
     * must be a TextView; the array's order is the display order.
     */
    public ArrayAdapter createAdapter(String[]numArray, Context context) {


        ArrayAdapter adapter = new ArrayAdapter(context, LayoutIds.dropdownItem, numArray) {

            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;

                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.BLACK);


                return view;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;

                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundColor(Color.WHITE);
                tv.setTextColor(Color.BLACK);


                return view;
            }
        };

        return adapter;
    }
}
