/*
 * Wraps each subclass layout in a toolbar container. Each setContentView or addContentView
 * inflates activity_base_toolbar as a fresh root, inflates the toolbar layout into it, keeps the
 * MyToolBar found by id and then adds the subclass content. The setContentView versions hand the
 * root to BaseActivity, so ButterKnife binding still runs. When the root is a CoordinatorLayout,
 * the content gets AppBarLayout's scrolling behavior so it lays out below the bar. initView wires
 * the back button to finish before calling initToolbar, and most title and right-text helpers do
 * nothing when no toolbar was found.
 */
package com.md.obj.base;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.md.obj.widget.MyToolBar;

public abstract class BaseBarActivity extends BaseActivity {
    private MyToolBar toolbar;

    //内容 View 在 CoordinatorLayout 中使用的滚动 Behavior
    private CoordinatorLayout.Behavior createScrollBehavior() {
        return new AppBarLayout.ScrollingViewBehavior();
    }

    /**
     * 包含 toolbar 和内容 View 的根容器
     */
    protected ViewGroup contentContainer;

    private ViewGroup getContentContainer() {
        return contentContainer;
    }

    /**
     * Every call replaces contentContainer with a newly inflated root. The root has no parent, so
     * its layout params come from the later setContentView or addContentView.
     */
    private ViewGroup attachToolbarLayout() {

        contentContainer = (ViewGroup) LayoutInflater.from(this).inflate(
                getBaseLayoutId(), null);

        // A subclass can return 0 to skip the toolbar, in which case the toolbar field is not set
        // here.
        if (getToolbarLayoutId() > 0) {
            View rootView = LayoutInflater.from(this).inflate(
                    getToolbarLayoutId(), getContentContainer());
            // inflate with a parent attaches the layout and returns that parent, so the lookup
            // searches the whole container.
            View toolbar = rootView.findViewById(R.id.myToolbar);
            if (toolbar != null && toolbar instanceof MyToolBar)
                this.toolbar = (MyToolBar) toolbar;
        }
        return contentContainer;
    }

    private void bindBackListener() {
        if (this.toolbar != null) {
            this.toolbar.setBackListener(v -> finish());
        }
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        attachToolbarLayout();
        getContentContainer().addView(view, params);
        // This goes to the framework addContentView, which BaseActivity does not override, so no
        // ButterKnife binding happens on this path.
        super.addContentView(contentContainer, params);
    }

    protected abstract void initToolbar();

    protected int getToolbarLayoutId() {
        return R.layout.view_mytoolbar;
    }

    protected int getBaseLayoutId() {
        return R.layout.activity_base_toolbar;
    }

    /**
     * Unlike the other helpers it reads toolbar directly, so a toolbar must have been found.
     */
    public TextView getRightText() {
        return toolbar.getRightText();
    }

    public MyToolBar getmToolbar() {
        return toolbar;
    }

    public void hiddenBack() {
        if (this.toolbar != null) {
            this.toolbar.hiddenBack();
        }
    }

    @Override
    public void initView() {
        // The back listener is bound before initToolbar so that a subclass can replace it or hide
        // the back button there.
        bindBackListener();
        initToolbar();
    }

    protected String getRightTextValue() {
        if (toolbar != null)
            return this.toolbar.getRightText().getText().toString();
        return "";
    }

    protected void hideToolbarLine() {
        if (toolbar != null)
            this.toolbar.goneLineView();
    }

    @Override
    public void setContentView(int layoutResID) {
        attachToolbarLayout();

        // The parent is passed so that XML layout params resolve, but the view is not attached
        // yet, which lets them be replaced for CoordinatorLayout.
        View itemContainer = LayoutInflater.from(BaseBarActivity.this).inflate(layoutResID, getContentContainer(), false);

        if (getContentContainer() instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // With ScrollingViewBehavior the content sits below the AppBarLayout and scrolls with
            // it.
            lp.setBehavior(createScrollBehavior());
            itemContainer.setLayoutParams(lp);
            getContentContainer().addView(itemContainer);
        } else {
            getContentContainer().addView(itemContainer);
        }
        // BaseActivity's setContentView(View) binds ButterKnife once the whole tree is in place.
        super.setContentView(contentContainer);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    protected void setRightTextVisibility(int visibility) {
        if (toolbar != null)
            toolbar.setRightTextVisibility(visibility);
    }

    @Override
    public void setTitle(CharSequence title) {

        // A null title or missing toolbar is ignored. super.setTitle is never called, so the
        // Activity's own title stays unchanged.
        if (toolbar != null && title != null) {
            toolbar.setCenterTitle(title);
        }
    }

    protected void setRightText(CharSequence text) {
        if (toolbar != null) {
            toolbar.setRightText(text);
        }
    }

    protected void setRightText(CharSequence text, View.OnClickListener listener) {
        if (toolbar != null) {
            toolbar.setRightText(text);
        }
        setRightTextListener(listener);
    }

    protected void setRightTextListener(View.OnClickListener listener) {
        if (toolbar != null) {
            toolbar.setRightTextListener(listener);
        }
    }

    /**
     * Aliases that delegate to the right-text helpers.
     */
    protected void setRightButton(CharSequence text, View.OnClickListener listener) { setRightText(text, listener); }

    protected void setRightVisibility(int visibility) { setRightTextVisibility(visibility); }

    protected void setMenuVisibility(int visibility) { setRightTextVisibility(visibility); }

    protected void setRightClickListener(View.OnClickListener listener) { setRightTextListener(listener); }

    @Override
    public void setContentView(View view) {
        attachToolbarLayout();
        // The view is added with the container's default layout params, with no scrolling behavior
        // attached.
        getContentContainer().addView(view);
        super.setContentView(contentContainer);
    }

}
