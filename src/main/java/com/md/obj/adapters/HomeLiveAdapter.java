/*
 * Binds LiveBean entries into item_live rows with the name text and one cover image used twice: as
 * the round head image and as the main picture with corner radius 5.
 */
package com.md.obj.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.LiveBean;
import com.md.obj.utils.ImageLoader;
import com.md.obj.widget.ModelView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class HomeLiveAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> {

    public HomeLiveAdapter(Context context) {
        super(R.layout.item_live);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBean item) {
        helper.setText(R.id.nameTx, item.getName());
        ImageView imageView = helper.getView(R.id.headerImg);
        ImageLoader.glideHead(mContext, item.getCover(), imageView);
        ImageView picImg = helper.getView(R.id.picImg);

        ImageLoader.glideRadius(mContext, item.getCover(), picImg, 5);

        ModelView modelView = helper.getView(R.id.priceTx);
        // Every row gets model type 1 with an empty price, whatever the item holds.
        modelView.setCartoonModelType(1, "");
    }
}
