/*
 * Keeps a process-wide stack of open AppCompatActivity screens so callers can find the top one and
 * finish one, all, or every screen above a given class. The stack is static, so every caller of
 * getInstance shares it. pushActivity creates it lazily, and the pop methods use it without a null
 * check, so a push must come first. Only currentActivity handles a missing or empty stack.
 */
package com.md.obj.base;

import android.support.v7.app.AppCompatActivity;

import java.util.Stack;

public class AppManager {

    private static Stack<AppCompatActivity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * Creates the single instance on the first call, checking again inside the class lock so two
     * racing threads don't both construct one.
     */
    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }


    public AppCompatActivity currentActivity() {
        // The top of the stack is the last pushed element; the method returns null instead of
        // throwing when nothing was pushed yet.
        return activityStack != null && !activityStack.empty() ? activityStack.lastElement() : null;
    }

    /**
     * 关闭Activity
     */
    public void popActivity(AppCompatActivity activity) {
        if (activity != null) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    /**
     * 关闭所有Activity
     */
    public void popAllActivity() {
        int size = activityStack.size();
        // Finishes from bottom to top, skipping null entries, then empties the stack in one step.
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }


    /**
     * 退出所有Activity，除了...
     */
    public void popAllActivityExceptOne(Class<?> cls) {
        // Takes the top activity and finishes it again and again, until the top is exactly of
        // class cls (a subclass does not match) or the stack is empty. Activities below the match
        // stay open.
        while (true) {
            AppCompatActivity activity = currentActivity();
            if (activity == null) {
                break;
            }
            if (activity.getClass().equals(cls)) {
                break;
            }
            popActivity(activity);
        }
    }


    /**
     * 将Activity 压入栈中
     */
    public void pushActivity(AppCompatActivity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

}
