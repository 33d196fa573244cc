/*
 * Shows a two-column grid of videos for one category under the same kind of header as the home
 * list: an ad banner, a notice line and four shortcut buttons. initData reads the category id from
 * the fragment arguments, and findView builds the header and the grid. lazyLoad fills the banner
 * and notice from the application's cached home data, then loadData asks for the first page. Each
 * response replaces the grid on page 1 or appends to it on later pages, and page advances only
 * when a page came back non-empty.
 */
package com.md.obj.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.HomeOtherAdapter;
import com.md.obj.base.BaseFragment;
import com.md.obj.base.DebounceClickListener;
import com.md.obj.base.MyApplication;
import com.md.obj.bean.HomeResponse;
import com.md.obj.bean.VideoBean;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.md.obj.ui.FindActivity;
import com.md.obj.ui.HomeCartoonListActivity;
import com.md.obj.ui.HomeNovelListActivity;
import com.md.obj.ui.HomePhotoListActivity;
import com.md.obj.ui.PlayerActivity;
import com.md.obj.ui.WebViewActivity;
import com.md.obj.utils.ImageLoader;
import com.md.obj.utils.ScreenUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvevex.banner.Banner;
import com.solvevex.banner.BannerItem;
import com.solvevex.banner.BannerPageTransformer;

import java.util.List;

public class HomeOtherFragment extends BaseFragment {
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.listView)
    RecyclerView listView;
    /**
     * Next page to request. Refresh resets it to 1, and each non-empty response advances it.
     */
    private int page = 1;
    private Banner banner;
    /**
     * Category sent as cid with every request; it is read once in initData.
     */
    private String categoryId;
    private TextView noticeText;
    private HomeOtherAdapter adapter;

    /**
     * 创建Header
     *
     */
    private View createHeaderView() {
        // The header is inflated with no parent view; findView hands it to the adapter as the
        // grid's header.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.view_home_header, null);

        //顶部轮播图
        banner = headerView.findViewById(R.id.bannerView);
        // banner is assigned just above and noticeText just below, so findView, lazyLoad and the
        // marquee all depend on this method having run.
        banner.setRadius(true);
        noticeText = headerView.findViewById(R.id.noticeTx);

        // Each shortcut opens its own list screen, and the click is delivered through
        // onSingleClick of DebounceClickListener.
        headerView.findViewById(R.id.home_novel_btn).setOnClickListener(new DebounceClickListener() {
            @Override
            protected void onSingleClick(View v) {
                startActivity(new Intent(getContext(), HomeNovelListActivity.class));
            }
        });
        headerView.findViewById(R.id.home_cartoon_btn).setOnClickListener(new DebounceClickListener() {
            @Override
            protected void onSingleClick(View v) {
                startActivity(new Intent(getContext(), HomeCartoonListActivity.class));
            }
        });
        headerView.findViewById(R.id.home_photo_btn).setOnClickListener(new DebounceClickListener() {
            @Override
            protected void onSingleClick(View v) {
                startActivity(new Intent(getContext(), HomePhotoListActivity.class));
            }
        });
        headerView.findViewById(R.id.home_subscribe_btn).setOnClickListener(new DebounceClickListener() {
            @Override
            protected void onSingleClick(View v) {
                startActivity(new Intent(getContext(), FindActivity.class));
            }
        });

        //调整轮播图高度
        int screenW = ScreenUtils.getScreenWidth(activity);
        // Keeps a 1050:540 aspect ratio. For example, a 720 px wide screen gives 720 * 540 / 1050
        // = 370 px after integer division.
        int height = screenW * 540 / 1050;
        // A width of 0 or less leaves the banner at the height from its layout.
        if (height > 0) {
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            layoutParams.height = height;
            banner.setLayoutParams(layoutParams);
        }
        // A tap does something only when the item has a non-empty URL, which then opens in the
        // external web view.
        banner.setOnBannerListener((position, object) -> {
            BannerItem item = (BannerItem) object;
            if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                String url = item.getUrl();
                WebViewActivity.jumpExternalWebView(activity,url);
            }
        });
        return headerView;
    }

    /**
     * 启动顶部公告的滚动效果
     */
    private void startNoticeMarquee() {
        // The text scrolls only while it is single-line and selected, so these settings are
        // applied together.
        noticeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        noticeText.setSingleLine();
        noticeText.setSelected(true);
        noticeText.setFocusable(true);
        noticeText.setFocusableInTouchMode(true);
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_home_child;
    }

    @Override
    public void findView(View view) {
        adapter = new HomeOtherAdapter(getContext());
        // A grid with two columns per row, unlike the single-column list on the home tab.
        listView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Runs createHeaderView before the banner calls below, because banner is null until the
        // header is built.
        adapter.setHeaderView(createHeaderView());
        listView.setAdapter(adapter);
        banner.setLoadListener((imageView, url) -> {
            ImageLoader.glide(imageView.getContext(), url, imageView);
        });

        adapter.setOnItemClickListener((adapter, itemView, position) -> {
            VideoBean bean = (VideoBean) adapter.getData().get(position);
            // Opens the player for the tapped video by its id.
            PlayerActivity.jump(getContext(), bean.getId());
        });

        banner.setPageTransformer(true, new BannerPageTransformer());

        // Load-more reuses the current page. Refresh sets page to 1 first, so the response
        // replaces the grid.
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Expects the fragment to carry arguments with an "id" string; that value becomes the cid
        // parameter.
        categoryId = getArguments().getString("id");
    }

    @Override
    public void onDestroyView() {
        if (banner != null) {
            // The banner is released before the base class tears down the view.
            banner.releaseBanner();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes focus away from the grid before the notice marquee is restarted.
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
        startNoticeMarquee();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint may come before the view exists, which is why banner is checked for null.
        // Autoplay changes only once the banner has data.
        if (banner != null && banner.hasData()) {
            if (isVisibleToUser) {
                banner.startAutoPlay();
            } else {
                banner.stopAutoPlay();
            }
        }
    }

    private void loadData() {
        // Adds page and the category id to the parameters that createJsonParams returns.
        JSONObject params = createJsonParams();
        params.put("page", page);
        params.put("cid", categoryId);
        RequestClient.getInstance().postRequest("api/categoryVideoLists", params, new ResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Attaches the empty view only if none is set yet, then closes the open refresh
                // header or load-more footer.
                if (adapter != null && adapter.getEmptyViewCount() == 0) {
                    adapter.setEmptyView(createEmptyView());
                }
                if (refreshView != null) {
                    refreshView.closeHeaderOrFooter();
                }
            }

            @Override
            public void onSuccess(String data, String message) {
                // The first page replaces the grid, so the old items are cleared before
                // loadListData adds the new ones.
                if (page == 1) {
                    adapter.getData().clear();
                }
                List<VideoBean> list = JsonUtils.toArray(data, "data", VideoBean.class);
                loadListData(list, adapter, page);
                // An empty or missing result keeps page where it is, so a later load-more retries
                // the same page.
                if (list != null && !list.isEmpty()) {
                    page++;
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // The banner and the notice use home data cached on the application object and are shared
        // with the home list.
        HomeResponse response = MyApplication.getInstance().getHomeBean();
        // The banner is hidden when there is no cached data or the ad list is null or empty.
        if (response == null || response.getAdLists() == null || response.getAdLists().size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.update(response.getAdLists());
        }
        // The notice is changed only when the config's news text is non-empty.
        if (response!=null&&!TextUtils.isEmpty(response.getConfig().getNewsTxt())) {
            noticeText.setText(response.getConfig().getNewsTxt());
        }
        // The category videos are always requested, whatever the cached data held.
        loadData();
    }
}
