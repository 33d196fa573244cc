/*
 * Splits one list into type 1 section headers and type 2 novel rows. Novel rows show title, read
 * count and description, plus a ModelView price label set from the item's model type and price.
 */
package com.md.obj.adapters;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.MultiItemBean;
import com.md.obj.widget.ModelView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.util.List;

public class HomeNovelAdapter extends BaseMultiItemQuickAdapter<MultiItemBean, BaseViewHolder> {

    public HomeNovelAdapter(List<MultiItemBean> data) {
        super(data);
        addItemType(1, R.layout.item_home_child_classify);
        addItemType(2, R.layout.item_home_list_novel);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemBean item) {
        if (item.getItemType() == 1) {
            helper.setText(R.id.classifyTitleTx, item.getName());
            // Taps on a header's moreLayout reach the adapter's OnItemChildClickListener, which
            // can open that section.
            helper.addOnClickListener(R.id.moreLayout);
        } else {
            helper.setText(R.id.nameTx, item.getTitle());
            helper.setText(R.id.readNumTx, item.getView_num());
            helper.setText(R.id.contentTx, item.getDesc());

            ModelView modelView = helper.getView(R.id.priceTx);
            modelView.setModelType(item.getModel_type(), item.getPrice());
        }
    }
}
