/*
 * Shows a reader's novel records in one of three modes picked by the "flag" extra. In modes 1 and
 * 3 the list is paged from the server through listUrl, and rows are deleted through deleteUrl. In
 * mode 2 local history is read and deleted through NovelHistoryDao. initToolbar wires the swipe
 * delete menu, row clicks and pull gestures, and initData picks the URLs and makes the first
 * loadPage call. That call does nothing in mode 2, so onResume fills that list instead. Delete
 * paths end in updateEmptyState, which switches between the list and emptyView.
 */
package com.md.obj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.NovelAdapter;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.bean.NovelBean;
import com.md.obj.cache.NovelHistoryDao;
import com.md.obj.net.HttpCallback;
import com.md.obj.net.HttpManager;
import com.md.obj.net.JsonUtils;
import com.md.obj.dialog.VideoMessageDialog;
import com.md.obj.utils.DensityUtils;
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

public class HistoryNovelActivity extends BaseBarActivity {
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.videoList)
    SwipeRecyclerView videoList;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    private NovelAdapter adapter;
    /**
     * Both stay null in mode 2 and for any flag other than 1, 2 or 3, which makes loadPage return
     * at once.
     */
    private String listUrl, deleteUrl;
    private String clearMessage;
    /**
     * Next server page to request, starting at 1. Refresh resets it, and only a non-empty reply
     * moves it on.
     */
    private int page = 1;
    /**
     * Value of the "flag" extra, read once in initData; 0 when the extra is absent.
     */
    private int mode;
    /**
     * Created on the first clear tap and reused afterwards.
     */
    private VideoMessageDialog clearDialog;

    @Override
    protected void initToolbar() {
        videoList.setPadding(0, 0, 0, 0);
        // The clear button asks for confirmation with the mode's clearMessage before delete()
        // runs.
        setRightButton(getString(R.string.clear), v -> {
            if (clearDialog == null) {
                clearDialog = new VideoMessageDialog(activity, confirmView -> delete());
            }
            clearDialog.show(clearMessage);
        });
        // Hidden here; initData shows it again only for mode 2.
        setRightVisibility(View.GONE);
        // Builds one right-side "delete" item for every row: full row height, 70dp wide.
        SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
            SwipeMenuItem menuItemSpecial = new SwipeMenuItem(activity);
            menuItemSpecial.setText(getResources().getString(R.string.delete));
            menuItemSpecial.setBackground(R.color.homeSelected);
            menuItemSpecial.setTextColor(getResources().getColor(R.color.white));
            menuItemSpecial.setTextSize(15);
            menuItemSpecial.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            menuItemSpecial.setWidth(DensityUtils.dp2px(activity, 70.0F));
            swipeRightMenu.addMenuItem(menuItemSpecial);
        };

        adapter = new NovelAdapter();
        adapter.setShowModel(true);
        // Turns off swipe-to-dismiss, so a swipe only reveals the delete menu built above.
        videoList.setItemViewSwipeEnabled(false);
        videoList.setSwipeMenuCreator(swipeMenuCreator);
        videoList.setOnItemMenuClickListener((closeable, position) -> {
            closeable.closeMenu();
            // menu positions include the adapter's header views
            position -= adapter.getHeaderLayoutCount();
            // Example: with one header view, a menu reported at position 0 gives -1 and is clamped
            // to data row 0.
            int adapterPosition = position < 0 ? 0 : position;
            deleteItem(adapter.getData().get(adapterPosition), adapterPosition);
        });

        videoList.setLayoutManager(new LinearLayoutManager(this));
        videoList.setAdapter(adapter);
        // Opens the novel's detail screen by id; it is the same in all three modes.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            NovelBean bean = (NovelBean) adapter.getData().get(position);
            startActivity(new Intent(this, NovelDetailActivity.class).putExtra("id", bean.getId()));
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts over at page 1, and loadPage's success handler then drops the
                // old rows before adding the reply.
                page = 1;
                loadPage();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mode 2 has no listUrl, so loadPage loads nothing for it. Reloading here on
        // every resume is its only loading path, and it also picks up entries recorded while this
        // screen was hidden.
        if (mode == 2) {
            loadLocalList();
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_video_history);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mode = getIntent().getIntExtra("flag", 0);
        setTitle(getIntent().getStringExtra("data"));
        // 1: bought records, 2: local history, 3: collected records
        switch (mode) {
            case 1:
                clearMessage = getResources().getString(R.string.clear_buy_record);
                listUrl = "api/videobuylog";
                deleteUrl = "api/videobuylogdel";
                break;
            case 2:
                setRightVisibility(View.VISIBLE);
                clearMessage = getResources().getString(R.string.clear_history_record);
                // The local history is read whole from the DAO, so there is nothing to page and
                // both pull gestures are switched off.
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                break;
            case 3:
                clearMessage = getResources().getString(R.string.clear_collect_record);
                listUrl = "api/colLists";
                deleteUrl = "api/setCollect";
                break;
        }
        // Returns at once in mode 2, where listUrl is null; that list comes from onResume.
        loadPage();
    }

    /**
     * Shows emptyView instead of the list when data is null or has no items. Callers pass null to
     * force the empty state after a clear-all.
     */
    private void updateEmptyState(List<NovelBean> data) {
        if (data != null && data.size() > 0) {
            emptyView.setVisibility(View.GONE);
            videoList.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            videoList.setVisibility(View.GONE);
        }
    }

    /**
     * Mode 2 removes the row from the local store and adapter at once. Modes 1 and 3 post id and
     * type 6 to deleteUrl and remove the row only when the server reports success.
     */
    private void deleteItem(NovelBean bean, int position) {
        if (mode == 2) {
            List<String> ids = new ArrayList<>();
            ids.add(bean.getId());
            removeItems(ids, position);
            return;
        }
        JSONObject params = new JSONObject();
        params.put("id", bean.getId());
        params.put("type", 6);
        HttpManager.getInstance().postRequest(deleteUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result, String message) {
                showMessage(message);
                // Uses the position captured when the menu was clicked, not one looked up at reply
                // time.
                adapter.remove(position);
                updateEmptyState(adapter.getData());
            }
        });
    }

    /**
     * Replaces the adapter's rows with the DAO's current list. Clearing first keeps repeated
     * onResume calls from stacking duplicates.
     */
    private void loadLocalList() {
        List<NovelBean> data = NovelHistoryDao.getInstance(this).getList();
        adapter.getData().clear();
        adapter.addData(data);
        updateEmptyState(data);
    }

    private void removeItems(List<String> ids, int position) {
        NovelHistoryDao.getInstance(this).deleteByIds(ids);
        adapter.remove(position);
        showMessage(getString(R.string.delete_success));
        updateEmptyState(adapter.getData());
    }

    /**
     * Clear-all, run from the confirm dialog. Mode 2 wipes the local store at once. Other modes
     * post only type 6, with no id, to deleteUrl and empty the list when the server reports
     * success.
     */
    public void delete() {
        if (mode == 2) {
            NovelHistoryDao.getInstance(this).deleteAll();
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            updateEmptyState(null);
            return;
        }
        JSONObject params = new JSONObject();
        params.put("type", 6);
        HttpManager.getInstance().postRequest(deleteUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result, String message) {
                showMessage(message);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                updateEmptyState(null);
            }
        });
    }

    /**
     * Posts page and type 6 to listUrl on top of the base's common params. onStart shows the
     * loading dialog, and onFinish closes it along with the refresh header or footer.
     */
    private void loadPage() {
        if (TextUtils.isEmpty(listUrl)) {
            return;
        }
        JSONObject params = createJsonParams();
        params.put("page", page);
        params.put("type", 6);
        HttpManager.getInstance().postRequest(listUrl, params, new HttpCallback() {
            @Override
            public void onStart() {
                super.onStart();
                getLoadingDialog().show();
            }

            @Override
            public void onSuccess(String result, String message) {
                // Page 1 means a first load or a refresh, so the old rows are removed before the
                // reply is added.
                if (page == 1) {
                    adapter.getData().clear();
                }
                List<NovelBean> array = JsonUtils.toArray(result, "data", NovelBean.class);
                loadListData(array, adapter, page);
                // An empty reply changes the views only on page 1. On later pages it just leaves
                // page unchanged.
                if (array == null || array.isEmpty()) {
                    if (page == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        videoList.setVisibility(View.GONE);
                    }
                } else {
                    if (page == 1) {
                        emptyView.setVisibility(View.GONE);
                        videoList.setVisibility(View.VISIBLE);
                    }
                    // Example: page 1 returns ten items, so page becomes 2 and the next load-more
                    // asks for page 2.
                    page += 1;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The view binding's unbind sets refreshLayout to null, so a reply that arrives
                // after that skips it.
                if (refreshLayout != null)
                    refreshLayout.closeHeaderOrFooter();
                dismissLoadingDialog();
            }
        });
    }
}
