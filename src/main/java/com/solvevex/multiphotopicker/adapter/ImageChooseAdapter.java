/*
 * Binds one cell per ImageItem by loading its thumbnail, or its source when there is none, and
 * showing the dimming layer and tick only for picked items. Taps are only passed on to the
 * listener: the adapter never changes an item's selected state itself, so the owner must update
 * the item and notify the adapter to redraw.
 */
package com.solvevex.multiphotopicker.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.solvevex.multiphotopicker.model.ImageItem;
import com.solvevex.multiphotopicker.util.ImageLoader;

import java.util.List;

/**
 * Grid of one album's images; a picked image is dimmed and ticked. A tap goes to the listener,
 * which toggles the pick.
 */
public class ImageChooseAdapter extends ImageGridBase {
    private ItemClickListener listener;

    public ImageChooseAdapter(Context context, List<ImageItem> items) {
        super(context, items);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ImageItem item = items.get(position);
        ImageLoader.getInstance(context).displayBmp(holder.image, item.getThumbnailPath(), item.getSourcePath(), true);
        holder.selectedBg.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        // The tick text and both visibilities are set on every bind, so a recycled holder keeps
        // nothing from the item it showed before.
        holder.tag.setText("✓");
        holder.tag.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens rather than taken from the bind, since
                // the item may have moved since then; it is -1 (NO_POSITION) while the item is
                // being removed.
                listener.onItemClick(item, holder.getAdapterPosition());
            }
        });
    }

    public interface ItemClickListener {
        void onItemClick(ImageItem imageItem, int position);
    }
}
