/*
 * Shows a list of image URLs as a full-screen, swipeable pager with a one-based "current of total"
 * counter. Two layouts are used: showLocation adds back and delete buttons, while show and
 * showInternal use the plain layout. The Dialog, adapter and counters are built once by whichever
 * path runs first, and later calls only reload the data. The outer class and the inner adapter
 * share imageList, so deletions made by the adapter are seen through getList.
 */
package com.md.obj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.md.obj.utils.ImageLoader;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.solvevex.photoview.PhotoView;
import com.solvevex.photoview.OnSingleTapListener;

import java.util.ArrayList;
import java.util.List;

public class BigImageDialog implements OnSingleTapListener {

    private Context context;
    private Dialog dialog;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * Passed by reference to the adapter as its items. Clearing and refilling it here, and
     * removing from it in the adapter, all change this same list.
     */
    private List<String> imageList;
    private List<String> tempList;
    private ImagePagerAdapter adapter = null;
    private TextView totalText, currentText;
    private ImageView backBtn, deleteBtn;
    /**
     * One-based page number shown in currentText; the delete handler briefly stores a zero-based
     * index in it before refreshPage corrects it.
     */
    private int position;
    private OnDeleteListener deleteListener;

    public BigImageDialog(Context context) {
        this.context = context;
        imageList = new ArrayList<>();
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public List<String> getList() {
        return imageList;
    }

    /**
     * A single tap on any photo closes the dialog; the adapter sets this listener on each bound
     * PhotoView.
     */
    @Override
    public void onSingleListener() {
        dialog.dismiss();
    }

    public void setDeleteDataListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void show(List<String> list) {
        show(list, 0);
    }

    /**
     * Copies the URLs into the reused tempList and opens the delete-capable layout without a
     * dismiss listener.
     */
    public void showListString(List<String> list, int pos) {
        if (tempList == null) {
            tempList = new ArrayList<>();
        }
        tempList.clear();
        for (String item : list) {
            tempList.add(item);
        }

        showLocation(tempList, pos, null);
    }

    /**
     * The view, buttons and dismiss listener are set up only when no dialog exists yet. If a show
     * overload ran first, the plain layout is kept and these buttons are never wired.
     */
    public void showLocation(List<String> list, int pos, DialogInterface.OnDismissListener listener) {
        if (dialog == null) {
            View rootView = createView(R.layout.dialog_big_image_location, listener, false);
            applyFullScreen(null);
            backBtn = rootView.findViewById(R.id.back);
            deleteBtn = rootView.findViewById(R.id.deleteBtn);
            backBtn.setOnClickListener(v -> dialog.dismiss());
            deleteBtn.setOnClickListener(v -> {
                // Deletes the page that is first visible, which after snapping is the page on
                // screen. The listener gets its zero-based index before the item is removed.
                position = layoutManager.findFirstVisibleItemPosition();
                if (deleteListener != null) {
                    deleteListener.onDelete(position);
                }
                // Removes the item from imageList itself through the shared reference; once the
                // list is empty the dialog closes instead of updating the counters.
                adapter.remove(position);
                if (adapter.getItemCount() == 0) {
                    dialog.dismiss();
                } else {
                    totalText.setText("" + adapter.getItemCount());
                    refreshPage();
                }
            });
        }
        imageList.clear();
        imageList.addAll(list);
        totalText.setText("" + list.size());
        // The counter is one-based, so pos 2 shows "3". An out-of-range pos is ignored by
        // scrollToItem, but it is still shown in the counter.
        position = pos + 1;
        currentText.setText("" + position);
        adapter.notifyDataSetChanged();
        scrollToItem(pos);
        dialog.show();
    }

    public Bitmap takeScreenShot() {
        int w = context.getResources().getDisplayMetrics().widthPixels;
        int h = context.getResources().getDisplayMetrics().heightPixels;
        return null;
    }

    /**
     * Needs the Dialog that createView builds. It clears the decor padding and makes the window
     * match the parent in both directions, so the pager fills the screen.
     */
    private void applyFullScreen(Bitmap bitmap) {
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Uses true for the flag that is passed on to the adapter's setHasWaterDrawable.
     */
    public void show(List<String> url, int pos) {
        show(url, pos, true);
    }

    public void show(List<String> url, int pos, boolean water) {
        showInternal(url, pos, null, water, null);
    }

    /**
     * The bitmap and isWater are used only when the dialog is first built; later calls just reload
     * imageList and the counters.
     */
    private void showInternal(List<String> url, int pos, Bitmap bitmap, boolean isWater, DialogInterface.OnDismissListener listener) {
        if (dialog == null) {
            createView(R.layout.dialog_big_image, null, isWater);
            applyFullScreen(bitmap);
        }
        imageList.clear();
        imageList.addAll(url);
        totalText.setText("" + url.size());
        position = pos + 1;
        currentText.setText("" + position);
        adapter.notifyDataSetChanged();
        scrollToItem(pos);
        dialog.show();
    }

    /**
     * Positions outside the loaded list leave the pager where it is.
     */
    private void scrollToItem(int position) {
        if (position < 0 || position >= imageList.size()) {
            return;
        }
        recyclerView.scrollToPosition(position);
    }

    /**
     * Builds the horizontal pager, its adapter and the counter views, and creates the Dialog. The
     * dismiss listener may be null.
     */
    private View createView(@LayoutRes int layout, DialogInterface.OnDismissListener listener, Boolean isWater) {
        View rootView = LayoutInflater.from(context).inflate(layout, null);
        recyclerView = rootView.findViewById(R.id.view_pager);
        // PagerSnapHelper settles each fling on exactly one page, so when scrolling stops the
        // first visible item is the page being shown.
        SnapHelper snapHelper = new PagerSnapHelper();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(recyclerView);
        adapter = new ImagePagerAdapter(imageList);
        adapter.setSingleTapListener(this);
        adapter.setHasWaterDrawable(isWater);
        recyclerView.setAdapter(adapter);
        totalText = rootView.findViewById(R.id.total);
        currentText = rootView.findViewById(R.id.current);
        // onDestroy is empty here; this dialog is closed through dismiss, close, the back button
        // or a single tap.
        dialog = new BaseDialog(context) {
            @Override
            public void onDestroy() {

            }
        };
        dialog.setContentView(rootView);
        dialog.setOnDismissListener(listener);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The counter is updated only when scrolling comes to rest, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshPage();
                }
            }
        });
        return rootView;
    }

    /**
     * Converts the first visible index to a one-based number, clamped to the list size. With 5
     * images and index 4 it shows 5; if no item is visible (index -1), it shows 0.
     */
    private void refreshPage() {
        position = layoutManager.findFirstVisibleItemPosition();
        position = position >= imageList.size() ? imageList.size() : position + 1;
        currentText.setText("" + position);
    }

    private class ImagePagerAdapter extends RecyclerView.Adapter<ImagePagerAdapter.ImageViewHolder> {

        private List<String> items;
        private OnSingleTapListener listener;

        ImagePagerAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        /**
         * Besides notifying the removal, it marks the items after it as changed so they rebind.
         * For example, removing index 1 from five items leaves four and notifies the range (1, 3).
         */
        public void remove(int position) {
            items.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, items.size() - position);
        }

        public void setSingleTapListener(OnSingleTapListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            ImageLoader.glideNoCrop(context, items.get(position), holder.photoView);
            if (listener != null) {
                holder.photoView.setOnSingleTapListener(this.listener);
            }

        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.dialog_big_image_item, parent, false));
        }

        public void setHasWaterDrawable(boolean isWater) {

        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {

            private PhotoView photoView;

            public ImageViewHolder(View itemView) {
                super(itemView);
                photoView = itemView.findViewById(R.id.photoView);
            }
        }
    }

    public interface OnDeleteListener {
        void onDelete(int pos);
    }
}
