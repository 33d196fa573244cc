/*
 * Shows one of three video lists, chosen by the "flag" intent extra. Modes 1 and 3 page through a
 * server list and delete through server calls. Mode 2 reads local history from VideoHistoryDao and
 * has refresh and load-more disabled. initToolbar sets up the adapter, the swipe delete menu, item
 * clicks and the refresh listeners, and initData picks the URLs and clear message for the mode
 * before the first load. Each deletion, of one swiped row or of the whole list through the toolbar
 * clear button, updates the adapter and then switches between the list and the empty view.
 */
package com.md.obj.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.VideoListAdapter;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.bean.VideoBean;
import com.md.obj.cache.VideoHistoryDao;
import com.md.obj.dialog.VideoMessageDialog;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.md.obj.utils.ScreenUtils;
import com.md.obj.widget.EmptyView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买记录、浏览记录、收藏
 */
public class LongVideoHistoryActivity extends BaseBarActivity {

    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.videoList)
    SwipeRecyclerView videoList;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    private VideoListAdapter adapter;
    private int mode;
    private String clearMessage;
    private String listUrl, deleteUrl;
    /**
     * Next page to request; while it is 1, a successful response replaces the rows instead of
     * appending to them.
     */
    private int page = 1;
    private VideoMessageDialog clearDialog;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_video_history);
    }

    @Override
    protected void initToolbar() {
        setRightButton(getString(R.string.clear), view -> {
            // The confirmation dialog is built on the first tap and reused after that; confirming
            // clears the whole list for the current mode through delete.
            if (clearDialog == null) {
                clearDialog = new VideoMessageDialog(activity, v -> {
                    delete();
                });
            }
            clearDialog.show(clearMessage);
        });
        // The clear button starts hidden, and only mode 2 makes it visible in initData.
        setMenuVisibility(View.GONE);
        SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, position) -> {
            SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
            deleteItem.setText(getResources().getString(R.string.delete));
            deleteItem.setBackground(R.color.homeSelected);
            deleteItem.setTextColor(getResources().getColor(R.color.white));
            deleteItem.setTextSize(15);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            deleteItem.setWidth(ScreenUtils.dp2px(activity, 70));
            rightMenu.addMenuItem(deleteItem);
        };
        adapter = new VideoListAdapter(this);
        videoList.setItemViewSwipeEnabled(false);
        videoList.setSwipeMenuCreator(swipeMenuCreator);

        videoList.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
            menuBridge.closeMenu();
            // Adapter positions count header rows, so the header count is subtracted to index the
            // data list; with one header, adapter position 3 maps to data index 2.
            int position = adapterPosition - adapter.getHeaderLayoutCount();
            if (position < 0) {
                position = 0;
            }
            deleteItem(adapter.getData().get(position), position);
        });
        videoList.setLayoutManager(new LinearLayoutManager(this));
        videoList.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's own adapter parameter shadows the field, so this.adapter is used to
            // reach the activity's list adapter.
            PlayerActivity.jump(LongVideoHistoryActivity.this, this.adapter.getItem(position).getId());
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout rl) {
                loadPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout rl) {
                // Refresh restarts at page 1 so that onSuccess clears the old rows; load more
                // keeps the current page and appends.
                page = 1;
                loadPage();
            }
        });

    }

    @Override
    public void initData(Bundle data) {
        mode = getIntent().getIntExtra("flag", 0);
        setTitle(getIntent().getStringExtra("data"));
        // Mode 2, and any flag other than 1 to 3, leaves listUrl null, so loadPage returns at
        // once; mode 2 fills its list from onResume instead.
        switch (mode) {
            case 1:
                clearMessage = getResources().getString(R.string.clear_buy_record);
                listUrl = "api/videobuylog";
                deleteUrl = "api/videobuylogdel";
                break;
            case 2:
                setMenuVisibility(View.VISIBLE);
                clearMessage = getResources().getString(R.string.clear_history_record);
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                break;
            case 3:
                clearMessage = getResources().getString(R.string.clear_collect_record);
                listUrl = "api/colLists";
                deleteUrl = "api/setCollect";
                break;
        }
        loadPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up history recorded while another screen was open.
        if (mode == 2) {
            loadLocalList();
        }
    }

    private void loadPage() {
        if (TextUtils.isEmpty(listUrl)) {
            return;
        }
        JSONObject params = createJsonParams();
        params.put("page", page);
        params.put("type", 1);
        RequestClient.getInstance().postRequest(listUrl, params, new ResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (refreshLayout != null) {
                    // The binding's unbind sets this field to null, so the check keeps a late
                    // response from crashing after the views are released.
                    refreshLayout.closeHeaderOrFooter();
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
                    adapter.getData().clear();
                }
                List<VideoBean> list = JsonUtils.toArray(data, "data", VideoBean.class);
                loadListData(list, adapter, page);
                // An empty page switches to the empty view only on page 1. On later pages it
                // leaves the rows and the counter alone, so if page 3 comes back empty, the next
                // load more asks for page 3 again.
                if ((list == null || list.isEmpty())) {
                    if (page == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        videoList.setVisibility(View.GONE);
                    }
                } else {
                    if (page == 1) {
                        emptyView.setVisibility(View.GONE);
                        videoList.setVisibility(View.VISIBLE);
                    }
                    // The counter advances only after a page that returned items.
                    page++;
                }
            }
        });
    }

    private void loadLocalList() {
        List<VideoBean> history = VideoHistoryDao.getInstance(this).getList();
        // Clearing before adding makes each resume replace the rows instead of duplicating them.
        adapter.getData().clear();
        adapter.addData(history);
        updateEmptyState(history);
    }

    public void delete() {
        // In mode 2 the list is cleared locally right away; the other modes empty the adapter only
        // after the server reports success.
        if (mode == 2) {
            VideoHistoryDao.getInstance(this).deleteAll();
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            updateEmptyState(null);
        } else {
            JSONObject params = new JSONObject();
            params.put("type", 1);
            RequestClient.getInstance().postRequest(deleteUrl, params, new ResponseCallback() {

                @Override
                public void onSuccess(String data, String msg) {
                    showMessage(msg);
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    updateEmptyState(null);
                }
            });
        }
    }

    private void updateEmptyState(List<VideoBean> list) {
        // Null and empty both show the empty view, which is why delete passes null after clearing
        // everything.
        if (list != null && list.size() > 0) {
            emptyView.setVisibility(View.GONE);
            videoList.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            videoList.setVisibility(View.GONE);
        }
    }

    private void deleteItem(VideoBean bean, int position) {
        if (mode == 2) {
            // Local history is deleted by id; the single id is wrapped in a list because
            // deleteByIds takes a list.
            List<String> ids = new ArrayList<>();
            ids.add(bean.getId());
            deleteLocal(ids, position);
        } else {
            JSONObject params = new JSONObject();
            params.put("id", bean.getId());
            params.put("type", 1);
            RequestClient.getInstance().postRequest(deleteUrl, params, new ResponseCallback() {

                @Override
                public void onSuccess(String data, String msg) {
                    showMessage(msg);
                    // The position is the one taken when the swipe menu was clicked, and the row
                    // is removed only once the server call succeeds.
                    adapter.remove(position);
                    updateEmptyState(adapter.getData());
                }
            });
        }
    }

    private void deleteLocal(List<String> ids, int position) {
        // The local deletion removes the row and reports success at once, without waiting on any
        // callback.
        VideoHistoryDao.getInstance(this).deleteByIds(ids);
        adapter.remove(position);
        showMessage(getString(R.string.delete_success));
        updateEmptyState(adapter.getData());
    }
}
