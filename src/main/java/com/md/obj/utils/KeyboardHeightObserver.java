/*
 * Watches the decor view's visible height on each global layout pass to report the soft keyboard
 * showing or hiding. The first pass only records a baseline. A later drop of more than 200 px
 * counts as show and a rise of more than 200 px counts as hide, and each report moves the baseline
 * to the new height. setListener creates an observer for an Activity and attaches the callback.
 */
package com.md.obj.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 描述：虚拟键盘高度的监听
 */

public class KeyboardHeightObserver {
    private int lastVisibleHeight;//上一次可见的高度
    private View decorView;
    private KeyboardListener listener;

    public KeyboardHeightObserver(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int currentVisibleHeight = rect.height();
                // A baseline of 0 means no height has been recorded yet, so the first layout sets
                // the baseline and reports nothing.
                if (lastVisibleHeight == 0) {//去除首次的加载
                    lastVisibleHeight = currentVisibleHeight;
                    return;
                } else if (lastVisibleHeight == currentVisibleHeight) {
                    return;
                } else {
                    // Example: a baseline of 1800 and a current height of 1000 gives 800 > 200, so
                    // keyBoardShow(800) fires and the baseline becomes 1000. A change of 200 or
                    // less reports nothing and leaves the baseline as it was.
                    if ((lastVisibleHeight - currentVisibleHeight) > 200) {//键盘在显示的时候，高度会变低
                        if (listener != null) {
                            listener.keyBoardShow((lastVisibleHeight - currentVisibleHeight));
                        }
                        lastVisibleHeight = currentVisibleHeight;
                    } else if ((currentVisibleHeight - lastVisibleHeight) > 200) {//键盘隐藏的时候，高度会变高
                        if (listener != null) {
                            listener.keyBoardHide((currentVisibleHeight - lastVisibleHeight));
                        }
                        lastVisibleHeight = currentVisibleHeight;
                    }
                }
            }
        });
    }

    public static void setListener(Activity activity, KeyboardListener listener) {
        // The layout listener holds this observer, so the observer stays alive without the caller
        // keeping a reference.
        new KeyboardHeightObserver(activity).setKeyboardListener(listener);
    }

    private void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {//开放接口，虚拟键盘高度的回调
        void keyBoardShow(int heightDifference);

        void keyBoardHide(int heightDifference);
    }
}
