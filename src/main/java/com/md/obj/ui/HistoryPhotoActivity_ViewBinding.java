/*
 * Binds HistoryPhotoActivity's refresh layout and grid to the views with those ids. It searches
 * the decor view unless a root is passed. Lookups are required and type-checked. unbind sets both
 * fields to null, and a second call throws IllegalStateException since target is cleared on the
 * first.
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

public class HistoryPhotoActivity_ViewBinding implements Unbinder {
  private HistoryPhotoActivity target;

  @UiThread
  public HistoryPhotoActivity_ViewBinding(HistoryPhotoActivity target) {
    // Defaults the lookup root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryPhotoActivity_ViewBinding(HistoryPhotoActivity target, View source) {
    this.target = target;

    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.listView = null;
  }
}
