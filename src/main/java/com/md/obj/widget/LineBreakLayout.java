/*
 * Arranges text labels in rows that wrap to the next row when the width runs out, and tracks which
 * labels the user has selected. setLables, setMultLabel, setLablesNo and setDifferentColorLables
 * turn a list of ItemBean into TextViews built by createLabelView, each with its own click
 * behavior: single select, capped multi select, plain toggle, or none. onMeasure counts the rows
 * the children need to size the height, and onLayout places them with the same wrap rule, so the
 * two must change together. The styling fields set by setStyle, setTextSize, setLeftD and setTopD
 * are read only when a label view is created, so they must be set before the labels are.
 */
package com.md.obj.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.md.obj.bean.ItemBean;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.util.ArrayList;
import java.util.List;

// 自动打断换行 布局
public class LineBreakLayout extends RelativeLayout {
    /**
     * Label padding in dp, converted by dpToPx when each label is created; set by setStyle,
     * setLeftD and setTopD.
     */
    private int                      leftPadding;
    private int                      topPadding;
    private int                      rightPadding;
    private int                      bottomPadding;
    /**
     * Label text size, which TextView.setTextSize treats as sp; the constructor may replace it
     * with the styled attribute at index 3.
     */
    private int                      textSize       = 12;
    /**
     * Both onMeasure and onLayout stop at this many rows; children past the last allowed row are
     * not positioned.
     */
    private int                      rowLimit       = 1000;//最大行数
    /**
     * Drawable resource ids and text colors for the two states, applied by the click handlers and
     * by clear().
     */
    private int                      selectedBackground;
    private int                      unselectedBackground;
    private int                      selectedTextColor;
    private int                      unselectedTextColor;
    /**
     * Gaps in pixels between labels in a row and between rows; each is 10 px when the attribute is
     * absent.
     */
    private int                      horizontalSpacing, verticalSpacing;
    /**
     * Items passed to the setters; created on first use and emptied by removeAllViews().
     */
    private List<ItemBean>           labels;
    /**
     * Items currently selected, in click order; getLableSelected() hands out this same list.
     */
    private List<ItemBean>           selectedLabels = new ArrayList<>();
    private SelectListener           onSelectedListener;
    /**
     * Upper bound on selectedLabels, used by setMultLabel labels when the multi select listener
     * disallows extra selections.
     */
    private int                      selectCount    = 1;
    private MultSelectListener       onMultSelectListener;
    /**
     * Views whose state clear() resets; filled by setLables, setMultLabel and
     * setDifferentColorLables but not by setLablesNo.
     */
    private List<TextView>           labelViews;
    
    public LineBreakLayout(Context context) {
        this(context, null);
    }
    
    public LineBreakLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public LineBreakLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index. Their order must match the declared order of
        // R.styleable.LineBreakLayout.
        TypedArray ta      = context.obtainStyledAttributes(attrs, R.styleable.LineBreakLayout);
        horizontalSpacing = ta.getDimensionPixelSize(0, 10);
        verticalSpacing = ta.getDimensionPixelSize(1, 10);
        // The style integer picks one of the presets in setStyle; 0 is used when the attribute is
        // absent.
        int style = ta.getInteger(2, 0);
        textSize = ta.getInt(3, textSize);
        ta.recycle();
        // setStyle runs before any label exists, so the preset is in place for the first
        // createLabelView call.
        setStyle(style);
        labelViews = new ArrayList<>();
    }
    
    /**
     * Empties the selection and repaints every tracked label as unselected; labels made by
     * setLablesNo are not in labelViews and keep their state.
     */
    public void clear() {
        selectedLabels.clear();
        for (TextView tv : labelViews) {
            tv.setSelected(false);
            tv.setTextColor(unselectedTextColor);
            tv.setBackgroundResource(unselectedBackground);
        }
    }
    
    //获取选中的标签
    public List<ItemBean> getLableSelected() {
        // Returns the live list rather than a copy, so it keeps changing as labels are clicked.
        return selectedLabels;
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // right is the running x position and line the zero-based row; each child's bottom comes
        // from the row index and this child's height, so rows assume labels of equal height.
        int line   = 0;
        int right  = 0;
        int bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view        = getChildAt(i);
            final int childW = view.getMeasuredWidth();
            final int childH = view.getMeasuredHeight();
            right += childW;//标签最右边坐标
            // Example: with childH 40 and verticalSpacing 10, row 0 ends at y 40 and row 1 at (40
            // + 10) * 1 + 40 = 90.
            bottom = (childH + verticalSpacing) * line + childH;//标签最下面坐标
            // Wraps when the child would end past the width minus one gap. Example: width 300, gap
            // 10, children 100 wide: the first ends at 100, the second at 210, the third would end
            // at 320 > 290, so it starts row 1 at x 0.
            if (right > (r - horizontalSpacing - l)) { //超过最大宽度 就换行显示下个
                line++;
                // Rows are zero based, so line reaching rowLimit is past the limit; returning
                // leaves this child and all later ones unplaced.
                if (line > (rowLimit - 1))//大于最大行数，
                    return;
                right  = childW;
                bottom = (verticalSpacing + childH) * line + childH;//标签最下面坐标
            }
            // left and top are derived back from the right and bottom edges just computed.
            final int left = right - childW;
            final int top  = bottom - childH;
            view.layout(left, top, right, bottom);
            // Adds one gap after the child so the next one starts a gap to the right.
            right = right + horizontalSpacing;
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so their measured widths are ready for the row count below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height     = MeasureSpec.getSize(heightMeasureSpec);
        // The width is taken from the spec unchanged; only the height is computed here.
        int width      = MeasureSpec.getSize(widthMeasureSpec);
        //heightMode为EXACTLY时直接使用父类给的高度,不需要再次计算
        if (heightMode != MeasureSpec.EXACTLY) {
            int childs = getChildCount();
            if (childs > 0) {
                int availableWidth = width;//预留的空间,初始为总宽度,因为还没开始放置子View.
                int line           = 1;//初始化行号
                for (int i = 0; i < childs; i++) {
                    View  childView  = getChildAt(i);
                    int childWidth = childView.getMeasuredWidth();
                    // Each child consumes its width plus one gap, and as in onLayout must end one
                    // gap before the right edge. When the rest does not fit, a new row starts
                    // holding just this child.
                    if (availableWidth - horizontalSpacing >= childWidth) {
                        availableWidth -= childWidth;
                    } else {//宽度不够需要换行了
                        //行号++
                        line++;
                        // The row count is capped at rowLimit and the loop ends, since later
                        // children would not be shown.
                        if (line >= rowLimit) {
                            line = rowLimit;
                            break;//超过最大行数,不在循环
                        }
                        // Example: width 300, gap 10, widths 100: the space goes 300 → 190 → 80,
                        // the third child fails 70 >= 100 and starts row 2 with 300 - 100 - 10 =
                        // 190 left, the same wrap point onLayout finds.
                        availableWidth = width - childWidth;//重置availableWidth,
                    }
                    //每个子View之间留出间距
                    availableWidth -= horizontalSpacing;
                }
                final int childHeight = getChildAt(0).getMeasuredHeight();//假定所有的子View的高度都一样.
                // Rows times child height plus one gap between each pair of rows; two rows of 40
                // with a gap of 10 give 90, the bottom onLayout computes for row 1.
                height = childHeight * line + (line - 1) * verticalSpacing;
            } else {
                height = 0;//没有子View时高度为0
            }
        }
        setMeasuredDimension(width, height);
    }
    
    @Override
    public void removeAllViews() {
        // Also clears the label and selection bookkeeping so it matches the now empty layout; the
        // null checks cover fields not created yet, such as labels before the first setter call.
        if (labelViews != null)
            labelViews.clear();
        if (labels != null)
            labels.clear();
        if (selectedLabels != null)
            selectedLabels.clear();
        super.removeAllViews();
    }
    
    /**
     * Adds one plain label per item with no click handler and no tag; items whose title is empty
     * get no view. With isAppend false, existing views are dropped first.
     */
    public void setDifferentColorLables(List<ItemBean> labelList, boolean isAppend) {
        if (labelList == null || labelList.isEmpty())
            return;
        if (labels == null) {
            labels = new ArrayList<>();
        }
        if (labelList != null && labelList.size() > 0) {
            if (isAppend) {
                labels.addAll(labelList);
            } else {
                labels.clear();
                labels.addAll(labelList);
                removeAllViews();//移出所有view
            }
            int size = labelList.size();
            for (int i = 0; i < size; i++) {
                ItemBean label = labelList.get(i);
                if (TextUtils.isEmpty(label.getTitle()))
                    continue;
                TextView textView = createLabelView();
                labelViews.add(textView);
                textView.setText(label.getTitle());
                addView(textView);
                
            }
        }
    }
    
    /**
     * Builds single select labels: each view is tagged with the item id, and its click handler
     * drives selectedLabels and the listener. With isAppend false the old views are removed first;
     * with true the new labels follow the existing ones.
     */
    public void setLables(List<ItemBean> labelList, boolean isAppend) {
        if (labelList == null || labelList.isEmpty())
            return;
        if (labels == null) {
            labels = new ArrayList<>();
        }
        if (labelList != null && labelList.size() > 0) {
            if (isAppend) {
                labels.addAll(labelList);
            } else {
                labels.clear();
                labels.addAll(labelList);
                removeAllViews();//移出所有view
            }
            int size = labelList.size();
            for (int i = 0; i < size; i++) {
                final ItemBean label     = labelList.get(i);
                final TextView    textView = createLabelView();
                textView.setTag(label.getId());
                labelViews.add(textView);
                textView.setText(label.getTitle());
                textView.setOnClickListener(v -> {
                    //只能单选,所以先清除所有的选中状态
                    clear();
                    // Because clear() has just unselected every tracked view, isSelected() is
                    // false here, so the listener is passed true and the view then becomes
                    // selected, leaving it as the only item in selectedLabels.
                    if (onSelectedListener != null) {
                        onSelectedListener.onSelected(label, !textView.isSelected());
                    }
                    textView.setSelected(!textView.isSelected());
                    if (textView.isSelected()) {
                        textView.setTextColor(selectedTextColor);
                        textView.setBackgroundResource(selectedBackground);
                        selectedLabels.add(label);
                    } else {
                        textView.setTextColor(unselectedTextColor);
                        textView.setBackgroundResource(unselectedBackground);
                        selectedLabels.remove(label);
                    }
                });
                addView(textView);
            }
        }
    }
    
    /**
     * Same as the three-argument form with an empty prefix.
     */
    public void setLablesNo(List<ItemBean> labelList, boolean isAppend) {
        setLablesNo(labelList, "", isAppend);
    }
    
    /**
     * Sets left and right label padding in dp for labels created after the call.
     */
    public void setLeftD(int h) {
        rightPadding = h;
        leftPadding = h;
    }
    
    /**
     * Builds multi select labels where each click toggles one label; how many may be selected is
     * limited only as the click handler below decides.
     */
    public void setMultLabel(List<ItemBean> labelList, boolean isAppend) {
        if (labelList == null || labelList.isEmpty())
            return;
        if (labels == null) {
            labels = new ArrayList<>();
        }
        if (labelList != null && labelList.size() > 0) {
            if (isAppend) {
                labels.addAll(labelList);
            } else {
                labels.clear();
                labels.addAll(labelList);
                removeAllViews();//移出所有view
            }
            int size = labelList.size();
            for (int i = 0; i < size; i++) {
                final ItemBean label     = labelList.get(i);
                final TextView    textView = createLabelView();
                textView.setTag(label.getId());
                labelViews.add(textView);
                textView.setText(label.getTitle());
                textView.setOnClickListener(v -> {
                    // onSelected runs before the cap check, so it is also called for a click that
                    // the cap then ignores.
                    if (onSelectedListener != null) {
                        onSelectedListener.onSelected(label, !textView.isSelected());
                    }
                    
                    // The cap applies only when a listener is set and isEnableSelected() returns
                    // false. Once selectCount is reached, this return blocks selecting, not
                    // deselecting.
                    if (onMultSelectListener != null && !onMultSelectListener.isEnableSelected()) {
                        if (!textView.isSelected() && selectedLabels.size() >= selectCount) {
                            return;
                        }
                    }
                    
                    
                    // Flip the view, then repaint it and add or remove the item so selectedLabels
                    // stays in step with the views.
                    textView.setSelected(!textView.isSelected());
                    if (textView.isSelected()) {
                        textView.setTextColor(selectedTextColor);
                        textView.setBackgroundResource(selectedBackground);
                        selectedLabels.add(label);
                    } else {
                        textView.setTextColor(unselectedTextColor);
                        textView.setBackgroundResource(unselectedBackground);
                        selectedLabels.remove(label);
                    }
                });
                addView(textView);
            }
        }
    }
    
    public void setOnMultSelectListener(MultSelectListener onMultSelectListener) {
        this.onMultSelectListener = onMultSelectListener;
    }
    
    public void setOnSelectedListener(SelectListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }
    
    /**
     * Takes effect on the next measure and layout pass; no relayout is requested here.
     */
    public void setRow(int row) {
        this.rowLimit = row;
    }
    
    /**
     * Consulted only by setMultLabel labels; the default of 1 allows one selection.
     */
    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }
    
    /**
     * Chooses colors, backgrounds and padding in dp for labels created later; existing labels keep
     * their look. Values other than 0, 1 and 2 change nothing, leaving the fields at their
     * previous values.
     */
    public void setStyle(int style) {
        switch (style) {
            case 0:
                unselectedTextColor = getResources().getColor(R.color.white);
                selectedTextColor = getResources().getColor(R.color.white);
                selectedBackground = R.drawable.shape_black_alpha_20_radius_5dp;
                unselectedBackground = R.drawable.shape_black_alpha_20_radius_5dp;
                leftPadding = rightPadding = 20;
                topPadding = bottomPadding = 5;
                break;
            case 1:
                unselectedTextColor = getResources().getColor(R.color.cityTextColor);
                selectedTextColor = getResources().getColor(R.color.cityTextColor);
                selectedBackground = R.drawable.shape_city_bg;
                unselectedBackground = R.drawable.shape_city_bg;
                leftPadding = rightPadding = 20;
                topPadding = bottomPadding = 5;
                break;
            case 2:
                unselectedTextColor = getResources().getColor(R.color.cityTextColor);
                selectedTextColor = getResources().getColor(R.color.cityTextColor);
                selectedBackground = R.drawable.shape_black_alpha_20_radius_30dp;
                unselectedBackground = R.drawable.shape_black_alpha_20_radius_30dp;
                leftPadding = rightPadding = 10;
                topPadding = bottomPadding = 5;
                break;
            default:
                break;
        }
    }
    
    /**
     * Applies, in sp, only to labels created after the call.
     */
    public void setTextSize(int size) {
        this.textSize = size;
    }
    
    /**
     * Sets top and bottom label padding in dp for labels created after the call.
     */
    public void setTopD(int h) {
        bottomPadding = h;
        topPadding = h;
    }
    
    /**
     * Builds toggle labels, with unit prefixed to the first label's text. These views are not
     * tracked in labelViews or selectedLabels, so clear() and getLableSelected() do not see them.
     */
    public void setLablesNo(List<ItemBean> labelList, final String unit, boolean isAppend) {
        if (labelList == null || labelList.isEmpty())
            return;
        if (labels == null) {
            labels = new ArrayList<>();
        }
        if (isAppend) {
            labels.addAll(labelList);
        } else {
            // removeAllViews() runs before labels is refilled because the override also empties
            // labels.
            removeAllViews();//移出所有view
            labels.clear();
            labels.addAll(labelList);
        }
        if (labelList != null && labelList.size() > 0) {
            for (int i = 0; i < labelList.size(); i++) {
                final ItemBean label = labelList.get(i);
                final TextView    tv    = createLabelView();
                if (i == 0) {
                    tv.setText(unit + label.getTitle());
                } else {
                    tv.setText(label.getTitle());
                }
                tv.setOnClickListener(view -> {
                    // Only the view's selected flag flips; colors and background stay as created,
                    // and the listener is passed true whatever the new state.
                    tv.setSelected(!tv.isSelected());
                    if (onSelectedListener != null) {
                        onSelectedListener.onSelected(label, true);
                    }
                });
                tv.setTag(label.getId());
                addView(tv);
            }
        }
    }
    
    //创建子view
    private TextView createLabelView() {
        // Each label wraps its content, starts in the unselected look and keeps to a single line,
        // so onMeasure and onLayout work with one-line heights.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                             ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(params);
        tv.setPadding(dpToPx(leftPadding), dpToPx(topPadding), dpToPx(rightPadding), dpToPx(bottomPadding));
        tv.setTextColor(unselectedTextColor);
        tv.setTextSize(textSize);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(unselectedBackground);
        tv.setMaxLines(1);
        return tv;
    }
    
    //dp转像素
    private int dpToPx(float dp) {
        // Example: 20 dp at a density of 2.0 gives 40 px; any fraction is cut off by the cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                                               getResources().getDisplayMetrics());
    }
    
    /**
     * setMultLabel asks this on each click; returning true lets selections go past selectCount.
     */
    public interface MultSelectListener {
        boolean isEnableSelected();
    }
    
    /**
     * selected is the state the click is about to set, reported before the view changes.
     */
    public interface SelectListener {
        void onSelected(ItemBean label, boolean selected);
    }
}
