/*
 * Connects HotVideoChildActivity's view fields to the views in its layout and sends back-button
 * taps to clickBack. The one-argument constructor searches the window's decor view. The
 * two-argument constructor looks up each required id under the given source view and casts it to
 * the field's type. unbind reverses this: it nulls every bound field and removes the click
 * listener, and a second call throws because target is already null.
 */
package com.md.obj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HotVideoChildActivity_ViewBinding implements Unbinder {
  private HotVideoChildActivity target;

  private View backBtnView;

  @UiThread
  public HotVideoChildActivity_ViewBinding(HotVideoChildActivity target) {
    // The search starts at the whole window, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotVideoChildActivity_ViewBinding(final HotVideoChildActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'clickBack'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The debouncing listener ignores quick repeat taps, so one double tap does not call clickBack
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'recyclerView'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.barImg = Utils.findRequiredViewAsType(source, R.id.barImg, "field 'barImg'", ImageView.class);
    target.titleTx = Utils.findRequiredViewAsType(source, R.id.titleTx, "field 'titleTx'", TextView.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.barLayout, "field 'barLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotVideoChildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call hits the check above.
    this.target = null;

    target.backBtn = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.appBarLayout = null;
    target.barImg = null;
    target.titleTx = null;
    target.barLayout = null;

    // The listener holds the activity, so it is detached here along with the stored view.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
