/*
 * Loads images into ImageView targets through Glide, with rounded corners, center-crop, thumbnails
 * and placeholder or error drawables. The public glide* methods pick their settings and pass them
 * to buildFullRequest, then call into on the builder it returns. A value of -1 for placeholder,
 * error, thumbnail or radius means "not set". buildFullRequest returns null when the context is
 * null or its Activity is finishing, so every caller checks for null before into. blurBgPic builds
 * its own bitmap request with a blur transformation, and getPath only rewrites URL strings.
 */
package com.md.obj.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

/**
 * 描述：封装glide获取图片
 */

public class ImageLoader {

    /**
     * 生成RequestBuilder
     */
    private static RequestBuilder buildRequest(Context context, String url, boolean centerCrop, int placeholder, int error, float thumbnail) {
        // Fixed radius of 5 with no listener, so even when centerCrop is false the image still
        // gets rounded corners.
        return buildFullRequest(context, url, centerCrop, placeholder, error, thumbnail, null, 5);
    }

    /**
     * 加载模糊处理的背景图片
     */
    public static void blurBgPic(@Nullable Context context, @Nullable final ImageView target, String url, int radius) {
        if (context != null && target != null) {
            // Decodes as a bitmap so that BlurTransformation, a bitmap transformation, can run.
            // RESOURCE caches the blurred result on disk rather than the source.
            RequestBuilder builder = Glide.with(context).asBitmap().dontAnimate()
                      .apply(RequestOptions.bitmapTransform(new BlurTransformation(context, radius, 8)))
                      .load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            builder.into(target);
        }
    }


    public static String getPath(String path, int width, int height) {
        if (FormatUtils.isEmpty(path)) {
            return "0";
        }
        if (!FormatUtils.isEmpty(path)) {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                //在扩展名前插入宽高 (a last path segment without an extension gets them at its end)
                int index = path.lastIndexOf(".");
                if (index < path.lastIndexOf("/")) index = path.length();
                return path.substring(0, index) + "_" + width + "_" + height
                        + path.substring(index, path.length());
            }
        }
        if (!FormatUtils.isEmpty(path) && path.startsWith("file:")) {
            return path;
        }
        return path;
    }

    public static void glide(Context context, String url, ImageView imageView) {
        // -1 means no thumbnail. The same ic_placeholder serves as placeholder, and the target
        // overload sets it as the error drawable too.
        glide(context,url,imageView, -1, R.mipmap.ic_placeholder);
    }

    public static void glideHead(Context context, String url, ImageView imageView) {
        // A thumbnail of 0.6f first loads a copy at 60% of the target size. The avatar drawable
        // serves as both placeholder and error image.
        RequestBuilder builder = buildRequest(context, url, false, R.mipmap.icon_header, R.mipmap.icon_header, 0.6f);
        if (builder != null) {
            builder.into(imageView);
        }
    }

    /**
     * 加载长图
     */
    public static void glideLong(Context context, String url, ImageView imageView, boolean centerCrop) {
        // Radius -1 and thumbnail -1 mean no rounded corners and no thumbnail. Cropping depends
        // only on the centerCrop argument.
        RequestBuilder builder = buildFullRequest(context, url, centerCrop, R.mipmap.icon_long_placeholder, R.mipmap.icon_long_placeholder, -1, null, -1);
        if (builder != null) {
            builder.into(imageView);
        }
    }

    public static void glideNoCrop(Context context, String url, ImageView imageView) {
        glideNoCrop(context, url, imageView, null);
    }

    public static void glideRadius(Context context, String url, ImageView imageView) {
        glideRadius(context, url, imageView, 5);
    }

    public static void glideRadiusHorizontal(Context context, String url, ImageView imageView) {
        glideRadius(context, url, imageView, 5,R.mipmap.ic_placeholder);
    }

    /**
     * Returns null for a null context or a finishing Activity, so no load starts for a screen that
     * is going away. Otherwise it returns a Drawable request with options applied but no target,
     * and callers must call into.
     */
    private static RequestBuilder buildFullRequest(Context context, String url, boolean centerCrop, int placeholder, int error, float thumbnail, RequestListener listener, int radius) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        } else if (context instanceof FragmentActivity) {
            if (((FragmentActivity) context).isFinishing()) {
                return null;
            }
        }
        if (FormatUtils.isEmpty(url)) {
            // A null url becomes an empty string, so the load fails and shows the error drawable
            // if one was set.
            url = "";
        }
        RequestBuilder<Drawable> builder = Glide.with(context).load(url);
        RequestOptions options = new RequestOptions();
        // The memory cache is skipped, so each display decodes again from the disk cache. RESOURCE
        // stores the transformed image on disk, not the original. The timeout is in milliseconds,
        // so 10000 is 10 seconds.
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        options.timeout(10000);

        if (placeholder != -1) {
            options.placeholder(placeholder);
        }
        if (error != -1) {
            options.error(error);
        }
        // With both a radius and centerCrop set, the image is center-cropped first and then rounded,
        // so the corners follow the cropped edges. optionalTransform skips resource types that
        // have no matching transformation instead of failing.
        if (radius != -1 && centerCrop) {
            options.optionalTransform(new MultiTransformation(new CenterCrop(), new GlideRoundedCornersTransform(radius, GlideRoundedCornersTransform.CornerType.ALL)));
        } else if (radius != -1) {
            options.optionalTransform(new GlideRoundedCornersTransform(radius, GlideRoundedCornersTransform.CornerType.ALL));
        } else if (centerCrop) {
            options.centerCrop();
        }
        if (listener != null) {
            builder.listener(listener);
        }
        if (thumbnail != -1) {
            builder.thumbnail(thumbnail);
        }
        builder.apply(options);
        return builder;
    }

    public static void glide(Context context, String url, ImageView imageView,float thumbnail, @DrawableRes int placeholder) {
        RequestBuilder builder = buildFullRequest(context, url, true, placeholder, R.mipmap.ic_placeholder, thumbnail, null, -1);
        if (builder != null) {
            builder.into(imageView);
        }
    }

    public static void glideNoCrop(Context context, String url, ImageView imageView, RequestListener listener) {
        RequestBuilder builder = buildFullRequest(context, url, false, -1, R.mipmap.ic_placeholder, -1, listener, -1);
        if (builder != null) {
            builder.into(imageView);
        }
    }

    public static void glideRadius(Context context, String url, ImageView imageView, int radius) {
        glideRadius(context, url, imageView, radius, R.mipmap.icon_short_placeholder);
    }

    public static void glideRadius(Context context, String url, ImageView imageView, int radius, @DrawableRes int placeholder) {
        // centerCrop is always true here, so a radius other than -1 takes the crop-then-round
        // branch. The placeholder is also used as the error drawable.
        RequestBuilder builder = buildFullRequest(context, url, true, placeholder, placeholder, -1, null, radius);
        if (builder != null) {
            builder.into(imageView);
        }
    }

}
