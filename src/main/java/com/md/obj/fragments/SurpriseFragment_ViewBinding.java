/*
 * Finds the ViewPager and the MagicIndicator by id in the inflated layout and assigns them to
 * SurpriseFragment's fields. Binding fails when either view is missing or of another type. unbind
 * clears both fields and the target, and a second call throws IllegalStateException.
 */
package com.md.obj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SurpriseFragment_ViewBinding implements Unbinder {
    private SurpriseFragment target;

    @UiThread
    public SurpriseFragment_ViewBinding(SurpriseFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SurpriseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
    }
}
