/*
 * Menu resource identifiers as public static ints. CallBlock inflates callBlockMenu, and the last
 * two fields read their values from R.menu.
 */
package com.lorsalix.mobilenumberlocator;

public abstract class MenuIds {
    public static int callBlockMenu = 2131558402;

    public static int menu2131558404 = 2131558404;

    public static int menu2131558407 = 2131558407;
    public static int menu2131558410 = 2131558410;
    public static int call_logs_menu = R.menu.call_logs_menu;
    public static int homeMenu = R.menu.home_menu;
}
