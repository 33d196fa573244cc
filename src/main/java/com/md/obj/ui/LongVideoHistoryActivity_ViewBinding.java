/*
 * Assigns LongVideoHistoryActivity's refresh layout, swipeable list and empty view from views
 * found by id under a source view, or under the window's decor view by default. Each lookup is
 * required, so every id must exist in the layout that is already set. unbind nulls the three
 * fields again and throws if it is called a second time.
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

public class LongVideoHistoryActivity_ViewBinding implements Unbinder {
  private LongVideoHistoryActivity target;

  @UiThread
  public LongVideoHistoryActivity_ViewBinding(LongVideoHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LongVideoHistoryActivity_ViewBinding(LongVideoHistoryActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.videoList = Utils.findRequiredViewAsType(source, R.id.videoList, "field 'videoList'", SwipeRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LongVideoHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind find null and throw, rather than write to a
    // released activity.
    this.target = null;

    target.refreshLayout = null;
    target.videoList = null;
    target.emptyView = null;
  }
}
