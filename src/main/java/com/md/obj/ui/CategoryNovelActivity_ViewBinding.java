/*
 * Butter Knife binding that resolves the five views of the novel category layout into the
 * activity's fields: three filter rows, the refresh container and the result list. unbind nulls
 * them all again.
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

public class CategoryNovelActivity_ViewBinding implements Unbinder {
  private CategoryNovelActivity target;

  @UiThread
  public CategoryNovelActivity_ViewBinding(CategoryNovelActivity target) {
    // The views are looked up under the window's decor view, so the layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryNovelActivity_ViewBinding(CategoryNovelActivity target, View source) {
    this.target = target;

    // Each lookup passes the field name, which appears in the error raised if the id is missing or
    // the view has another type.
    target.listView1 = Utils.findRequiredViewAsType(source, R.id.listView1, "field 'listView1'", RecyclerView.class);
    target.listView2 = Utils.findRequiredViewAsType(source, R.id.listView2, "field 'listView2'", RecyclerView.class);
    target.listView3 = Utils.findRequiredViewAsType(source, R.id.listView3, "field 'listView3'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryNovelActivity target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException, and the fields are
    // then nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView1 = null;
    target.listView2 = null;
    target.listView3 = null;
    target.refreshView = null;
    target.listView = null;
  }
}
