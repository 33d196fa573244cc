/*
 * Shows a scrolling list of videos under a header that holds an image banner, a scrolling notice
 * line and four shortcut buttons. Pull-to-refresh and load-more drive paged requests to
 * api/specialLists. findView builds the header through createHeaderView before it touches banner,
 * because that call is what assigns banner and noticeText. lazyLoad fills the banner and the
 * notice from the home data held by MyApplication, then fetches the first page. The page field is
 * shared by the refresh listener and the request callback: refresh resets it to 1, and each
 * non-empty reply advances it.
 */
package com.md.obj.fragments;

import android.annotation.SuppressLint;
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
import com.md.obj.net.RequestClient;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.ResponseCallback;
import com.md.obj.ui.FindActivity;
import com.md.obj.ui.HomeCartoonListActivity;
import com.md.obj.ui.HomeNovelListActivity;
import com.md.obj.ui.HomePhotoListActivity;
import com.md.obj.ui.HotVideoChildActivity;
import com.md.obj.ui.WebViewActivity;
import com.md.obj.utils.ScreenUtils;
import com.md.obj.utils.ImageLoader;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvevex.banner.Banner;
import com.solvevex.banner.BannerItem;
import com.solvevex.banner.BannerPageTransformer;

import java.util.List;

public class HotFragment extends BaseFragment {

    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;

    private VideoBigImageAdapter videoAdapter;
    /**
     * Next page to request; starts at 1 and only grows after a reply that carried at least one
     * item.
     */
    private int page = 1;

    private Banner banner;
    private TextView noticeText;
    /**
     * Marquee scrolling in a single-line TextView only runs while the view is selected, so
     * setSelected(true) is what starts the motion; it is reapplied on every resume.
     */
    private void startMarquee() {
        noticeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        noticeText.setSingleLine();
        noticeText.setSelected(true);
        noticeText.setFocusable(true);
        noticeText.setFocusableInTouchMode(true);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_hot;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void findView(View view) {
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reuses the current page, which the last non-empty reply already
                // advanced.
                requestList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply handler clear the adapter before it adds the
                // first page.
                page = 1;
                requestList();
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(activity));
        videoAdapter = new VideoBigImageAdapter(activity);
        // Must run before the banner calls below, since createHeaderView is where banner and
        // noticeText are assigned.
        videoAdapter.setHeaderView(createHeaderView());
        listView.setAdapter(videoAdapter);

        banner.setLoadListener((imageView, path) -> {
            ImageLoader.glide(imageView.getContext(), path, imageView);
        });
        banner.setPageTransformer(true, new BannerPageTransformer());


        videoAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // The title and logo travel as the "data" and "flag" extras alongside the video id.
            VideoBean videoBean = videoAdapter.getItem(position);
            Intent intent = new Intent(getContext(), HotVideoChildActivity.class);
            intent.putExtra("id", videoBean.getId());
            intent.putExtra("data", videoBean.getTitle());
            intent.putExtra("flag", videoBean.getLogo());
            startActivity(intent);
        });
    }

    @Override
    public void onDestroyView() {
        // Releases the banner before the base class tears the view down; banner is still null if
        // the header was never built.
        if (banner!=null){
            banner.releaseBanner();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        startMarquee();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //说明调用fragment是否可见
        if (banner != null && banner.hasData()) {
            if (isVisibleToUser) {
                //轮播图调用开始函数，开始轮播
                banner.startAutoPlay();
            } else {
                //轮播图调用停止函数，暂停轮播
                banner.stopAutoPlay();
            }
        }
    }

    private void requestList() {
        JSONObject object = createJsonParams();
        object.put("page", page);
        RequestClient.getInstance().postRequest("api/specialLists", object, new ResponseCallback() {

            @Override
            public void onStart() {
                super.onStart();
                getLoadingDialog().show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismiss();
                // The reply can arrive after the view is unbound, when refreshView has been set to
                // null; otherwise this ends whichever refresh or load-more animation is running.
                if (refreshView != null) {
                    refreshView.closeHeaderOrFooter();
                }
            }

            @Override
            public void onSuccess(String data, String msg) {
                // Clearing happens before parsing, so a first-page reply with no items still
                // empties the list.
                if (page == 1) {
                    videoAdapter.getData().clear();
                }
                List<VideoBean> newsList = JsonUtils.toArray(data, "data", VideoBean.class);
                loadListData(newsList, videoAdapter, page);
                // Example: page 1 returns ten items, page becomes 2 and the next load-more asks
                // for page 2; if page 2 comes back empty, page stays 2 and the following load-more
                // asks for it again.
                if (newsList!=null && newsList.size()>0){
                    page++;
                }
            }
        });
    }

    private View createHeaderView() {
        // Inflated with no parent because the adapter attaches it as the list header.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(activity).inflate(R.layout.view_home_header, null);
        banner = view.findViewById(R.id.bannerView);
        banner.setRadius(true);
        noticeText = view.findViewById(R.id.noticeTx);
        view.findViewById(R.id.home_novel_btn).setOnClickListener(new DebounceClickListener() {
            @Override
            protected void onSingleClick(View view) {
                startActivity(new Intent(getContext(), HomeNovelListActivity.class));
            }
        });
        view.findViewById(R.id.home_cartoon_btn).setOnClickListener(new DebounceClickListener() {
            @Override
            protected void onSingleClick(View view) {
                startActivity(new Intent(getContext(), HomeCartoonListActivity.class));
            }
        });
        view.findViewById(R.id.home_photo_btn).setOnClickListener(new DebounceClickListener() {
            @Override
            protected void onSingleClick(View view) {
                startActivity(new Intent(getContext(), HomePhotoListActivity.class));
            }
        });
        view.findViewById(R.id.home_subscribe_btn).setOnClickListener(new DebounceClickListener() {
            @Override
            protected void onSingleClick(View view) {
                startActivity(new Intent(getContext(), FindActivity.class));
            }
        });

        // Gives the banner a 1050:540 shape relative to the screen width; multiplying first keeps
        // integer math from collapsing 540/1050 to 0. For a 1080-pixel width: 1080 * 540 = 583200,
        // and 583200 / 1050 = 555 pixels. A zero width leaves the layout height untouched.
        int height = ScreenUtils.getScreenWidth(activity) * 540 / 1050;
        if (height > 0) {
            ViewGroup.LayoutParams bannerParams = banner.getLayoutParams();
            bannerParams.height = height;
            banner.setLayoutParams(bannerParams);
        }
        banner.setOnBannerListener((position, object) -> {
            BannerItem entity = (BannerItem) object;
            // A tap opens the item's URL in the external web view only when the clicked item
            // exists and carries a non-empty URL.
            if (entity != null && !TextUtils.isEmpty(entity.getUrl())) {
                String url = entity.getUrl();
                WebViewActivity.jumpExternalWebView(activity, url);
            }
        });
        return view;
    }

    @Override
    protected void lazyLoad() {
        HomeResponse homeBean = MyApplication.getInstance().getHomeBean();
        // With no ads the banner is hidden rather than left empty.
        if (homeBean != null && homeBean.getAdLists() != null && homeBean.getAdLists().size() != 0) {
            banner.update(homeBean.getAdLists());
        } else {
            banner.setVisibility(View.GONE);
        }
        // The notice keeps its layout text when the home data has no non-empty notice.
        if (homeBean != null && !TextUtils.isEmpty(homeBean.getConfig().getNewsTxt())) {
            noticeText.setText(homeBean.getConfig().getNewsTxt());
        }
        requestList();
    }


}
