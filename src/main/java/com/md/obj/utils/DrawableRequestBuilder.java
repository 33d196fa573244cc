/*
 * Adds no behaviour to Glide's RequestBuilder. Its package-private constructor only forwards its
 * arguments, so instances can only be created from inside this package.
 */
package com.md.obj.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The request builder ImageRequestManager hands out (Glide's generated request type under the
 * app's name).
 */
public class DrawableRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    DrawableRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                           @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
