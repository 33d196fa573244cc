/*
 * Binds BannerBean items into item_action_layout rows, loading each banner image with rounded
 * horizontal corners into the thumbnail and putting its title in titleTx.
 */
package com.md.obj.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.BannerBean;
import com.md.obj.utils.ImageLoader;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class ActionAdapter extends BaseQuickAdapter<BannerBean, BaseViewHolder> {

    public ActionAdapter(Context context) {
        super(R.layout.item_action_layout);
    }

    /**
     * Runs for each row the list binds. The layout is fixed by the super constructor, so only the
     * image and text change per item.
     */
    @Override
    protected void convert(BaseViewHolder helper, BannerBean item) {
        ImageView imageView = helper.getView(R.id.thumbnail);
        ImageLoader.glideRadiusHorizontal(mContext, item.getImg(), imageView);

        helper.setText(R.id.titleTx, item.getTitle());
    }
}
