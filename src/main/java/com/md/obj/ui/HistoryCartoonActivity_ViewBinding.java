/*
 * Binds HistoryCartoonActivity's refresh layout, swipe list and empty view by id, searching the
 * window's decor view unless another root view is given. unbind nulls the three fields and can run
 * only once.
 */
package com.md.obj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.obj.widget.EmptyView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class HistoryCartoonActivity_ViewBinding implements Unbinder {
    private HistoryCartoonActivity target;

    @UiThread
    public HistoryCartoonActivity_ViewBinding(HistoryCartoonActivity target) {
        // Uses the whole window as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HistoryCartoonActivity_ViewBinding(HistoryCartoonActivity target, View source) {
        this.target = target;

        // A view that is missing or of the wrong type makes findRequiredViewAsType throw, naming
        // the field in its message.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.videoList = Utils.findRequiredViewAsType(source, R.id.videoList, "field 'videoList'", SwipeRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryCartoonActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.videoList = null;
        target.emptyView = null;
    }
}
