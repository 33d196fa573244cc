/*
 * Counterpart of ViewAnimation for views shown through a WindowManager. Each method gets the
 * window's layout params and manager and returns an enter or exit Animator.
 */
package com.lzf.easyfloat.callback;

import android.animation.Animator;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.enums.SidePattern;

/**
 * @see ViewAnimation
 */
public interface WindowAnimation {

  Animator enterAnim(View view, WindowManager.LayoutParams params,
                     WindowManager manager, SidePattern sidePattern);

  Animator exitAnim(View view, WindowManager.LayoutParams params,
                    WindowManager manager, SidePattern sidePattern);
}
