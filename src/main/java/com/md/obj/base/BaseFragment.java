/*
 * Abstract base for fragments. It inflates the getContentView layout, binds ButterKnife to it,
 * then calls findView and initData from onViewCreated. lazyLoad runs the first time the fragment
 * is visible after onActivityCreated while needLazyLoad is true, and it clears that flag.
 * firstLoad holds visibility hints back until onActivityCreated replays the current one. A showing
 * loading dialog is dismissed on pause and when the view is destroyed. onCreate casts the host to
 * BaseActivity, so the host must extend it.
 */
package com.md.obj.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.md.obj.dialog.LoadingDialog;
import com.md.obj.widget.EmptyView;

import java.util.List;

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    protected BaseActivity activity;
    private LoadingDialog loadingDialog;
    /**
     * Stays true until onActivityCreated, so visibility hints that arrive before then do not
     * trigger lazyLoad.
     */
    private boolean firstLoad = true;
    /**
     * Protected, so a subclass can set it back to true to make the next visible hint load again.
     */
    protected boolean needLazyLoad = true;

    protected EmptyView createEmptyView() {
        return new EmptyView(getActivity());
    }

    protected LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        return loadingDialog;
    }

    protected void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected JSONObject createJsonParams() {
        return new JSONObject();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (firstLoad) {
            firstLoad = false;
            // Replays the stored hint. A fragment that is already visible loads now, while a
            // ViewPager page whose hint is false waits for a later true hint.
            setUserVisibleHint(getUserVisibleHint());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        activity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        dismiss();
        super.onDestroyView();
        // Unbound after super.onDestroyView. The dialog was dismissed first.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        dismiss();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view);
        initData(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // super still records the hint, so the replay in onActivityCreated picks up a value that
        // arrived early.
        if (firstLoad)
            return;
        if (isVisibleToUser) {
            if (needLazyLoad) {
                needLazyLoad = false;
                lazyLoad();
            }
        }
    }

    protected void appendListData(List<?> list, BaseQuickAdapter adapter) {
        if (adapter == null) return;
        if (list == null || list.isEmpty()) {

        } else {
            adapter.addData(list);
            adapter.loadMoreComplete();
        }
    }

    protected abstract void lazyLoad();

    public abstract int getContentView();

    public abstract void findView(View view);

    public abstract void initData(Bundle savedInstanceState);

    protected void showMessage(@NonNull String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Page 1 with no rows only refreshes and does not clear the adapter. Later pages with no rows
     * leave the adapter and its load-more state as they are.
     */
    protected void loadListData(List<?> list, BaseQuickAdapter adapter, int startPage) {
        if (adapter == null) {
            return;
        }
        if (startPage == 1) {
            if (list == null || list.size() == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.addData(list);
                adapter.loadMoreComplete();
            }
        } else {
            if (list == null || list.isEmpty()) {

            } else {
                adapter.addData(list);
                adapter.loadMoreComplete();
            }
        }
    }

    protected void showToast(@NonNull String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Uses the activity field, which is set in onCreate.
        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * A no-op by default for subclasses to override.
     */
    public void search(String key, int type) {

    }
}
