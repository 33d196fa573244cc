/*
 * Shows each NoticeBean as a row with its creation time and content, and shows or hides the row
 * icon for all rows together through one shared flag.
 */
package com.md.obj.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.NoticeBean;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class MessageListAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

    /**
     * Starts true, so the icon is visible until setShow(false); setGone keeps the view when the
     * flag is true and removes it when false.
     */
    private boolean show = true;

    public MessageListAdapter() {
        super(R.layout.item_message_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean item) {
        helper.setText(R.id.timeTx, item.getCreatetime());
        helper.setText(R.id.messageTx, item.getContent());
        helper.setGone(R.id.iconImg,show);
    }

    /**
     * Only rows bound after this call see the new value, so the caller must refresh the adapter
     * for rows already on screen.
     */
    public void setShow(boolean show) {
        this.show = show;
    }
}
