/*
 * Lists cartoon records in one of three modes taken from the "flag" extra: 1 for purchases and 3
 * for favourites, loaded page by page from the server, and 2 for browsing history, read from
 * CartoonHistoryDao in onResume. Each row has a swipe menu with one Delete button, and a toolbar
 * "clear" button opens a confirm dialog that removes every record. Deletes go to deleteUrl with
 * type 4 in modes 1 and 3, applied only after the server succeeds, and straight to the local store
 * in mode 2. After each change, updateEmptyState switches between the list and the empty view.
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
import com.md.obj.adapters.CartoonListAdapter;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.bean.CartoonBean;
import com.md.obj.cache.CartoonHistoryDao;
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
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

public class HistoryCartoonActivity extends BaseBarActivity {

    @BindView(R.id.videoList)
    SwipeRecyclerView videoList;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    private CartoonListAdapter cartoonAdapter;
    private VideoMessageDialog clearDialog;
    /**
     * Next page to request: it starts at 1, is reset to 1 on refresh and grows only when a
     * non-empty page arrives.
     */
    private int page = 1;
    /**
     * 1-購買，2-瀏覽，3-收藏
     */
    private int mode;
    /**
     * Both URLs stay null in mode 2 and in any unknown mode, which makes loadPage return at once;
     * clearTitle is the dialog text.
     */
    private String listUrl, deleteUrl, clearTitle;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_video_history);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra gives 0, which matches no case, so no URL or title is set and nothing is
        // loaded.
        mode = getIntent().getIntExtra("flag", 0);
        setTitle(getIntent().getStringExtra("data"));
        switch (mode) {
            case 1: //购买记录
                clearTitle = getResources().getString(R.string.clear_buy_record);
                listUrl = "api/videobuylog";
                deleteUrl = "api/videobuylogdel";
                break;

            case 2: //浏览记录
                // Showing the clear button here only holds if initToolbar, which hides it, has
                // already run.
                setRightTextVisibility(View.VISIBLE);
                clearTitle = getResources().getString(R.string.clear_history_record);
                // Pull-to-refresh and load-more are turned off because this list comes from the
                // local store.
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                break;

            case 3: //收藏记录
                clearTitle = getResources().getString(R.string.clear_collect_record);
                listUrl = "api/colLists";
                deleteUrl = "api/setCollect";
                break;
        }
        loadPage();
    }

    @Override
    protected void initToolbar() {
        setRightText(getString(R.string.clear), view -> {
            if (clearDialog == null) {
                // The dialog is built once and reused, and its confirm button runs delete().
                clearDialog = new VideoMessageDialog(activity, confirmView -> delete());
            }
            clearDialog.show(clearTitle);
        });
        setRightTextVisibility(View.GONE);

        // Each row gets one right-side Delete item, as tall as the row and 70dp wide.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem rightItem = new SwipeMenuItem(activity);
                rightItem.setText(getResources().getString(R.string.delete));
                rightItem.setBackground(R.color.history_delete_color);
                rightItem.setTextColor(getResources().getColor(R.color.white));
                rightItem.setTextSize(15);

                rightItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightItem.setWidth(ScreenUtils.dp2px(activity, 70.0F)); // 侧滑菜单宽度
                rightMenu.addMenuItem(rightItem);
            }
        };

        cartoonAdapter = new CartoonListAdapter();
        cartoonAdapter.setShowMoney(false);
        // The swipe-to-delete gesture is off, so items are removed only through the menu button.
        videoList.setItemViewSwipeEnabled(false); // 关闭侧滑删除
        videoList.setSwipeMenuCreator(swipeMenuCreator);
        videoList.setOnItemMenuClickListener((closeable, position) -> {
            closeable.closeMenu();
            // Subtracts the header count to turn a list position into a data index, and clamps
            // negatives to 0; with one header, position 3 becomes index 2.
            int menuPosition = position - cartoonAdapter.getHeaderLayoutCount();
            if (menuPosition < 0) {
                menuPosition = 0;
            }
            deleteItem(cartoonAdapter.getData().get(menuPosition), menuPosition);
        });
        videoList.setLayoutManager(new LinearLayoutManager(this));
        videoList.setAdapter(cartoonAdapter);

        cartoonAdapter.setOnItemClickListener((adapter, view, position) -> {
            CartoonDetailActivity.jump(this, ((CartoonBean) adapter.getData().get(position)).getId());
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from page 1, and onSuccess then clears the old rows before
                // adding the new ones.
                page = 1;
                loadPage();
            }
        });
    }

    private void loadPage() {
        if (TextUtils.isEmpty(listUrl)) {
            return;
        }

        JSONObject params = createJsonParams();
        params.put("page", page);
        // Every list request is sent with type 4.
        params.put("type", 4);
        RequestClient.getInstance().postRequest(listUrl, params, new ResponseCallback() {

            @Override
            public void onStart() {
                super.onStart();
                getLoadingDialog().show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // unbind can null the field before the request ends, so the check keeps the
                // callback from closing the header or footer on a cleared view.
                if (null != refreshLayout) {
                    refreshLayout.closeHeaderOrFooter();
                }
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String object, String msg) {
                // A first page replaces the current rows; later pages are appended by
                // loadListData.
                if (page == 1) {
                    cartoonAdapter.getData().clear();
                }
                List<CartoonBean> list = JsonUtils.toArray(object, "data", CartoonBean.class);

                loadListData(list, cartoonAdapter, page);
                // The page number advances only on a non-empty result: after pages 1 and 2 load,
                // page is 3, and an empty page 3 leaves it at 3, so the next load-more asks for 3
                // again. An empty later page leaves the visibility unchanged.
                if (list != null && !list.isEmpty()) {
                    if (page == 1) {
                        emptyView.setVisibility(View.GONE);
                        videoList.setVisibility(View.VISIBLE);
                    }
                    page++;
                } else {
                    if (page == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        videoList.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Replaces the adapter contents with the whole stored history and updates the empty state.
     */
    private void loadLocalList() {
        List<CartoonBean> list = CartoonHistoryDao.getInstance(this).getList();
        cartoonAdapter.getData().clear();
        cartoonAdapter.addData(list);
        updateEmptyState(list);
    }

    public void delete() {
        // Mode 2 clears the store and list at once; other modes post type 4 with no id and clear
        // the list only after the server reports success.
        if (mode == 2) {
            CartoonHistoryDao.getInstance(this).deleteAll();
            cartoonAdapter.getData().clear();
            cartoonAdapter.notifyDataSetChanged();
            updateEmptyState(null);
        } else {
            JSONObject params = new JSONObject();
            params.put("type", 4);
            RequestClient.getInstance().postRequest(deleteUrl, params, new ResponseCallback() {

                @Override
                public void onSuccess(String object, String msg) {
                    showMessage(msg);
                    cartoonAdapter.getData().clear();
                    cartoonAdapter.notifyDataSetChanged();
                    updateEmptyState(null);
                }
            });
        }
    }

    /**
     * A null or empty list shows the empty view and hides the list.
     */
    private void updateEmptyState(List<CartoonBean> list) {
        if (list != null && list.size() > 0) {
            emptyView.setVisibility(View.GONE);
            videoList.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            videoList.setVisibility(View.GONE);
        }
    }

    private void deleteItem(CartoonBean cartoonBean, int position) {
        if (mode == 2) {
            // The single id is wrapped in a list because the store deletes by a list of ids.
            List<String> ids = new ArrayList<>();
            ids.add(cartoonBean.getId());
            deleteItems(ids, position);
        } else {
            JSONObject params = new JSONObject();
            params.put("id", cartoonBean.getId());
            params.put("type", 4);
            RequestClient.getInstance().postRequest(deleteUrl, params, new ResponseCallback() {
                @Override
                public void onSuccess(String object, String msg) {
                    showMessage(msg);
                    // The row is removed only on success, at the position captured when the menu
                    // was tapped.
                    cartoonAdapter.remove(position);
                    updateEmptyState(cartoonAdapter.getData());
                }
            });
        }
    }

    private void deleteItems(List<String> ids, int position) {
        // The store delete, row removal and message all happen at once, with no network step.
        CartoonHistoryDao.getInstance(this).deleteByIds(ids);
        cartoonAdapter.remove(position);
        showMessage(getString(R.string.delete_success));
        updateEmptyState(cartoonAdapter.getData());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mode 2 reloads the stored history each time the screen comes back to the front.
        if (mode == 2) {
            loadLocalList();
        }
    }
}
