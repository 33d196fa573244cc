/*
 * Shows search results for one content category, picked by the "data" argument, in a paged list
 * that can be refreshed, and shows a recommendations list instead when the first page comes back
 * empty. findView reads the category once and sets the search type code, the layout managers and a
 * matching pair of adapters. search stores the keyword and calls loadList, which posts to
 * api/searchLists; each reply fills one of the two adapters and may advance page. Taps on either
 * list go to onItemClick, which opens a detail screen at once, or first requests detail for photo
 * and live items and shows a purchase or message dialog when the item can't be opened.
 */
package com.md.obj.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.md.obj.adapters.CartoonListAdapter;
import com.md.obj.adapters.LiveAdapter;
import com.md.obj.adapters.NovelAdapter;
import com.md.obj.adapters.PhotoNineAdapter;
import com.md.obj.adapters.ShortVideoHistoryAdapter;
import com.md.obj.adapters.VideoGridAdapter;
import com.md.obj.dialog.BuyVideoDialog;
import com.md.obj.dialog.VideoMessageDialog;
import com.md.obj.base.BaseFragment;
import com.md.obj.bean.LiveBean;
import com.md.obj.bean.NovelBean;
import com.md.obj.bean.PhotoDetailBean;
import com.md.obj.bean.VideoBean;
import com.md.obj.bean.CartoonBean;
import com.md.obj.bean.ContentCategory;
import com.md.obj.net.RequestClient;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.ResponseCallback;
import com.md.obj.ui.CartoonDetailActivity;
import com.md.obj.ui.LiveActivity;
import com.md.obj.ui.NovelDetailActivity;
import com.md.obj.ui.PhotoDetailActivity;
import com.md.obj.ui.PlayerActivity;
import com.md.obj.ui.ShortVideoActivity;
import com.md.obj.utils.FormatUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class SearchFragment extends BaseFragment {
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.emptyLayout)
    View emptyLayout;
    @BindView(R.id.recommendList)
    RecyclerView recommendList;
    /**
     * Toggled against refreshView in loadList: on a first page, exactly one of the two is made
     * visible.
     */
    @BindView(R.id.scrollView)
    View scrollView;

    /**
     * Sent as "type" to api/searchLists; findView sets it once from the category, and it stays 0
     * if no case there matches.
     */
    private int searchType = 0;
    /**
     * Next page to request. Refresh resets it to 1 and search sets it directly; loadList
     * increments it only after a non-empty page arrives, so an empty reply does not skip a page.
     */
    private int page = 1;
    /**
     * The adapter setup in findView, the reply parsing in loadList and onItemClick all switch on
     * this code, so all three switches must list the same values.
     */
    private String category = "";
    private BuyVideoDialog buyDialog;
    private VideoMessageDialog tipDialog;
    /**
     * recommendAdapter feeds recommendList and listAdapter feeds listView; for a given category
     * both are the same adapter class, which onItemClick relies on when it casts items from either
     * one.
     */
    private BaseQuickAdapter recommendAdapter, listAdapter;
    /**
     * The last keyword searched; search ignores a call that repeats it.
     */
    private String keyword;

    @Override
    public int getContentView() {
        return R.layout.fragment_search_child;
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void findView(View rootView) {
        // The arguments must hold a "data" string, because a switch on a null String throws a
        // NullPointerException. It must also be one of the six codes below, or the adapters stay
        // null and the listener setup at the end of findView throws.
        category = getArguments().getString("data");

        // Load-more keeps the page that the last non-empty reply advanced to. Refresh restarts at
        // page 1, and the reply to that request then clears the list before adding to it.
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadList();
            }
        });

        // Each case sets searchType, gives both lists the same layout (a two-column grid or a
        // single column) and creates a separate adapter instance for each list. The xz and xs
        // cases also remove the lists' padding.
        switch (category) {
            case "mh":
                searchType = 4;
                listView.setLayoutManager(new LinearLayoutManager(activity));
                recommendList.setLayoutManager(new LinearLayoutManager(activity));
                listAdapter = new CartoonListAdapter();
                recommendAdapter = new CartoonListAdapter();
                break;
            case "sp":
                searchType = 1;
                listView.setLayoutManager(new GridLayoutManager(activity, 2));
                recommendList.setLayoutManager(new GridLayoutManager(activity, 2));
                listAdapter = new VideoGridAdapter(activity);
                recommendAdapter = new VideoGridAdapter(activity);
                break;
            case "zb":
                searchType = 6;
                listView.setLayoutManager(new GridLayoutManager(activity, 2));
                recommendList.setLayoutManager(new GridLayoutManager(activity, 2));
                listAdapter = new LiveAdapter(getContext());
                recommendAdapter = new LiveAdapter(getContext());
                break;
            case "dsp":
                searchType = 2;
                listView.setLayoutManager(new GridLayoutManager(activity, 2));
                recommendList.setLayoutManager(new GridLayoutManager(activity, 2));
                listAdapter = new ShortVideoHistoryAdapter(activity);
                recommendAdapter = new ShortVideoHistoryAdapter(activity);
                break;
            case "xz":
                searchType = 7;
                listView.setLayoutManager(new LinearLayoutManager(activity));
                recommendList.setLayoutManager(new LinearLayoutManager(activity));
                listView.setPadding(0, 0, 0, 0);
                recommendList.setPadding(0, 0, 0, 0);
                listAdapter = new PhotoNineAdapter();
                recommendAdapter = new PhotoNineAdapter();
                break;
            case "xs":
                searchType = 8;
                listView.setPadding(0, 0, 0, 0);
                recommendList.setPadding(0, 0, 0, 0);
                listView.setLayoutManager(new LinearLayoutManager(activity));
                recommendList.setLayoutManager(new LinearLayoutManager(activity));
                listAdapter = new NovelAdapter();
                recommendAdapter = new NovelAdapter();
                break;
        }
        recommendList.setAdapter(recommendAdapter);
        // With nested scrolling off, scrolling for recommendList is left to its parent.
        recommendList.setNestedScrollingEnabled(false);
        listView.setAdapter(listAdapter);
        // Both lists share one handler, which reads the item from whichever adapter was tapped.
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, position);
        });
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, position);
        });
    }

    @Override
    public void onDestroy() {
        // Both dialogs are created only on demand, so either one may still be null here.
        if (buyDialog != null)
            buyDialog.onDestroy();
        if (tipDialog != null)
            tipDialog.onDestroy();
        super.onDestroy();
    }

    @Override
    public void search(String keyword, int page) {
        // page is stored before any check, so even a call that is ignored changes the page that
        // the next load will request. For example, calling search("a", 1) twice loads only once,
        // and the second call only sets page back to 1.
        this.page = page;
        if (FormatUtils.isEmpty(keyword))
            return;
        if (this.keyword != null && this.keyword.equals(keyword)) {
            return;
        }
        this.keyword = keyword;
        // A new keyword empties both adapters' lists before loading.
        listAdapter.getData().clear();
        recommendAdapter.getData().clear();
        loadList();
    }

    /**
     * Fetches detail for one photo item. If the info's play flag is 1, the detail screen opens
     * with the bean; otherwise the purchase dialog is shown. The isAdded check drops replies that
     * arrive after the fragment has left its activity.
     */
    private void requestPhotoInfo(String id) {
        JSONObject params = createJsonParams();
        params.put("id", id);
        RequestClient.getInstance().postRequest("api/beautyinfo", params, new ResponseCallback() {
            @Override
            public void onSuccess(final String data, final String msg) {
                if (!isAdded()) return;
                PhotoDetailBean bean = JsonUtils.toObject(data, "data", PhotoDetailBean.class);
                if (bean.getInfo().getPlay() == 1) {
                    startActivity(new Intent(activity, PhotoDetailActivity.class)
                            .putExtra("bean", bean));
                } else {
                    showBuyDialog(bean);
                }
            }
        });
    }

    /**
     * Looks up a live item by its ident code and passes the bean to openLive. A loading dialog is
     * shown in onStart and closed by dismiss in onFinish, so it stays up for the whole request.
     */
    private void requestLiveInfo(String ident) {
        JSONObject params = createJsonParams();
        params.put("ident_code", ident);
        RequestClient.getInstance().postRequest("api/liveInfo", params, new ResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismiss();
            }

            @Override
            public void onStart() {
                super.onStart();
                getLoadingDialog().show();
            }

            @Override
            public void onSuccess(final String data, final String msg) {
                // The user may have left the page before the reply arrived; there is nothing to open then.
                if (!isAdded()) return;
                LiveBean bean = JsonUtils.toObject(data, "data", LiveBean.class);
                openLive(bean);
            }
        });
    }


    /**
     * Posts keyword, page and searchType to api/searchLists. The reply's searData and recommend
     * arrays are parsed into the bean type that matches the category.
     */
    private void loadList() {
        JSONObject params = createJsonParams();
        params.put("search", keyword);
        params.put("page", page);
        params.put("type", searchType);
        RequestClient.getInstance().postRequest("api/searchLists", params, new ResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismiss();
                // refreshView becomes null once the views are unbound, so the header or footer is
                // closed only while the view still exists.
                if (refreshView != null)
                    refreshView.closeHeaderOrFooter();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(final String data, final String msg) {
                // A late response after unbind has no views to show it in.
                if (refreshView == null)
                    return;
                // Page 1 replaces the current results; later pages are appended.
                if (page == 1) {
                    listAdapter.getData().clear();
                }
                JSONObject jsonObject = JsonUtils.toJsonObj(data).getJSONObject("data");
                List<?> list = null, recommends = null;
                // sp and dsp both parse VideoBean, which matches the casts in onItemClick for both
                // codes. A category with no matching case leaves list null and falls into the
                // no-result branch.
                switch (category) {
                    case "mh":
                        list = jsonObject.getJSONArray("searData").toJavaList(CartoonBean.class);
                        recommends = jsonObject.getJSONArray("recommend").toJavaList(CartoonBean.class);
                        break;
                    case "sp":
                    case "dsp":
                        list = jsonObject.getJSONArray("searData").toJavaList(VideoBean.class);
                        recommends = jsonObject.getJSONArray("recommend").toJavaList(VideoBean.class);
                        break;
                    case "zb":
                        list = jsonObject.getJSONArray("searData").toJavaList(LiveBean.class);
                        recommends = jsonObject.getJSONArray("recommend").toJavaList(LiveBean.class);
                        break;
                    case "xz":
                        list = jsonObject.getJSONArray("searData").toJavaList(ContentCategory.ContentItem.class);
                        recommends = jsonObject.getJSONArray("recommend").toJavaList(ContentCategory.ContentItem.class);
                        break;
                    case "xs":
                        list = jsonObject.getJSONArray("searData").toJavaList(NovelBean.class);
                        recommends = jsonObject.getJSONArray("recommend").toJavaList(NovelBean.class);
                        break;
                }
                // Example: an empty searData on page 1 shows scrollView, hides refreshView and
                // fills recommendAdapter; an empty page 3 changes nothing, and page stays at 3.
                if (list == null || list.isEmpty()) {
                    // No results on the first page: show the recommendations instead
                    if (page == 1) {
                        scrollView.setVisibility(View.VISIBLE);
                        refreshView.setVisibility(View.GONE);
                        loadListData(recommends, recommendAdapter, page);
                    }
                } else {
                    if (page == 1) {
                        scrollView.setVisibility(View.GONE);
                        refreshView.setVisibility(View.VISIBLE);
                    }
                    loadListData(list, listAdapter, page);
                    // page advances only here, so the next load-more asks for the page after the
                    // one just shown.
                    page++;
                }

            }
        });
    }


    /**
     * Each cast matches the adapter class that findView chose for the same category. mh, sp, dsp
     * and xs open a screen straight away; zb and xz first request detail from the server.
     */
    private void onItemClick(BaseQuickAdapter adapter, int position) {
        switch (category) {
            case "mh":
                CartoonBean cartoonBean = (CartoonBean) adapter.getData().get(position);
                startActivity(new Intent(activity, CartoonDetailActivity.class)
                        .putExtra("id", cartoonBean.getId()));
                break;
            case "sp":
                VideoBean videoBean = (VideoBean) adapter.getData().get(position);
                PlayerActivity.jump(getContext(), videoBean.getId());
                break;
            case "zb":
                LiveBean liveBean = (LiveBean) adapter.getData().get(position);
                requestLiveInfo(liveBean.getIdent_code());
                break;
            case "dsp":
                VideoBean shortVideo = (VideoBean) adapter.getData().get(position);
                ShortVideoActivity.jump(getContext(), shortVideo);
                break;
            case "xz":
                ContentCategory.ContentItem contentItem = (ContentCategory.ContentItem) adapter.getData().get(position);
                requestPhotoInfo(contentItem.getId());
                break;
            case "xs":
                NovelBean novelBean = (NovelBean) adapter.getData().get(position);
                startActivity(new Intent(getContext(), NovelDetailActivity.class)
                        .putExtra("id", novelBean.getId()));
                break;
        }
    }


    private void openLive(LiveBean data) {
        // A non-empty addr opens the live screen. Otherwise, a vip_status other than 1 opens the
        // purchase dialog through showModel1(6). A null bean, or vip_status 1 with no address,
        // shows the anchor-offline message.
        if (data != null && !FormatUtils.isEmpty(data.getAddr())) {
            LiveActivity.jump(getContext(), data);
        } else if (data != null && data.getVip_status() != 1) {
            if (buyDialog == null) {
                buyDialog = new BuyVideoDialog(getContext());
            }
            buyDialog.showModel1(6);
        } else {
            // A new message dialog is built on each call and replaces the reference that onDestroy
            // cleans up; its click callback does nothing.
            tipDialog = new VideoMessageDialog(getContext(), view -> {

            });
            tipDialog.show(getString(R.string.anchor_offline), true);
        }
    }

    private void showBuyDialog(PhotoDetailBean bean) {
        // One purchase dialog is reused, but its result listener is set again on every call, so
        // the follow-up request always targets the photo shown most recently.
        if (buyDialog == null) {
            buyDialog = new BuyVideoDialog(activity);
        }
        // After a purchase result, the detail of the photo just bought is requested again.
        buyDialog.setBuyResultListener((link, extra) -> {
            requestPhotoInfo(bean.getInfo().getId());
        });
        // The purchase is keyed by the price, model type and id taken from the fetched detail.
        buyDialog.show(bean.getInfo().getPrice(), 7, bean.getInfo().getModel_type(), bean.getInfo().getId(), 0);
    }
}
