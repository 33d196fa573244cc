/*
 * Binds each GroupBean to a header item with its logo image and name.
 */
package com.md.obj.adapters;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.GroupBean;
import com.md.obj.utils.ImageLoader;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class PhotoHeaderAdapter extends BaseQuickAdapter<GroupBean, BaseViewHolder> {
    public PhotoHeaderAdapter() {
        super(R.layout.item_photo_header);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroupBean item) {
        // The logo is loaded by URL through ImageLoader.glide with no per-row sizing, and the name
        // is plain text from the bean.
        ImageLoader.glide(mContext,item.getLogo(),helper.getView(R.id.img));
        helper.setText(R.id.nameTx,item.getName());
    }
}
