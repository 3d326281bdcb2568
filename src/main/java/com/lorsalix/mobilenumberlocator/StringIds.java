/*
 * Three public static int identifiers, not final, so any code may reassign them.
 */
package com.lorsalix.mobilenumberlocator;

public abstract class StringIds {
    public static int firstStringId = 2131099723;
    public static int secondStringId = 2131099724;
    public static int highlightBackground = 2131099830;
}
