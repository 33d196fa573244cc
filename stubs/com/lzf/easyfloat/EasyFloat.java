// Stand-in for EasyFloat's EasyFloat: an activity float, one per activity, built with with(activity)
// and shown as a real view added to the activity's content FrameLayout at the given location, with the
// in-tree callback.ViewAnimation run on show and on dismiss. Dragging is not handled (the app turns it
// off) and only ShowPattern.CURRENT_ACTIVITY exists.
package com.lzf.easyfloat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.callback.ViewAnimation;
import com.lzf.easyfloat.callback.ViewConsumer;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;

import java.util.HashMap;
import java.util.Map;

public final class EasyFloat {
    private static final Map<Activity, Builder> FLOATS = new HashMap<>();

    private EasyFloat() {
    }

    /** Forgets an activity's float when the activity is destroyed. */
    public static void init(Application application, boolean isDebug) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                FLOATS.remove(activity);
            }
        });
    }

    public static Builder with(Context activity) {
        // A context that is not an activity fails this cast; the library also takes other
        // contexts, for system-wide floats.
        return new Builder((Activity) activity);
    }

    /** Removes the activity's float, after its exit animation if there is one. */
    public static void dismiss(Activity activity) {
        Builder builder = FLOATS.remove(activity);
        if (builder == null || builder.view == null) {
            return;
        }
        final View view = builder.view;
        final ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) {
            return;
        }
        Animator exit = builder.animator == null ? null : builder.animator.exitAnim(view, parent, builder.sidePattern);
        if (exit == null) {
            parent.removeView(view);
            return;
        }
        exit.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(view);
            }
        });
        exit.start();
    }

    public static boolean isShow(Activity activity) {
        Builder builder = FLOATS.get(activity);
        return builder != null && builder.view != null && builder.view.getParent() != null
                && builder.view.getVisibility() == View.VISIBLE;
    }

    public static class Builder {
        private final Activity activity;
        private SidePattern sidePattern;
        private int x;
        private int y;
        private ViewAnimation animator;
        private int layoutId;
        private ViewConsumer invokeView;
        private View view;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            // The side pattern is only handed to the animator; the library also uses it to keep
            // the float against a screen side.
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setLocation(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            return this;
        }

        public Builder setAnimator(ViewAnimation animator) {
            this.animator = animator;
            return this;
        }

        public Builder setLayout(int layoutId, ViewConsumer invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        /** Does nothing while the activity already shows a float. */
        public void show() {
            // Any float on the activity blocks another; the library keys floats by tag, so one
            // with another tag would still show.
            if (FLOATS.containsKey(activity)) {
                return;
            }
            FrameLayout content = activity.findViewById(android.R.id.content);
            view = LayoutInflater.from(activity).inflate(layoutId, content, false);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.leftMargin = x;
            lp.topMargin = y;
            content.addView(view, lp);
            FLOATS.put(activity, this);
            if (invokeView != null) {
                invokeView.invoke(view);
            }
            Animator enter = animator == null ? null : animator.enterAnim(view, content, sidePattern);
            if (enter != null) {
                enter.start();
            }
        }
    }
}
