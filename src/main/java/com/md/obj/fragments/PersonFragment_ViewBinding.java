/*
 * Connects PersonFragment's annotated fields and click methods to the views found by id in the
 * given tree. Ten fields are assigned. The recharge, open-VIP and share buttons get
 * DebouncingOnClickListeners that call recharge, openVip and openShare on the fragment. The
 * clickable views are kept in fields so that unbind can detach their listeners, and unbind nulls
 * every bound field and throws if called twice.
 */
package com.md.obj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.md.obj.widget.CircleImageView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class PersonFragment_ViewBinding implements Unbinder {
  private PersonFragment target;

  /**
   * Held only so unbind can remove its listener; the same view is also assigned to rechargeBtn.
   */
  private View rechargeClickView;

  private View openVipClickView;

  private View shareClickView;

  @UiThread
  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    View view;
    target.messageBtn = Utils.findRequiredViewAsType(source, R.id.messageBtn, "field 'messageBtn'", ImageView.class);
    target.headerImg = Utils.findRequiredViewAsType(source, R.id.picHeader, "field 'headerImg'", CircleImageView.class);
    target.idTx = Utils.findRequiredViewAsType(source, R.id.idTx, "field 'idTx'", TextView.class);
    target.vipNumTx = Utils.findRequiredViewAsType(source, R.id.vipNumTx, "field 'vipNumTx'", TextView.class);
    target.moneyTx = Utils.findRequiredViewAsType(source, R.id.moneyTx, "field 'moneyTx'", TextView.class);
    target.itemListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'itemListView'", RecyclerView.class);
    target.longVideoTx = Utils.findRequiredViewAsType(source, R.id.longVideoTx, "field 'longVideoTx'", TextView.class);
    target.shortVideoTx = Utils.findRequiredViewAsType(source, R.id.shortVideoTx, "field 'shortVideoTx'", TextView.class);
    // One lookup serves both the rechargeBtn field and the recharge click, so the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.rechargeBtn, "field 'rechargeBtn' and method 'recharge'");
    target.rechargeBtn = Utils.castView(view, R.id.rechargeBtn, "field 'rechargeBtn'", TextView.class);
    rechargeClickView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a fast double
    // tap calls recharge once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
    target.moneyLayout = Utils.findRequiredView(source, R.id.moneyLayout, "field 'moneyLayout'");
    // openVipBtn and shareBtn have no field in the fragment, only a click method, so they are kept
    // here just for unbind.
    view = Utils.findRequiredView(source, R.id.openVipBtn, "method 'openVip'");
    openVipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareBtn, "method 'openShare'");
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonFragment target = this.target;
    // target is nulled right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBtn = null;
    target.headerImg = null;
    target.idTx = null;
    target.vipNumTx = null;
    target.moneyTx = null;
    target.itemListView = null;
    target.longVideoTx = null;
    target.shortVideoTx = null;
    target.rechargeBtn = null;
    target.moneyLayout = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listeners, which capture target.
    rechargeClickView.setOnClickListener(null);
    rechargeClickView = null;
    openVipClickView.setOnClickListener(null);
    openVipClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
  }
}
