/*
 * Declares an empty abstract base type with no members.
 */
package com.lorsalix.mobilenumberlocator;

public abstract class BaseHelper {
}
