/*
 * Builds the recommendation list from three row types: a section header, a video card and a footer
 * with "more" and "change" buttons. Video covers are resized to one size, computed once from the
 * screen width, the same way as the other home video grid.
 */
package com.md.obj.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.MultiItemBean;
import com.md.obj.utils.ImageLoader;
import com.md.obj.utils.ScreenUtils;
import com.md.obj.widget.ModelView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.util.List;

public class HomeRecommendAdapter extends BaseMultiItemQuickAdapter<MultiItemBean, BaseViewHolder> {

    private int itemWidth;
    private int itemHeight;

    public HomeRecommendAdapter(List<MultiItemBean> data, Context context) {
        super(data);
        addItemType(1, R.layout.item_home_child_classify);
        addItemType(2, R.layout.item_home_grid_video);
        addItemType(3, R.layout.item_home_recommend_more);

        // Example: on a 1080px screen at density 3, (1080 - 60) / 2 = 510 wide and 510 * 398 / 706
        // = 287 tall.
        itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 20)) / 2;
        itemHeight = itemWidth * 398 / 706;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemBean item) {
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.classifyTitleTx, item.getName());
                // setVisible(false) makes moreTx invisible but keeps its space, so header height
                // stays the same.
                helper.setVisible(R.id.moreTx, false);
                break;
            case 2:
                ImageView videoImg = helper.getView(R.id.picImg);
                videoImg.getLayoutParams().width = itemWidth;
                videoImg.getLayoutParams().height = itemHeight;
                ImageLoader.glideRadiusHorizontal(mContext, item.getImg(), videoImg);
                helper.setText(R.id.nameTx, item.getTitle());

                ModelView modelView = helper.getView(R.id.modelView);
                modelView.setModelType(item.getModel_type(), item.getPrice());
                break;
            case 3:
                // Both footer buttons report to the adapter's OnItemChildClickListener, which
                // tells them apart by view id.
                helper.addOnClickListener(R.id.moreBtn);
                helper.addOnClickListener(R.id.changeBtn);
                break;
        }
    }
}
