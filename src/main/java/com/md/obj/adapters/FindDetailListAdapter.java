/*
 * Shows each DetailData.InfoItem as its title with a colon appended, followed by its value.
 */
package com.md.obj.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.DetailData;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class FindDetailListAdapter extends BaseQuickAdapter<DetailData.InfoItem, BaseViewHolder> {

    public FindDetailListAdapter() {
        super(R.layout.item_find_detail_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailData.InfoItem item) {
        helper.setText(R.id.titleTx, item.getTitle() + ":");
        helper.setText(R.id.contentTx, item.getVal());

        // Color 1 paints the value in theme_color; any other number, 0 included, uses
        // welfare_color.
        helper.setTextColor(R.id.contentTx, mContext.getResources().getColor(item.getColor() == 1 ? R.color.theme_color : R.color.welfare_color));
    }
}
