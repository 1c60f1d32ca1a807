package com.calvibex.TeQuieroMuchoAmor;

import android.os.Build;

/**
 * What the device lets the app do.
 */
public final class DeviceSupport {

    private DeviceSupport() {
    }

    /**
     * Returns true on devices that let no app set the wallpaper: Amazon's Fire tablets.
     */
    public static boolean isWallpaperBlocked() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
