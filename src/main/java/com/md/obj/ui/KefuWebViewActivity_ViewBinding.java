/*
 * Connects KefuWebViewActivity's webView and myToolbar fields to the required views in its layout.
 * If either id is missing or has the wrong type, the lookup throws with a message naming the
 * field. The one-argument constructor searches the window's decor view, so the content view must
 * be set first. unbind nulls both fields and throws if it is called again after the target was
 * cleared.
 */
package com.md.obj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.obj.widget.MyToolBar;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class KefuWebViewActivity_ViewBinding implements Unbinder {
  private KefuWebViewActivity target;

  @UiThread
  public KefuWebViewActivity_ViewBinding(KefuWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KefuWebViewActivity_ViewBinding(KefuWebViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.myToolbar, "field 'myToolbar'", MyToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KefuWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.myToolbar = null;
  }
}
