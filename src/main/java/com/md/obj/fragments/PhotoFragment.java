/*
 * Shows a two-column grid of photo groups fetched from "api/photoRecommend". Each group becomes a
 * full-width title row followed by its "cartoon" entries as single-column photo cells. findView
 * must run first: it sets up the grid, footer, click handlers and pull-to-refresh. initData then
 * sends the first request, and each successful response goes to bindPhotos, which rebuilds
 * photoList and refreshes the adapter. Pull-to-refresh repeats the request, and load-more stays
 * disabled.
 */
package com.md.obj.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.HomePhotoAdapter;
import com.md.obj.base.BaseFragment;
import com.md.obj.bean.MultiItemBean;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.md.obj.ui.PhotoListActivity;
import com.md.obj.ui.ReadPhotoActivity;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends BaseFragment {


  /**
   * Assigned by PhotoFragment_ViewBinding and set back to null when it unbinds, so callbacks that
   * arrive late must null-check it.
   */
  @BindView(R.id.refreshView)
  SmartRefreshLayout refreshView;

  @BindView(R.id.listView)
  RecyclerView listView;

  /**
   * Rows in display order, a title row and then that group's photos. The span lookup indexes it
   * directly by adapter position because no header is added.
   */
  private List<MultiItemBean> photoList;

  private HomePhotoAdapter adapter;


  /**
   * The footer's bottomLayout. bindPhotos returns early while it is null and shows it only after a
   * non-empty result.
   */
  View bottomView;

  /**
   * Sends no parameters. onFinish closes the refresh header, and the null check covers a response
   * that arrives after the views were unbound.
   */
  private void requestPhotos() {
    RequestClient.getInstance().postRequest("api/photoRecommend", null, new ResponseCallback() {
      @Override
      public void onFinish() {
        super.onFinish();
        if (refreshView != null) {
          refreshView.closeHeaderOrFooter();
        }
      }

      @Override
      public void onSuccess(String data, String msg) {
        // The response's "data" field is read as an array. bindPhotos also accepts a null or empty
        // array.
        JSONArray array = JsonUtils.toJsonArray(data, "data");
        bindPhotos(array);
      }
    });
  }


  private View createFooterView() {
    // Inflated without a parent because the adapter attaches it as the footer.
    View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_home_bottom, null);

    bottomView = contentView.findViewById(R.id.bottomLayout);


    return contentView;
  }


  @Override
  public void findView(View contentView) {
    refreshView.setEnableLoadMore(false);

    photoList = new ArrayList<>();

    // Two columns, so each photo takes half the width. Titles and the footer are widened by the
    // span lookup below.
    GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
    listView.setLayoutManager(manager);
    adapter = new HomePhotoAdapter(photoList, getContext());
    adapter.setFooterView(createFooterView());
    listView.setAdapter(adapter);

    // Child-view clicks act only on title rows (type 1). They open PhotoListActivity with the
    // group's id and its name under "data".
    adapter.setOnItemChildClickListener((adapter, view, position) -> {
      MultiItemBean itemBean = (MultiItemBean) adapter.getData().get(position);
      if (itemBean.getItemType() == 1) {
        startActivity(new Intent(getContext(), PhotoListActivity.class).putExtra("id", itemBean.getId()).putExtra("data", itemBean.getName()));
      }
    });
    // Row clicks act only on photo rows (type 2) and open ReadPhotoActivity with that photo's id.
    adapter.setOnItemClickListener((adapter, view, position) -> {
      MultiItemBean itemBean = (MultiItemBean) adapter.getData().get(position);
      if (itemBean.getItemType() == 2) {
        startActivity(new Intent(getContext(), ReadPhotoActivity.class).putExtra("id", itemBean.getId()));
      }
    });
    // Example: one title plus three photos gives size 4, so position 0 spans 2, positions 1 to 3
    // span 1 each, and position 4 (the footer) spans 2.
    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // The footer and group titles span both columns
        if (position == photoList.size()) {
          return 2;
        }
        if (position < photoList.size()) {
          MultiItemBean itemBean = photoList.get(position);
          if (itemBean.getItemType() == 1) {
            return 2;
          }
        }
        return 1;
      }
    });

    refreshView.setEnableLoadMore(false);
    refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestPhotos();
      }

      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
      }
    });
  }


  @Override
  public void initData(Bundle savedInstanceState) {
    requestPhotos();
  }


  @Override
  public void onResume() {
    super.onResume();
    // Applied on every resume so the list does not take focus when the fragment comes back.
    listView.setFocusable(false);
    listView.setFocusableInTouchMode(false);
  }


  /**
   * Example: two groups with 3 and 0 cartoons give title, photo, photo, photo, title, which is
   * five rows. Both guards need findView to have run.
   */
  private void bindPhotos(JSONArray array) {

    if (adapter == null) {
      return;
    }
    if (bottomView == null) {
      return;
    }
    // Both lists are emptied first so that a refresh replaces the rows instead of appending to
    // them.
    adapter.getData().clear();
    photoList.clear();
    if (array != null && array.size() > 0) {
      photoList.clear();
      bottomView.setVisibility(View.VISIBLE);
      for (int i = 0; i < array.size(); i++) {
        JSONObject obj = array.getJSONObject(i);
        // The children are read from the raw JSON object, because the group's own fields are
        // converted separately below.
        JSONArray child = obj.getJSONArray("cartoon");
        MultiItemBean itemBean = JSON.toJavaObject(obj, MultiItemBean.class);
        // Groups get type 1 and photos type 2, the values the click handlers and span lookup
        // branch on through getItemType.
        itemBean.setType(1);
        photoList.add(itemBean);
        if (child != null && child.size() > 0) {
          for (int j = 0; j < child.size(); j++) {
            MultiItemBean photoBean = JSON.toJavaObject(child.getJSONObject(j), MultiItemBean.class);
            photoBean.setType(2);
            photoList.add(photoBean);
          }

        }
      }
      // Called only when rows were added. An empty or null array clears the lists without calling
      // notify.
      adapter.notifyDataSetChanged();
    }
  }


  @Override
  protected void lazyLoad() {
  }

  @Override
  public int getContentView() {
    // The same layout RecommendFragment uses, which supplies both refreshView and listView.
    return R.layout.fragment_home_child;
  }
}
