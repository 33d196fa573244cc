/*
 * Connects ReadCartoonActivity's view fields to views in its layout and routes taps on the
 * previous, next and menu views to clickPrevious, clickNext and clickMenu. The constructor
 * resolves each required view by id under a root view and stores it in the activity. unbind nulls
 * those fields and detaches the three listeners. Lookups throw when an id is missing, and unbind
 * may run only once.
 */
package com.md.obj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.md.obj.widget.MyToolBar;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class ReadCartoonActivity_ViewBinding implements Unbinder {
  private ReadCartoonActivity target;

  private View viewBeforeTx;

  private View viewAfterTx;

  /**
   * The menu view has no field in the activity, so this reference is the only way unbind can reach
   * it to remove its listener.
   */
  private View viewMenuTx;

  @UiThread
  public ReadCartoonActivity_ViewBinding(ReadCartoonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadCartoonActivity_ViewBinding(final ReadCartoonActivity target, View source) {
    this.target = target;

    View view;
    target.myToolBar = Utils.findRequiredViewAsType(source, R.id.myToolbar, "field 'myToolBar'", MyToolBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    // The previous and next buttons are each found once. The same View is cast to TextView for the
    // activity field and also gets the debounced click listener.
    view = Utils.findRequiredView(source, R.id.beforeTx, "field 'beforeTx' and method 'clickPrevious'");
    target.beforeTx = Utils.castView(view, R.id.beforeTx, "field 'beforeTx'", TextView.class);
    viewBeforeTx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.afterTx, "field 'afterTx' and method 'clickNext'");
    target.afterTx = Utils.castView(view, R.id.afterTx, "field 'afterTx'", TextView.class);
    viewAfterTx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.menuTx, "method 'clickMenu'");
    viewMenuTx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadCartoonActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myToolBar = null;
    target.listView = null;
    target.bottomLayout = null;
    target.seekBar = null;
    target.beforeTx = null;
    target.afterTx = null;

    // Listeners are removed through these private references because the activity fields were
    // already nulled above.
    viewBeforeTx.setOnClickListener(null);
    viewBeforeTx = null;
    viewAfterTx.setOnClickListener(null);
    viewAfterTx = null;
    viewMenuTx.setOnClickListener(null);
    viewMenuTx = null;
  }
}
