/*
 * Shows a comic chapter as a vertical list of image URLs. Each image is loaded through GlideHelper
 * into a target that resizes the row to the screen width at the image's aspect ratio. convert
 * stores that target on the row's itemView tag and onViewRecycled reads it back, so both the view
 * and the target are cleared when a row is recycled. Loads skip the memory cache, decode as
 * RGB_565 and keep decoded resources in the disk cache.
 */
package com.md.obj.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.utils.DrawableRequestBuilder;
import com.md.obj.utils.GlideHelper;
import com.md.obj.utils.ScreenUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class ReadCartoonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Read once in the constructor and used by every ImageTarget to size its view.
     */
    private int screenWidth = 0;

    public ReadCartoonAdapter(Context context) {
        super(R.layout.item_cartoon_read);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imgCartoonRead = helper.getView(R.id.itemImg);
        // Resetting to the placeholder first keeps a recycled row from showing the previous page
        // while the new one loads.
        imgCartoonRead.setImageResource(R.mipmap.icon_long_placeholder);
        DrawableRequestBuilder<Drawable> request = GlideHelper.with(imgCartoonRead).asDrawable();
        RequestOptions options = new RequestOptions();
        // Skipping the memory cache and decoding to RGB_565, which uses two bytes per pixel
        // against four for ARGB_8888, limits the memory that long pages hold.
        options.skipMemoryCache(true);
        options.placeholder(R.mipmap.icon_long_placeholder);
        options.dontAnimate();
        options.format(DecodeFormat.PREFER_RGB_565);
        // RESOURCE stores the decoded result on disk rather than the original data.
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // The row keeps its target, so recycling the row can cancel a load still under way.
        helper.itemView.setTag(request.apply(options).error(Glide.with(imgCartoonRead).load(item)).load(item).into(new ImageTarget(imgCartoonRead)));

    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        // Clearing the ImageView cancels the second load that ImageTarget starts into it, and
        // clearing the tagged ImageTarget cancels the first, which is not attached to the view.
        if (holder!= null) {
            ImageView imgCartoonRead =holder.getView(R.id.itemImg);
            Glide.with(mContext).clear(imgCartoonRead);
            Glide.with(mContext).clear((ImageTarget) holder.itemView.getTag());
        }
        super.onViewRecycled(holder);
    }

    /**
     * Receives the loaded drawable instead of the view, so the row can be resized before the image
     * is shown.
     */
    private class ImageTarget extends SimpleTarget<Drawable> {

        private ImageView imageView;

        public ImageTarget(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

            if (imageView == null) {
                return;
            }
            // These sizes are taken as the image's width and height for the aspect ratio.
            int intrinsicWidth = resource.getMinimumWidth();
            int intrinsicHeight = resource.getMinimumHeight();
            // Fit the image to the screen width, keeping its aspect ratio
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = screenWidth;
            // Multiplying before dividing keeps integer precision; e.g. a 720 by 2160 image on a
            // 1080px screen gives 1080 * 2160 / 720 = 3240px.
            lp.height = screenWidth * intrinsicHeight / intrinsicWidth;
            // Setting the drawable through a new Glide request ties it to the view, which is the
            // request that clearing the view in onViewRecycled cancels.
            Glide.with(imageView).load(resource).into(imageView);
        }
    }



}
