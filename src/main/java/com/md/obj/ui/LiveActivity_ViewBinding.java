/*
 * Wires LiveActivity's view fields to views found by id under a source view. It also routes clicks
 * on the report button to the activity's clickReport through a debouncing listener. Every lookup
 * is a required one, so the layout must already be set when the constructor runs. unbind undoes
 * this once: it nulls the fields and detaches the listener, and a second call throws.
 */
package com.md.obj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.md.obj.player.LiveVideo;
import com.md.obj.widget.CircleImageView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class LiveActivity_ViewBinding implements Unbinder {
  private LiveActivity target;

  private View reportBtnView;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    // With no explicit source, lookups search the window's decor view, so the activity's content
    // view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    View view;
    target.headerImg = Utils.findRequiredViewAsType(source, R.id.headerImg, "field 'headerImg'", CircleImageView.class);
    target.nameTx = Utils.findRequiredViewAsType(source, R.id.nameTx, "field 'nameTx'", TextView.class);
    target.collectBtn = Utils.findRequiredViewAsType(source, R.id.collectBtn, "field 'collectBtn'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", LiveVideo.class);
    target.tipTx = Utils.findRequiredViewAsType(source, R.id.tipTx, "field 'tipTx'", TextView.class);
    target.danmuBtn = Utils.findRequiredViewAsType(source, R.id.danmuBtn, "field 'danmuBtn'", TextView.class);
    target.statusTx = Utils.findRequiredViewAsType(source, R.id.statusTx, "field 'statusTx'", TextView.class);
    // The report button is not stored on the activity, so it is kept here only so that unbind can
    // remove its click listener.
    view = Utils.findRequiredView(source, R.id.reportBtn, "method 'clickReport'");
    reportBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickReport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind one-shot, so a repeated call hits the null check above
    // and throws instead of touching released views.
    this.target = null;

    target.headerImg = null;
    target.nameTx = null;
    target.collectBtn = null;
    target.videoView = null;
    target.tipTx = null;
    target.danmuBtn = null;
    target.statusTx = null;

    reportBtnView.setOnClickListener(null);
    reportBtnView = null;
  }
}
