/*
 * Binds each NovelBean to a list row with its title, its description and a cover loaded through
 * ImageLoader.glideRadius, and passes the model type and price to a ModelView. One adapter-wide
 * flag decides whether that ModelView shows on every row.
 */
package com.md.obj.adapters;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.NovelBean;
import com.md.obj.utils.ImageLoader;
import com.md.obj.widget.ModelView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class NovelAdapter extends BaseQuickAdapter<NovelBean, BaseViewHolder> {


    private boolean showModel = true;

    public NovelAdapter() {
        super(R.layout.item_list_novel);
    }

    @Override
    protected void convert(BaseViewHolder helper, NovelBean item) {
        helper.setText(R.id.nameTx, item.getTitle());
        ImageLoader.glideRadius(mContext, item.getImg(), helper.getView(R.id.picImg));
        helper.setText(R.id.contentTx, item.getDesc());
        ModelView modelView=helper.getView(R.id.priceTx);
        modelView.setModelType(item.getModel_type(),item.getPrice());
        // INVISIBLE rather than GONE keeps the price view's space, so the row layout does not
        // shift when the flag changes.
        modelView.setVisibility(showModel?View.VISIBLE:View.INVISIBLE);
    }
    /**
     * Takes effect on rows bound afterwards; existing rows keep their state until rebound.
     */
    public void setShowModel(boolean showModel){
        this.showModel=showModel;
    }
}
