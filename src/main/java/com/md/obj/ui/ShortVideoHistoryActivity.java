/*
 * Lists short videos in a two-column grid for one of three modes chosen by the "flag" extra: modes
 * 1 and 3 page through server lists and delete on the server, while mode 2 shows local watch
 * history. In mode 2 the stored history ids are sent once to fetch their details; requestUrl and
 * deleteUrl stay null, so loadPage does nothing and deletes edit the stored array under
 * "video_history". The page counter is shared by loading, refresh and the mode 2 fetch, and it
 * advances only when a non-empty batch arrives.
 */
package com.md.obj.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.ShortVideoHistoryAdapter;
import com.md.obj.dialog.VideoMessageDialog;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.bean.VideoBean;
import com.md.obj.net.RequestClient;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.ResponseCallback;
import com.md.obj.utils.PrefsUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoHistoryActivity extends BaseBarActivity {
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.listView)
    RecyclerView listView;

    /**
     * Created on the first tap of the clear button and reused after that; its confirm action calls
     * delete.
     */
    private VideoMessageDialog clearDialog;
    private String clearTip;
    /**
     * Null in mode 2 and for any other flag value, which makes loadPage return without a request.
     */
    private String requestUrl;
    private ShortVideoHistoryAdapter adapter;
    /**
     * Next page to request; refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Null selects local deletes on historyArray; a non-null value sends deletes to this endpoint.
     */
    private String deleteUrl;
    private int mode;
    /**
     * Set only in mode 2, from the history stored in preferences.
     */
    private JSONArray historyArray;

    @Override
    protected void initLayout() {
        setContentView(R.layout.view_refresh_left_margin);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mode = getIntent().getIntExtra("flag", 0);
        // The "data" extra carries the title text here.
        setTitle(getIntent().getStringExtra("data"));
        switch (mode) {
            case 1:
                clearTip = getResources().getString(R.string.clear_buy_record);
                requestUrl = "api/videobuylog";
                deleteUrl = "api/videobuylogdel";
                break;
            case 2:
                clearTip = getResources().getString(R.string.clear_history_record);
                // Only mode 2 shows the clear button here and turns off refresh and load-more,
                // since the whole history comes in one request; these settings hold only if
                // initToolbar, which sets the opposite values, does not run afterwards.
                setRightVisibility(View.VISIBLE);
                refreshView.setEnableRefresh(false);
                refreshView.setEnableLoadMore(false);
                historyArray = JSON.parseArray(PrefsUtils.getHistoryData());
                JSONObject param = createJsonParams();
                // All stored ids go as one JSON array string under vid.
                param.put("vid", historyArray.toJSONString());
                RequestClient.getInstance().postRequest("api/shortvideoinfo", param, new ResponseCallback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        List<VideoBean> beanList = JsonUtils.toArray(data, "data", VideoBean.class);
                        // Unlike loadPage, nothing is cleared first; page is still 1 here, so
                        // loadListData receives the first page.
                        loadListData(beanList, adapter, page);
                        if (beanList != null && !beanList.isEmpty()) {
                            page++;
                        }
                    }
                });
                break;
            case 3:
                clearTip = getResources().getString(R.string.clear_collect_record);
                requestUrl = "api/colLists";
                deleteUrl = "api/setCollect";
                break;
        }
        // Runs for every mode; in mode 2 it returns at once because requestUrl is null.
        loadPage();
    }


    @Override
    protected void initToolbar() {
        // One dialog serves all modes; only the tip text differs.
        setRightText(getString(R.string.clear), v -> {
            if (clearDialog == null) {
                clearDialog = new VideoMessageDialog(activity, confirmView -> delete());
            }
            clearDialog.show(clearTip);
        });
        setRightVisibility(View.GONE);
        refreshView.setEnableLoadMore(true);
        refreshView.setEnableRefresh(true);
        listView.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new ShortVideoHistoryAdapter(ShortVideoHistoryActivity.this);
        listView.setAdapter(adapter);
        adapter.setEmptyView(createEmptyView());
        adapter.setVisible(true);
        // Among the item's child views only the delete button triggers an action.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            VideoBean bean = this.adapter.getItem(position);
            if (view.getId() == R.id.deleteBtn) {
                deleteItem(bean, position);
            }
        });
        // Passes a copy of the current rows and the tapped position, so the video screen opens on
        // the same item.
        adapter.setOnItemClickListener((adapter, view, position) -> ShortVideoActivity.jump(this,
                new ArrayList<>(this.adapter.getData()), position));
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets to page 1, and loadPage's success handler then clears the old
                // rows before adding new ones.
                page = 1;
                loadPage();
            }
        });
    }

    private void deleteItem(VideoBean bean, int position) {
        if (TextUtils.isEmpty(deleteUrl)) {
            // Local mode: the id leaves the stored array, the array is written back at once, and
            // then the row at the tapped position is removed.
            historyArray.remove(bean.getId());
            PrefsUtils.put("video_history", historyArray.toJSONString());
            showToast(getString(R.string.delete_success));
            adapter.remove(position);
        } else {
            JSONObject object = new JSONObject();
            object.put("id", bean.getId());
            // type 2 goes with every request from this screen; id names the single item.
            object.put("type", 2);
            RequestClient.getInstance().postRequest(deleteUrl, object, new ResponseCallback() {
                @Override
                public void onSuccess(String data, String msg) {
                    showMessage(msg);
                    // In server modes the row is removed only after the server reports success,
                    // at its position then.
                    int index = adapter.getData().indexOf(bean);
                    if (index >= 0) adapter.remove(index);
                }
            });
        }

    }

    private void loadPage() {
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }
        JSONObject params = createJsonParams();
        // Example: the first load sends page 1, gets 10 items and page becomes 2; a later empty
        // reply leaves page at 2, so the next load-more asks for page 2 again.
        params.put("page", page);
        params.put("type", 2);
        if (mode == 3) {
            // Only the collect list, mode 3, adds log 1.
            params.put("log", 1);
        }

        RequestClient.getInstance().postRequest(requestUrl, params, new ResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (refreshView != null) {
                    // Closes whichever indicator, pull-down or load-more, started this request,
                    // and the loading dialog shown in onStart is dismissed with it.
                    refreshView.closeHeaderOrFooter();
                }
                dismissLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                getLoadingDialog().show();
            }

            @Override
            public void onSuccess(String data, String msg) {
                if (page == 1) {
                    // Rows are cleared only on success, so a refresh that gets no success keeps
                    // the old rows.
                    adapter.getData().clear();
                }
                List<VideoBean> beanList = JsonUtils.toArray(data, "data", VideoBean.class);
                loadListData(beanList, adapter, page);
                if (beanList != null && !beanList.isEmpty()) {
                    page++;
                }
            }
        });
    }

    /**
     * Clears the whole list; called from the clear dialog's confirm action.
     */
    public void delete() {
        if (TextUtils.isEmpty(deleteUrl)) {
            historyArray.clear();
            PrefsUtils.put("video_history", historyArray.toJSONString());
            // Local mode clears memory, preferences and the list together, with no request.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            JSONObject object = new JSONObject();
            // Unlike deleteItem, the request carries only type 2 and no id.
            object.put("type", 2);
            RequestClient.getInstance().postRequest(deleteUrl, object, new ResponseCallback() {
                @Override
                public void onSuccess(String data, String msg) {
                    showMessage(msg);
                    // Rows are cleared only after the server reports success.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
