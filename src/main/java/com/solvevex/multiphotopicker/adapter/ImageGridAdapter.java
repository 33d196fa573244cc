/*
 * Binds cells whose corner tag always stays visible. A picked item shows its pick number on a pink
 * tag over a dimmed image, and an unpicked one shows a blank tag on translucent white. The tag and
 * the whole cell are separate click targets: the tag reports onSelect and the rest of the cell
 * reports onItemClick. The adapter only reports taps, so the owner must change the item's
 * selection and number and then rebind.
 */
package com.solvevex.multiphotopicker.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.solvevex.multiphotopicker.model.ImageItem;
import com.solvevex.multiphotopicker.util.ImageLoader;

import java.util.List;

/**
 * Grid of all images with a pick box in the corner: a tap on the box picks or unpicks (onSelect)
 * and shows the pick number, a tap on the image goes to onItemClick.
 */
public class ImageGridAdapter extends ImageGridBase {
    private ImageSelectListener listener;

    public ImageGridAdapter(Context context, List<ImageItem> items) {
        super(context, items);
    }

    public void setListener(ImageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ImageItem item = items.get(position);
        ImageLoader.getInstance(context).displayBmp(holder.image, item.getThumbnailPath(), item.getSourcePath(), true);
        holder.selectedBg.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        holder.tag.setVisibility(View.VISIBLE);
        // The number is item.getPosition(), so a picked item holding 3 reads "3"; an unpicked item
        // gets "", so a recycled cell does not keep an old number.
        holder.tag.setText(item.isSelected() ? String.valueOf(item.getPosition()) : "");
        // ARGB values: opaque pink when picked, and white at alpha 0x66 (about 40%) for the empty
        // box.
        holder.tag.setBackgroundColor(item.isSelected() ? 0xFFFF4F81 : 0x66FFFFFF);
        // The tag has its own click listener, so a tap on the box reaches onSelect and not the
        // cell's onItemClick.
        holder.tag.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelect(item, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item, holder.getAdapterPosition());
            }
        });
    }

    public interface ImageSelectListener {
        void onSelect(ImageItem item, int position);

        void onItemClick(ImageItem item, int position);
    }
}
