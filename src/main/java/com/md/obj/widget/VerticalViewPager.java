/*
 * Turns a horizontal ViewPager into a vertical one without changing its paging logic. Incoming
 * touches are remapped so that vertical drags look horizontal to ViewPager. A built-in transformer
 * cancels each page's horizontal offset and moves it vertically by the same fraction. A
 * transformer set later is chained after the built-in one.
 */
package com.md.obj.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that pages up and down: touches have x and y swapped before ViewPager sees them, and
 * every page is moved from its horizontal slot to the vertical one. setScanScroll(false) locks
 * swiping, as in MyViewPager; setCurrentItem still works.
 */
public class VerticalViewPager extends ViewPager {

    private boolean scanEnabled = true;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // super is called directly because this class's own override would apply toVertical a
        // second time.
        super.setPageTransformer(true, VerticalViewPager::toVertical);
    }

    public void setScanScroll(boolean isScroll) {
        scanEnabled = isScroll;
    }

    /**
     * The transformer also gets the page's index in the adapter, counted from the page's slot.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, (page, position) -> {
            toVertical(page, position);
            // The index is the page's left edge divided by the pager width, rounded, so a page at
            // left 2160 in a 1080-wide pager is item 2.
            transformer.transformPage(page, Math.round((float) page.getLeft() / getWidth()), position);
        });
    }

    private static void toVertical(View page, float position) {
        // At position -1 the page is moved one width right, which cancels its slot on the left,
        // and one height up, so the previous page sits directly above.
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(page.getHeight() * position);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Scales each axis by the other axis's size and changes the event in place: in a 1080x1920
        // view, a touch at (0, 1920) becomes (1080, 0).
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While swiping is locked the pager neither intercepts nor consumes touches, so children
        // still receive every touch.
        if (!scanEnabled) return false;
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Children get the event with its own coordinates back.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scanEnabled) return false;
        return super.onTouchEvent(swapXY(ev));
    }

    public interface PageTransformer {
        void transformPage(View page, int itemIndex, float position);
    }
}
