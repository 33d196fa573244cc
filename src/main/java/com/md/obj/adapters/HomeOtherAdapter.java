/*
 * Lays out VideoBean cards with a rounded cover, a title and a ModelView price label. Each cover
 * is forced to one size, computed once in the constructor from the screen width.
 */
package com.md.obj.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.VideoBean;
import com.md.obj.utils.ImageLoader;
import com.md.obj.utils.ScreenUtils;
import com.md.obj.widget.ModelView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class HomeOtherAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    private int itemWidth;
    private int itemHeight;

    public HomeOtherAdapter(Context context) {
        super(R.layout.item_home_grid_video);
        // Two columns share the screen width minus 20dp. On a 1080px screen at density 3 this
        // gives (1080 - 60) / 2 = 510 wide and 510 * 398 / 706 = 287 tall in integer math.
        itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 20)) / 2;
        itemHeight = itemWidth * 398 / 706;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        ImageView videoImg = helper.getView(R.id.picImg);
        videoImg.getLayoutParams().width = itemWidth;
        videoImg.getLayoutParams().height = itemHeight;
        ImageLoader.glideRadiusHorizontal(mContext, item.getImg(), videoImg);
        helper.setText(R.id.nameTx, item.getTitle());

        ModelView modelView = helper.getView(R.id.modelView);
        modelView.setModelType(item.getModel_type(), item.getPrice());
    }


}
