/*
 * Shows each GroupBean as an item_title_category row, with its logo loaded with rounded corners
 * into the background image and its name in categoryNameTx.
 */
package com.md.obj.adapters;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.GroupBean;
import com.md.obj.utils.ImageLoader;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class CategoryAdapter extends BaseQuickAdapter<GroupBean, BaseViewHolder> {
    public CategoryAdapter() {
        super(R.layout.item_title_category);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupBean item) {
        ImageView backImg = baseViewHolder.getView(R.id.bgImg);
        ImageLoader.glideRadius(mContext, item.getLogo(), backImg);
        baseViewHolder.setText(R.id.categoryNameTx, item.getName());
    }
}
