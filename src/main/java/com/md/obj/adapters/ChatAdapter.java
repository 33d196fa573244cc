/*
 * Renders a chat thread using a sent layout for item type 1 and a received layout for type 2. A
 * row shows a time header when it is the first message or comes at least 60 seconds after the one
 * before it. The row then shows text or an image depending on the message type. Clicks on the
 * image and the send-failure button go to the adapter's child-click listener.
 */
package com.md.obj.adapters;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.ChatMessageBean;
import com.md.obj.utils.FormatUtils;
import com.md.obj.utils.ImageLoader;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.util.List;

import org.dync.giftlibrary.util.ExpressionUtil;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatMessageBean, BaseViewHolder> {

    public ChatAdapter(List<ChatMessageBean> data) {
        super(data);
        addItemType(1, R.layout.item_chat_send);
        addItemType(2, R.layout.item_chat_receive);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMessageBean item) {
        // indexOf returns the first element equal to item. Times are in seconds and are multiplied
        // by 1000 before formatting. Example: 1000 then 1059 hides the second header, while 1000
        // then 1060 shows it.
        int index = mData.indexOf(item);
        TextView timeTx = helper.getView(R.id.timeTx);
        if (index >= 1) {
            ChatMessageBean prevMessage = mData.get(index - 1);
            if (prevMessage != null) {
                if (item.getCreatetime() - prevMessage.getCreatetime() >= 60) {
                    timeTx.setVisibility(View.VISIBLE);
                    timeTx.setText(FormatUtils.getYMDHMDateTime(item.getCreatetime() * 1000));
                } else {
                    timeTx.setVisibility(View.GONE);
                }
            }
        } else {
            timeTx.setVisibility(View.VISIBLE);
            timeTx.setText(FormatUtils.getYMDHMDateTime(item.getCreatetime() * 1000));
        }
        TextView messageTx = helper.getView(R.id.contentTx);
        // Clears the drawable and hides the image first, because a recycled holder may still carry
        // them from an earlier message.
        messageTx.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        helper.addOnClickListener(R.id.emojiImg);
        helper.setGone(R.id.emojiImg, false);
        helper.addOnClickListener(R.id.sendFailBtn);
        switch (item.getMtype()) {
            case 1:
                //文本信息
                if (!TextUtils.isEmpty(item.getMessage())) {
                    // Text containing "[/f0" goes through ExpressionUtil.getText. All other text is rendered as
                    // HTML.
                    if (item.getMessage().contains("[/f0")) {
                        messageTx.setText(ExpressionUtil.getText(mContext, item.getMessage()));
                    } else {
                        messageTx.setText(Html.fromHtml(item.getMessage()));
                    }
                }

                break;
            case 2:
                //图片
                if (!TextUtils.isEmpty(item.getMessage())) {
                    helper.setGone(R.id.emojiImg, true);
                    ImageView imageView = helper.getView(R.id.emojiImg);
                    // For type 2 the message field holds the image address, which is loaded into
                    // emojiImg.
                    ImageLoader.glideRadius(mContext, item.getMessage(), imageView);
                }
                break;
        }
    }
}
