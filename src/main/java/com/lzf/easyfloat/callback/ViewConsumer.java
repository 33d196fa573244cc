/*
 * A single callback that is handed a View to act on.
 */
package com.lzf.easyfloat.callback;

import android.view.View;

/**
 * 悬浮窗内子view的访问权
 */
public interface ViewConsumer {

    void invoke(View view);
}
