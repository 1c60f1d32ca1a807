package com.calvibex.TeQuieroMuchoAmor;

/**
 * Told when a photo of the gallery is tapped.
 */
public interface PhotoClickListener {

    /**
     * @param position the photo's position in the gallery
     */
    void onPhotoClick(int position);
}
