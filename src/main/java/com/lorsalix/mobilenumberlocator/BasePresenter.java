/*
 * Empty abstract class with no members; extending it adds no behaviour of its own.
 */
package com.lorsalix.mobilenumberlocator;

public abstract class BasePresenter {

}
