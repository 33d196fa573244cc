/*
 * Binds VideoBean cells for a two-column grid. Each cell's cover is sized to half the screen width
 * minus margins at a 398:706 ratio, then loaded with rounded corners. The title is set and
 * optionally recoloured, and a model badge shows the model type and price. setCollectState writes
 * a new collect flag into a record and refreshes its cell.
 */
package com.md.obj.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.CollectBean;
import com.md.obj.bean.VideoBean;
import com.md.obj.utils.ImageLoader;
import com.md.obj.utils.ScreenUtils;
import com.md.obj.widget.ModelView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class VideoGridAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    private int itemWidth, itemHeight;
    /**
     * -1 is the "keep the layout's colour" marker, so a colour int of -1 (opaque white,
     * 0xFFFFFFFF) is never applied.
     */
    private int nameTextColor = -1;

    public VideoGridAdapter(Context context) {
        super(R.layout.item_grid_video);
        // Example: 1080 px screen with 52 dp as 156 px gives (1080-156)/2 = 462 wide and
        // 462*398/706 = 183876/706 = 260 high.
        itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 52)) / 2;
        itemHeight = itemWidth * 398 / 706;
    }

    public VideoGridAdapter(Context context,int nameTextColor) {
        super(R.layout.item_grid_video);
        itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 52)) / 2;
        itemHeight = itemWidth * 398 / 706;
        this.nameTextColor = nameTextColor;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        ImageView iconImg = helper.getView(R.id.picImg);
        iconImg.getLayoutParams().width = itemWidth;
        iconImg.getLayoutParams().height = itemHeight;
        ImageLoader.glideRadiusHorizontal(mContext, item.getImg(), iconImg);
        helper.setText(R.id.nameTx, item.getTitle());
        if (nameTextColor != -1){
            helper.setTextColor(R.id.nameTx,nameTextColor);
        }

        ModelView modelView = helper.getView(R.id.modelView);

        modelView.setModelType(item.getModel_type(),item.getPrice());

    }

    public void setCollectState(VideoBean record, CollectBean collectBean, int position) {
        // The refresh targets the given position, so it must be the record's index in this adapter
        // for the right cell to redraw.
        record.setIsCollect(collectBean.getCollect());
        notifyItemChanged(position);
    }

    public void setShowCollectBtn(boolean showCollectBtn) {
    }
}
