/*
 * Shows recharge price options from PayInfo with a title, a description, the current price, a
 * recommend badge when rc is 1 and a struck-through old price. The isVip flag, fixed at
 * construction, picks the background and decides whether the old price appears. Each item's
 * selected flag drives the pressed mark and the selected state of the item layout.
 */
package com.md.obj.adapters;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.PayInfo;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class RechargePriceAdapter extends BaseQuickAdapter<PayInfo, BaseViewHolder> {

    private boolean isVip;

    public RechargePriceAdapter(boolean isVip) {
        super(R.layout.item_vip_price);
        this.isVip = isVip;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayInfo item) {
        helper.setText(R.id.titleTx, item.getVip_desc());
        helper.setText(R.id.viewNumTx, item.getDesc());
        helper.setText(R.id.newPriceTx, item.getPrice());
        helper.setGone(R.id.recommendBtn, item.getRc() == 1);
        TextView textView = helper.getView(R.id.oldPriceTx);
        // The old price text is the old_price string resource followed by the item's old price.
        textView.setText(mContext.getResources().getString(R.string.old_price)+item.getOld_price());
        textView.setVisibility(isVip ? View.VISIBLE : View.GONE);
        helper.getView(R.id.bgImg).setBackgroundResource(isVip ? R.mipmap.icon_vip_price_item_bg : R.mipmap.icon_gold_price_item_bg);
        // OR adds the strike flag to the existing paint flags without clearing the others, and
        // applying it again on rebind changes nothing.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setGone(R.id.pressBtn, item.isSelected());
        helper.getView(R.id.itemLayout).setSelected(item.isSelected());

    }

    /**
     * Empty data or a position at or past the end changes nothing; otherwise all flags are cleared
     * and one is set, with no row refresh.
     */
    public void setSelectPosition(int position) {
        if (mData.size() == 0) return;
        if (position < mData.size()) {
            for (PayInfo payType : mData) {
                payType.setSelected(false);
            }
            getData().get(position).setSelected(true);
        }
    }
}
