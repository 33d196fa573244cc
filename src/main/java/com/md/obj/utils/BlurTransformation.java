/*
 * Builds a blurred copy of an image for Glide by first shrinking it and then blurring the small
 * bitmap. transform draws the source into a pooled bitmap reduced by the sampling factor, then
 * hands that bitmap to EasyBlur while the held Context is still alive. equals, hashCode and
 * updateDiskCacheKey all depend only on radius and sampling, so instances with equal settings
 * share cache entries whatever Context they hold.
 */
package com.md.obj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;

/**
* Glide Transformation for applying a blur to images.
*/
public class BlurTransformation extends
    BitmapTransformation {

    private static final String ID = "BlurTransformation.1";

    private int radius;

    private WeakReference<Context> contextRef;
    private int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        this.radius = radius;
        // Only a weak reference is kept, so a cached transformation does not keep the Context
        // alive; transform checks it before blurring.
        this.contextRef = new WeakReference<>(context);
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,int outWidth,int outHeight) {

        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        // Get a downscaled bitmap from the pool

        Bitmap bitmap = pool.get(width/sampling, height/sampling, Bitmap.Config.ARGB_4444);
        // Create canvas
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling lets the full-size source, drawn at 0,0, land exactly
        // inside the smaller target.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        // Draw the source bitmap into the canvas
        canvas.drawBitmap(toTransform, 0, 0, paint);

        // If the Context has been collected, the downscaled but unblurred bitmap is returned.
        if (contextRef.get() != null) {
            bitmap = EasyBlur.with(contextRef.get())
                .scale(1)
                .bitmap(bitmap)
                .radius(radius)
                .policy(EasyBlur.BlurPolicy.FAST_BLUR)
                .blur();
        }

        return bitmap;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BlurTransformation) {
            BlurTransformation other = (BlurTransformation) obj;
            return other.radius == radius && other.sampling == sampling;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For radius 25 and sampling 4 this adds 25000 + 40 = 25040 to the ID's hash.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For radius 25 and sampling 4 the digest input is "BlurTransformation.125,4".
        messageDigest.update((ID + radius + "," + sampling).getBytes(Key.CHARSET));
    }
}
