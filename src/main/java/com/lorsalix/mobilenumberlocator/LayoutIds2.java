package com.lorsalix.mobilenumberlocator;

public abstract class LayoutIds2 {
    /**
     * Public and non-final, so any class can reassign these ids at runtime.
     */
    public static int bannerLayoutId = 2130903041;
    public static int itemLayoutId = 2130903042;
    public static int mainLayoutId = 2130903054;
}
