// Stand-in for com.bigkoo.pickerview.wheelview.view.WheelView (the contrarywind wheel): a column of rows
// with the centre row in its own colour. Dragging moves the rows, a tap on a row above or below the
// centre moves to that row; the wheel then settles on the nearest row and reports its index.
// Only the non-cyclic wheel the app asks for.
package com.bigkoo.pickerview.wheelview.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bigkoo.pickerview.wheelview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.wheelview.listener.OnItemSelectedListener;

public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final int touchSlop;
    private int itemsVisibleCount = 7;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private float scrollY;
    private float downY;
    private float lastY;
    private ValueAnimator settle;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = paint.getTextSize() * 2.2f;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setItemsVisibleCount(int visibleCount) {
        // The count is used as given; the library's wheel turns an even count odd and adds two
        // edge rows.
        itemsVisibleCount = visibleCount;
        requestLayout();
    }

    /**
     * The flag is ignored, so the wheel never wraps; the library's wheel repeats its rows when
     * cyclic.
     */
    public void setCyclic(boolean cyclic) {
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** Keeps the current row if the new rows have it, otherwise goes back to row 0. */
    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        if (getCurrentItem() >= adapter.getItemsCount()) {
            setCurrentItem(0);
        }
        invalidate();
    }

    /** Selects a row without reporting it. */
    public void setCurrentItem(int currentItem) {
        if (settle != null) {
            settle.cancel();
        }
        scrollY = currentItem * itemHeight;
        invalidate();
    }

    private int getCurrentItem() {
        return Math.round(scrollY / itemHeight);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * itemsVisibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        int current = getCurrentItem();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < count(); i++) {
            // Rows are drawn flat and evenly spaced; the library's wheel draws them curved and
            // scaled.
            float y = centerY + i * itemHeight - scrollY;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            paint.setColor(i == current ? textColorCenter : textColorOut);
            canvas.drawText(String.valueOf(adapter.getItem(i)), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
        // The divider lines take the outer text colour; the library draws them in a separate
        // divider colour.
        paint.setColor(textColorOut);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settle != null) {
                    settle.cancel();
                }
                downY = lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollY = Math.max(0, Math.min((count() - 1) * itemHeight, scrollY + lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // There is no fling here: on release the wheel settles from where the finger left
                // it, while the library's wheel keeps turning with the release velocity.
                int target = getCurrentItem();
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    target += Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                }
                settleTo(Math.max(0, Math.min(count() - 1, target)));
                break;
        }
        return true;
    }

    /** Moves to the row, then reports it. */
    private void settleTo(final int index) {
        settle = ValueAnimator.ofFloat(scrollY, index * itemHeight);
        settle.setDuration(200);
        settle.addUpdateListener(animation -> {
            scrollY = (float) animation.getAnimatedValue();
            invalidate();
        });
        settle.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(index);
                }
            }
        });
        settle.start();
    }
}
