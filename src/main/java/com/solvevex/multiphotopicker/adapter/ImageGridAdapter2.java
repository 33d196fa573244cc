package com.solvevex.multiphotopicker.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solvevex.multiphotopicker.R;
import com.solvevex.multiphotopicker.model.ImageItem;
import com.solvevex.multiphotopicker.util.ImageLoader;

import java.util.List;

/**
 * Plain image grid for a single choice. An item with a drawable res (the camera tile) shows that
 * drawable instead of a file.
 */
public class ImageGridAdapter2 extends RecyclerView.Adapter<ImageGridAdapter2.Holder> {
    private final Context context;
    private final List<ImageItem> items;
    private ItemClickListener listener;

    public ImageGridAdapter2(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(ItemClickListener listener) {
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
        if (item.getRes() != 0) {
            Glide.with(context).load(item.getRes()).into(holder.image);
        } else {
            ImageLoader.getInstance(context).displayBmp(holder.image, item.getThumbnailPath(), item.getSourcePath(), true);
        }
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

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }

    public interface ItemClickListener {
        void onItemClick(ImageItem item, int position);
    }
}
