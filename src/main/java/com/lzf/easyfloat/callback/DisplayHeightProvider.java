/*
 * Declares one callback that returns a display height, as an int, for a context.
 */
package com.lzf.easyfloat.callback;

import android.content.Context;

/**
 * 获取屏幕高度的接口
 */
public interface DisplayHeightProvider {

  int getDisplayRealHeight(Context context);
}
