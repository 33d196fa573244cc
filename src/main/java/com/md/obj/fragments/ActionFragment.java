/*
 * Shows a paged list of entries fetched from "api/gameList" in a single-column list with
 * pull-to-refresh, and opens a tapped entry's link in a web view. findView wires the refresh
 * layout, the list and the adapter, and lazyLoad sends the first request. Every later load goes
 * through loadGameList, which shares the page counter with the refresh listener. The counter goes
 * back to 1 on refresh and moves forward only after a non-empty page, so a refresh always starts
 * from the top while load-more picks up where the last page ended.
 */
package com.md.obj.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.ActionAdapter;
import com.md.obj.base.BaseFragment;
import com.md.obj.bean.BannerBean;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.md.obj.ui.WebView2Activity;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Objects;

public class ActionFragment extends BaseFragment {
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;

    private ActionAdapter adapter;
    /**
     * Next page to request; it starts at 1 and only a pull-to-refresh resets it.
     */
    private int page = 1;

    @Override
    public void findView(View view) {
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadGameList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadGameList();
            }
        });
        // Load-more starts switched off, so onLoadMore runs only if something turns it back on.
        refreshView.setEnableLoadMore(false);

        listView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ActionAdapter(activity);
        listView.setAdapter(adapter);

        // open type 0 opens the link in the in-app web view, anything else externally
        adapter.setOnItemClickListener((baseQuickAdapter, itemView, position) -> {
            // requireNonNull throws if there is no item at the tapped position, instead of passing
            // null on.
            if (Objects.requireNonNull(adapter.getItem(position)).getOpenType() == 0) {
                WebView2Activity.jumpInsideWebView(activity, adapter.getItem(position).getLink());
            } else {
                WebView2Activity.jumpExternalWebView(activity, adapter.getItem(position).getLink());
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    private void loadGameList() {
        JSONObject obj = createJsonParams();
        obj.put("page", page);
        RequestClient.getInstance().postRequest("api/gameList", obj, new ResponseCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                // A first page replaces what is shown, so the old rows are dropped before the new
                // ones go in.
                if (page == 1) {
                    adapter.getData().clear();
                }
                List<BannerBean> bannerList = JsonUtils.toArray(response, "data", BannerBean.class);
                loadListData(bannerList, adapter, page);
                // Example: page 1 returns 10 entries, so page becomes 2 and the next load asks for
                // page 2; if that comes back empty, page stays 2.
                if (bannerList != null && bannerList.size() > 0) {
                    page++;
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                getLoadingDialog().show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the dialog that onStart showed. refreshView is checked for null because
                // the reply can arrive after unbind has cleared the views.
                ActionFragment.this.dismiss();
                if (refreshView != null) {
                    refreshView.closeHeaderOrFooter();
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        loadGameList();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_action;
    }
}
