/*
 * Shows one category's live rooms in a two-column grid with pull-to-refresh and load-more, paging
 * through api/liveList with the category id received in its "id" argument. Tapping a room fetches
 * its details from api/liveInfo. handleLiveInfo then opens the live screen, an offline notice or a
 * purchase dialog. The page counter works as in HotFragment: it resets to 1 on refresh, a page-1
 * reply clears the list, and it advances only after a non-empty reply.
 */
package com.md.obj.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.HomeLiveAdapter;
import com.md.obj.base.BaseFragment;
import com.md.obj.bean.LiveBean;
import com.md.obj.dialog.BuyVideoDialog;
import com.md.obj.dialog.VideoMessageDialog;
import com.md.obj.net.RequestClient;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.ResponseCallback;
import com.md.obj.ui.LiveActivity;
import com.md.obj.utils.FormatUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class LiveFragment extends BaseFragment {

    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    private HomeLiveAdapter adapter;

    /**
     * Replaced by a new instance each time an offline notice is shown, while the purchase dialog
     * below is built once and reused.
     */
    private VideoMessageDialog offlineDialog;
    private BuyVideoDialog vipDialog;
    private String categoryId;


    @Override
    public int getContentView() {
        return R.layout.fragment_live;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Arguments must be present; the category id is sent as "cid" with every list request.
        categoryId = bundle.getString("id");
    }

    private View createFooterView() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.view_home_bottom, null);
        return view;
    }

    /**
     * Advances page only when the reply held items, so an empty page is requested again on the
     * next load-more.
     */
    private void upUi(List<LiveBean> newsList) {
        loadListData(newsList, adapter, page);
        if (newsList != null && newsList.size() > 0) {
            page++;
        }

    }
    private int page = 1;

    @Override
    public void findView(View view) {
        listView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new HomeLiveAdapter(getContext());
        adapter.setFooterView(createFooterView());
        listView.setAdapter(adapter);

        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestLiveList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                requestLiveList();
            }
        });

        // Only the room's ident_code is passed on; everything the next step needs comes back from
        // the detail request.
        adapter.setOnItemClickListener((adapter, itemView, position) -> {
            LiveBean liveBean = (LiveBean) adapter.getData().get(position);
            requestLiveInfo(liveBean.getIdent_code());
        });
    }

    @Override
    public void onDestroyView() {
        // Both dialogs exist only after a room tap produced one, hence the null checks.
        if (vipDialog != null) {
            vipDialog.onDestroy();
        }
        if (offlineDialog != null) {
            offlineDialog.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The inherited needLazyLoad flag is raised before delegating, so it is already set while
        // the superclass handles the visibility change.
        needLazyLoad = true;
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void requestLiveInfo(String ident_code) {
        JSONObject object = createJsonParams();
        object.put("ident_code", ident_code);
        RequestClient.getInstance().postRequest("api/liveInfo", object, new ResponseCallback() {

            @Override
            public void onStart() {
                super.onStart();
                getLoadingDialog().show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismiss();
            }

            @Override
            public void onSuccess(String data, String msg) {
                // The user may have left the page before the reply arrived; there is nothing to open then.
                if (!isAdded()) return;
                LiveBean liveBean = JsonUtils.toObject(data, "data", LiveBean.class);
                handleLiveInfo(liveBean);
            }
        });
    }


    private void requestLiveList() {
        JSONObject object = createJsonParams();
        object.put("page", page);
        object.put("cid", categoryId);
        RequestClient.getInstance().postRequest("api/liveList", object, new ResponseCallback() {

            // Unlike the detail request, the list request shows no loading dialog. It only ends
            // the refresh or load-more animation, with a null check because the view may be
            // unbound by then.
            @Override
            public void onFinish() {
                super.onFinish();
                if (refreshView != null) {
                    refreshView.closeHeaderOrFooter();
                }
            }

            @Override
            public void onSuccess(String data, String msg) {
                if (page == 1) {
                    adapter.getData().clear();
                }
                List<LiveBean> newsList = JsonUtils.toArray(data, "data", LiveBean.class);
                upUi(newsList);

            }
        });
    }

    @Override
    protected void lazyLoad() {
        requestLiveList();
    }

    private void handleLiveInfo(LiveBean liveBean) {
        // A non-empty address opens the live screen. With no address, a null reply or a vip_status
        // of 1 shows the offline notice; any other vip_status calls showModel1(6) on the purchase
        // dialog instead.
        if (liveBean == null || FormatUtils.isEmpty(liveBean.getAddr())) {
            if (liveBean == null || liveBean.getVip_status() == 1) {
                // The notice's click callback does nothing.
                offlineDialog = new VideoMessageDialog(getContext(), view -> {
                });
                offlineDialog.show(getString(R.string.anchor_offline),true);
                return;
            }

            if (vipDialog == null) {
                vipDialog = new BuyVideoDialog(getContext());
            }
            vipDialog.showModel1(6);
        } else {
            LiveActivity.jump(getContext(), liveBean);
        }
    }

}
