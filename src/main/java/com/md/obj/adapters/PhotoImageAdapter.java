/*
 * Shows a photo set's images as square thumbnails in three columns, with the cell size computed
 * once from the screen width and each image loaded through ImageLoader.glideRadius.
 */
package com.md.obj.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.PhotoDetailBean;
import com.md.obj.utils.ImageLoader;
import com.md.obj.utils.ScreenUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class PhotoImageAdapter extends BaseQuickAdapter<PhotoDetailBean.ImgArrBean, BaseViewHolder> {


    private int itemSize;

    public PhotoImageAdapter(Context context) {
        super(R.layout.item_photo_image);
        // Screen width minus 60dp, split three ways; e.g. 1080px at 3x gives (1080 - 180) / 3 =
        // 300px.
        itemSize = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 15 * 2 + 15 * 2)) / 3;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PhotoDetailBean.ImgArrBean item) {
        ImageView imageView = helper.getView(R.id.image);
        // Width and height are both set from itemSize, so each cell is square whatever the image's
        // own shape.
        imageView.getLayoutParams().width = itemSize;
        imageView.getLayoutParams().height = itemSize;
        ImageLoader.glideRadius(mContext, item.getImg(), imageView);
    }
}
