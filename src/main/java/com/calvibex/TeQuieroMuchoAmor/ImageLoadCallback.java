package com.calvibex.TeQuieroMuchoAmor;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded image into its view, unless the view has been bound to another path meanwhile.
 */
public class ImageLoadCallback {
    private final ImageView imageView;
    private final String path;

    /**
     * @param imageView the view that waits for the image; its tag holds the path it waits for
     * @param path      the path of the image being loaded
     */
    public ImageLoadCallback(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    /**
     * Called on the main thread with the loaded image.
     */
    public void imageLoaded(BitmapDrawable drawable) {
        // A recycled view is tagged with its new path, and the old image must not replace it.
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
