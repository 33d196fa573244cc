/*
 * Adapts a list of ImageBucket albums for a list view and reuses row views it is given. Each row
 * passes the bucket's thumbnail and source paths to the shared ImageLoader and shows the album
 * name, the image count and a selected marker.
 */
package com.solvevex.multiphotopicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvevex.multiphotopicker.R;
import com.solvevex.multiphotopicker.model.ImageBucket;
import com.solvevex.multiphotopicker.util.ImageLoader;

import java.util.List;

/**
 * Album rows: first image, album name, image count and a mark on the selected album.
 */
public class ImageBucketAdapter extends BaseAdapter {
    private final Context context;
    private final List<ImageBucket> buckets;

    public ImageBucketAdapter(Context context, List<ImageBucket> buckets) {
        this.context = context;
        this.buckets = buckets;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView index the list directly, so they rely
        // on positions staying below getCount.
        return buckets == null ? 0 : buckets.size();
    }

    @Override
    public ImageBucket getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent for its layout params but not attached, because the list
            // view adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_bucket, parent, false);
        }
        ImageBucket bucket = buckets.get(position);
        ImageLoader.getInstance(context).displayBmp(convertView.findViewById(R.id.image),
                bucket.getThumbnailPath(), bucket.getSourcePath(), true);
        ((TextView) convertView.findViewById(R.id.nameTx)).setText(bucket.getBucketName());
        ((TextView) convertView.findViewById(R.id.count)).setText(String.valueOf(bucket.getCount()));
        // INVISIBLE rather than GONE keeps the marker's space, so rows do not shift when the
        // selection changes.
        convertView.findViewById(R.id.selected_tag).setVisibility(bucket.isSelected() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
