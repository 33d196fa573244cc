/*
 * Shows a paged, refreshable list of photo albums, optionally topped by a grid of categories, and
 * lets the user open, buy, collect or share an album. loadPage posts "api/beauty" with the current
 * page, chosen category and a ret_category flag, then rebuilds or extends photoAdapter.
 * Pull-to-refresh resets page to 1, while load-more reuses the page advanced by the last non-empty
 * response. Tapping an album fetches its detail, then either opens PhotoDetailActivity for a
 * result or shows a purchase dialog whose result requests the detail again. Collect changes, from
 * the like button or from the detail screen, go through updateCollectState, which edits the item
 * in place and redraws only its row.
 */
package com.md.obj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.PhotoHeaderAdapter;
import com.md.obj.adapters.PhotoNineAdapter;
import com.md.obj.dialog.BuyVideoDialog;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.bean.CollectBean;
import com.md.obj.bean.PhotoDetailBean;
import com.md.obj.bean.GroupBean;
import com.md.obj.bean.ContentCategory;
import com.md.obj.net.HttpManager;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.HttpCallback;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 图库-首页
 */

public class HomePhotoListActivity extends BaseBarActivity {
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;

    @BindView(R.id.listView)
    RecyclerView listView;

    /**
     * Next page to request; 1 means the list is rebuilt, and it grows only after a response that
     * carried items.
     */
    private int page = 1;
    private RecyclerView headerList;
    private PhotoNineAdapter photoAdapter;
    private BuyVideoDialog purchaseDialog;
    private PhotoDetailBean detailBean;
    private PhotoHeaderAdapter headerAdapter;
    /**
     * Sent as ret_category: 1 until the first successful response, -1 from then on.
     */
    private int retCategory = 1;
    /**
     * Category chosen in the header grid; while empty, no "cid" is sent.
     */
    private String categoryId = "";
    /**
     * Data position of the last tapped album, used when the detail screen returns a collect
     * result.
     */
    private int clickedPosition;

    @Override
    protected void initLayout() {
        setContentView(R.layout.view_base_refresh);
    }

    private void loadPage() {
        JSONObject jsonParams = createJsonParams();
        // Example: the first launch sends ret_category 1 and page 1 without cid; after a category
        // tap, the request carries page 1 and that category's id as cid.
        jsonParams.put("ret_category", retCategory);
        jsonParams.put("page", page);
        if (!TextUtils.isEmpty(categoryId)) {
            jsonParams.put("cid", categoryId);
        }
        HttpManager.getInstance().postRequest("api/beauty", jsonParams, new HttpCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                retCategory = -1;
                ContentCategory contentCategory = JsonUtils.toObject(response, "data", ContentCategory.class);
                // Page 1 replaces the list, so a refresh or category change drops the albums
                // already shown.
                if (page == 1) {
                    photoAdapter.getData().clear();
                }
                // headerAdapter is null when the activity was started with an "id" extra, since no
                // header is created then; categories are appended only when the response includes
                // them.
                if (contentCategory != null && contentCategory.getCategory() != null && headerAdapter != null) {
                    appendListData(contentCategory.getCategory(), headerAdapter);
                }
                loadListData(contentCategory != null ? contentCategory.getCont_arr() : null, photoAdapter, page);
                // An empty or missing cont_arr leaves page unchanged, so the next load-more asks
                // for the same page again; after two non-empty pages, page is 3.
                if (contentCategory != null && contentCategory.getCont_arr() != null && contentCategory.getCont_arr().size() > 0) {
                    page++;
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                getLoadingDialog().show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                // Stops the refresh or load-more animation whether the request succeeded or not.
                if (refreshView != null) {
                    refreshView.closeHeaderOrFooter();
                }
            }
        });
    }

    private View createHeaderView() {
        View header = LayoutInflater.from(this).inflate(R.layout.view_photo_header, null, false);
        headerList = header.findViewById(R.id.headerList);
        headerList.setLayoutManager(new GridLayoutManager(this, 4));
        headerAdapter = new PhotoHeaderAdapter();
        headerList.setAdapter(headerAdapter);
        // Choosing a category restarts from page 1; its id stays set and is sent with later
        // refreshes and pages too.
        headerAdapter.setOnItemClickListener((adapter, view, position) -> {
            GroupBean groupBean = (GroupBean) adapter.getData().get(position);
            categoryId = groupBean.getId();
            page = 1;
            loadPage();
        });
        return header;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 272: request code used when opening PhotoDetailActivity
        if (requestCode == 272 && resultCode == RESULT_OK) {
            CollectBean collectBean = data.getParcelableExtra("bean");
            updateCollectState(collectBean, clickedPosition);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only if a purchase was offered at some point.
        if (purchaseDialog != null) {
            purchaseDialog.onDestroy();
        }
    }

    private void loadPhotoDetail(String id) {
        JSONObject jsonParams = createJsonParams();
        jsonParams.put("id", id);
        HttpManager.getInstance().postRequest("api/beautyinfo", jsonParams, new HttpCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                detailBean = JsonUtils.toObject(response, "data", PhotoDetailBean.class);
                // A play value of 1 opens the album; any other value offers it for purchase by its
                // id.
                if (detailBean.getInfo().getPlay() == 1) {
                    startActivityForResult(new Intent(appContext, PhotoDetailActivity.class)
                            .putExtra("bean", detailBean), 272);
                } else {
                    showBuyDialog(detailBean.getInfo().getId());
                }
            }
        });
    }

    @Override
    protected void initToolbar() {
        if (getIntent().hasExtra("data")) {
            setTitle(getIntent().getStringExtra("data"));
        } else {
            setTitle(getString(R.string.home_photo));
        }
        // Albums use a single column; only the header's category grid has four columns.
        listView.setLayoutManager(new LinearLayoutManager(this));
        photoAdapter = new PhotoNineAdapter();
        listView.setAdapter(photoAdapter);
        // The category header is added only when no "id" extra was passed.
        if (!getIntent().hasExtra("id")) {
            photoAdapter.addHeaderView(createHeaderView());
        }
        photoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                // position is a data index here, as getItem(position) shows, so no header offset
                // is needed.
                case R.id.likeBtn:
                    collectPhoto(photoAdapter.getItem(position).getId(), position);
                    break;
                case R.id.shareBtn:
                    startActivity(new Intent(this, ShareActivity.class));
                    break;
            }
        });
        photoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Saved before the request because the collect result arrives later, in
            // onActivityResult.
            clickedPosition = position;
            loadPhotoDetail(photoAdapter.getItem(position).getId());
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


    private void showBuyDialog(String id) {
        // A single dialog is reused; its listener is replaced on each call, so it reloads the
        // album offered last.
        if (purchaseDialog == null) {
            purchaseDialog = new BuyVideoDialog(activity);
        }
        // After a purchase result, the detail of the album just bought is requested again.
        purchaseDialog.setBuyResultListener((link, extra) -> loadPhotoDetail(id));
        purchaseDialog.show(detailBean.getInfo().getPrice(), 7, detailBean.getInfo().getModel_type(), id, 0);
    }

    /**
     * 收藏图片
     */
    private void collectPhoto(String id, int position) {
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("id", id);
        jsonParams.put("type", 7);
        HttpManager.getInstance().postRequest("api/setCollect", jsonParams, new HttpCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                // Skips the update if the activity is gone or finishing by the time the reply
                // arrives.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                CollectBean collectBean = JsonUtils.toObject(response, "data", CollectBean.class);
                showMessage(msg);
                updateCollectState(collectBean, position);
            }

            @Override
            public void onStart() {
                super.onStart();
                getLoadingDialog().show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    private void updateCollectState(CollectBean collectBean, int position) {
        // position indexes the data list; the header count is added only when notifying the
        // adapter below.
        ContentCategory.ContentItem item = (ContentCategory.ContentItem) photoAdapter.getData().get(position);
        item.setIsCollect(collectBean.getCollect());
        try {
            int count = Integer.parseInt(item.getCollectNum());
            // Example: a collectNum of "12" becomes "13" when isSuccess() is true and "11"
            // otherwise; a non-numeric count stays as it was, though the collect flag is already
            // set.
            item.setCollectNum((collectBean.isSuccess() ? (count + 1) : (count - 1)) + "");
        } catch (Exception e) {
        }
        // Adapter positions count the header row, hence the offset; the item is passed as the
        // change payload for that single row.
        photoAdapter.notifyItemRangeChanged(position + photoAdapter.getHeaderLayoutCount(), 1, item);

    }

}
