package com.elvitix.widget;

import android.app.Dialog;
import android.content.Context;

import com.elvitix.R;
import com.elvitix.utils.UiUtils;

/**
 * Centered dialog offering the gallery or the camera. The listener gets the dialog and decides
 * when to close it.
 */
public class ChoosePhotoDialog {

    public interface ChoosePhotoListener {
        void photo(Dialog dialog);

        void camera(Dialog dialog);
    }

    private Dialog dialog;
    private ChoosePhotoListener listener;

    public ChoosePhotoDialog(Context context) {
        dialog = UiUtils.getCommonCenterDialog(context, R.layout.dialog_choose_photo);
        // Without a listener a tap does nothing, so setChoosePhotoListener must come before show.
        dialog.findViewById(R.id.tv_choose_gallery).setOnClickListener(v -> {
            if (listener != null) listener.photo(dialog);
        });
        dialog.findViewById(R.id.tv_choose_camera).setOnClickListener(v -> {
            if (listener != null) listener.camera(dialog);
        });
    }

    public void setChoosePhotoListener(ChoosePhotoListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
