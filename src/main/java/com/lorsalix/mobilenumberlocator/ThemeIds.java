/*
 * One public static int identifier, not final, so any code may reassign it.
 */
package com.lorsalix.mobilenumberlocator;

public abstract class ThemeIds {
    public static int startPulseAnimation = 2130771985;
}
