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
 * Grid of one album's images; a picked image is dimmed and ticked. A tap goes to the listener,
 * which toggles the pick.
 */
public class ImageChooseAdapter extends RecyclerView.Adapter<ImageChooseAdapter.Holder> {
    private final Context context;
    private final List<ImageItem> items;
    private ItemClickListener listener;

    public ImageChooseAdapter(Context context, List<ImageItem> items) {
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
        ImageLoader.getInstance(context).displayBmp(holder.image, item.getThumbnailPath(), item.getSourcePath(), true);
        holder.selectedBg.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        holder.tag.setText("✓");
        holder.tag.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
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

    public interface ItemClickListener {
        void onItemClick(ImageItem imageItem, int position);
    }
}
