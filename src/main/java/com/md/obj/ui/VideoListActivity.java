/*
 * Shows one category's videos as a paged, large-image list and opens the player for a tapped item.
 * The category id and title arrive as the "id" and "data" extras; loadPage posts the id with the
 * current page, and both pull-to-refresh and load-more go through it. The page counter advances
 * only after a non-empty batch, and refresh resets it to 1.
 */
package com.md.obj.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.VideoBigImageAdapter;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.bean.VideoBean;
import com.md.obj.net.RequestClient;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.ResponseCallback;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class VideoListActivity extends BaseBarActivity {
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.listView)
    RecyclerView listView;
    private VideoBigImageAdapter adapter;
    /**
     * Next page to request; at 1 the next successful reply replaces the rows.
     */
    private int page = 1;
    private String categoryId;
    private String categoryName;

    @Override
    protected void initLayout() {
        setContentView(R.layout.view_base_refresh);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        categoryId = getIntent().getStringExtra("id");
        categoryName = getIntent().getStringExtra("data");
        setTitle(categoryName);
        loadPage();

    }

    @Override
    protected void initToolbar() {
        adapter = new VideoBigImageAdapter(this, true);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The bean is looked up by position in the callback's adapter, and only its id is
            // passed to PlayerActivity.
            VideoBean bean = (VideoBean) adapter.getData().get(position);
            PlayerActivity.jump(VideoListActivity.this, bean.getId());
        });

        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadPage();
            }
        });
    }


    private void loadPage() {
        JSONObject jsonObject = createJsonParams();
        jsonObject.put("page", page);
        jsonObject.put("cid", categoryId);
        RequestClient.getInstance().postRequest("api/categoryVideoLists", jsonObject, new ResponseCallback() {

            @Override
            public void onFinish() {
                super.onFinish();
                // The empty view is attached after a request finishes and only once, since later
                // calls find one already attached.
                if(adapter != null && adapter.getEmptyViewCount() == 0){
                    adapter.setEmptyView(createEmptyView());
                }
                if (refreshView != null) {
                    refreshView.closeHeaderOrFooter();
                }
            }

            @Override
            public void onSuccess(String data, String msg) {
                if (page == 1) {
                    // Rows are cleared only on success, so a refresh that gets no success keeps
                    // the old list.
                    adapter.getData().clear();
                }
                List<VideoBean> beanList = JsonUtils.toArray(data, "data", VideoBean.class);
                loadListData(beanList, adapter, page);
                // Example: page 1 returns 20 items and page becomes 2; an empty reply leaves page
                // unchanged, so the next load-more asks for the same page again.
                if (beanList != null && !beanList.isEmpty()) {
                    page++;
                }
            }
        });
    }
}
