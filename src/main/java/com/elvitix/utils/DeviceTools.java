/*
 * Reads the current display width, in pixels, from the context's resources.
 */
package com.elvitix.utils;

import android.content.Context;

public class DeviceTools {
    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
