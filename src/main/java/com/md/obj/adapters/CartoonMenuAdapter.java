/*
 * Binds chapter rows (CartoonBean) into item_cartoon_menu with a chapter image and title, plus at
 * most one of two labels: freeTx, or a goldTx ModelView showing the price. The purchase flag and
 * price decide which label shows.
 */
package com.md.obj.adapters;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.CartoonBean;
import com.md.obj.utils.FormatUtils;
import com.md.obj.utils.ImageLoader;
import com.md.obj.widget.ModelView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class CartoonMenuAdapter extends BaseQuickAdapter<CartoonBean, BaseViewHolder> {

    /**
     * Stays 0 until setModel is called. It is passed to the ModelView of every priced, unbought
     * row.
     */
    private int modelType;

    public CartoonMenuAdapter() {
        super(R.layout.item_cartoon_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartoonBean item) {
        ImageLoader.glideRadiusHorizontal(mContext, item.getImg(), helper.getView(R.id.picImg));
        helper.setText(R.id.menuTitleTx, item.getChapter_title());

        ModelView modelView = helper.getView(R.id.goldTx);

        // setGone(id, true) shows a view and false hides it. Buy flag 1 hides both labels.
        // Otherwise an empty price or exactly "0" shows only freeTx, and a price such as "30"
        // shows only goldTx.
        if (item.getBuy_flag() == 1) {
            helper.setGone(R.id.goldTx, false);
            helper.setGone(R.id.freeTx, false);
        } else {
            if (FormatUtils.isEmpty(item.getPrice()) || item.getPrice().equals("0")) {
                helper.setGone(R.id.freeTx, true);
                helper.setGone(R.id.goldTx, false);
            } else {
                helper.setGone(R.id.goldTx, true);
                modelView.setCartoonModelType(modelType, item.getPrice());
                helper.setGone(R.id.freeTx, false);
            }
        }
    }

    public void setModel(int modelType) {
        this.modelType = modelType;

    }
}
