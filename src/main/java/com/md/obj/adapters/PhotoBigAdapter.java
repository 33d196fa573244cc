/*
 * Shows full-size photos from PhotoDetailBean in PhotoView items, loading each image through
 * ImageLoader.glideNoCrop and releasing its Glide request when a row is recycled.
 */
package com.md.obj.adapters;

import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.PhotoDetailBean;
import com.md.obj.utils.ImageLoader;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.solvevex.photoview.PhotoView;

public class PhotoBigAdapter extends BaseQuickAdapter<PhotoDetailBean.ImgArrBean, BaseViewHolder> {
    public PhotoBigAdapter() {
        super(R.layout.dialog_big_image_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoDetailBean.ImgArrBean item) {
        ImageLoader.glideNoCrop(mContext,item.getImg(),helper.getView(R.id.photoView) );
    }
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        // Clearing the request before the holder is reused stops an earlier slow load from landing
        // in a view now bound to another image, and releases the loaded resource.
        if (holder!= null) {
            PhotoView photoView=holder.getView(R.id.photoView);
            Glide.with(mContext).clear(photoView);
        }
        super.onViewRecycled(holder);
    }
}
