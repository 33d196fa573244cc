/*
 * Binds each LiveBean to an item_live row. The name goes into a text view, and the same cover URL
 * feeds both a header image through ImageLoader.glideHead and a picture through
 * ImageLoader.glideRadius with radius 5. The price ModelView is then set with fixed arguments, the
 * same for every row.
 */
package com.md.obj.adapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.LiveBean;
import com.md.obj.utils.ImageLoader;
import com.md.obj.widget.ModelView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class LiveAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> {

    public LiveAdapter(Context context) {
        super(R.layout.item_live);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBean item) {
        helper.setText(R.id.nameTx, item.getName());
        ImageLoader.glideHead(mContext, item.getCover(), helper.getView(R.id.headerImg));
        ImageLoader.glideRadius(mContext, item.getCover(), helper.getView(R.id.picImg), 5);
        ((ModelView) helper.getView(R.id.priceTx)).setCartoonModelType(1, "");
    }

}
