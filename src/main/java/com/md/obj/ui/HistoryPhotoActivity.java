/*
 * Shows image-album records in a two-column grid, in the same three "flag" modes as the novel
 * history screen. Modes 1 and 3 use server URLs with type 7, and mode 2 uses PhotoHistoryDao and
 * is refilled in onResume. Tapping a card fetches the album's detail from api/beautyinfo. It then
 * opens PhotoDetailActivity, or shows BuyVideoDialog when the album is not yet playable; a
 * purchase there fetches the detail again. Each card has its own delete button, and the toolbar's
 * clear button deletes the whole list after confirmation. Empty lists are shown through the
 * adapter's own empty view.
 */
package com.md.obj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.PhotoAdapter;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.bean.PhotoDetailBean;
import com.md.obj.bean.ProductItem;
import com.md.obj.cache.PhotoHistoryDao;
import com.md.obj.net.HttpCallback;
import com.md.obj.net.HttpManager;
import com.md.obj.net.JsonUtils;
import com.md.obj.dialog.BuyVideoDialog;
import com.md.obj.dialog.VideoMessageDialog;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class HistoryPhotoActivity extends BaseBarActivity {
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.listView)
    RecyclerView listView;
    /**
     * Created at the first buy prompt and torn down in onDestroy.
     */
    private BuyVideoDialog buyDialog;
    private PhotoAdapter adapter;
    private String listUrl, deleteUrl;
    private String clearMessage;
    /**
     * Next server page; it moves on only after a non-empty reply.
     */
    private int page = 1;
    private int mode;
    private VideoMessageDialog clearDialog;

    @Override
    protected void initToolbar() {
        setRightButton(getString(R.string.clear), v -> {
            if (clearDialog == null) {
                clearDialog = new VideoMessageDialog(activity, confirmView -> delete());
            }
            clearDialog.show(clearMessage);
        });
        setRightVisibility(View.GONE);
        // Pull gestures are switched off for every mode here, and initData does not turn them back
        // on. Each list therefore shows only what the loadPage call in initData fetched.
        refreshView.setEnableLoadMore(false);
        refreshView.setEnableRefresh(false);
        listView.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new PhotoAdapter(this);
        listView.setAdapter(adapter);
        adapter.setShowDeleteBtn(true);
        // The adapter shows this view by itself when it has no rows, so the delete paths here
        // toggle no views.
        adapter.setEmptyView(createEmptyView());
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ProductItem productItem = (ProductItem) adapter.getData().get(position);
            // Child clicks on views other than deleteBtn are ignored.
            if (view.getId() == R.id.deleteBtn) {
                deleteItem(productItem, position);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ProductItem productItem = (ProductItem) adapter.getData().get(position);
            loadPhotoDetail(productItem.getId());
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // buyDialog exists only once a locked album has been tapped, hence the null check.
        if (buyDialog != null)
            buyDialog.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mode 2 has no listUrl, so this reload on every resume is how its local list is filled
        // and kept current.
        if (mode == 2) {
            loadLocalList();
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.view_refresh_left_margin);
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
                refreshView.setEnableRefresh(false);
                refreshView.setEnableLoadMore(false);
                break;
            case 3:
                clearMessage = getResources().getString(R.string.clear_collect_record);
                listUrl = "api/colLists";
                deleteUrl = "api/setCollect";
                break;
        }
        loadPage();
    }

    private void loadPhotoDetail(String vid) {
        JSONObject params = createJsonParams();
        params.put("id", vid);
        HttpManager.getInstance().postRequest("api/beautyinfo", params, new HttpCallback() {
            @Override
            public void onSuccess(String result, String message) {
                PhotoDetailBean bean = JsonUtils.toObject(result, "data", PhotoDetailBean.class);
                // play == 1 opens the album. Any other value leads to the buy prompt, and a
                // purchase there fetches this detail again and repeats this check.
                if (bean.getInfo().getPlay() == 1) {
                    startActivity(new Intent(appContext, PhotoDetailActivity.class).putExtra("bean", bean));
                } else {
                    showBuyDialog(bean);
                }
            }
        });
    }

    /**
     * Mode 2 deletes locally at once. Other modes remove the row only after server success, at the
     * row's position then.
     */
    private void deleteItem(ProductItem productItem, int position) {
        if (mode == 2) {
            List<String> ids = new ArrayList<>();
            ids.add(productItem.getId());
            removeItems(ids, position);
            return;
        }
        JSONObject params = new JSONObject();
        params.put("id", productItem.getId());
        params.put("type", 7);
        HttpManager.getInstance().postRequest(deleteUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result, String message) {
                showMessage(message);
                // Looks the item up again when the reply arrives, so a row that has moved is still
                // found. The index is -1 when the row is gone, and nothing is removed.
                int index = adapter.getData().indexOf(productItem);
                if (index >= 0) adapter.remove(index);
            }
        });
    }

    /**
     * Replaces the rows with the DAO's list. Clearing first keeps repeated resumes from
     * duplicating entries.
     */
    private void loadLocalList() {
        List<ProductItem> data = PhotoHistoryDao.getInstance(this).getList();
        adapter.getData().clear();
        adapter.addData(data);
    }

    private void removeItems(List<String> ids, int position) {
        PhotoHistoryDao.getInstance(this).deleteByIds(ids);
        adapter.remove(position);
        showMessage(getString(R.string.delete_success));
    }

    /**
     * Clear-all from the confirm dialog. Mode 2 wipes PhotoHistoryDao at once. Other modes post
     * only type 7 to deleteUrl and empty the grid when the server reports success.
     */
    public void delete() {
        if (mode == 2) {
            PhotoHistoryDao.getInstance(this).deleteAll();
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            return;
        }
        JSONObject params = new JSONObject();
        params.put("type", 7);
        HttpManager.getInstance().postRequest(deleteUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result, String message) {
                showMessage(message);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showBuyDialog(PhotoDetailBean bean) {
        if (buyDialog == null) {
            buyDialog = new BuyVideoDialog(activity);
        }
        // Set on every call, so a purchase reloads the album just bought.
        buyDialog.setBuyResultListener((link, extra) -> loadPhotoDetail(bean.getInfo().getId()));
        buyDialog.show(bean.getInfo().getPrice(), 7, bean.getInfo().getModel_type(), bean.getInfo().getId(), 0);
    }

    /**
     * Returns at once when listUrl is empty, which is the case in mode 2. Otherwise it posts page
     * and type 7 with the base's common params.
     */
    private void loadPage() {
        if (TextUtils.isEmpty(listUrl)) {
            return;
        }
        JSONObject params = createJsonParams();
        params.put("page", page);
        params.put("type", 7);
        HttpManager.getInstance().postRequest(listUrl, params, new HttpCallback() {
            @Override
            public void onStart() {
                super.onStart();
                getLoadingDialog().show();
            }

            @Override
            public void onSuccess(String result, String message) {
                // Page 1 replaces the rows rather than appending to them.
                if (page == 1) {
                    adapter.getData().clear();
                }
                List<ProductItem> array = JsonUtils.toArray(result, "data", ProductItem.class);
                loadListData(array, adapter, page);
                if (array != null && !array.isEmpty()) {
                    page += 1;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Skipped once the view binding's unbind has set refreshView to null.
                if (refreshView != null)
                    refreshView.closeHeaderOrFooter();
                dismissLoadingDialog();
            }
        });
    }
}
