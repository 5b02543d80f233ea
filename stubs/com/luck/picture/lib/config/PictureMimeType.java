// Stand-in for the PictureSelector library, which no registry serves here: only what this app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    /**
     * The media type that picks images.
     */
    public static int ofImage() {
        return 1;
    }
}
