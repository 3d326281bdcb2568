/*
 * Empty abstract class declaring no members; extending it adds nothing beyond Object.
 */
package com.lorsalix.mobilenumberlocator;

public abstract class BaseHolder {

}
