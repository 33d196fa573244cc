/*
 * Binds the detail screen's views to its fields. The constructor looks up each required view by id
 * in the given root, casts it to the field's type, stores it on the target, and wires the back and
 * read buttons to clickBack and clickRead. The button views are kept so that unbind can detach
 * their listeners, after which every bound field is set to null; a second unbind throws.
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

public class CartoonDetailActivity_ViewBinding implements Unbinder {
  private CartoonDetailActivity target;

  private View backBtnView;

  private View readBtnView;

  @UiThread
  public CartoonDetailActivity_ViewBinding(CartoonDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartoonDetailActivity_ViewBinding(final CartoonDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails here at bind time rather than later.
    target.contentTx = Utils.findRequiredViewAsType(source, R.id.contentTx, "field 'contentTx'", TextView.class);
    target.collectBtn = Utils.findRequiredViewAsType(source, R.id.collectBtn, "field 'collectBtn'", ImageView.class);
    target.viewNumTx = Utils.findRequiredViewAsType(source, R.id.viewNumTx, "field 'viewNumTx'", TextView.class);
    target.labelTx = Utils.findRequiredViewAsType(source, R.id.labelTx, "field 'labelTx'", TextView.class);
    target.totalNumTx = Utils.findRequiredViewAsType(source, R.id.totalNumTx, "field 'totalNumTx'", TextView.class);
    target.nameTx = Utils.findRequiredViewAsType(source, R.id.nameTx, "field 'nameTx'", TextView.class);
    target.typeModelTx = Utils.findRequiredViewAsType(source, R.id.typeModelTx, "field 'typeModelTx'", TextView.class);
    target.picImg = Utils.findRequiredViewAsType(source, R.id.picImg, "field 'picImg'", ImageView.class);
    // The back button is both a field and a click target, so it is found once, then cast, and kept
    // in backBtnView.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'clickBack'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap runs clickBack once.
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
    target.menuTx = Utils.findRequiredViewAsType(source, R.id.menuTx, "field 'menuTx'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.shareBtn, "field 'shareBtn'", ImageView.class);
    // The read button has no field; only its listener and the reference kept for unbind are
    // stored.
    view = Utils.findRequiredView(source, R.id.readBtn, "method 'clickRead'");
    readBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRead();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartoonDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind fail loudly instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTx = null;
    target.collectBtn = null;
    target.viewNumTx = null;
    target.labelTx = null;
    target.totalNumTx = null;
    target.nameTx = null;
    target.typeModelTx = null;
    target.picImg = null;
    target.backBtn = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.appBarLayout = null;
    target.barImg = null;
    target.titleTx = null;
    target.barLayout = null;
    target.menuTx = null;
    target.shareBtn = null;

    // Listeners are removed so the views no longer call into the released activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    readBtnView.setOnClickListener(null);
    readBtnView = null;
  }
}
