/*
 * Builds the home recommendation screen: a header with a banner, a scrolling notice and four
 * shortcut buttons, then a two-column grid of video groups from "api/videoIndex", then a footer.
 * Each group becomes a full-width title row (type 1), at most six video cells (type 2) and a
 * full-width button row (type 3) that stores the group's index and how many children it has
 * consumed. initData binds the HomeResponse cached in MyApplication, or requests one when nothing
 * is cached. The change button pages through a group's children in homeBean in steps of six.
 * Banner autoplay follows setUserVisibleHint, and the banner is released in onDestroyView.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.HomeRecommendAdapter;
import com.md.obj.base.BaseFragment;
import com.md.obj.base.DebounceClickListener;
import com.md.obj.base.MyApplication;
import com.md.obj.bean.HomeResponse;
import com.md.obj.bean.MultiItemBean;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.md.obj.ui.FindActivity;
import com.md.obj.ui.HomeCartoonListActivity;
import com.md.obj.ui.HomeNovelListActivity;
import com.md.obj.ui.HomePhotoListActivity;
import com.md.obj.ui.PlayerActivity;
import com.md.obj.ui.VideoListActivity;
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

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment {

  @BindView(R.id.refreshView)
  SmartRefreshLayout refreshView;

  @BindView(R.id.listView)
  RecyclerView listView;

  private Banner bannerView;
  private TextView noticeView;
  /**
   * Data rows without the header. The span lookup and notify calls add the header offset of 1
   * (getHeaderLayoutCount) to get adapter positions.
   */
  private List<MultiItemBean> items;
  private HomeRecommendAdapter adapter;


  /**
   * The last bound response. The change button reads a group's full child list again from it.
   */
  private HomeResponse homeBean;


  private void requestHome() {
    JSONObject params = createJsonParams();
    // Sends type 0 with the common parameters from createJsonParams.
    params.put("type", 0);
    RequestClient.getInstance().postRequest("api/videoIndex", params, new ResponseCallback() {
      @Override
      public void onFinish() {
        super.onFinish();
        if (refreshView != null) {
          refreshView.closeHeaderOrFooter();
        }
      }

      @Override
      public void onSuccess(String data, String msg) {
        // Replacing homeBean before binding means later change presses page through the new
        // groups.
        homeBean = JsonUtils.toObject(data, "data", HomeResponse.class);
        adapter.getData().clear();
        bindHomeData(homeBean);
      }
    });
  }

  /**
   * The footer's bottomLayout, shown once a non-empty group list is bound.
   */
  private View footerView;

  private View createFooterView() {
    View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_home_bottom, null);

    footerView = contentView.findViewById(R.id.bottomLayout);


    return contentView;
  }


  private View createHeaderView() {
    View contentView = LayoutInflater.from(activity).inflate(R.layout.view_home_header, null);
    bannerView = contentView.findViewById(R.id.bannerView);
    bannerView.setRadius(true);

    noticeView = contentView.findViewById(R.id.noticeTx);


    contentView.findViewById(R.id.home_novel_btn).setOnClickListener(new DebounceClickListener() {
      @Override
      protected void onSingleClick(View view) {
        startActivity(new Intent(getContext(), HomeNovelListActivity.class));
      }
    });
    contentView.findViewById(R.id.home_cartoon_btn).setOnClickListener(new DebounceClickListener() {
      @Override
      protected void onSingleClick(View view) {
        startActivity(new Intent(getContext(), HomeCartoonListActivity.class));
      }
    });
    contentView.findViewById(R.id.home_photo_btn).setOnClickListener(new DebounceClickListener() {
      @Override
      protected void onSingleClick(View view) {
        startActivity(new Intent(getContext(), HomePhotoListActivity.class));
      }
    });
    contentView.findViewById(R.id.home_subscribe_btn).setOnClickListener(new DebounceClickListener() {
      @Override
      protected void onSingleClick(View view) {
        startActivity(new Intent(getContext(), FindActivity.class));
      }
    });

    // Keeps the banner at a 1050:540 width to height ratio. Example: on a 1080 px screen,
    // 1080*540/1050 gives 555 after integer division. A height of 0 (unknown width) leaves the
    // layout height as it is.
    int width = ScreenUtils.getScreenWidth(activity);
    int height = width * 540 / 1050;
    if (height > 0) {
      ViewGroup.LayoutParams params = bannerView.getLayoutParams();
      params.height = height;
      bannerView.setLayoutParams(params);
    }

    // Only banners with a non-empty URL react, and they open it through WebViewActivity's external
    // web view.
    bannerView.setOnBannerListener((pos, obj) -> {
      BannerItem banner = (BannerItem) obj;
      if (banner != null && !TextUtils.isEmpty(banner.getUrl())) {
        String url = banner.getUrl();
        WebViewActivity.jumpExternalWebView(activity, url);
      }
    });

    return contentView;
  }

  /**
   * A marquee scrolls only when the TextView is single-line, selected and focusable. onResume
   * calls this every time, so it restarts after returning to the screen.
   */
  private void startNoticeMarquee() {
    noticeView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    noticeView.setSingleLine();
    noticeView.setSelected(true);
    noticeView.setFocusable(true);
    noticeView.setFocusableInTouchMode(true);
  }

  @Override
  public void findView(View contentView) {
    refreshView.setEnableLoadMore(false);

    items = new ArrayList<>();

    GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
    listView.setLayoutManager(manager);
    adapter = new HomeRecommendAdapter(items, getContext());
    adapter.setHeaderView(createHeaderView());
    adapter.setFooterView(createFooterView());
    listView.setAdapter(adapter);

    // position indexes the adapter's data, excluding the header. These buttons belong to the type
    // 3 row built in bindHomeData.
    adapter.setOnItemChildClickListener((adapter, view, position) -> {
      MultiItemBean itemBean = (MultiItemBean) adapter.getData().get(position);

      switch (view.getId()) {
        case R.id.changeBtn:
          // Replace the shown children of this group with the next batch of up to six
          if (homeBean != null) {
            // The button row's stored position is the group's index in videoLists. The id check
            // skips the swap if that index now points at a different group.
            JSONObject parent = homeBean.getVideoLists().getJSONObject(itemBean.getPosition());
            MultiItemBean parentObj = JSON.toJavaObject(parent, MultiItemBean.class);
            if (itemBean.getId().equals(parentObj.getId())) {
              JSONArray child = parent.getJSONArray("child");
              if (child == null) {
                break;
              }
              // childP counts the children consumed so far. Once it reaches the total, paging
              // wraps back to the start.
              if (itemBean.getChildP() == child.size()) {
                itemBean.setChildP(0);
              }
              // Example: with 14 children, presses show 6 to 11, then 12 to 13 with childP at 14,
              // then wrap to 0 to 5. An empty child array gives end 0 and nothing changes.
              int end = 0;
              if (child.size() > itemBean.getChildP() + 6) {
                end = itemBean.getChildP() + 6;
              } else {
                end = child.size();
              }
              List<MultiItemBean> childList = new ArrayList<>();
              int count = 0;
              if (child != null && end > 0) {
                for (int i = itemBean.getChildP(); i < end; i++) {
                  MultiItemBean childItem = JSON.toJavaObject(child.getJSONObject(i), MultiItemBean.class);
                  childItem.setType(2);
                  itemBean.setChildP(i + 1);
                  childList.add(childItem);
                  count++;
                }
                // The child rows shown directly above the button row are replaced by the new batch.
                int shown = 0;
                while (items.get(position - shown - 1).getItemType() == 2) shown++;
                int start = position - shown;
                for (int k = 0; k < shown; k++) {
                  items.remove(start);
                }
                items.addAll(start, childList);
                // Adds the header count to turn data indices into adapter positions for the remove
                // and insert notifications.
                adapter.notifyItemRangeRemoved(start + adapter.getHeaderLayoutCount(), shown);
                adapter.notifyItemRangeInserted(start + adapter.getHeaderLayoutCount(), count);
              }
            }
          }
          break;
        case R.id.moreBtn:
          // Opens VideoListActivity for the whole group, with its id and name under "data".
          startActivity(new Intent(getContext(), VideoListActivity.class).putExtra("id", itemBean.getId()).putExtra("data", itemBean.getName()));
          break;
      }

    });
    // A video row click opens the player with that row's id.
    adapter.setOnItemClickListener((adapter, view, position) -> {
      MultiItemBean itemBean = (MultiItemBean) adapter.getData().get(position);
      if (itemBean.getItemType() == 2) PlayerActivity.jump(getContext(), itemBean.getId());
    });
    // Example: one group with 2 videos gives items of title, video, video, button (size 4).
    // Position 0 is the header and spans 2, position 1 spans 2, positions 2 and 3 span 1 each,
    // position 4 spans 2, and position 5 (the footer) spans 2.
    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // Header, footer and every row that is not a video child span both columns
        if (position == 0) {
          return 2;
        } else if (position == items.size() + 1) {
          return 2;
        } else if (position - 1 < items.size()) {
          MultiItemBean itemBean = items.get(position - 1);
          if (itemBean.getItemType() != 2) {
            return 2;
          }
        }
        return 1;
      }
    });


    // Banner images are loaded through ImageLoader's Glide call into each page view.
    bannerView.setLoadListener((view, url) -> ImageLoader.glide(view.getContext(), url, view));

    bannerView.setPageTransformer(true, new BannerPageTransformer());

    refreshView.setEnableLoadMore(false);
    refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestHome();
      }

      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
      }
    });
  }


  @Override
  public void initData(Bundle savedInstanceState) {
    // A response cached in MyApplication is bound without a network call. Pull-to-refresh still
    // fetches a new one.
    if (MyApplication.getInstance().getHomeBean() == null) {
      requestHome();
    } else {
      homeBean = MyApplication.getInstance().getHomeBean();
      bindHomeData(homeBean);
    }
    // This local variable hides the field. The notice text always comes from the cached response,
    // so without a cache the notice stays unset.
    HomeResponse homeBean = MyApplication.getInstance().getHomeBean();
    if (homeBean != null && !TextUtils.isEmpty(homeBean.getConfig().getNewsTxt())) {
      noticeView.setText(homeBean.getConfig().getNewsTxt());
    }
  }


  @Override
  public void onDestroyView() {
    // Banner resources are released before the fragment's views are torn down.
    if (bannerView != null) {
      bannerView.releaseBanner();
    }
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    listView.setFocusable(false);
    listView.setFocusableInTouchMode(false);
    startNoticeMarquee();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The null check matters because this callback can run before findView has created the banner.
    // Autoplay changes only when the banner has data.
    if (bannerView != null && bannerView.hasData()) {
      if (isVisibleToUser) {
        bannerView.startAutoPlay();
      } else {
        bannerView.stopAutoPlay();
      }
    }
  }

  /**
   * Example: a group with 8 children gives title, six videos, and a button row with childP 6 and
   * position i. With no children, only the title and button rows are added and childP is never
   * set.
   */
  private void bindHomeData(HomeResponse response) {

    // The banner is hidden when there are no ads, but the header itself stays.
    if (response.getAdLists() == null || response.getAdLists().size() == 0) {
      bannerView.setVisibility(View.GONE);
    } else {
      bannerView.setVisibility(View.VISIBLE);
      bannerView.update(response.getAdLists());
    }
    JSONArray array = response.getVideoLists();
    // The rows are rebuilt only for a non-empty group list, so an empty one keeps the earlier
    // items.
    if (array != null && array.size() > 0) {
      items.clear();
      footerView.setVisibility(View.VISIBLE);
      for (int i = 0; i < array.size(); i++) {
        JSONObject obj = array.getJSONObject(i);
        JSONArray child = obj.getJSONArray("child");
        MultiItemBean itemBean = JSON.toJavaObject(obj, MultiItemBean.class);
        itemBean.setType(1);
        items.add(itemBean);
        MultiItemBean moreRow = new MultiItemBean();
        // At most six children are shown at first. The change button reaches the rest.
        int end = child == null ? 0 : (child.size() > 6 ? 6 : child.size());
        if (child != null && end > 0) {
          for (int j = 0; j < end; j++) {
            MultiItemBean item = JSON.toJavaObject(child.getJSONObject(j), MultiItemBean.class);
            item.setType(2);
            items.add(item);
            // After the loop, childP equals the number of children shown, so the first change
            // press continues from there.
            moreRow.setChildP(j + 1);
          }
        }
        moreRow.setPosition(i);
        moreRow.setId(itemBean.getId());
        moreRow.setName(itemBean.getName());
        moreRow.setType(3);
        items.add(moreRow);
      }
      adapter.notifyDataSetChanged();
    }
  }


  @Override
  protected void lazyLoad() {
  }

  @Override
  public int getContentView() {
    return R.layout.fragment_home_child;
  }
}
