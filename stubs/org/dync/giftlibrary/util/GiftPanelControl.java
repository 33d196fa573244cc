// Stand-in for org.dync.giftlibrary's GiftPanelControl (the gift panel control, used as the chat emoji
// panel): pages the emojis into the ViewPager as grids, draws one dot per page into the dots layout and
// reports the tapped emoji.
package org.dync.giftlibrary.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.dync.giftlibrary.widget.GiftModel;

import java.util.List;

public class GiftPanelControl {
    private static final int COLUMNS = 7;
    private static final int PER_PAGE = COLUMNS * 3;

    private final Context context;
    private final ViewPager viewPager;
    private final LinearLayout dots;
    private GiftListener listener;

    public interface GiftListener {
        void onGift(GiftModel model);
    }

    /** recyclerView is the landscape list of the original panel; the app passes null and it is unused. */
    public GiftPanelControl(Context context, ViewPager viewPager, RecyclerView recyclerView, LinearLayout dots) {
        this.context = context;
        this.viewPager = viewPager;
        this.dots = dots;
    }

    public void setGiftListener(GiftListener listener) {
        this.listener = listener;
    }

    public void init(final List<GiftModel> models) {
        for (GiftModel model : models) {
            ExpressionUtil.register(model.getTag(), model.getId());
        }
        final int pages = (models.size() + PER_PAGE - 1) / PER_PAGE;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                List<GiftModel> pageModels = models.subList(page * PER_PAGE, Math.min(models.size(), (page + 1) * PER_PAGE));
                GridView grid = new GridView(context);
                grid.setNumColumns(COLUMNS);
                grid.setAdapter(new EmojiAdapter(pageModels));
                grid.setOnItemClickListener((parent, view, position, id) -> {
                    if (listener != null) {
                        listener.onGift(pageModels.get(position));
                    }
                });
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        dots.removeAllViews();
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            dots.addView(new View(context), lp);
        }
        showDot(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    private void showDot(int page) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == page ? Color.DKGRAY : Color.LTGRAY);
            dots.getChildAt(i).setBackground(dot);
        }
    }

    private class EmojiAdapter extends BaseAdapter {
        private final List<GiftModel> models;

        EmojiAdapter(List<GiftModel> models) {
            this.models = models;
        }

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public Object getItem(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = convertView == null ? new ImageView(context) : (ImageView) convertView;
            int size = (int) (36 * context.getResources().getDisplayMetrics().density);
            image.setLayoutParams(new GridView.LayoutParams(size, size));
            image.setImageResource(context.getResources().getIdentifier(models.get(position).getId(), "mipmap", context.getPackageName()));
            return image;
        }
    }
}
