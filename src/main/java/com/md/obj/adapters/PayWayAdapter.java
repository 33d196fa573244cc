/*
 * Lists payment methods from PayInfo.PayType. Each row has an icon, a title, a flag image shown
 * when rc is 1, and a pressed or normal icon driven by the item's selected flag. setSelectPosition
 * moves that selection between items.
 */
package com.md.obj.adapters;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.PayInfo;
import com.md.obj.utils.ImageLoader;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class PayWayAdapter extends BaseQuickAdapter<PayInfo.PayType, BaseViewHolder> {

    public PayWayAdapter() {
        super(R.layout.item_recharge_group);
    }


    @Override
    protected void convert(BaseViewHolder helper, PayInfo.PayType item) {
        ImageLoader.glide(mContext, item.getPic(), helper.getView(R.id.iconImg));
        helper.setText(R.id.nameTx, item.getTitle());
        helper.setGone(R.id.flagImg, item.getRc() == 1);
        ((ImageView) helper.getView(R.id.pressBtn)).setImageResource(item.isSelected() ? R.mipmap.icon_pay_way_press : R.mipmap.icon_pay_way_normal);
    }
    /**
     * Ignores an empty list and any position at or past the end, which leaves the current
     * selection as it is; otherwise it clears all flags and marks one. It does not notify, so the
     * caller must refresh the rows to redraw the icons.
     */
    public void setSelectPosition(int position){
        if(mData.size()==0)return;
        if (position<mData.size()){
            for (PayInfo.PayType payType:mData){
                payType.setSelected(false);
            }
            getData().get(position).setSelected(true);
        }
    }
}
