/*
 * Empty abstract Activity subclass with no members; subclasses inherit only Activity behaviour.
 */
package com.lorsalix.mobilenumberlocator;

import android.app.Activity;

public abstract class BaseActivity extends Activity {

}
