package com.md.obj.utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * The default request options type of ImageRequestManager (Glide's generated options type under
 * the app's name).
 */
public final class AppRequestOptions extends RequestOptions {
}
