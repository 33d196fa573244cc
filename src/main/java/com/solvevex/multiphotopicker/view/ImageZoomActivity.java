/*
 * Full-screen pager over the images passed in "image_list", opened at "current_img_position",
 * where the user can delete pages and get back what remains. readIntent swaps the empty list made
 * in onCreate for the intent's list, and the pager adapter then holds that same list object.
 * Removing from images therefore also lowers the adapter's getCount. The adapter makes one
 * ImageView per image up front and keeps them at the same indexes as the items, so a delete
 * removes the same index from both. The exit button, the back key and deleting the last image all
 * send the current list back with RESULT_OK.
 */
package com.solvevex.multiphotopicker.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvevex.multiphotopicker.R;
import com.solvevex.multiphotopicker.util.ImageLoader;
import com.solvevex.multiphotopicker.model.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageZoomActivity extends Activity {
    private RelativeLayout container;
    /**
     * Kept in step by pageChangeListener so that delete acts on the page being shown.
     */
    private int currentPosition = 0; //当前照片的位置
    private ViewPager viewPager;
    private List<ImageItem> images;
    private ImagePagerAdapter pagerAdapter;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
        }
    };

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed closes the activity, or the caller
        // would not see the deletions.
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_zoom);

        // Replaced by readIntent two steps later.
        images = new ArrayList<ImageItem>();
        container = findViewById(R.id.photo_relativeLayout);
        container.setBackgroundColor(0x70000000);

        // Must run before the adapter is built and setCurrentItem is called, since both use the
        // intent's list and position.
        readIntent();

        findViewById(R.id.photo_bt_exit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });

        findViewById(R.id.photo_bt_del).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With one image left, the list is emptied and the activity returns at once
                // instead of showing an empty pager.
                if (images.size() == 1) {
                    clearImages();
                    finishWithResult();
                } else {
                    // The item list and the view cache lose the same index, then
                    // notifyDataSetChanged rebuilds the pages through getItemPosition.
                    removeImage(currentPosition);
                    viewPager.removeAllViews();
                    pagerAdapter.removeView(currentPosition);
                    pagerAdapter.notifyDataSetChanged();
                }

            }
        });

        viewPager = findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(pageChangeListener);
        pagerAdapter = new ImagePagerAdapter(images);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
    }

    private void clearImages() {
        images.clear();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // The same key as the input, so the caller gets the list back with deleted entries gone,
        // possibly empty.
        intent.putExtra("image_list", (Serializable) images);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void readIntent() {
        currentPosition = this.getIntent().getIntExtra(
                "current_img_position", 0);

        images = (List<ImageItem>)getIntent().getSerializableExtra("image_list");
    }

    private void removeImage(int position) {
        // Index guard: with 3 images, position 2 is removed and position 3 is ignored.
        if (position + 1 <= images.size()) {
            images.remove(position);
        }
    }

    /**
     * Serves prebuilt ImageViews and holds them in a list that runs parallel to items, so both
     * must shrink together.
     */
    class ImagePagerAdapter extends PagerAdapter {
        private List<ImageItem> items = new ArrayList<ImageItem>();
        private ArrayList<ImageView> views = new ArrayList<ImageView>();

        public ImagePagerAdapter(List<ImageItem> items) {
            // Holds the caller's list itself, so removals made through the activity show up in
            // getCount.
            this.items = items;
            int size = items.size();
            for (int i = 0; i != size; i++) {
                ImageView view = new ImageView(ImageZoomActivity.this);
                // Every image's load starts here, at construction, and not when its page is shown.
                ImageLoader.getInstance(ImageZoomActivity.this).displayBmp(view, null, items.get(i).sourcePath, false);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                this.views.add(view);
            }
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Guard for pages whose cached view has already been dropped by removeView.
            if (this.views.size() >= position + 1) {
                ViewPager viewPager = (ViewPager) container;
                viewPager.removeView(views.get(position));
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Reuses the prebuilt view for this index and does not create a new one.
            ImageView view = views.get(position);
            ViewPager viewPager = (ViewPager) container;
            viewPager.addView(view);
            return view;
        }

        public void removeView(int position) {
            if (position + 1 <= views.size()) {
                views.remove(position);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Always NONE, so on notifyDataSetChanged the pager drops every page and rebuilds them
            // from the shifted indexes after a delete.
            return POSITION_NONE;
        }

    }

}
