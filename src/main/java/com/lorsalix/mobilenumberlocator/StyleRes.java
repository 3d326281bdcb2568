/*
 * A single int id held in a public static field.
 */
package com.lorsalix.mobilenumberlocator;

/* Resource id. */
public abstract class StyleRes {
  public static int styleId = 2131755210;
}
