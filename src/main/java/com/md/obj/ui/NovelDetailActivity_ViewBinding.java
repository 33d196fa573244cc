/*
 * Fills the view fields of a NovelDetailActivity from its layout and clears them again. The
 * constructor looks up each of nine views by resource id and casts it to the field's type. unbind
 * must come later, exactly once, and nulls every field so the activity stops holding the views.
 */
package com.md.obj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.obj.widget.ModelView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class NovelDetailActivity_ViewBinding implements Unbinder {
  private NovelDetailActivity target;

  /**
   * Uses the activity window's decor view as the search root, so the content layout must already
   * be set when this runs.
   */
  @UiThread
  public NovelDetailActivity_ViewBinding(NovelDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelDetailActivity_ViewBinding(NovelDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.picImg = Utils.findRequiredViewAsType(source, R.id.picImg, "field 'picImg'", ImageView.class);
    target.nameTx = Utils.findRequiredViewAsType(source, R.id.nameTx, "field 'nameTx'", TextView.class);
    target.statusTx = Utils.findRequiredViewAsType(source, R.id.statusTx, "field 'statusTx'", TextView.class);
    target.startBtn = Utils.findRequiredViewAsType(source, R.id.startBtn, "field 'startBtn'", TextView.class);
    target.descTx = Utils.findRequiredViewAsType(source, R.id.descTx, "field 'descTx'", TextView.class);
    target.menuTx = Utils.findRequiredViewAsType(source, R.id.menuTx, "field 'menuTx'", TextView.class);
    target.timeTx = Utils.findRequiredViewAsType(source, R.id.timeTx, "field 'timeTx'", TextView.class);
    target.liveView = Utils.findRequiredViewAsType(source, R.id.liveView, "field 'liveView'", RecyclerView.class);
    target.priceTx = Utils.findRequiredViewAsType(source, R.id.priceTx, "field 'priceTx'", ModelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelDetailActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picImg = null;
    target.nameTx = null;
    target.statusTx = null;
    target.startBtn = null;
    target.descTx = null;
    target.menuTx = null;
    target.timeTx = null;
    target.liveView = null;
    target.priceTx = null;
  }
}
