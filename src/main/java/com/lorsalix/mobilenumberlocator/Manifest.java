/*
 * Holds the app's Maps receive permission name as a string constant.
 */
package com.lorsalix.mobilenumberlocator;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.lorsalix.mobilenumberlocator.permission.MAPS_RECEIVE";
    }
}
