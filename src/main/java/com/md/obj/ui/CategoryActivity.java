/*
 * Lists content groups from the categoryHistory request and opens the matching per-kind screen for
 * a tapped group. The integer "data" extra picks the title and is passed on unchanged as the
 * "flag" extra. Refresh and load-more are switched off, so the list is loaded once.
 */
package com.md.obj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.md.obj.adapters.CategoryAdapter;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.bean.GroupBean;
import com.md.obj.net.RequestClient;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.ResponseCallback;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class CategoryActivity extends BaseBarActivity {

    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listView)
    RecyclerView listView;

    private CategoryAdapter adapter;
    /**
     * 1, 2 or 3 select the purchases, history or collection title; any other value, including the
     * default 0, sets no title here.
     */
    private int type;

    @Override
    protected void initLayout() {
        setContentView(R.layout.view_base_refresh);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        type = this.getIntent().getIntExtra("data", 0);
        switch (type) {
            case 1:
                setTitle(getString(R.string.myPyurchase));
                break;
            case 2:
                setTitle(getString(R.string.historyTitle));
                break;
            case 3:
                setTitle(getString(R.string.collectTitle));
                break;
        }
        // The request sends no body, so the list it returns does not depend on type. The adapter
        // it fills is created in initToolbar, which therefore has to run before this callback.
        RequestClient.getInstance().postRequest("api/categoryHistory", null, new ResponseCallback() {

            @Override
            public void onSuccess(String data, String msg) {
                List<GroupBean> list = JsonUtils.toArray(data, "data", GroupBean.class);
                appendListData(list, adapter);
            }
        });
    }

    @Override
    protected void initToolbar() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CategoryAdapter();
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener((ba, v, p) -> {
            GroupBean bean = (GroupBean) ba.getData().get(p);
            Intent intent = null;
            // Only the five nick codes listed lead to a screen; any other code leaves intent null
            // and the tap does nothing.
            switch (bean.getNick()) {
                case "sp":
                    intent = new Intent(this, LongVideoHistoryActivity.class);
                    break;
                case "dsp":
                    intent = new Intent(this, ShortVideoHistoryActivity.class);
                    break;
                case "xz":
                    intent = new Intent(this, HistoryPhotoActivity.class);
                    break;
                case "mh":
                    intent = new Intent(this, HistoryCartoonActivity.class);
                    break;
                case "xs":
                    intent = new Intent(this, HistoryNovelActivity.class);
                    break;
            }
            if (null != intent) {
                intent.putExtra("flag", type);
                // The group's name goes in "data", while the mode this screen was opened with goes
                // in "flag".
                intent.putExtra("data", bean.getName());
                startActivity(intent);
            }
        });
    }
}
