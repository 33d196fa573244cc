/*
 * Looks up the photo screen's RecyclerView and collect TextView inside a root view, by default the
 * window's decor view, and stores them in the activity's fields. unbind clears those fields and
 * throws if it is called a second time.
 */
package com.md.obj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class ReadPhotoActivity_ViewBinding implements Unbinder {
  private ReadPhotoActivity target;

  @UiThread
  public ReadPhotoActivity_ViewBinding(ReadPhotoActivity target) {
    // The decor view only holds these ids after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadPhotoActivity_ViewBinding(ReadPhotoActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'recyclerView'", RecyclerView.class);
    target.collectedTx = Utils.findRequiredViewAsType(source, R.id.collectedTx, "field 'collectedTx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call reaches the exception above.
    this.target = null;

    target.recyclerView = null;
    target.collectedTx = null;
  }
}
