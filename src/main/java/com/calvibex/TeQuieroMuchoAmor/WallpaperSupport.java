package com.calvibex.TeQuieroMuchoAmor;

import android.app.Activity;
import android.content.Intent;

/**
 * Device-specific ways of setting the wallpaper. The app has none, so the wallpaper is set
 * directly where no app takes the "set as" chooser.
 */
public final class WallpaperSupport {

    private WallpaperSupport() {
    }

    /**
     * Returns whether the device wants the "set as" chooser below Android 2.3.
     */
    public static boolean prefersAttachData() {
        return false;
    }

    /**
     * Returns whether a device-specific handler takes over where no app takes the chooser.
     */
    public static boolean hasFallbackHandler() {
        return false;
    }

    /**
     * Opens the system's wallpaper picker.
     */
    public static void handleFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
