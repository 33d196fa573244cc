/*
 * Splits one list into type 1 section headers and type 2 photo cards. A header shows its name and
 * forwards taps on moreLayout to the child-click listener. A card shows a rounded cover, a title
 * and a ModelView price label set from model type and price.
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

public class HomePhotoAdapter extends BaseMultiItemQuickAdapter<MultiItemBean, BaseViewHolder> {

    public HomePhotoAdapter(List<MultiItemBean> data, Context context) {
        super(data);
        addItemType(1, R.layout.item_home_child_classify);
        addItemType(2, R.layout.item_home_grid_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemBean item) {
        // Any type other than 1 is bound as a photo card, so each item must carry a title, an
        // image and price fields.
        if (item.getItemType() == 1) {
            helper.setText(R.id.classifyTitleTx, item.getName());
            helper.addOnClickListener(R.id.moreLayout);
        } else {
            ImageView videoImg = helper.getView(R.id.picImg);
            ImageLoader.glideRadius(mContext, item.getImg(), videoImg);
            helper.setText(R.id.nameTx, item.getTitle());

            ModelView modelView = helper.getView(R.id.priceTx);
            modelView.setModelType(item.getModel_type(), item.getPrice());
        }
    }

}
