/*
 * Loads grouped cartoon recommendations from "api/cartoonRecommend" and shows them in a
 * three-column grid with a footer below. Each group appears as a full-width header row followed by
 * its cartoons. findView builds the grid, adapter, footer and click handlers; initData sends the
 * first request, and pull-to-refresh repeats it. populateCartoons flattens each reply into the
 * items list, which both the adapter and the span lookup read, so the whole list is rebuilt before
 * the adapter redraws. A child-view tap opens a list for the item's id and name, and a row tap
 * opens the item's detail page.
 */
package com.md.obj.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.HomeCartoonAdapter;
import com.md.obj.base.BaseFragment;
import com.md.obj.bean.MultiItemBean;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.md.obj.ui.CartoonDetailActivity;
import com.md.obj.ui.CartoonListActivity;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CartoonFragment extends BaseFragment {
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.listView)
    RecyclerView listView;

    private HomeCartoonAdapter adapter;
    /**
     * Flattened rows shared by the adapter and the span lookup; type 1 rows are group headers and
     * type 2 rows are single cartoons.
     */
    private List<MultiItemBean> items;

    private void loadCartoons() {
        // No parameters are sent, so each call fetches the full recommendation set, and a success
        // replaces the whole grid.
        RequestClient.getInstance().postRequest("api/cartoonRecommend", null, new ResponseCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                JSONArray resp = JsonUtils.toJsonArray(response, "data");
                populateCartoons(resp);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (refreshView != null) {
                    refreshView.closeHeaderOrFooter();
                }
            }
        });
    }

    /**
     * Bottom layout inside the footer; populateCartoons makes it visible once data arrives and
     * does nothing until it exists.
     */
    View footerLayout;

    private View createFooterView() {
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.view_home_bottom, null);
        footerLayout = footView.findViewById(R.id.bottomLayout);
        return footView;
    }

    @Override
    public void findView(View view) {
        refreshView.setEnableLoadMore(false);

        items = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        listView.setLayoutManager(gridLayoutManager);
        adapter = new HomeCartoonAdapter(items, getContext());
        adapter.setFooterView(createFooterView());
        listView.setAdapter(adapter);
        // A child-view tap passes the item's id, and its name as "data", to the list screen.
        adapter.setOnItemChildClickListener((baseQuickAdapter, itemView, position) -> {
            MultiItemBean bean = (MultiItemBean) baseQuickAdapter.getData().get(position);
            Intent intent = new Intent(getContext(), CartoonListActivity.class);
            intent.putExtra("id", bean.getId());
            intent.putExtra("data", bean.getName());
            startActivity(intent);
        });
        adapter.setOnItemClickListener((baseQuickAdapter, itemView, position) -> {
            MultiItemBean bean = (MultiItemBean) baseQuickAdapter.getData().get(position);
            CartoonDetailActivity.jump(getContext(), bean.getId());
        });
        // the footer and group headers (item type 1) take the full row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer sits right after the data rows, so with 5 items it is position 5 and
                // spans all 3 columns. The bounds check keeps get from reading past the list.
                if (position == items.size()) {
                    return 3;
                } else if (position < items.size() && items.get(position).getItemType() == 1) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        refreshView.setEnableLoadMore(false);
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadCartoons();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadCartoons();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops the grid from taking focus each time the fragment resumes.
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
    }

    private void populateCartoons(JSONArray resp) {
        // Returns with nothing changed until findView has built the adapter and the footer.
        if (adapter == null) return;
        if (footerLayout == null) return;
        adapter.getData().clear();
        items.clear();
        // A null or empty response clears both lists and leaves the footer as it is.
        if (resp != null && resp.size() > 0) {
            items.clear();
            footerLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < resp.size(); i++) {
                JSONObject object = resp.getJSONObject(i);
                // getJSONArray yields null when a group has no "cartoon" key, and the check below
                // handles that case.
                JSONArray cartoons = object.getJSONArray("cartoon");

                // group entry as type 1, followed by its cartoons as type 2
                MultiItemBean item = JSON.toJavaObject(object, MultiItemBean.class);
                item.setType(1);
                items.add(item);

                if (cartoons != null && cartoons.size() > 0) {
                    // Example: group A with 3 cartoons and group B with none give 5 rows: A, three
                    // cartoons, then B, with headers at positions 0 and 4.
                    for (int j = 0; j < cartoons.size(); j++) {
                        MultiItemBean bean = JSON.toJavaObject(cartoons.getJSONObject(j), MultiItemBean.class);
                        bean.setType(2);
                        items.add(bean);
                    }
                }
            }
        }
        // One full refresh after the whole list is rebuilt or cleared.
        adapter.notifyDataSetChanged();
    }

    /**
     * Empty because initData already sends the first request.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_home_child;
    }
}
