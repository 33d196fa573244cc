/*
 * Passes the same context, url and view straight to ImageLoader.glideRadius.
 */
package com.md.obj.utils;

import android.content.Context;
import android.widget.ImageView;

public class GlideUtils {

    public static void glideRadius(Context context, String url, ImageView imageView) {
        ImageLoader.glideRadius(context, url, imageView);
    }
}
