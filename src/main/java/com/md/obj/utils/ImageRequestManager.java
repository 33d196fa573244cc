/*
 * Swaps Glide's RequestManager for one whose builder methods return DrawableRequestBuilder, so
 * callers can chain that type's methods without casting. as is the single point that creates
 * builders. The other as*, download and load overrides call the superclass, which builds through
 * as, then narrow the result by cast. Default request options are forced to the AppRequestOptions
 * type, so every request starts from that class.
 */
package com.md.obj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    // 让RequestManager设置RequestOptions，这时把RequestOptions设置为默认的RequestOptions
    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // The check keeps options that are already AppRequestOptions. Any other RequestOptions is
        // copied onto a new AppRequestOptions through apply, so what Glide stores as defaults is
        // always AppRequestOptions.
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
        }
    }

    @NonNull
    @Override
    public ImageRequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        // Only narrows the return type, so chained calls keep the ImageRequestManager type.
        return (ImageRequestManager) super.addDefaultRequestListener(requestListener);
    }

    @NonNull
    @Override
    public synchronized ImageRequestManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return (ImageRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> DrawableRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every builder this manager makes passes through here. The casts in the other overrides
        // hold only while this returns DrawableRequestBuilder.
        return new DrawableRequestBuilder<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public DrawableRequestBuilder<Bitmap> asBitmap() {
        // The superclass asBitmap calls as(Bitmap.class), which lands in the override above, so
        // the cast matches the real object.
        return (DrawableRequestBuilder<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public DrawableRequestBuilder<Drawable> asDrawable() {
        return (DrawableRequestBuilder<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    @Override
    public DrawableRequestBuilder<File> asFile() {
        return (DrawableRequestBuilder<File>) super.asFile();
    }

    @CheckResult
    @NonNull
    @Override
    public DrawableRequestBuilder<GifDrawable> asGif() {
        return (DrawableRequestBuilder<GifDrawable>) super.asGif();
    }

    @CheckResult
    @NonNull
    @Override
    public DrawableRequestBuilder<File> download(@Nullable Object model) {
        // Glide builds download builders through as(File.class), so this cast and the one in
        // downloadOnly rely on the override of as.
        return (DrawableRequestBuilder<File>) super.download(model);
    }

    @CheckResult
    @NonNull
    @Override
    public DrawableRequestBuilder<File> downloadOnly() {
        return (DrawableRequestBuilder<File>) super.downloadOnly();
    }

    @NonNull
    @Override
    public synchronized ImageRequestManager setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return (ImageRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public DrawableRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        return (DrawableRequestBuilder<Drawable>) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public DrawableRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (DrawableRequestBuilder<Drawable>) super.load(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public DrawableRequestBuilder<Drawable> load(@Nullable String s) {
        // Each load overload goes through asDrawable and then as, so the builder is a
        // DrawableRequestBuilder for Drawable output.
        return (DrawableRequestBuilder<Drawable>) super.load(s);
    }

    @CheckResult
    @NonNull
    @Override
    public DrawableRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (DrawableRequestBuilder<Drawable>) super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public DrawableRequestBuilder<Drawable> load(@Nullable File file) {
        return (DrawableRequestBuilder<Drawable>) super.load(file);
    }

    @CheckResult
    @NonNull
    @Override
    public DrawableRequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (DrawableRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Deprecated
    @CheckResult
    @Override
    public DrawableRequestBuilder<Drawable> load(@Nullable URL url) {
        return (DrawableRequestBuilder<Drawable>) super.load(url);
    }

    @CheckResult
    @NonNull
    @Override
    public DrawableRequestBuilder<Drawable> load(@Nullable byte[] model) {
        return (DrawableRequestBuilder<Drawable>) super.load(model);
    }

    @CheckResult
    @NonNull
    @Override
    public DrawableRequestBuilder<Drawable> load(@Nullable Object model) {
        return (DrawableRequestBuilder<Drawable>) super.load(model);
    }

}
