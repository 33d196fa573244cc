/*
 * ViewPager whose swipe paging is off until setScanScroll(true); page changes through
 * setCurrentItem still work either way.
 */
package com.md.obj.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
    
    /**
     * Checked by both touch handlers on every event.
     */
    private boolean scanEnabled = false;//默认禁止左右滑动
    
    public MyViewPager(Context context) {
        super(context);
    }
    
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /*禁掉左右滑动*/
        if (scanEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // Returning false lets child views receive the touch instead of the pager taking it over.
        return false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scanEnabled) {
            return super.onTouchEvent(ev);
        }
        // Not consuming the event means drags never move the pages.
        return false;
    }
    
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
    
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
    
    public void setScanScroll(boolean isScroll) {
        scanEnabled = isScroll;
    }
    
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
