/*
 * Static int fields that point at drawable resource ids, so other code can reach the icons through
 * this class. Three fields are call-direction icons. no_operator points at operator_icon_0, and
 * operator_icon_1 to operator_icon_24 each point at the drawable with the same number. type_icon_1
 * to type_icon_5 point at the operator_icon_alt drawables. The class is abstract and has no
 * instance members, so it is only used through these static fields.
 */
package com.lorsalix.mobilenumberlocator;

/**
 * Drawable ids of the call-type and operator icons.
 */
public abstract class DrawableIds {
    /**
     * None of these fields is final, so code that assigns one changes the icon for every reader
     * from then on.
     */
    public static int incoming_call = R.drawable.incoming_call;
    public static int missed_call = R.drawable.missed_call;
    public static int outgoing_call = R.drawable.outgoing_call;
    /**
     * The "no operator" icon is drawable number 0; the numbered operator fields go on from 1 to
     * 24.
     */
    public static int no_operator = R.drawable.operator_icon_0;
    public static int operator_icon_1 = R.drawable.operator_icon_1;
    public static int operator_icon_2 = R.drawable.operator_icon_2;
    public static int operator_icon_3 = R.drawable.operator_icon_3;
    public static int operator_icon_4 = R.drawable.operator_icon_4;
    public static int operator_icon_5 = R.drawable.operator_icon_5;
    public static int operator_icon_6 = R.drawable.operator_icon_6;
    public static int operator_icon_7 = R.drawable.operator_icon_7;
    public static int operator_icon_8 = R.drawable.operator_icon_8;
    public static int operator_icon_9 = R.drawable.operator_icon_9;
    public static int operator_icon_10 = R.drawable.operator_icon_10;
    public static int operator_icon_11 = R.drawable.operator_icon_11;
    public static int operator_icon_12 = R.drawable.operator_icon_12;
    public static int operator_icon_13 = R.drawable.operator_icon_13;
    public static int operator_icon_14 = R.drawable.operator_icon_14;
    public static int operator_icon_15 = R.drawable.operator_icon_15;
    public static int operator_icon_16 = R.drawable.operator_icon_16;
    public static int operator_icon_17 = R.drawable.operator_icon_17;
    public static int operator_icon_18 = R.drawable.operator_icon_18;
    public static int operator_icon_19 = R.drawable.operator_icon_19;
    public static int operator_icon_20 = R.drawable.operator_icon_20;
    public static int operator_icon_21 = R.drawable.operator_icon_21;
    public static int operator_icon_22 = R.drawable.operator_icon_22;
    public static int operator_icon_23 = R.drawable.operator_icon_23;
    public static int operator_icon_24 = R.drawable.operator_icon_24;
    /**
     * The type icons reuse the alternative operator drawables 1 to 5, numbered apart from
     * operator_icon_N.
     */
    public static int type_icon_1 = R.drawable.operator_icon_alt_1;
    public static int type_icon_2 = R.drawable.operator_icon_alt_2;
    public static int type_icon_3 = R.drawable.operator_icon_alt_3;
    public static int type_icon_4 = R.drawable.operator_icon_alt_4;
    public static int type_icon_5 = R.drawable.operator_icon_alt_5;
}
