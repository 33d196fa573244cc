/*
 * Points the adapter library's load-more footer at the app's layout. The library shows or hides
 * the three child views found by these ids for the loading, failed and end states.
 */
package com.md.obj.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

/**
 * The load-more row of paged lists: loading, failed and no-more views in one layout.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.brvah_quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
