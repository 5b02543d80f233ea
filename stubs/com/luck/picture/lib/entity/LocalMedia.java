// Stand-in for the PictureSelector library, which no registry serves here: only what this app calls.
package com.luck.picture.lib.entity;

/**
 * One picked or previewed image: a file path, or a URI string when the image is not a file. The
 * stand-in neither compresses nor crops, so there is never a compressed or cropped copy.
 */
public class LocalMedia {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }
}
