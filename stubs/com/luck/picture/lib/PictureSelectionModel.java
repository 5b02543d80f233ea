// Stand-in for the PictureSelector library, which no registry serves here: only what this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

/**
 * Options of one pick, then forResult. The options that only style, crop or compress in the
 * library's own screens do nothing here, since the system's picker and camera are used.
 */
public class PictureSelectionModel {
    private final Activity mActivity;
    private final boolean mCamera;
    private int mMaxSelectNum = 1;

    PictureSelectionModel(Activity activity, boolean camera) {
        mActivity = activity;
        mCamera = camera;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    /**
     * Above 1, the picker is asked to allow several images; it does not enforce the number.
     */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean isDragFrame) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    /**
     * Starts the camera or the image picker; the result comes to the activity's onActivityResult
     * with requestCode, for PictureSelector.obtainMultipleResult.
     */
    public void forResult(int requestCode) {
        Intent intent;
        if (mCamera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (mMaxSelectNum > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w("PictureSelector", "No app to pick images", e);
        }
    }
}
