/*
 * Holds layout resource identifiers in public static int fields that any code can read or
 * reassign. Fields of the form layoutNNN hold exactly the number in their name. A few literal
 * fields have readable names, and the rest read their value from the generated R.layout class when
 * this class loads. CallBlock inflates mainLayout as its content view and addBlockedDialogLayout
 * in its add dialog.
 */
package com.lorsalix.mobilenumberlocator;

public abstract class LayoutIds {
    /**
     * Literal values are fixed in source and do not follow the generated resource table. If a
     * build assigns different numbers, lookups with these fields reach another resource or fail
     * with a not-found error.
     */
    public static int layout2131492945 = 2131492945;
    public static int layout2131492946 = 2131492946;
    public static int layout2131492964 = 2131492964;
    public static int layout2131492969 = 2131492969;
    public static int layout2131492971 = 2131492971;
    public static int layout2131492972 = 2131492972;
    public static int layout2131492973 = 2131492973;
    public static int layout2131492974 = 2131492974;
    public static int layout2131492975 = 2131492975;
    public static int layout2131492980 = 2131492980;
    public static int layout2131492983 = 2131492983;
    public static int layout2131492987 = 2131492987;
    public static int layout2131492988 = 2131492988;
    public static int layout2131492991 = 2131492991;
    public static int layout2131493000 = 2131493000;
    public static int layout2131493001 = 2131493001;
    public static int layout2131493002 = 2131493002;
    public static int layout2131493003 = 2131493003;
    public static int layout2131493005 = 2131493005;
    public static int layout2131493006 = 2131493006;
    public static int layout2131493010 = 2131493010;
    public static int layout2131493012 = 2131493012;
    public static int layout2131493013 = 2131493013;
    public static int layout2131493014 = 2131493014;
    public static int layout2131493015 = 2131493015;
    public static int layout2131493016 = 2131493016;
    public static int layout2131492893 = 2131492893;
    public static int layout2131493017 = 2131493017;
    public static int layout2131492894 = 2131492894;
    public static int layout2131493018 = 2131493018;
    public static int layout2131492896 = 2131492896;
    public static int layout2131493019 = 2131493019;
    /**
     * CallBlock's add dialog uses this, and finds its views through ViewIds.nameInput, numberInput
     * and the three button ids. It is a separate field from addBlockDialog, which reads
     * R.layout.add_blocked_dialog.
     */
    public static int addBlockedDialogLayout = 2131492897;
    public static int layout2131493021 = 2131493021;
    public static int layout2131492901 = 2131492901;
    public static int layout2131493022 = 2131493022;
    public static int layout2131492902 = 2131492902;
    public static int layout2131493027 = 2131493027;
    public static int layout2131492904 = 2131492904;
    public static int layout2131493028 = 2131493028;
    /**
     * CallBlock's content view. The ViewPager found by ViewIds.viewPager must be in this layout,
     * or the adapter setup throws and the error is swallowed.
     */
    public static int mainLayout = 2131492905;
    public static int layout2131493029 = 2131493029;
    public static int layout2131492906 = 2131492906;
    public static int layout2131493030 = 2131493030;
    public static int layout2131492907 = 2131492907;
    public static int layout2131492917 = 2131492917;
    public static int layout2131492922 = 2131492922;
    public static int layout2131492923 = 2131492923;
    public static int layout2131492924 = 2131492924;
    public static int layout2131492930 = 2131492930;
    public static int layout2131492931 = 2131492931;
    public static int layout2131492932 = 2131492932;
    public static int layout2131492933 = 2131492933;
    public static int layout2131492934 = 2131492934;
    public static int layout2131492937 = 2131492937;
    public static int layout2131492938 = 2131492938;
    public static int layout2131492939 = 2131492939;
    public static int layout2131492940 = 2131492940;
    public static int layout2131492941 = 2131492941;
    public static int layout2131492942 = 2131492942;
    public static int layout2131492943 = 2131492943;
    /**
     * From here the values come from R.layout, so they follow the resources of each build.
     */
    public static int setting = R.layout.setting;
    public static int dropdownItem = R.layout.dropdown_item;
    public static int splashAd = R.layout.splash_ad;
    public static int toastDisplay = R.layout.toast_display;
    public static int isdCodes = R.layout.isd_codes;
    public static int stdCodeFragment = R.layout.std_code_fragment;
    public static int suggestionItem = R.layout.suggestion_item;
    public static int citySearchFragment = R.layout.city_search_fragment;
    public static int countrySearchFragment = R.layout.country_search_fragment;
    public static int isdSearchFragment = R.layout.isd_search_fragment;
    public static int isdListItem = R.layout.isd_list_item;
    public static int blockListFragment = R.layout.block_list_fragment;
    public static int blockListItem = R.layout.block_list_item;
    /**
     * The field name differs from the resource name it reads (add_blocked_dialog), so search by
     * the R name when tracing it in layouts.
     */
    public static int addBlockDialog = R.layout.add_blocked_dialog;
    public static int cursorList = R.layout.cursor_list;
    public static int cursorListItem = R.layout.cursor_list_item;
    public static int activityMain = R.layout.activity_main;
    public static int areaItem = R.layout.area_item;
    public static int activity_call_logs = R.layout.activity_call_logs;
    public static int call_log_item = R.layout.call_log_item;
    public static int overlayLayout = R.layout.overlay_layout;
    public static int splash = R.layout.splash;
    public static int splashCode = R.layout.splash_code;
    public static int homePage = R.layout.home_page;
    public static int popup = R.layout.popup;
    public static int activitySearch = R.layout.activity_search;
    public static int toastLayout = R.layout.toast_layout;
    public static int nativeAdLayout = R.layout.native_ad_layout;
    /**
     * Literal values again after the R-based block, with the same dependence on the built resource
     * table as the literal fields above.
     */
    public static int bannerLayoutId = 2130903041;
    public static int itemLayoutId = 2130903042;
    public static int mainLayoutId = 2130903054;
}
