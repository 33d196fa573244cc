/*
 * Binds plain cells with no pick state. An item with a non-zero drawable resource id loads that
 * resource through Glide, and any other item loads its thumbnail or source path through
 * ImageLoader. Taps go to the listener with the adapter position current at tap time. The dimming
 * layer and tag of the shared cell are never set here, so they keep what the layout gives them.
 */
package com.solvevex.multiphotopicker.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.solvevex.multiphotopicker.model.ImageItem;
import com.solvevex.multiphotopicker.util.ImageLoader;

import java.util.List;

/**
 * Plain image grid for a single choice. An item with a drawable res (the camera tile) shows that
 * drawable instead of a file.
 */
public class SingleImageGridAdapter extends ImageGridBase {
    private ItemClickListener listener;

    public SingleImageGridAdapter(Context context, List<ImageItem> items) {
        super(context, items);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ImageItem item = items.get(position);
        // 0 is never a valid Android resource id, so it marks an item backed by a file path.
        if (item.getRes() != 0) {
            Glide.with(context).load(item.getRes()).into(holder.image);
        } else {
            ImageLoader.getInstance(context).displayBmp(holder.image, item.getThumbnailPath(), item.getSourcePath(), true);
        }
        // A new listener is set on every bind, replacing the one from the cell's previous item.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item, holder.getAdapterPosition());
            }
        });
    }

    public interface ItemClickListener {
        void onItemClick(ImageItem item, int position);
    }
}
