/*
 * Keeps the context and the image list for the grid adapters, inflates the common cell and caches
 * its three views in Holder, so each subclass only writes onBindViewHolder. The list is kept by
 * reference, so the caller changes it in place and then calls a notify method for the grid to
 * update.
 */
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

import java.util.List;

/**
 * The grid cell (item_image_grid) and list shared by the picker's image grids; each grid binds
 * its own picks and clicks.
 */
abstract class ImageGridBase extends RecyclerView.Adapter<ImageGridBase.Holder> {
    final Context context;
    /**
     * The caller's list object itself, not a copy; picks are made on its items and show up after a
     * rebind.
     */
    final List<ImageItem> items;

    ImageGridBase(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself; passing parent
        // still lets the cell's layout params be built from it.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells, so no bind is asked for and items.get is never reached.
        return items == null ? 0 : items.size();
    }

    /**
     * The views are looked up once per inflated cell and reused on every later bind of that cell.
     */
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
}
