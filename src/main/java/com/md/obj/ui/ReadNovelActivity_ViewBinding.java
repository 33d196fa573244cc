/*
 * Connects ReadNovelActivity's view fields to views in its layout and routes taps on the content
 * layout to clickContent, then undoes both in unbind. Each required lookup under the root view
 * throws when its id is missing, and unbind may run only once.
 */
package com.md.obj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.md.obj.widget.MyToolBar;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class ReadNovelActivity_ViewBinding implements Unbinder {
  private ReadNovelActivity target;

  /**
   * The content layout has no activity field, so this reference is what lets unbind remove its
   * listener.
   */
  private View viewContentLayout;

  @UiThread
  public ReadNovelActivity_ViewBinding(ReadNovelActivity target) {
    // The window's decor view is the search root, so views anywhere in the activity's window are
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadNovelActivity_ViewBinding(final ReadNovelActivity target, View source) {
    this.target = target;

    View view;
    target.novelTitleTx = Utils.findRequiredViewAsType(source, R.id.novelTitleTx, "field 'novelTitleTx'", TextView.class);
    target.novelContentTx = Utils.findRequiredViewAsType(source, R.id.novelContentTx, "field 'novelContentTx'", TextView.class);
    target.collectedTx = Utils.findRequiredViewAsType(source, R.id.collectedTx, "field 'collectedTx'", TextView.class);
    target.shareTx = Utils.findRequiredViewAsType(source, R.id.shareTx, "field 'shareTx'", TextView.class);
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.myToolbar, "field 'myToolbar'", MyToolBar.class);
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    // Only a click target is needed here, so the view is neither cast nor stored in the activity.
    // The debouncing listener collapses rapid repeat taps into one call.
    view = Utils.findRequiredView(source, R.id.contentLayout, "method 'clickContent'");
    viewContentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickContent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadNovelActivity target = this.target;
    // A null target means unbind already ran. Clearing it first makes repeat calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.novelTitleTx = null;
    target.novelContentTx = null;
    target.collectedTx = null;
    target.shareTx = null;
    target.myToolbar = null;
    target.bottomLayout = null;

    viewContentLayout.setOnClickListener(null);
    viewContentLayout = null;
  }
}
