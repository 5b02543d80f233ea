// Stand-in for the PictureSelector library, which no registry serves here: only what this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images through the system's picker or camera, and shows them in the system's viewer.
 */
public final class PictureSelector {
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * Picks images (the only media this app asks for) with the system's content picker.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, false);
    }

    /**
     * Takes a photo with the system's camera app.
     */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(mActivity, true);
    }

    /**
     * The images in a picker or camera result: its ClipData items if it has any, else its data
     * URI. A file URI (or a bare path) gives its file path, any other URI its string form.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> medias = new ArrayList<>();
        if (data == null) {
            return medias;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null && clipData.getItemCount() > 0) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                addMedia(medias, clipData.getItemAt(i).getUri());
            }
        } else {
            addMedia(medias, data.getData());
        }
        return medias;
    }

    private static void addMedia(List<LocalMedia> medias, Uri uri) {
        if (uri == null) {
            return;
        }
        String scheme = uri.getScheme();
        LocalMedia media = new LocalMedia();
        media.setPath(scheme == null || "file".equals(scheme) ? uri.getPath() : uri.toString());
        medias.add(media);
    }

    /**
     * Opens the image at position in the system's viewer: a web address as is, a local file or
     * content URI as an image.
     */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        String path = medias.get(position).getPath();
        if (path == null) {
            return;
        }
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if ("http".equals(scheme) || "https".equals(scheme)) {
            intent.setData(uri);
        } else {
            intent.setDataAndType(scheme == null ? Uri.fromFile(new File(path)) : uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            mActivity.startActivity(intent);
        } catch (RuntimeException e) {
            // No viewer installed, or (Android 7 and later) a file URI refused to other apps.
            Log.w("PictureSelector", "Cannot preview " + path, e);
        }
    }
}
