package com.solvevex.multiphotopicker.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvevex.multiphotopicker.R;
import com.solvevex.multiphotopicker.model.ImageItem;
import com.solvevex.multiphotopicker.util.ImageLoader;

import java.util.List;

/**
 * Grid of all images with a pick box in the corner: a tap on the box picks or unpicks (onSelect)
 * and shows the pick number, a tap on the image goes to onItemClick.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.Holder> {
    private final Context context;
    private final List<ImageItem> items;
    private ImageSelectListener listener;

    public ImageGridAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(ImageSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ImageItem item = items.get(position);
        ImageLoader.getInstance(context).displayBmp(holder.image, item.getThumbnailPath(), item.getSourcePath(), true);
        holder.selectedBg.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        holder.tag.setVisibility(View.VISIBLE);
        holder.tag.setText(item.isSelected() ? String.valueOf(item.getPosition()) : "");
        holder.tag.setBackgroundColor(item.isSelected() ? 0xFFFF4F81 : 0x66FFFFFF);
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

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View selectedBg;
        final TextView tag;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            selectedBg = itemView.findViewById(R.id.image_selected_bg);
            tag = itemView.findViewById(R.id.selected_tag);
        }
    }

    public interface ImageSelectListener {
        void onSelect(ImageItem item, int position);

        void onItemClick(ImageItem item, int position);
    }
}
