/*
 * Lays out ProductItem entries in a two-column grid with a cover, a title and a ModelView price
 * label. One flag switches every row between normal mode and delete mode, and in delete mode the
 * price label is removed and a delete button is shown. Delete clicks go through the adapter's
 * child-click listener.
 */
package com.md.obj.adapters;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.ProductItem;
import com.md.obj.utils.ImageLoader;
import com.md.obj.utils.ScreenUtils;
import com.md.obj.widget.ModelView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class PhotoAdapter extends BaseQuickAdapter<ProductItem, BaseViewHolder> {


    private int itemWidth;
    private boolean showDeleteBtn;

    public PhotoAdapter(Context context) {
        super(R.layout.item_grid_photo);
        // Screen width minus 35dp, halved; e.g. 1080px at 3x gives (1080 - 105) / 2 = 487px.
        itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 15 * 2 + 5)) / 2;
    }


    @Override
    protected void convert(BaseViewHolder helper, ProductItem item) {
        ModelView modelView=helper.getView(R.id.priceTx);
        // The price label and the delete button are toggled in opposite directions, so exactly one
        // of them is visible.
        modelView.setVisibility(showDeleteBtn?View.GONE:View.VISIBLE);
        modelView.setModelType(item.getModel_type(),item.getPrice());
        helper.getView(R.id.picImg).getLayoutParams().width = itemWidth;
        ImageLoader.glideRadius(mContext, item.getImg(), helper.getView(R.id.picImg));
        helper.setText(R.id.nameTx, item.getTitle());
        helper.addOnClickListener(R.id.deleteBtn);
        helper.setGone(R.id.deleteBtn,showDeleteBtn);

    }

    /**
     * Affects only rows bound later; refresh the adapter to switch rows already on screen.
     */
    public void setShowDeleteBtn(boolean showDeleteBtn) {
        this.showDeleteBtn = showDeleteBtn;
    }
}
