/*
 * Shows one gallery photo at full size: it reads the position extra, builds the asset path from
 * the photo-file array and asks the app's one ImageLoader for the drawable. A cached drawable is
 * set at once; otherwise the view's tag holds the path, so ImageLoadCallback fills the view only
 * while it still waits for that path. Up leads to Gallery98229 whenever that class can be loaded.
 */
package com.calvibex.TeQuieroMuchoAmor;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * This activity shows one photo of the gallery, the one at the extra "index_position".
 */
public class Gallery98229_Content extends AndromoActivity {
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery98229_activity_title);

        // Without the extra the first photo shows; a position outside the array makes the lookup
        // on the next line throw.
        int position = getIntent().getIntExtra("index_position", 0);
        String[] photoFiles = getResources().getStringArray(R.array.Gallery98229_photo_files);
        // Same asset folder as Gallery98229.getPhotoPath.
        String path = "Gallery98229" + "/" + "gallery_649624_604137_98229" + "/" + photoFiles[position];

        ImageView photo = findViewById(R.id.photo);
        // The tag must be set before the load starts, because the callback compares its path with
        // this tag.
        photo.setTag(path);
        BitmapDrawable drawable = ImageLoader.getInstance(this).loadDrawable(path, new ImageLoadCallback(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return new String[]{Gallery98229.class.getName()};
    }

    @Override
    protected boolean isParentReachable() {
        // canReachParent ignores the style and is true once Gallery98229 loads by name, which also
        // turns on the Up arrow in AndromoActivity.onCreate.
        return navigationHelper.canReachParent(this, "material");
    }
}
