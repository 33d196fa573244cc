/*
 * Mixes section headers and cartoon cards in one list. Type 1 items are headers with a title and a
 * "more" area. Type 2 items are cards with a rounded cover, title, view count, label and a
 * ModelView price label built from model type and price.
 */
package com.md.obj.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.MultiItemBean;
import com.md.obj.utils.ImageLoader;
import com.md.obj.widget.ModelView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.util.List;

public class HomeCartoonAdapter extends BaseMultiItemQuickAdapter<MultiItemBean, BaseViewHolder> {

    public HomeCartoonAdapter(List<MultiItemBean> data, Context context) {
        super(data);
        addItemType(1, R.layout.item_home_child_classify);
        addItemType(2, R.layout.item_home_grid_cartoon);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemBean item) {
        // Any type other than 1 is bound as a card.
        if (item.getItemType() == 1) {
            helper.setText(R.id.classifyTitleTx, item.getName());
            // Taps on moreLayout reach the adapter's OnItemChildClickListener together with the
            // header's position.
            helper.addOnClickListener(R.id.moreLayout);
        } else {
            ImageView videoImg = helper.getView(R.id.picImg);
            helper.setText(R.id.titleTx, item.getTitle());
            ImageLoader.glideRadius(mContext, item.getImg(), videoImg);
            helper.setText(R.id.viewNumTx, item.getView_num());
            helper.setText(R.id.labelTx, item.getName());
            ModelView priceTx = helper.getView(R.id.priceTx);
            priceTx.setLabel(item.getModel_type(), item.getPrice());
        }
    }
}
