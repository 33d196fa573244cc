/*
 * Connects VipFragment's three view fields and the buy button's click to clickBuy by looking them
 * up in the given root view, and undoes all of it in unbind. Each lookup is required, so a layout
 * without one of these ids fails here instead of leaving a null field. unbind clears the fields
 * and the listener, and a second call throws.
 */
package com.md.obj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class VipFragment_ViewBinding implements Unbinder {
   private VipFragment target;
   
   private View buyView;
   
   @UiThread
   public VipFragment_ViewBinding(final VipFragment target, View source) {
      this.target = target;
      
      target.tipTx = Utils.findRequiredViewAsType(source, R.id.tipTx, "field 'tipTx'", TextView.class);
      target.priceList = Utils.findRequiredViewAsType(source, R.id.priceList, "field 'priceList'", RecyclerView.class);
      target.rechargeTipTx = Utils.findRequiredViewAsType(source, R.id.rechargeTipTx, "field 'rechargeTipTx'", TextView.class);
      buyView = Utils.findRequiredView(source, R.id.buyBtn, "method 'clickBuy'");
      // Clicks that arrive in quick succession are ignored, so one double tap does not run
      // clickBuy twice.
      buyView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.clickBuy();
         }
      });
   }
   
   @Override
   @CallSuper
   public void unbind() {
      VipFragment target = this.target;
      // A null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;
      
      target.tipTx = null;
      target.priceList = null;
      target.rechargeTipTx = null;
      
      buyView.setOnClickListener(null);
      buyView = null;
   }
}
