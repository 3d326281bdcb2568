/*
 * A horizontal view that shows a placeholder flag, then the selected country's calling code and
 * English name; tapping it opens a dialog that lists every country. The only state is the ISO
 * region code nameCode, which starts at "IN". Each shown value is worked out from it when needed:
 * names come from Locale and calling codes from libphonenumber's getCountryCodeForRegion. Picking
 * a row goes through setCountryForNameCode, which updates the label, and then calls the listener
 * if one is set.
 */
package com.lorsalix.mobilenumberlocator.CountryPickPack;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.lorsalix.mobilenumberlocator.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Shows the chosen country's flag, calling code and name; a tap opens the list of countries.
 * Countries come from java.util.Locale, calling codes from libphonenumber.
 */
public class CountryCodePicker extends LinearLayout {

    public interface OnCountryChangeListener {
        void onCountrySelected();
    }

    private final ImageView imageViewFlag;
    private final TextView selectedText;
    /**
     * Always stored in upper case, because setCountryForNameCode upper-cases the code before
     * saving it. The getters pass it to Locale and libphonenumber as it is.
     */
    private String nameCode = "IN";
    private OnCountryChangeListener listener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        imageViewFlag = new ImageView(context);
        imageViewFlag.setImageResource(R.drawable.flag_placeholder);
        // The flag is fixed at 32 by 24 dp. Only the placeholder is set here; callers can change
        // the image through getImageViewFlag.
        addView(imageViewFlag, new LayoutParams(dp(32), dp(24)));
        selectedText = new TextView(context);
        selectedText.setPadding(dp(8), 0, 0, 0);
        addView(selectedText);
        setOnClickListener(v -> showCountries());
        // Runs after selectedText is added, so the label already reads "+code name" before the
        // first draw.
        show();
    }

    private int dp(int value) {
        // Turns dp into pixels. On a screen with density 2.0, dp(8) gives 16 pixels; rounding
        // keeps the result a whole pixel count.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static String nameOf(String code) {
        // An empty language plus the region gives a Locale whose English display country is the
        // country name; for example "GB" gives "United Kingdom".
        return new Locale("", code).getDisplayCountry(Locale.ENGLISH);
    }

    /** The ISO codes of the countries that have a calling code, by name. */
    private static List<String> countries() {
        List<String> codes = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            // libphonenumber returns 0 for a region it has no calling code for, so such regions
            // are never listed or selectable.
            if (PhoneNumberUtil.getInstance().getCountryCodeForRegion(code) != 0) {
                codes.add(code);
            }
        }
        // Sorted by English name rather than by code, so the dialog is in alphabetical order.
        codes.sort(Comparator.comparing(CountryCodePicker::nameOf));
        return codes;
    }

    private void showCountries() {
        // Built again on every tap. codes and labels share indexes, so the clicked index which
        // maps straight back to the ISO code.
        List<String> codes = countries();
        String[] labels = new String[codes.size()];
        for (int i = 0; i < labels.length; i++) {
            // Each label is the name followed by the code in brackets; "GB" gives "United Kingdom
            // (+44)".
            labels[i] = nameOf(codes.get(i)) + " (+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(codes.get(i)) + ")";
        }
        new AlertDialog.Builder(getContext())
                .setItems(labels, (dialog, which) -> {
                    setCountryForNameCode(codes.get(which));
                    // Called after the selection has changed, so the listener can read the new
                    // country through the getters.
                    if (listener != null) {
                        listener.onCountrySelected();
                    }
                })
                .show();
    }

    private void show() {
        selectedText.setText(getSelectedCountryCodeWithPlus() + " " + getSelectedCountryName());
    }

    /** Chooses the country of an ISO code such as "IN"; an unknown code leaves the choice as it is. */
    public void setCountryForNameCode(String code) {
        // The check uses the upper-cased code, so "gb" is stored as "GB". A null code, or one with
        // calling code 0, returns without changing the choice or the label.
        if (code != null && PhoneNumberUtil.getInstance().getCountryCodeForRegion(code.toUpperCase(Locale.ROOT)) != 0) {
            nameCode = code.toUpperCase(Locale.ROOT);
            show();
        }
    }

    public String getSelectedCountryNameCode() {
        return nameCode;
    }

    public String getSelectedCountryName() {
        return nameOf(nameCode);
    }

    public String getSelectedCountryCodeWithPlus() {
        // Worked out from nameCode on each call; for example "GB" gives "+44".
        return "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(nameCode);
    }

    public ImageView getImageViewFlag() {
        return imageViewFlag;
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.listener = listener;
    }
}
