/*
 * Connects HomeNovelListActivity to its layout. It finds each annotated view by id, stores it in
 * the activity's field, and attaches click listeners that call the activity's handler methods. All
 * binding happens in the constructor. unbind reverses it by clearing the activity's fields and
 * removing the listeners, and may run only once. Views that carry listeners are also kept in
 * fields of this class, so their listeners can still be removed after the activity's fields are
 * cleared.
 */
package com.md.obj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.md.obj.widget.LineBreakLayout;
import com.md.obj.widget.ModelView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class HomeNovelListActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private HomeNovelListActivity target;

    /**
     * This field and the other view fields here are kept only so unbind can detach their click
     * listeners.
     */
    private View hotBtnView;

    private View nameTxView;

    private View priceTxView;

    private View picImgView;

    private View recommendBtnView;

    private View soleBtnView;

    private View descTxView;

    @UiThread
    public HomeNovelListActivity_ViewBinding(HomeNovelListActivity target) {
        // Uses the window's decor view, so each id is searched for in the whole activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeNovelListActivity_ViewBinding(final HomeNovelListActivity target, View source) {
        this.target = target;

        View view;
        // picImg, priceTx, nameTx and descTx are each bound both to a field and to clickNovel, so
        // all four open the featured novel.
        view = Utils.findRequiredView(source, R.id.picImg, "field 'picImg' and method 'clickNovel'");
        target.picImg = Utils.castView(view, R.id.picImg, "field 'picImg'", ImageView.class);
        picImgView = view;
        // DebouncingOnClickListener ignores a click that follows too quickly after one just
        // handled, so a fast double tap starts only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNovel();
            }
        });
        view = Utils.findRequiredView(source, R.id.priceTx, "field 'priceTx' and method 'clickNovel'");
        target.priceTx = Utils.castView(view, R.id.priceTx, "field 'priceTx'", ModelView.class);
        priceTxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNovel();
            }
        });
        view = Utils.findRequiredView(source, R.id.nameTx, "field 'nameTx' and method 'clickNovel'");
        target.nameTx = Utils.castView(view, R.id.nameTx, "field 'nameTx'", TextView.class);
        nameTxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNovel();
            }
        });
        view = Utils.findRequiredView(source, R.id.descTx, "field 'descTx' and method 'clickNovel'");
        target.descTx = Utils.castView(view, R.id.descTx, "field 'descTx'", TextView.class);
        descTxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNovel();
            }
        });
        // These three views take no clicks, so they are bound to fields only and no reference to
        // them is kept here.
        target.recommendListView = Utils.findRequiredViewAsType(source, R.id.recommendListView, "field 'recommendListView'", RecyclerView.class);
        target.hotView = Utils.findRequiredViewAsType(source, R.id.hotView, "field 'hotView'", LineBreakLayout.class);
        target.soleListView = Utils.findRequiredViewAsType(source, R.id.soleListView, "field 'soleListView'", RecyclerView.class);
        // The three buttons have no field in the activity; only their click handlers are bound.
        view = Utils.findRequiredView(source, R.id.recommendBtn, "method 'onClickRecommend'");
        recommendBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRecommend();
            }
        });
        view = Utils.findRequiredView(source, R.id.hotBtn, "method 'onClickHot'");
        hotBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHot();
            }
        });
        view = Utils.findRequiredView(source, R.id.soleBtn, "method 'onClickSole'");
        soleBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSole();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeNovelListActivity target = this.target;
        // Throws if called a second time, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields lets its views be released; the references this class
        // holds are still needed below to detach the listeners.
        target.picImg = null;
        target.priceTx = null;
        target.nameTx = null;
        target.descTx = null;
        target.recommendListView = null;
        target.hotView = null;
        target.soleListView = null;

        // Each listener captured target, so removing it drops the link from the view back to the
        // activity.
        picImgView.setOnClickListener(null);
        picImgView = null;
        priceTxView.setOnClickListener(null);
        priceTxView = null;
        nameTxView.setOnClickListener(null);
        nameTxView = null;
        descTxView.setOnClickListener(null);
        descTxView = null;
        recommendBtnView.setOnClickListener(null);
        recommendBtnView = null;
        hotBtnView.setOnClickListener(null);
        hotBtnView = null;
        soleBtnView.setOnClickListener(null);
        soleBtnView = null;
    }
}
