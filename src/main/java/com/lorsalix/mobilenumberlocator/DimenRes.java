/*
 * Two int ids in public static fields that any code may reassign.
 */
package com.lorsalix.mobilenumberlocator;

/* Resource ids. */
public abstract class DimenRes {
  public static int remoteConfigDefaults = 2131886080;
  public static int paddingLarge = 2131886083;
}
