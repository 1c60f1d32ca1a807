package com.calvibex.TeQuieroMuchoAmor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void galleryShowsOneLoadedThumbnailPerPhoto() throws Exception {
        Gallery98229 gallery = Robolectric.buildActivity(Gallery98229.class).setup().get();
        assertEquals("Te Quiero Mucho Amor", gallery.getActionBar().getTitle().toString());

        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, recycler.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            assertNull(thumbnail.getTag());
            assertNotNull(thumbnail.getDrawable());
        }
    }
}
