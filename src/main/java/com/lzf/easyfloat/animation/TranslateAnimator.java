/*
 * Slides a view horizontally by animating its translationX. Entering moves it from one screen
 * width right to 10 dp, and exiting moves it from 10 dp to one screen width left. The returned
 * animators are not started here.
 */
package com.lzf.easyfloat.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lzf.easyfloat.callback.ViewAnimation;
import com.lzf.easyfloat.enums.SidePattern;

/**
 * @see ViewAnimation
 */
public class TranslateAnimator implements ViewAnimation {

  @Override
  public Animator enterAnim(View view, ViewGroup container,
                            SidePattern sidePattern) {
    // Starts shifted one full screen width to the right. The container and sidePattern arguments
    // are not used.
    ValueAnimator valueAnimator = ValueAnimator.ofInt(getScreenWidth(view.getContext()), dpToPx(view.getContext(), 10f));
    valueAnimator.setDuration(1200);
    valueAnimator.addUpdateListener(animation -> view.setTranslationX((int) animation.getAnimatedValue()));
    return valueAnimator;
  }

  @Override
  public Animator exitAnim(View view, ViewGroup container,
                           SidePattern sidePattern) {
    // The width is negated so the exit ends one screen width left of the view's layout position.
    int screenWidth = -getScreenWidth(view.getContext());
    ValueAnimator valueAnimator = ValueAnimator.ofInt(dpToPx(view.getContext(), 10f),
            screenWidth);
    valueAnimator.setDuration(800);
    valueAnimator.addUpdateListener(animation -> view.setTranslationX((int) animation.getAnimatedValue()));
    return valueAnimator;
  }

  private int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  private int dpToPx(Context context, float dpValue) {
    try {
      float scale = context.getResources().getDisplayMetrics().density;
      // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
      return (int) (dpValue * scale + 0.5f);
    } catch (Exception ex) {
      return (int) dpValue;
    }
  }
}
