package com.lzf.easyfloat.callback;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.lzf.easyfloat.enums.SidePattern;

/**
 * 动画效果
 */
public interface ViewAnimation {

    /**
     * 入场动画
     *
     * @param view        view
     * @param container container
     * @param sidePattern value
     */
    Animator enterAnim(View view, ViewGroup container,
                       SidePattern sidePattern);

    /**
     * 出场动画
     *
     * @param view        view
     * @param container container
     * @param sidePattern value
     */
    Animator exitAnim(View view, ViewGroup container,
                      SidePattern sidePattern);
}
