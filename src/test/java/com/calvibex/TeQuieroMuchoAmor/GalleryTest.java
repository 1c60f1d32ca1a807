/*
 * Robolectric tests of the gallery grid, the photo screen and ImageLoadCallback. The images decode
 * on ImageLoader's background thread and are set on the main thread, so settle sleeps and idles
 * the main looper in turns until they arrive. The tests check that every thumbnail is loaded, that
 * a tap opens the photo screen at that position with the cached photo, and that a late image skips
 * a view tagged with another path.
 */
package com.calvibex.TeQuieroMuchoAmor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private static final String FOLDER = "Gallery98229/gallery_649624_604137_98229/";

    /** Lets the images that load off the main thread reach their views. */
    private static void settle() throws InterruptedException {
        // Fifty rounds of 20 ms give the background decodes about a second; the sleep lets that
        // thread run, and the idle runs what it posted to the paused main looper.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void galleryShowsOneLoadedThumbnailPerPhoto() throws Exception {
        Gallery98229 gallery = Robolectric.buildActivity(Gallery98229.class).setup().get();
        assertEquals("Te Quiero Mucho Amor", gallery.getActionBar().getTitle().toString());

        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        settle();
        assertEquals(3, recycler.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            // A null tag shows that the callback reached this view and set its image.
            assertNull(thumbnail.getTag());
            assertNotNull(thumbnail.getDrawable());
        }
    }

    @Test
    public void tapOpensThatPhoto() throws Exception {
        Gallery98229 gallery = Robolectric.buildActivity(Gallery98229.class).setup().get();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        recycler.getChildAt(1).performClick();

        Intent started = Shadows.shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery98229_Content.class.getName(), started.getComponent().getClassName());
        // The tap passes the child's position, here 1, as the "index_position" extra.
        assertEquals(1, started.getIntExtra("index_position", -1));

        Gallery98229_Content content = Robolectric.buildActivity(Gallery98229_Content.class, started).setup().get();
        settle();
        // photo2.jpg is cached by now, so loadDrawable returns it at once and never uses the
        // callback.
        BitmapDrawable second = ImageLoader.getInstance(content).loadDrawable(FOLDER + "photo2.jpg", null);
        assertNotNull(second);
        // assertSame proves the view holds the cached drawable and not one decoded a second time.
        assertSame(second, ((ImageView) content.findViewById(R.id.photo)).getDrawable());
    }

    @Test
    public void loadedImageSkipsAViewBoundToAnotherPath() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setTag(FOLDER + "thumb_photo2.jpg");
        // The callback carries photo1's path while the view now waits for photo2.
        new ImageLoadCallback(view, FOLDER + "thumb_photo1.jpg").imageLoaded(new BitmapDrawable());

        assertNull(view.getDrawable());
        // The tag stays, so photo2's own load still finds the view waiting for it.
        assertEquals(FOLDER + "thumb_photo2.jpg", view.getTag());
    }
}
