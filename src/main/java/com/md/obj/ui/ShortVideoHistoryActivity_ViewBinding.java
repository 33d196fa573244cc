/*
 * Binds ShortVideoHistoryActivity's refresh layout and grid list by id and releases them. The
 * one-argument constructor searches the window's decor view, the other a given root; both views
 * are required and checked as SmartRefreshLayout and RecyclerView. unbind nulls both fields and
 * the target, and a second call throws IllegalStateException.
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

public class ShortVideoHistoryActivity_ViewBinding implements Unbinder {
  private ShortVideoHistoryActivity target;

  @UiThread
  public ShortVideoHistoryActivity_ViewBinding(ShortVideoHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShortVideoHistoryActivity_ViewBinding(ShortVideoHistoryActivity target, View source) {
    this.target = target;

    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.listView = null;
  }
}
