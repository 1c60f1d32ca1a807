/*
 * Resolves the package's launch intent, builds that activity through Robolectric as a launcher
 * would start it, then waits for the thumbnails. It counts the thumbnails that hold a drawable,
 * prints the title and that count, and draws the window's decor view into a bitmap saved as PNG.
 * Native graphics mode lets the drawing produce real pixels.
 */
package com.calvibex.TeQuieroMuchoAmor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a launcher does, with Robolectric as its host: the README's start command runs
 * it, the test run skips it. It prints what the screen shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws a ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // The thumbnails load off the main thread and are set on it.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        RecyclerView recycler = activity.findViewById(R.id.recycler);
        int shown = 0;
        // Only the children laid out on screen are counted, so the count can be lower than the
        // adapter's; with three photos the line reads "3 of 3 thumbnails shown".
        for (int i = 0; i < recycler.getChildCount(); i++) {
            ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            if (thumbnail.getDrawable() != null) {
                shown++;
            }
        }
        System.out.println("Started " + launcher.getSimpleName() + ": \"" + activity.getActionBar().getTitle()
                + "\", " + shown + " of " + recycler.getAdapter().getItemCount() + " thumbnails shown");

        View screen = activity.getWindow().getDecorView();
        // The size comes from the layout done by setup; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a missing target folder makes the
        // stream throw FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }
}
