package com.calvibex.TeQuieroMuchoAmor;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's banner, which is not rebuilt here: it serves no ad.
 */
public final class AdBanner {

    private AdBanner() {
    }

    /**
     * Would load a banner into the layout; the layout stays empty.
     */
    public static void load(Activity activity, LinearLayout adLayout) {
    }
}
