/*
 * Forwards a click to onSingleClick unless it repeats a click on the same view within 1000 ms of
 * the last forwarded click.
 */
package com.md.obj.base;

import android.view.View;

public abstract class DebounceClickListener implements View.OnClickListener {

    private long lastClickTime;
    private int lastViewId = -1;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        int viewId = v.getId();
        if (lastViewId == viewId) {
            // Example: clicks on one view at 0, 600 and 1000 ms fire at 0 and 1000. The dropped
            // 600 ms click doesn't move lastClickTime. A click on a different view always fires
            // and starts a new window.
            if ((currentTimeMillis - lastClickTime) >= 1000) {
                lastClickTime = currentTimeMillis;
                onSingleClick(v);
            }
        } else {
            lastViewId = viewId;
            lastClickTime = currentTimeMillis;
            onSingleClick(v);
        }
    }

    protected abstract void onSingleClick(View v);
}
