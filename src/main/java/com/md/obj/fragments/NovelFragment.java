/*
 * Shows a list of novel categories with their child entries, and opens a novel when an entry is
 * tapped. On the first data load and on each pull-to-refresh, loadNovelList posts to api/ficLists.
 * showCategories then flattens the returned categories into the shared novelItems list that backs
 * the adapter. Tapping an entry posts its id to api/fictionInfo, and openNovel either starts the
 * reader at once or shows the purchase dialog first. showCategories ignores any response that
 * arrives before findView has built the adapter and footer.
 */
package com.md.obj.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.HomeNovelAdapter;
import com.md.obj.dialog.BuyVideoDialog;
import com.md.obj.base.BaseFragment;
import com.md.obj.bean.NovelBean;
import com.md.obj.bean.TxtLinkBean;
import com.md.obj.bean.MultiItemBean;
import com.md.obj.net.RequestClient;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.ResponseCallback;
import com.md.obj.ui.NovelListActivity;
import com.md.obj.ui.ReadNovelActivity;
import com.md.obj.utils.FormatUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class NovelFragment extends BaseFragment {


    private HomeNovelAdapter adapter;
    /**
     * Backing list handed to the adapter in findView; showCategories refills it in place so the
     * adapter sees the new rows without a new list.
     */
    private List<MultiItemBean> novelItems;
    /**
     * Holds the bottomLayout inside the inflated footer, not the footer root; it is made visible
     * once a non-empty list arrives.
     */
    View footerView;
    /**
     * Created on the first tap on a novel without a text path, reused after that, and released in
     * onDestroyView.
     */
    private BuyVideoDialog buyDialog;

    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.listView)
    RecyclerView listView;



    /**
     * Nothing loads lazily; the list request is made from initData instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_home_child;
    }

    @Override
    public void findView(View view) {

        novelItems = new ArrayList<>();
        adapter = new HomeNovelAdapter(novelItems);
        // Load-more is turned off here and again before the listener is set, so only
        // pull-to-refresh is active.
        refreshView.setEnableLoadMore(false);
        adapter.setFooterView(createFooterView());
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));

        // A click on a child view of a row opens that category's list screen, passing the row id
        // as "id" and its name as "data".
        adapter.setOnItemChildClickListener((adapter, itemView, position) -> {
            MultiItemBean bean = (MultiItemBean) adapter.getData().get(position);
            startActivity(new Intent(getContext(), NovelListActivity.class)
                    .putExtra("id", bean.getId())
                    .putExtra("data", bean.getName()));
        });

        // A click on the row itself fetches the novel's details, then opens the novel or offers it
        // for purchase.
        adapter.setOnItemClickListener((adapter, itemView, position) -> {
            MultiItemBean bean = (MultiItemBean) adapter.getData().get(position);
            requestFictionInfo(bean.getId());
        });

        refreshView.setEnableLoadMore(false);
        // onLoadMore is empty because load-more stays disabled; a refresh reloads the whole list.
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadNovelList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });


    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Initial load of the category list once the views are set up.
        loadNovelList();
    }



    @Override
    public void onDestroyView() {
        // Releases the purchase dialog, if one was ever created, before the view is torn down.
        if (buyDialog != null) {
            buyDialog.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the list from taking focus each time the fragment resumes.
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
    }

    /**
     * Posts the id as "fid". The loading dialog is shown on start and dismissed on finish whatever
     * the outcome, and a success passes the parsed "data" object to openNovel.
     */
    private void requestFictionInfo(String fId) {
        JSONObject object = createJsonParams();
        object.put("fid", fId);
        RequestClient.getInstance().postRequest("api/fictionInfo", object, new ResponseCallback() {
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
            public void onSuccess(String data, String msg) {
                NovelBean novelBean  = JsonUtils.toObject(data, "data", NovelBean.class);
                openNovel(novelBean);
            }
        });
    }

    /**
     * Requests the whole category list with no parameters; each success replaces all rows.
     */
    private void loadNovelList() {
        RequestClient.getInstance().postRequest("api/ficLists", null, new ResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // refreshView is checked for null because the unbinder nulls it, and the response
                // can come back after that.
                if (refreshView != null) {
                    refreshView.closeHeaderOrFooter();
                }
            }

            @Override
            public void onSuccess(String data, String msg) {
                JSONArray listsJsonArray = JsonUtils.toJsonArray(data, "data");
                showCategories(listsJsonArray);
            }

        });
    }


    /**
     * Rebuilds the rows as one flat list: each category becomes a type 1 header row followed by
     * its children as type 2 rows. For example, category A with children x and y, and category B
     * with no children, give the rows A(1), x(2), y(2), B(1).
     */
    private void showCategories(JSONArray listsJsonArray) {
        if (adapter == null) {
            return;
        }
        if (footerView == null) {
            return;
        }

        // With a null or empty array, the data is cleared and the footer keeps its visibility.
        adapter.getData().clear();
        novelItems.clear();
        if (listsJsonArray != null && listsJsonArray.size() > 0) {
            novelItems.clear();
            footerView.setVisibility(View.VISIBLE);
            for (int i = 0; i < listsJsonArray.size(); i++) {
                JSONObject object = listsJsonArray.getJSONObject(i);
                // Read before the parent is mapped so the children can be added right after it; a
                // missing or empty child array adds only the header row.
                JSONArray childObjArray = object.getJSONArray("child");
                MultiItemBean parentBean = JSON.toJavaObject(object, MultiItemBean.class);
                parentBean.setType(1);
                novelItems.add(parentBean);
                if (childObjArray != null && childObjArray.size() > 0) {
                    for (int j = 0; j < childObjArray.size(); j++) {
                        JSONObject childObj = childObjArray.getJSONObject(j);
                        MultiItemBean itemBean = JSON.toJavaObject(childObj, MultiItemBean.class);
                        itemBean.setType(2);
                        novelItems.add(itemBean);
                    }
                }
            }
        }
        // A full refresh is used because both the row count and the row types can change
        // completely.
        adapter.notifyDataSetChanged();
    }

    /**
     * Inflates the footer without a parent and keeps its bottomLayout in footerView, so
     * showCategories can later show it.
     */
    private View createFooterView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_home_bottom, null);
        footerView = view.findViewById(R.id.bottomLayout);
        return view;
    }

    /**
     * A bean that already carries a text path opens the reader directly. Otherwise the purchase
     * dialog is shown with the bean's price, model type and chapter id, and the reader opens only
     * when the purchase result returns a non-empty link.
     */
    private void openNovel(NovelBean bean) {
        if (FormatUtils.isEmpty(bean.getTxt_path())) {
            // The dialog is created once and reused for later taps; its listener is set on every
            // tap, so a purchase opens the novel of the latest tap.
            if (buyDialog == null) {
                buyDialog = new BuyVideoDialog(getContext());
            }
            buyDialog.setBuyResultListener(new BuyVideoDialog.OnBuyResultListener() {
                @Override
                public void onBuyResult(TxtLinkBean tsLinkBean, int extra) {
                    if (!FormatUtils.isEmpty(tsLinkBean.getLink())) {
                        // The link is written into the bean so that the reader receives the
                        // purchased text path.
                        bean.setTxt_path(tsLinkBean.getLink());
                        ReadNovelActivity.jump(getActivity(), bean);
                    }
                }
            });
            buyDialog.show(bean.getPrice(), 3, bean.getModel_type(), bean.getChapter_id(),0);
        } else {
            if (!FormatUtils.isEmpty(bean.getTxt_path())) {
                ReadNovelActivity.jump(getActivity(), bean);
            }
        }
    }
}
