/*
 * A lazily created, process-wide singleton that keeps only the application context, so an Activity
 * passed in is not held. Each call picks one path and hands it to Glide, which loads, caches and
 * sets the image.
 */
package com.solvevex.multiphotopicker.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows local images of the picker through Glide.
 */
public class ImageLoader {

    private static ImageLoader instance;
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two first calls cannot create two instances; the context of the first call
     * is used for good and later arguments are ignored.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * With showThumb the thumbnail is shown when there is one; otherwise the source image.
     */
    public void displayBmp(ImageView imageView, String thumbPath, String sourcePath, boolean showThumb) {
        // With showThumb true and thumbPath null or "", sourcePath is used; with showThumb false,
        // sourcePath is always used, even when a thumbnail exists.
        String path = showThumb && !TextUtils.isEmpty(thumbPath) ? thumbPath : sourcePath;
        Glide.with(context).load(path).into(imageView);
    }
}
