/*
 * Shows a two-column grid of videos for one category below a collapsing header image, and pages
 * through the server list. The category id, header image URL and title come in as intent extras.
 * initView builds the adapter and the scroll listeners, and initData fills the header and asks for
 * the first page. pageIndex is shared by pull-to-refresh, the adapter's load-more and the response
 * handler: refresh resets it to 1, and each non-empty page moves it forward. Scrolling the app bar
 * switches the top bar between a white-on-image style and a solid toolbar style, and turns
 * pull-to-refresh on or off.
 */
package com.md.obj.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.VideoGridAdapter;
import com.md.obj.base.BaseActivity;
import com.md.obj.bean.VideoBean;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.md.obj.utils.ImageLoader;
import com.md.obj.utils.ScreenUtils;
import com.md.obj.widget.CustomLoadMoreView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class HotVideoChildActivity extends BaseActivity {

    /**
     * Header image height in pixels. initView sets it, and the offset listener divides by it; it
     * stays 0 until initView runs.
     */
    private int imageHeight;

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.gridView)
    RecyclerView recyclerView;
    @BindView(R.id.barImg)
    ImageView barImg;
    @BindView(R.id.titleTx)
    TextView titleTx;
    @BindView(R.id.barLayout)
    FrameLayout barLayout;

    private VideoGridAdapter adapter;
    /**
     * Next page to request, starting at 1. loadVideos reads it, onRefresh resets it and onSuccess
     * moves it forward.
     */
    private int pageIndex=1;
    private String categoryId;

    @OnClick(R.id.backBtn)
    public void clickBack(){
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Extras: "id" is the category sent as cid, "flag" is the header image URL and "data" is
        // the title text.
        categoryId=getIntent().getStringExtra("id");
        String img=getIntent().getStringExtra("flag");
        String name=getIntent().getStringExtra("data");
        titleTx.setText(name);
        ImageLoader.glide(this,img,barImg);
        // First page load. Its success handler uses adapter without a null check, so initView must
        // already have created it.
        loadVideos();
    }

    @Override
    public void initView() {
        // Keeps a 706:398 width-to-height ratio. Multiplying before the integer division keeps
        // precision: a screen 1080 px wide gives 1080*398/706 = 608 px.
        imageHeight=ScreenUtils.getScreenWidth(this)*398/706;
        //动态设置顶部背景布局的高度
        barImg.getLayoutParams().height=imageHeight;
        adapter=new VideoGridAdapter(appContext);
        adapter.setShowCollectBtn(true);
        // Opens the player with the id of the tapped video, read from the adapter's current data.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            VideoBean bean= (VideoBean) baseQuickAdapter.getData().get(position);
            PlayerActivity.jump(activity,bean.getId());
        });
        // Paging comes from the adapter's own load-more at the bottom of the list, which requests
        // the current pageIndex without resetting it.
        adapter.setOnLoadMoreListener(() -> loadVideos(),recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.setAdapter(adapter);
        // The refresh layout only handles pull-to-refresh, so its own load-more is turned off and
        // its onLoadMore is left empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before loading so that onSuccess sees page 1 and clears the old items.
                pageIndex=1;
                loadVideos();
            }
        });
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // The solid style starts 100 px before the bar is fully collapsed. With a scroll range
            // of 500, an offset of -400 gives 400+100 = 500 and picks the solid style, while -399
            // keeps the style over the image.
            int absoluteOffset=Math.abs(verticalOffset)+100;
            int totalScroll= Math.abs(verticalOffset);
            float alpha = totalScroll * 1.0f/ imageHeight;
            ColorDrawable toolbarDrawable = new ColorDrawable();
            toolbarDrawable.setColor(0xffffff);
            toolbarDrawable.setAlpha((int)alpha);
            if (absoluteOffset>= appBarLayout.getTotalScrollRange()){
                toolbarDrawable.setColor(Color.WHITE);
                titleTx.setTextColor(getResources().getColor(R.color.toolbar_title_color));
                backBtn.setImageResource(R.mipmap.icon_back);
                barLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_bg));
            }else {
                titleTx.setTextColor(Color.WHITE);
                backBtn.setImageResource(R.drawable.icon_media_back);
                barLayout.setBackground(toolbarDrawable);
            }
            // Pull-to-refresh is allowed only when the header is fully expanded. Once it scrolls,
            // refresh is disabled, unless a refresh is already running, which is left to finish.
            if(Math.abs(verticalOffset)==0){
                refreshLayout.setEnabled(true);
            }else {
                if (!refreshLayout.isRefreshing()){
                    refreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * Posts the current pageIndex and categoryId to the category list endpoint, with a loading
     * dialog shown from onStart until onFinish.
     */
    private void loadVideos(){
        JSONObject jsonObject=createJsonParams();
        jsonObject.put("page",pageIndex);
        jsonObject.put("cid",categoryId);
        RequestClient.getInstance().postRequest("api/categoryVideoLists", jsonObject, new ResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Installs the empty view only once; the count check stops later responses from
                // adding another.
                if (adapter!=null&&adapter.getEmptyViewCount()==0){
                    adapter.setEmptyView(createEmptyView());
                }
                if (refreshLayout!=null){
                    // Stops the refresh header or load footer animation when the request ends.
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
            public void onSuccess(String dataJson, String msg) {
                // Page 1 replaces the list, so items from an earlier load are dropped first.
                if (pageIndex==1){
                    adapter.getData().clear();
                }
                List<VideoBean> list= JsonUtils.toArray(dataJson,"data",VideoBean.class);
                loadListData(list,adapter,pageIndex);
                // Moves forward only when the page had items. A null or empty list leaves
                // pageIndex as it was, so the next load asks for the same page.
                if (list!=null&&!list.isEmpty()){
                    pageIndex++;
                }
            }
        });
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_hot_video_child);
        setTransparentStatusBar();
    }
}
