/*
 * Binds VideoBean rows in one of two layouts chosen by the constructor. The default layout shows a
 * large cover with title and video count. Simple mode shows a thumbnail with a model badge, watch
 * count, date and title. Both constructors size the cover to screen width minus a margin, with
 * height at a 398:706 ratio using integer math. These sizes are written into each bound view's
 * layout params.
 */
package com.md.obj.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.VideoBean;
import com.md.obj.utils.ImageLoader;
import com.md.obj.utils.ScreenUtils;
import com.md.obj.utils.SystemUtils;
import com.md.obj.widget.ModelView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class VideoBigImageAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    /**
     * Example: screen 1080 px with a 30 dp margin that dp2px turns into 90 px gives width 990 and
     * height 990*398/706 = 394020/706 = 558 (remainder dropped).
     */
    private int itemWidth, itemHeight;
    private boolean simpleMode = false;

    public VideoBigImageAdapter(Context context) {
        super(R.layout.item_big_image_layout);
        itemWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 30);
        itemHeight = itemWidth * 398 / 706;
    }

    public VideoBigImageAdapter(Context context, boolean simpleMode) {
        // Uses a 40 dp margin instead of 30 and a different row layout from the single-argument
        // constructor.
        super(R.layout.item_video_list_layout);
        this.simpleMode = simpleMode;
        itemWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 40);
        itemHeight = itemWidth * 398 / 706;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        if (simpleMode){
            ImageView iconImg = helper.getView(R.id.thumbnail);
            iconImg.getLayoutParams().width = itemWidth;
            iconImg.getLayoutParams().height = itemHeight;
            ModelView modelView = helper.getView(R.id.modelView);
            modelView.setModelType(item.getModel_type(),item.getPrice());

            // Shows view_num unless SystemUtils.isEmpty reports it empty, then falls back to
            // number.
            helper.setText(R.id.watch_num, !SystemUtils.isEmpty(item.getView_num()) ? item.getView_num():item.getNumber());
            helper.setText(R.id.dateTx, item.getT());
            // The logo is preferred as the image source, and img is used only when the logo is
            // empty.
            ImageLoader.glideRadiusHorizontal(mContext, TextUtils.isEmpty(item.getLogo())?item.getImg():item.getLogo(), iconImg);
            helper.setText(R.id.titleTx, item.getTitle());
        }else {
            View picLayout = helper.getView(R.id.picLayout);
            // In default mode the computed size goes to the surrounding picLayout, not to the
            // thumbnail itself.
            picLayout.getLayoutParams().width = itemWidth;
            picLayout.getLayoutParams().height = itemHeight;
            ImageView iconImg = helper.getView(R.id.thumbnail);
            ImageLoader.glideRadiusHorizontal(mContext, TextUtils.isEmpty(item.getLogo())?item.getImg():item.getLogo(), iconImg);
            helper.setText(R.id.titleTx, item.getTitle());
            helper.setText(R.id.numTx, item.getVideoNum());
        }
    }
}
