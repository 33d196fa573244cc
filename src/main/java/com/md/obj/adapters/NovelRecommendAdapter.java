/*
 * Shows recommended NovelBean items as small cards whose width is computed once from the screen
 * width, each with a cover, a title and a ModelView label built from the model type and price.
 */
package com.md.obj.adapters;

import android.content.Context;
import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.NovelBean;
import com.md.obj.utils.ImageLoader;
import com.md.obj.utils.ScreenUtils;
import com.md.obj.widget.ModelView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class NovelRecommendAdapter extends BaseQuickAdapter<NovelBean, BaseViewHolder> {


    private int itemWidth;

    public NovelRecommendAdapter(Context context) {
        super(R.layout.item_novel_s);
        // Screen width minus 50dp, split into four equal columns; e.g. a 1080px screen at 3x
        // density gives (1080 - 150) / 4 = 232px, and integer division drops any remainder.
        itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 25 * 2)) / 4;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, NovelBean item) {

        // Written straight into the existing layout params before layout, so every card gets the
        // same width whatever its content.
        helper.getView(R.id.lol).getLayoutParams().width = itemWidth;
        ImageLoader.glideRadius(mContext, item.getImg(), helper.getView(R.id.picImg));
        helper.setText(R.id.nameTx, item.getTitle());
        ((ModelView) helper.getView(R.id.priceTx)).setLabel(item.getModel_type(),item.getPrice());
    }

}
