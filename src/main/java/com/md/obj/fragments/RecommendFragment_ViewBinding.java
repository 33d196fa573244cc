/*
 * Fills RecommendFragment's refresh layout and list view fields from its inflated root and clears
 * them on unbind. The banner and notice views are not bound here because RecommendFragment finds
 * them in its header code. unbind can succeed only once.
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

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout mismatch shows up here.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared first, so a second unbind throws "Bindings already cleared."
    this.target = null;

    // RecommendFragment's onFinish callback checks refreshView for null, which covers responses
    // that arrive after this point.
    target.refreshView = null;
    target.listView = null;
  }
}
