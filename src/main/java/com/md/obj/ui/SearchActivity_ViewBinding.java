/*
 * Binds SearchActivity's views from a root view and wires the search, back and delete buttons to
 * clickSearch, clickCancel and clickDel. It keeps the clicked views so unbind can detach their
 * listeners. unbind clears every bound field and listener, and a second call throws.
 */
package com.md.obj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.md.obj.widget.LineBreakLayout;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The click views are kept only so unbind can remove their listeners.
   */
  private View viewBackBtn;

  private View viewDeleteBtn;

  private View viewSearchBtn;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as root, so it must run after the layout is set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
    target.inputEx = Utils.findRequiredViewAsType(source, R.id.inputEx, "field 'inputEx'", EditText.class);
    target.searchHistoryView = Utils.findRequiredViewAsType(source, R.id.searchHistoryView, "field 'searchHistoryView'", LineBreakLayout.class);
    target.hotLayout = Utils.findRequiredView(source, R.id.hotLayout, "field 'hotLayout'");
    target.historyLayout = Utils.findRequiredView(source, R.id.historyLayout, "field 'historyLayout'");
    target.itemLayout = Utils.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
    target.searchHotView = Utils.findRequiredViewAsType(source, R.id.searchHotView, "field 'searchHotView'", LineBreakLayout.class);
    // The search button is looked up once as a View. It then serves both as the searchBtn field,
    // checked as a TextView by castView, and as the click target.
    view = Utils.findRequiredView(source, R.id.searchBtn, "field 'searchBtn' and method 'clickSearch'");
    target.searchBtn = Utils.castView(view, R.id.searchBtn, "field 'searchBtn'", TextView.class);
    viewSearchBtn = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so rapid taps
    // cannot toggle the search state twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    // The back and delete buttons have no field on the activity; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'clickCancel'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteBtn, "method 'clickDel'");
    viewDeleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing the target below makes a second unbind reach this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.inputEx = null;
    target.searchHistoryView = null;
    target.hotLayout = null;
    target.historyLayout = null;
    target.itemLayout = null;
    target.searchHotView = null;
    target.searchBtn = null;

    // Removing the listeners drops the anonymous classes that still reference the activity.
    viewSearchBtn.setOnClickListener(null);
    viewSearchBtn = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewDeleteBtn.setOnClickListener(null);
    viewDeleteBtn = null;
  }
}
