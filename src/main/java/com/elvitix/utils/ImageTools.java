package com.elvitix.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

public class ImageTools {
    /**
     * Draws the drawable into a new bitmap of its intrinsic size (1px when it has none). The
     * bitmap is always a copy, so recycling it never touches a bitmap an ImageView still shows.
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds belong to the view showing the drawable, so they are put back afterwards.
        Rect oldBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(oldBounds);
        return bitmap;
    }

    /**
     * PNG bytes of the bitmap, e.g. for a share thumbnail. With recycle set, the bitmap is
     * recycled afterwards and must not be used again.
     */
    public static byte[] bitmap2ByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
