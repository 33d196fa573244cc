/*
 * Connects CartoonFragment's refresh-layout and list fields to the views of an inflated layout,
 * looking each one up by id and expected type, and clears both on unbind. Unbinding is allowed
 * once; a second call throws IllegalStateException.
 */
package com.md.obj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CartoonFragment_ViewBinding implements Unbinder {
  private CartoonFragment target;

  @UiThread
  public CartoonFragment_ViewBinding(CartoonFragment target, View source) {
    this.target = target;

    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartoonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.refreshView = null;
    target.listView = null;
  }
}
