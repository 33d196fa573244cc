/*
 * Lists people from "api/peoplelist" page by page, with pull-to-refresh and load-more, optionally
 * filtered by an area picked in one of two pop-up pickers in the list header. Each header button
 * sets selectType, fills its picker from "api/addrelist" while the picker has no data, and shows
 * it. The picker's callback stores the chosen area id, resets paging and reloads. pageNo,
 * selectType and selectedAreaId are shared by the header, the pickers and the request callbacks,
 * so a new filter or a refresh resets pageNo before loading. A tapped person opens a detail screen
 * that is started for a result.
 */
package com.md.obj.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.FindAdapter;
import com.md.obj.base.BaseFragment;
import com.md.obj.bean.CityBean;
import com.md.obj.bean.UserInfo;
import com.md.obj.dialog.AddressPickerPopup;
import com.md.obj.dialog.AddressPickerWindow;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.md.obj.ui.FindDetailActivity;
import com.md.obj.ui.MainActivity;
import com.md.obj.utils.FormatUtils;
import com.md.obj.widget.EmptyView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class FindFragment extends BaseFragment implements AddressPickerWindow.OnAddressSelectedListener,
        AddressPickerPopup.OnProvinceSelectedListener {
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    private FindAdapter adapter;
    /**
     * Next page to request. It goes back to 1 on refresh or a new area, and moves forward only
     * after a non-empty page.
     */
    private int pageNo = 1;
    /**
     * 1 after the city button is tapped, 2 after the country button; it decides which picker
     * loadAreaList fills.
     */
    private int selectType = 1;
    /**
     * A single filter shared by both pickers, so the latest choice from either one replaces the
     * other.
     */
    private String selectedAreaId;
    private AddressPickerWindow cityPopup;
    private AddressPickerPopup countryPopup;
    private TextView cityText;
    private TextView countryText;

    @Override
    public void findView(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FindAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setHeaderView(createHeaderView());
        adapter.setOnItemClickListener((baseQuickAdapter, itemView, position) -> {
            UserInfo bean = (UserInfo) baseQuickAdapter.getData().get(position);
            Intent intent = new Intent(getContext(), FindDetailActivity.class);
            intent.putExtra("id", bean.getId());
            startActivityForResult(intent, 344);
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadPeopleList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                loadPeopleList();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any picker that is still open when the fragment is destroyed.
        if (countryPopup != null) countryPopup.dismiss();
        if (cityPopup != null) cityPopup.dismiss();
    }

    @Override
    public void onProvinceSelected(String provinceId, String provinceName) {
        countryText.setText(provinceName);
        // Same steps as onSelected: remember the area, restart at page 1 and reload.
        selectedAreaId = provinceId;
        pageNo = 1;
        loadPeopleList();
    }

    @Override
    public void onSelected(String areaId, String areaName) {
        cityText.setText(areaName);
        selectedAreaId = areaId;
        pageNo = 1;
        loadPeopleList();
    }

    private void loadAreaList() {
        JSONObject obj = createJsonParams();
        obj.put("type", selectType);
        RequestClient.getInstance().postRequest("api/addrelist", obj, new ResponseCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                JSONObject responseObj = JsonUtils.toJsonObj(response, "data");
                List<CityBean> provinceArr = JsonUtils.toArray(responseObj, "addre", CityBean.class);
                if (selectType == 1 && cityPopup != null) {
                    cityPopup.showAtLocation(cityText, provinceArr);
                }
                if (selectType == 2 && countryPopup != null) {
                    countryPopup.showAtLocation(cityText, provinceArr);
                }
            }
        });
    }

    private void loadPeopleList() {
        JSONObject obj = createJsonParams();
        obj.put("page", pageNo);
        // With no area chosen, the request is sent without a filter.
        if (!FormatUtils.isEmpty(selectedAreaId)) {
            obj.put("addre_id", selectedAreaId);
        }
        RequestClient.getInstance().postRequest("api/peoplelist", obj, new ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                // 400 is handed to the main activity instead of the default error handling
                if (statusCode == 400) {
                    // needLazyLoad is set only for a first page. The host activity must be a
                    // MainActivity for the cast below.
                    if (pageNo == 1) needLazyLoad = true;
                    ((MainActivity) getActivity()).dealFind(false);
                } else {
                    super.onFailure(statusCode, msg);
                }
            }

            @Override
            public void onSuccess(String response, String msg) {
                List<UserInfo> list = JsonUtils.toArray(response, "data", UserInfo.class);
                if (pageNo == 1) {
                    adapter.getData().clear();
                }
                // Example: page 1 returns 20 people, so they are shown and pageNo becomes 2. If
                // page 2 is then empty, nothing changes and pageNo stays 2. An empty page 1 clears
                // the list and shows the empty view.
                if (list != null && list.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    adapter.addData(list);
                    pageNo++;
                } else if (pageNo == 1) {
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                // refreshLayout is checked for null because the reply can arrive after unbind has
                // cleared it.
                super.onFinish();
                if (refreshLayout != null) {
                    refreshLayout.closeHeaderOrFooter();
                }
            }
        });
    }

    private View createHeaderView() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_find_header, null, false);
        cityText = headerView.findViewById(R.id.cityChangeBtn);
        // Each button gives itself the theme colour and the other button the other colour, then
        // shows its picker, fetching the areas first if the picker holds none.
        cityText.setOnClickListener(view -> {
            selectType = 1;
            countryText.setTextColor(getResources().getColor(R.color.welfare_color));
            cityText.setTextColor(getResources().getColor(R.color.theme_color));
            if (cityPopup == null) {
                cityPopup = new AddressPickerWindow(getContext(), FindFragment.this);
            }
            if (cityPopup.isDataEmpty()) {
                loadAreaList();
            } else {
                cityPopup.showAtLocation(cityText);
            }
        });

        countryText = headerView.findViewById(R.id.countryBtn);
        countryText.setOnClickListener(view -> {
            selectType = 2;
            countryText.setTextColor(getResources().getColor(R.color.theme_color));
            cityText.setTextColor(getResources().getColor(R.color.welfare_color));
            if (countryPopup == null) {
                countryPopup = new AddressPickerPopup(getContext(), FindFragment.this);
            }
            if (countryPopup.isDataEmpty()) {
                loadAreaList();
            } else {
                countryPopup.showAtLocation(countryText);
            }
        });
        return headerView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * The first page loads only here, not in initData.
     */
    @Override
    protected void lazyLoad() {
        loadPeopleList();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_find;
    }
}
