// Stand-in for the youth Banner library, which no registry serves here: only what this app calls.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and draws one image (whatever object was given to
 * Banner.setImages) into it.
 */
public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
