package com.zendenor.android.ilm.util;

import android.os.Build;

public class BuildUtils {

    /**
     * Check for android 3.0 or later
     * @return true if running on android 3.0 or later
     */
    public static boolean isHoneycombOrLater() {
        // SDK_INT is the running device's API level, so the check happens at runtime, not at build
        // time.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Check for android 4.0 or later
     * @return true if running on android 4.0 or later
     */
    public static boolean isIceCreamSandwichOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
