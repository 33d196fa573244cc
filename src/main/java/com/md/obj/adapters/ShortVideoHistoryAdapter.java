/*
 * Shows watched VideoBean items in a two-column grid with a thumbnail and a play count. One flag
 * toggles a delete button on all rows, and its clicks go to the child-click listener.
 */
package com.md.obj.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.VideoBean;
import com.md.obj.utils.ImageLoader;
import com.md.obj.utils.ScreenUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class ShortVideoHistoryAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    private int itemWidth;
    /**
     * False by default, so delete buttons start hidden; changes apply to rows bound afterwards.
     */
    private boolean visible;
    public ShortVideoHistoryAdapter(Context context) {
        super(R.layout.item_short_video_history);
        // Screen width minus 35dp, halved; e.g. 1080px at 3x gives (1080 - 105) / 2 = 487px.
        itemWidth=(ScreenUtils.getScreenWidth(context)-ScreenUtils.dp2px(context,15*2+5))/2;
    }
    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        ImageView imageView=helper.getView(R.id.picImg);
        imageView.getLayoutParams().width=itemWidth;
        helper.setGone(R.id.deleteBtn,visible);
        helper.addOnClickListener(R.id.deleteBtn);
        // Concatenation with an empty string turns the click count into text for display.
        helper.setText(R.id.playNumTx,""+item.getClick());
        ImageLoader.glideRadius(mContext,item.getImg(),imageView);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
