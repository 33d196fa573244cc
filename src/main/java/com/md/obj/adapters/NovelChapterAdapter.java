/*
 * Lists the chapters of a NovelDetail, showing each ChapterItem's title in the item_novel_chapter
 * layout.
 */
package com.md.obj.adapters;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.NovelDetail;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class NovelChapterAdapter extends BaseQuickAdapter<NovelDetail.ChapterItem, BaseViewHolder> {


    public NovelChapterAdapter() {
        super(R.layout.item_novel_chapter);
    }


    /**
     * Only the chapter title is bound, so rows hold no other per-chapter state.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, NovelDetail.ChapterItem item) {
        helper.setText(R.id.titleTx, item.getChapter_title());
    }


}
