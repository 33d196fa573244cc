/*
 * Shows a paged list from api/moneylog in a pull-to-refresh RecyclerView, using MessageListAdapter
 * with setShow(false). Refresh resets page to 1, and the success callback then clears the old rows
 * before adding the new ones. Load-more requests the current page. The first loadPage in initData
 * relies on initToolbar having already created the adapter and the listeners.
 */
package com.md.obj.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.MessageListAdapter;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.bean.NoticeBean;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class ConsumeRecordActivity extends BaseBarActivity {

    @BindView(R.id.listView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    private MessageListAdapter adapter;
    /**
     * Next page to request; advances only when a response has at least one item.
     */
    private int page = 1;

    private void loadPage() {
        JSONObject jsonObject = createJsonParams();
        jsonObject.put("page", page);
        RequestClient.getInstance().postRequest("api/moneylog", jsonObject, new ResponseCallback() {
            @Override
            public void onStart() {
                super.onStart();
                getLoadingDialog().show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                // The empty view is attached once, after the first response, so it is not shown
                // while the first page is loading.
                if (adapter != null && adapter.getEmptyViewCount() == 0) {
                    adapter.setEmptyView(createEmptyView());
                }
                if (refreshView != null) {
                    refreshView.closeHeaderOrFooter();
                }
            }

            @Override
            public void onSuccess(String json, String message) {
                // Old rows are dropped only on page 1, when a refresh has reset the counter, so
                // load-more pages are appended.
                if (page == 1) {
                    adapter.getData().clear();
                }
                List<NoticeBean> list = JsonUtils.toArray(json, "data", NoticeBean.class);
                loadListData(list, adapter, page);
                if (list != null && list.size() > 0) {
                    page++;
                }
            }
        });

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.view_base_refresh);
    }

    @Override
    protected void initToolbar() {
        setTitle(getResources().getString(R.string.pyurchaseDetail));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageListAdapter();
        adapter.setShow(false);
        recyclerView.setAdapter(adapter);
        // Load-more keeps the current page, which is already one past the last non-empty page.
        refreshView.setOnLoadMoreListener(layout -> loadPage());
        refreshView.setOnRefreshListener(layout -> {
            page = 1;
            loadPage();
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadPage();
    }
}
