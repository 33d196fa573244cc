/*
 * Supplies CartoonBean rows to a BaseQuickAdapter list, inflating each row from the
 * item_grid_cartoon layout passed to the super constructor.
 */
package com.md.obj.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.CartoonBean;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class CartoonGridAdapter extends BaseQuickAdapter<CartoonBean, BaseViewHolder> {

    public CartoonGridAdapter() {
        super(R.layout.item_grid_cartoon);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartoonBean item) {

    }
}
