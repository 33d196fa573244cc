/*
 * Shows a paged list of cartoons for one category. The category id and the title arrive in the
 * intent, and loadPage posts the current page with that id and appends the reply. page starts at
 * 1, a refresh resets it to 1 before loading, load-more reuses it, and it advances only after a
 * non-empty reply, so an empty page is asked for again on the next load-more. Tapping a cartoon
 * opens the detail screen with its id.
 */
package com.md.obj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.CartoonListAdapter;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.bean.CartoonBean;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class CartoonListActivity extends BaseBarActivity {
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.listView)
    RecyclerView listView;
    private CartoonListAdapter cartoonAdapter;
    /**
     * Category id from the "id" extra, sent as "cid".
     */
    private String categoryId;
    /**
     * Next page to request; 1 means the list is rebuilt from scratch.
     */
    private int page = 1;

    @Override
    protected void initLayout() {
        setContentView(R.layout.view_refresh_left_margin);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        categoryId = getIntent().getStringExtra("id");
        setTitle(getIntent().getStringExtra("data"));
        loadPage();
    }

    private void loadPage() {
        JSONObject jsonObject = createJsonParams();
        jsonObject.put("page", page);
        jsonObject.put("cid", categoryId);
        RequestClient.getInstance().postRequest("api/cartoonList", jsonObject, new ResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // The empty view is added once, after the first request finishes, so it doesn't
                // show before any data has been asked for.
                if (cartoonAdapter != null && cartoonAdapter.getEmptyViewCount() == 0) {
                    cartoonAdapter.setEmptyView(createEmptyView());
                }
                if (refreshView != null) {
                    refreshView.closeHeaderOrFooter();
                }
            }

            @Override
            public void onSuccess(String data, String msg) {
                // Page 1 replaces the list; later pages append after the existing rows.
                if (page == 1) {
                    cartoonAdapter.getData().clear();
                }
                List<CartoonBean> list = JsonUtils.toArray(data, "data", CartoonBean.class);
                loadListData(list, cartoonAdapter, page);
                // An empty or missing page leaves page unchanged. For example, after pages 1 and 2
                // fill the list, page stays 3 until page 3 returns rows.
                if (list == null || list.isEmpty()) {
                    return;
                }
                page++;
            }
        });
    }

    @Override
    protected void initToolbar() {
        // The adapter is created here, and loadPage's reply writes into it.
        cartoonAdapter = new CartoonListAdapter();
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(cartoonAdapter);

        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset first so that the reply clears the old rows.
                page = 1;
                loadPage();
            }
        });

        cartoonAdapter.setOnItemClickListener((adapter, view, position) -> {
            CartoonBean cartoon = (CartoonBean) adapter.getData().get(position);
            // Passes the id under "id", the same extra that CartoonDetailActivity.jump uses.
            startActivity(new Intent(CartoonListActivity.this, CartoonDetailActivity.class)
                    .putExtra("id", cartoon.getId()));
        });
    }
}
