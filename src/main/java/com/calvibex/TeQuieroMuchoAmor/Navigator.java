package com.calvibex.TeQuieroMuchoAmor;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public final class Navigator {

    private Navigator() {
    }

    /**
     * Starts the intent from the activity.
     */
    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
