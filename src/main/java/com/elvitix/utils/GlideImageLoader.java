/*
 * Adapts Glide to two image-loading interfaces. One display method passes whatever path object it
 * gets straight to Glide. The other turns a local file path into a file Uri first and ignores
 * width and height. Clearing the memory cache does nothing.
 */
package com.elvitix.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader extends ImageLoader implements com.lzy.imagepicker.loader.ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    @Override
    public void displayImage(Activity activity, String url, ImageView imageView, int width, int height) {
        // 来源于本地文件
        Uri uri = Uri.fromFile(new File(url));
        Glide.with(activity)
                .load(uri)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {

    }

}
