package com.calvibex.TeQuieroMuchoAmor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Numbers the runs of the app.
 */
public final class AppSession {
    private static final String PREFERENCES = "app_session";
    private static final String KEY_ID = "session_id";

    // The id of this run, -1 until the first call counts it.
    private static int id = -1;

    private AppSession() {
    }

    /**
     * Returns the number of this run of the app: one more than the last run's.
     */
    public static synchronized int getId(Context context) {
        if (id == -1) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            id = preferences.getInt(KEY_ID, 0) + 1;
            preferences.edit().putInt(KEY_ID, id).apply();
        }
        return id;
    }
}
