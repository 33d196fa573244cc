/*
 * Binds each ContentItem to a row with a title, a time, a nine-grid of its images and a like
 * button showing the collect count and collected state. Share and like clicks go to the
 * child-click listener. A payload refresh redraws only the like button, so a caller can update a
 * collect without rebinding the image grid.
 */
package com.md.obj.adapters;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.ContentCategory;
import com.md.obj.widget.NineGridlayout;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.util.List;

public class PhotoNineAdapter extends BaseQuickAdapter<ContentCategory.ContentItem, BaseViewHolder> {
    public PhotoNineAdapter() {
        super(R.layout.item_photo);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ContentCategory.ContentItem contentItem) {
        helper.setText(R.id.titleTx, contentItem.getTitle());
        NineGridlayout nineGridLayout = helper.getView(R.id.nineView);
        // Clicks inside the grid are switched off on every row, leaving clicks to the row and to
        // the two buttons.
        nineGridLayout.setEnableClick(false);
        nineGridLayout.setImagesData(contentItem.getImg_arr());
        helper.setText(R.id.timeTx, contentItem.getItime());
        helper.addOnClickListener(R.id.shareBtn);
        helper.addOnClickListener(R.id.likeBtn);
        // Only an isCollect value of exactly 1 picks the pressed icon; any other value shows the
        // normal black one.
        helper.setText(R.id.likeBtn, contentItem.getCollectNum());
        ((TextView) helper.getView(R.id.likeBtn)).setCompoundDrawablesWithIntrinsicBounds(contentItem.getIsCollect() == 1 ? R.mipmap.icon_collect_press : R.mipmap.icon_collect_normal_black, 0, 0, 0);
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, ContentCategory.ContentItem item, @NonNull List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        TextView textView = helper.getView(R.id.likeBtn);
        textView.setText(item.getCollectNum());
        textView.setCompoundDrawablesWithIntrinsicBounds(item.getIsCollect() == 1 ? R.mipmap.icon_collect_press : R.mipmap.icon_collect_normal_black, 0, 0, 0);
    }
}
