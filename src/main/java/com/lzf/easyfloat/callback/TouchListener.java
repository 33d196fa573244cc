/*
 * A single callback method that receives a touch MotionEvent.
 */
package com.lzf.easyfloat.callback;

import android.view.MotionEvent;

/**
 * 触摸事件回调
 */
public interface TouchListener {

    void onTouch(MotionEvent event);
}
