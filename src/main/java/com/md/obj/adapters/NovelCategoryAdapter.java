/*
 * Renders GroupBean categories as selectable text buttons, and click keeps exactly one of them
 * selected. The selected flag lives on the beans themselves, so convert only reads it: white text
 * on a theme-colored background when selected, and the center text color on transparent otherwise.
 */
package com.md.obj.adapters;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.GroupBean;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class NovelCategoryAdapter extends BaseQuickAdapter<GroupBean, BaseViewHolder> {

    public NovelCategoryAdapter() {
        super(R.layout.item_category_novel);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroupBean item) {
        TextView textView = helper.getView(R.id.btn);
        textView.setTextColor(item.isSelected() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.textColorCenter));
        textView.setBackgroundResource(item.isSelected()? R.drawable.shape_theme_color_20dp:R.color.transparent);
        textView.setText(item.getName());

    }
    /**
     * Clears every bean's flag before setting the one at position, so clicking the same item again
     * still leaves one selection; position must be inside the data or get throws. All rows are
     * refreshed because the previously selected one can be anywhere.
     */
    public void click(int position){
        for (GroupBean groupBean:mData){
            groupBean.setSelected(false);
        }
        mData.get(position).setSelected(true);
        notifyItemRangeChanged(0,mData.size());
    }
}
