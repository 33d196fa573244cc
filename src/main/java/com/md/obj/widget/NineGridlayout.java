/*
 * Arranges a list of image beans as child ImageViews in a grid of one to three rows, with a shape
 * that depends on how many images there are, and loads each picture through
 * ImageLoader.glideRadius. setImagesData copies the list and calls computeGrid to choose rows and
 * columns. It then adds or removes children to match the count kept in lastImages, and calls
 * layoutChildren, which places each child by hand and sets the view's own layout height. Cell size
 * is fixed once in the constructor from the screen width, not from the measured width. Clicks
 * report a position and the current image list to the registered listener.
 */
package com.md.obj.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.md.obj.bean.ImageBean;
import com.md.obj.utils.ImageLoader;
import com.md.obj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class NineGridlayout extends FrameLayout {
    private int rowCount;
    private int columnCount;
    private ArrayList<ImageBean> images;
    /**
     * The list shown last; its size is taken as the number of existing child views when the next
     * list arrives.
     */
    private List<ImageBean> lastImages;
    private Context context;

    private boolean enableClick = true;
    private int gap = 5;

    /**
     * Side of one square cell in pixels, computed once in the constructor.
     */
    private int cellSize;
    private int itemWidth;
    private int itemHeight;

    private OnGridItemClickListener listener;


    public NineGridlayout(Context context) {
        this(context, null);
    }

    public int getGap() {
        return gap;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Left empty so FrameLayout's own pass does not move the children away from the positions set
     * in layoutChildren.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setImagesData(List<ImageBean> lists) {
        // An empty or null list drops every child and clears lastImages, so the next non-empty
        // list starts by creating all views afresh.
        images.clear();
        if (lists == null || lists.isEmpty()) {
            removeAllViews();
            lastImages.clear();
            return;
        }

        images.addAll(lists);

        computeGrid(lists.size());

        int oldViewCount = lastImages.size();
        int newViewCount = lists.size();
        if (oldViewCount == 0) {
            for (int i = 0; i < lists.size(); i++) {
                addView(createImageView(i), generateDefaultLayoutParams());
            }
        } else if (oldViewCount > newViewCount) {
            removeViews(newViewCount, oldViewCount - newViewCount);
        } else if (oldViewCount < newViewCount) {
            for (int i = 0; i < newViewCount - oldViewCount; i++) {
                addView(createImageView(oldViewCount + i), generateDefaultLayoutParams());
            }
        }
        lastImages.clear();
        lastImages.addAll(lists);

        layoutChildren();
    }

    public void setListener(OnGridItemClickListener listener) {
        this.listener = listener;
    }

    private ImageView createImageView(int position) {
        ImageView imageView = new ImageView(getContext());
        // The click handler is attached only at creation, so a later setEnableClick call affects
        // only views created afterwards.
        if (enableClick) {
            imageView.setOnClickListener(new ImageClickListener(position));
        }
        imageView.setBackgroundColor(Color.TRANSPARENT);
        return imageView;
    }

    private void layoutChildren() {
        int imageCount = lastImages.size();

        itemHeight = itemWidth = cellSize;


        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // A single image is drawn at twice the cell size in the top-left cell, so a 320-pixel cell
        // gives a 640 by 640 image, with the height being 640 plus vertical padding.
        if (lastImages.size() == 1) {
            itemWidth = cellSize * 2;
            itemHeight = itemWidth;

            ImageView imageView = (ImageView) getChildAt(0);
            int[] cellCoords = getCellCoords(0);
            layoutParams.height = itemHeight + getPaddingBottom() + getPaddingTop();
            setLayoutParams(layoutParams);

            imageView.layout(itemWidth * cellCoords[1],
                    itemHeight * cellCoords[0],
                    itemWidth * cellCoords[1] + itemWidth,
                    itemHeight * cellCoords[0] + itemHeight);
            ImageLoader.glideRadius(getContext(), lastImages.get(0).getImg(), imageView);
        } else {
            // For example, 5 images give 2 rows, so the height is two cells, one gap and the
            // vertical padding.
            layoutParams.height = itemHeight * rowCount + gap * (rowCount - 1) + getPaddingBottom() + getPaddingTop();
            setLayoutParams(layoutParams);
            for (int i = 0; i < imageCount; i++) {
                ImageView imageView = (ImageView) getChildAt(i);
                ImageLoader.glideRadius(context, lastImages.get(i).getImg(), imageView);

                int[] cellCoords = getCellCoords(i);
                // Each cell is offset by whole cells plus gaps: index 4 in a three-column grid is
                // row 1, column 1, so it starts at cellSize + gap on both axes.
                int left = (itemWidth + gap) * cellCoords[1];//每格图片的横坐标
                int top = (itemHeight + gap) * cellCoords[0];//每格图片的纵坐标
                int right = left + itemWidth;
                int bottom = top + itemHeight;
                imageView.layout(left, top, right, bottom);
            }
        }
    }

    /**
     * Finds the row-major cell whose index equals i, the same as i / columnCount and i %
     * columnCount for indices inside the grid; coords stay [0, 0] when no cell matches.
     */
    private int[] getCellCoords(int i) {
        int[] coords = new int[2];

        for (int j = 0; j < rowCount; j++) {
            for (int k = 0; k < columnCount; k++) {
                if ((k + j * columnCount) == i) {
                    coords[0] = j;//第几行
                    coords[1] = k;//第几列
                }
            }
        }
        return coords;
    }


    public NineGridlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取屏幕组件宽度
        int screenWidth = ScreenUtils.getScreenWidth(context);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.NineGridlayout, defStyleAttr, 0);
        // The attribute comes in pixels; the sizes below take dp, 5 when it is absent.
        float gap = styledAttributes.getDimension(0, 5 * getResources().getDisplayMetrics().density) / getResources().getDisplayMetrics().density;
        // Three cells share the screen width minus twice the gap and 30 dp, so a 1080-pixel screen
        // that gives up 120 pixels for that margin yields 320-pixel cells.
        cellSize = (screenWidth - ScreenUtils.dp2px(context, gap * 2 + 30)) / 3;
        this.gap = ScreenUtils.dp2px(context, gap);

        styledAttributes.recycle();
        this.context = context;
        images = new ArrayList<>();
        lastImages = new ArrayList<>();
    }

    /**
     * 计算网格布局
     * 1到3张：一行；4张：两行两列；5到6张：两行三列；7张以上：三行三列
     */
    private void computeGrid(int size) {

        if (size <= 3) {
            this.rowCount = 1;
            // One image therefore gives a 1 by 1 grid, which layoutChildren then draws at double
            // size.
            this.columnCount = size;
        } else if (size <= 6) {
            rowCount = 2;
            this.columnCount = 3;
            // 每行显示两个的特殊处理
            if (size == 4) {
                columnCount = 2;
            }
        } else {
            rowCount = 3;
            columnCount = 3;

        }

    }

    private class ImageClickListener implements OnClickListener {
        int position;

        public ImageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // With only one image, the click always reports position 0.
                int clickPos = lastImages.size() == 1 ? 0 : position;
                listener.onClick(clickPos, images);
            }
        }
    }

    public interface OnGridItemClickListener {
        void onClick(int position, ArrayList<ImageBean> contentImg);
    }

}
