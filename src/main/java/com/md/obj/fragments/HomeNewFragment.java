/*
 * Shows a scrolling list of videos under a header that holds an ad banner, a notice line and four
 * shortcut buttons. findView builds the header and the list. lazyLoad fills the banner and notice
 * from the application's cached home data and asks for the first page. Pull-to-refresh and
 * load-more both call loadData again. loadData posts the page number and type to the server. On
 * success it replaces the rows on page 1 or appends them on later pages, and it advances page only
 * when a page came back non-empty.
 */
package com.md.obj.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.VideoBigImageAdapter;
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

/**
 * A subclass changes only the type field in initData, which fetches a different list from the same
 * endpoint.
 */
public class HomeNewFragment extends BaseFragment {

    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.listView)
    RecyclerView listView;
    private VideoBigImageAdapter adapter;
    /**
     * Next page to request. It starts at 1, pull-to-refresh resets it, and each non-empty result
     * advances it.
     */
    private int page = 1;
    private Banner banner;
    private TextView noticeText;
    /**
     * Sent as the type request parameter. It is protected so a subclass can overwrite it after
     * calling this class's initData.
     */
    protected int type = 1;

    /**
     * 创建Header
     *
     */
    private View createHeaderView() {
        // The header is inflated with no parent view; findView hands it to the adapter as the list
        // header.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.view_home_header, null);

        //顶部轮播图
        banner = headerView.findViewById(R.id.bannerView);
        // banner is assigned just above and noticeText just below, so every other method that uses
        // them depends on this header having been built first.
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
        // Keeps the banner at a 1050:540 aspect ratio. For example, a 1080 px wide screen gives
        // 1080 * 540 / 1050 = 555 px after integer division.
        int height = screenW * 540 / 1050;
        // Resizing is skipped when the computed height is 0 or less, which leaves the height from
        // the layout.
        if (height > 0) {
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            layoutParams.height = height;
            banner.setLayoutParams(layoutParams);
        }
        // Only banner items with a non-empty URL react to a tap; that URL opens through
        // WebViewActivity's external web view.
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
        // A marquee scrolls only while the text is single-line and selected, so these settings are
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
        adapter = new VideoBigImageAdapter(getContext(), true);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The header is set before the adapter is attached. This call also runs createHeaderView,
        // which assigns banner for the lines below.
        adapter.setHeaderView(createHeaderView());
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, itemView, position) -> {
            VideoBean bean = (VideoBean) adapter.getData().get(position);
            // Opens the player for the tapped video by its id.
            PlayerActivity.jump(getContext(), bean.getId());
        });
        // Banner images are loaded through ImageLoader's Glide helper.
        banner.setLoadListener((imageView, url) -> {
            ImageLoader.glide(imageView.getContext(), url, imageView);
        });

        banner.setPageTransformer(true, new BannerPageTransformer());

        // Load-more keeps page as it is, so it asks for the page after the last non-empty one.
        // Refresh resets page to 1 first, so the next result replaces the list.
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
        // Sets the default type of 1. HomeHotFragment calls this method first and then overwrites
        // type with 2.
        type = 1;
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
        // The marquee is reapplied on every resume, so the notice scrolls again when the fragment
        // comes back.
        startNoticeMarquee();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the header exists, which is why banner is checked for null.
        // Autoplay is toggled only once the banner holds data.
        if (banner != null && banner.hasData()) {
            if (isVisibleToUser) {
                banner.startAutoPlay();
            } else {
                banner.stopAutoPlay();
            }
        }
    }

    private void loadData() {
        // Starts from the parameters that createJsonParams returns and adds page and type.
        JSONObject params = createJsonParams();
        params.put("page", page);
        params.put("type", type);
        RequestClient.getInstance().postRequest("api/newsVideoLists", params, new ResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Attaches the empty view only if none is set yet. It then closes whichever
                // refresh header or load-more footer is open.
                if (adapter != null && adapter.getEmptyViewCount() == 0) {
                    adapter.setEmptyView(createEmptyView());
                }
                if (refreshView != null) {
                    refreshView.closeHeaderOrFooter();
                }
            }

            @Override
            public void onSuccess(String data, String message) {
                // Page 1 means a fresh load, so the old rows are cleared before loadListData adds
                // the new ones.
                if (page == 1) {
                    adapter.getData().clear();
                }
                List<VideoBean> list = JsonUtils.toArray(data, "data", VideoBean.class);
                loadListData(list, adapter, page);
                // An empty or missing page leaves page unchanged, so the next load-more asks for
                // the same page again.
                if (list != null && !list.isEmpty()) {
                    page++;
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // The banner and the notice come from home data cached on the application object, not from
        // a request made here.
        HomeResponse response = MyApplication.getInstance().getHomeBean();
        // The banner is hidden when there is no cached data or the ad list is null or empty.
        if (response == null || response.getAdLists() == null || response.getAdLists().size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.update(response.getAdLists());
        }
        // The notice text is replaced only when the config holds non-empty text.
        if (response != null && !TextUtils.isEmpty(response.getConfig().getNewsTxt())) {
            noticeText.setText(response.getConfig().getNewsTxt());
        }
        // The video list is always fetched, starting from the current value of page.
        loadData();
    }

}
