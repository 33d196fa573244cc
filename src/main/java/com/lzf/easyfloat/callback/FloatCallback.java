/*
 * Callbacks for a floating window's lifecycle and input: the creation result with a message, show,
 * hide, dismiss, raw touches, drag moves and drag end.
 */
package com.lzf.easyfloat.callback;

import android.view.MotionEvent;
import android.view.View;

public interface FloatCallback {

    // 浮窗已创建，返回是否创建成功和失败原因
    void createdResult(boolean created, String msg, View view);

    // 浮窗显示
    void show(View view);

    // 浮窗隐藏
    void hide(View view);

    // 浮窗关闭
    void dismiss();

    // 触摸事件
    void touchEvent(View view, MotionEvent event);

    // 拖拽过程中
    void drag(View view, MotionEvent event);

    // 拖拽结束
    void dragEnd(View view);
}
