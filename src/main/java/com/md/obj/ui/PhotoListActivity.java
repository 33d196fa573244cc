/*
 * Shows a two-column grid of photo items for the category id passed as the "id" extra, titled with
 * the "data" extra. Pages are fetched by posting the page number and category to "api/photoList",
 * and the results are merged into the adapter. Pull-to-refresh resets the page counter to 1 and
 * load-more reuses the current counter. Tapping an item opens ReadPhotoActivity with that item's
 * id.
 */
package com.md.obj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.PhotoAdapter;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.bean.ProductItem;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class PhotoListActivity extends BaseBarActivity {

    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.listView)
    RecyclerView listView;

    private PhotoAdapter adapter;

    /**
     * Number of the next page to request. It starts at 1, goes back to 1 on refresh, and only
     * moves forward after a non-empty response.
     */
    private int page = 1;
    private String categoryId;


    /**
     * The request, the adapter update and closing the refresh UI all happen in the callback. Two
     * quick calls both send the same page value, because it only changes when a response arrives.
     */
    private void loadPage() {

        JSONObject objects = createJsonParams();
        // Common request fields from createJsonParams are extended with the page number and the
        // category id.
        objects.put("page", page);
        objects.put("cid", categoryId);

        RequestClient.getInstance().postRequest("api/photoList", objects, new ResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // The empty view is attached only when the adapter has none, so repeated loads
                // never stack a second one.
                if (adapter != null && adapter.getEmptyViewCount() == 0) {
                    adapter.setEmptyView(createEmptyView());
                }

                if (refreshView != null) {
                    // This runs whether the request succeeded or not, so the refresh header or
                    // load-more footer is closed even after a failure.
                    refreshView.closeHeaderOrFooter();
                }
            }

            @Override
            public void onSuccess(String response, String msg) {
                // A first-page response replaces the list instead of being appended, which is what
                // makes pull-to-refresh show fresh data.
                if (page == 1) {
                    adapter.getData().clear();
                }
                List<ProductItem> items = JsonUtils.toArray(response, "data", ProductItem.class);
                loadListData(items, adapter, page);

                // An empty or missing "data" array leaves the counter alone. For example, if page
                // 3 comes back empty, the next load-more asks for page 3 again.
                if(items !=null && !items.isEmpty()) {
                    page++;
                }

            }
        });

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.view_refresh_left_margin);

    }


    @Override
    public void initData(Bundle data) {
        categoryId = getIntent().getStringExtra("id");
        setTitle(getIntent().getStringExtra("data"));
        loadPage();
    }

    @Override
    protected void initToolbar() {
        adapter = new PhotoAdapter(this);
        listView.setLayoutManager(new GridLayoutManager(this, 2));
        listView.setAdapter(adapter);

        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting the page before loading makes the success handler clear the old items.
                page = 1;
                loadPage();
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The click handler's adapter parameter shadows the field, and the position indexes
            // its data list directly.
            ProductItem item = (ProductItem) adapter.getData().get(position);
            startActivity(new Intent(this, ReadPhotoActivity.class).putExtra("id", item.getId()));
        });

    }
}
