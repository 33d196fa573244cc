/*
 * Connects PlayerActivity's view fields to views in its layout and routes taps on the recharge
 * button to its recharge method, then undoes both in unbind. The constructor looks up each
 * required view under a root view and stores it in the activity. unbind clears those fields and
 * removes the click listener. Lookups throw when an id is missing, so the binding has to be
 * created after the activity's content view is set, and unbind may run only once.
 */
package com.md.obj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.md.obj.player.VideoPlayer;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.solvevex.banner.Banner;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  /**
   * Keeps its own reference to the recharge button so unbind can still remove the click listener
   * after the activity's field has been nulled.
   */
  private View viewVideoRechargeBtn;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    this.target = target;

    View view;
    target.typeModelTx = Utils.findRequiredViewAsType(source, R.id.typeModelTx, "field 'typeModelTx'", TextView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", FrameLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoPlayer.class);
    target.test_watch_tips = Utils.findRequiredViewAsType(source, R.id.test_watch_tips, "field 'test_watch_tips'", TextView.class);
    target.titleTx = Utils.findRequiredViewAsType(source, R.id.titleTx, "field 'titleTx'", TextView.class);
    target.collectBtn = Utils.findRequiredViewAsType(source, R.id.collectBtn, "field 'collectBtn'", TextView.class);
    target.dateTx = Utils.findRequiredViewAsType(source, R.id.dateTx, "field 'dateTx'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Fetched as a plain View with no cast. The debouncing listener below collapses rapid repeat
    // taps into a single call to recharge.
    view = Utils.findRequiredView(source, R.id.videoRechargeBtn, "field 'videoRechargeBtn' and method 'recharge'");
    target.videoRechargeBtn = view;
    viewVideoRechargeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recharge();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeModelTx = null;
    target.parentLayout = null;
    target.mVideoView = null;
    target.test_watch_tips = null;
    target.titleTx = null;
    target.collectBtn = null;
    target.dateTx = null;
    target.bannerView = null;
    target.recyclerView = null;
    target.videoRechargeBtn = null;

    viewVideoRechargeBtn.setOnClickListener(null);
    viewVideoRechargeBtn = null;
  }
}
