/*
 * Binds each VideoBean to a list row with a rounded cover image, title, time text and a combined
 * play-count line.
 */
package com.md.obj.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.VideoBean;
import com.md.obj.utils.ImageLoader;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class VideoListAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    public VideoListAdapter(Context context) {
        super(R.layout.item_video_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        ImageView iconImg = helper.getView(R.id.iconImg);
        ImageLoader.glideRadiusHorizontal(mContext, item.getImg(), iconImg);
        helper.setText(R.id.nameTx, item.getTitle());
        helper.setText(R.id.timeTx, item.getT());

        // Joins view_num and v_time with a dot, e.g. "120" and "05:30" give "120.05:30". A null
        // part prints as "null" through string concatenation.
        helper.setText(R.id.playNumTx, item.getView_num() + "." + item.getV_time());
    }
}
