package com.calvibex.TeQuieroMuchoAmor;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * The base of the app's activities: it lays out the subclass's content, titles the action bar and
 * takes the Up arrow to the parent activity that the subclass names.
 */
public abstract class AndromoActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (!isToolbarEnabled()) {
                actionBar.hide();
            }
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    /**
     * Sets the activity's content view from its layout resource.
     */
    protected abstract void setContentView();

    /**
     * Returns the class names of the activities that Up may go to, in order of preference.
     */
    public abstract String[] getParentClassNamesArray();

    /**
     * Titles the action bar.
     *
     * @param titleId string resource of the title
     */
    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    /**
     * Called when an ad could not be loaded with the content and is to be loaded later.
     */
    public void onDelayedAdLoad() {
    }

    protected String getActivityTitleForAnalytics() {
        return String.valueOf(getTitle());
    }

    protected String getActivityTypeForAnalytics() {
        return getClass().getSimpleName();
    }

    protected boolean isParentReachable() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            // CLEAR_TOP returns to the parent's existing instance instead of stacking a new one.
            Intent intent = new Intent(this, NavigationHelper.findParent(this));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finds the parent activity that an activity names.
     */
    public static class NavigationHelper {

        /**
         * Returns whether one of the parent classes that the activity names exists.
         *
         * @param activity the activity that asks
         * @param style    the navigation style of the app's theme
         */
        public boolean canReachParent(AndromoActivity activity, String style) {
            return findParent(activity) != null;
        }

        static Class<?> findParent(AndromoActivity activity) {
            for (String name : activity.getParentClassNamesArray()) {
                try {
                    return Class.forName(name);
                } catch (ClassNotFoundException e) {
                    // Try the next name.
                }
            }
            return null;
        }
    }
}
