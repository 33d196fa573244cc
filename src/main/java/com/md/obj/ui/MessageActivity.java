package com.md.obj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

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

/**
 * The user's messages (PersonFragment's message button), paged like ConsumeRecordActivity. The
 * toolbar's right text opens the customer-service chat.
 */
public class MessageActivity extends BaseBarActivity {

    private SmartRefreshLayout refreshView;
    private MessageListAdapter adapter;
    private int page = 1;

    @Override
    protected void initLayout() {
        setContentView(R.layout.view_base_refresh);
    }

    @Override
    protected void initToolbar() {
        setTitle(getString(R.string.act_message_title));
        setRightText(getString(R.string.customerService), v -> startActivity(new Intent(this, ChatActivity.class)));
        RecyclerView recyclerView = findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageListAdapter();
        recyclerView.setAdapter(adapter);
        refreshView = findViewById(R.id.refreshView);
        refreshView.setEnableRefresh(false);
        refreshView.setOnLoadMoreListener(layout -> loadMessages());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadMessages();
    }

    private void loadMessages() {
        JSONObject jsonObject = createJsonParams();
        jsonObject.put("page", page);
        RequestClient.getInstance().postRequest("api/newsList", jsonObject, new ResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (adapter.getEmptyViewCount() == 0) {
                    adapter.setEmptyView(createEmptyView());
                }
                refreshView.closeHeaderOrFooter();
            }

            @Override
            public void onSuccess(String json, String message) {
                List<NoticeBean> list = JsonUtils.toArray(json, "data", NoticeBean.class);
                loadListData(list, adapter, page);
                if (list != null && list.size() > 0) {
                    page++;
                }
            }
        });
    }
}
