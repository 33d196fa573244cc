/*
 * Attaches HomePhotoListActivity to its two layout views, the refresh container and the list, by
 * id; unbind clears both fields and refuses a second call.
 */
package com.md.obj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomePhotoListActivity_ViewBinding implements Unbinder {
    private HomePhotoListActivity target;

    @UiThread
    public HomePhotoListActivity_ViewBinding(HomePhotoListActivity target) {
        // Searches the activity's whole window content for the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomePhotoListActivity_ViewBinding(HomePhotoListActivity target, View source) {
        this.target = target;

        // Each lookup fails with its description if the layout lacks the id; neither view gets a
        // listener here, so unbind has nothing else to detach.
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePhotoListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshView = null;
        target.listView = null;
    }
}
