/*
 * Found by Glide through the @GlideModule annotation, it changes only how network images are
 * fetched.
 */
package com.md.obj.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * The app's Glide setup: every http(s) image is fetched through OkHttpUrlLoader, whose fetcher
 * decrypts the body. Found by Glide through com.bumptech.glide.GeneratedAppGlideModuleImpl.
 */
@GlideModule
public final class ImageGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace removes Glide's default loaders from GlideUrl to InputStream, so no image
        // request uses the stock network fetcher.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // false stops Glide from reading modules declared in the manifest.
        return false;
    }
}
