/*
 * Builds button rows from VersionInfo items. Each row has a title with a left drawable, a message
 * count badge, and a right-hand area that shows either a version string or an arrow.
 */
package com.md.obj.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.VersionInfo;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class PersonBtnAdapter extends BaseQuickAdapter<VersionInfo, BaseViewHolder> {
    public PersonBtnAdapter() {
        super(R.layout.item_me_btn);
    }

    @Override
    protected void convert(BaseViewHolder helper, VersionInfo item) {
        TextView textView=helper.getView(R.id.itemBtn);
        textView.setText(item.getTitle());
        // getId is used directly as the left drawable resource id; 0 would mean no drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(item.getId(),0,0,0);
        // The badge shows only for a positive count, but its text is still set for zero so the
        // hidden view holds the current value.
        helper.setGone(R.id.newMessageTx,item.getMessageCount()>0);
        helper.setText(R.id.newMessageTx,""+item.getMessageCount());
        TextView rightTx=helper.getView(R.id.itemRightTx);
        // An empty or null version shows the arrow with no text, and any version text replaces the
        // arrow, so the two never appear together.
        if (TextUtils.isEmpty(item.getVersion())){
            rightTx.setText("");
            rightTx.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.icon_arrow_right,0);
        }else {
            rightTx.setText(item.getVersion());
            rightTx.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
    }
}
