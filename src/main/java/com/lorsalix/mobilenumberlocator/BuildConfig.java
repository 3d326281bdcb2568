package com.lorsalix.mobilenumberlocator;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
