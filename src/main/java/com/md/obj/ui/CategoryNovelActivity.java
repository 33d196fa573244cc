/*
 * Browses novels with three filter rows (sort, category, status) above a paged result list. A
 * filter tap stores the chosen id, resets page to 1 and calls loadPage, which posts every current
 * filter. Pull-to-refresh also resets page, while load-more keeps it. The first successful reply
 * also carries the category list, which fills the middle row and marks the preset category. After
 * that, returnCategory stops asking for it. The page counter, filter ids and returnCategory are
 * shared by every request.
 */
package com.md.obj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.NovelAdapter;
import com.md.obj.adapters.NovelCategoryAdapter;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.bean.NovelBean;
import com.md.obj.bean.GroupBean;
import com.md.obj.bean.CategoryContent;
import com.md.obj.net.RequestClient;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.ResponseCallback;
import com.md.obj.utils.SystemUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CategoryNovelActivity extends BaseBarActivity {

    @BindView(R.id.listView1)
    RecyclerView listView1;
    @BindView(R.id.listView2)
    RecyclerView listView2;
    @BindView(R.id.listView3)
    RecyclerView listView3;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.listView)
    RecyclerView listView;

    /**
     * Next page to request. It advances only when a reply brings a non-empty list, so an empty
     * page is asked for again on the next load-more.
     */
    private int page = 1;
    /**
     * categoryId may be preset from the "bean" extra; if it stays "", the first category returned
     * is marked selected.
     */
    private String typeId = "", categoryId = "";
    /**
     * Both stay null until a chip in their row is tapped.
     */
    private String sortId, statusId;
    private NovelAdapter novelAdapter;
    private NovelCategoryAdapter sortAdapter, categoryAdapter, statusAdapter;
    /**
     * 1 asks the server to include categories. The first successful reply sets it to -1, so later
     * pages and filter changes skip them.
     */
    private int returnCategory = 1;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_novel_category);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        typeId = this.getIntent().getStringExtra("id");
        setTitle(this.getIntent().getStringExtra("data"));
        if (this.getIntent().hasExtra("bean")) {
            categoryId = this.getIntent().getStringExtra("bean");
        }
        // loadPage and the addData calls below use adapters created in initToolbar, which must
        // already have run.
        loadPage();
        List<GroupBean> list = new ArrayList<>();
        list.add(new GroupBean("1", getString(R.string.sorting), true));
        list.add(new GroupBean("2", getString(R.string.popular)));
        // The selected flag on the first entry of each fixed row marks its default choice.
        sortAdapter.addData(list);
        List<GroupBean> statuses = new ArrayList<>();// 状态 0全部，1连载，2完结
        statuses.add(new GroupBean("0", getString(R.string.all), true));
        statuses.add(new GroupBean("1", getString(R.string.serializing)));
        statuses.add(new GroupBean("2", getString(R.string.finished)));
        statusAdapter.addData(statuses);
    }

    @Override
    protected void initToolbar() {
        listView1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        listView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        listView3.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sortAdapter = new NovelCategoryAdapter();
        categoryAdapter = new NovelCategoryAdapter();
        statusAdapter = new NovelCategoryAdapter();
        listView1.setAdapter(sortAdapter);
        listView2.setAdapter(categoryAdapter);
        listView3.setAdapter(statusAdapter);
        // The three filter listeners differ only in the field they write. Each restarts at page 1,
        // so the reply clears the old results.
        sortAdapter.setOnItemClickListener((ba, v, p) -> {
            sortAdapter.click(p);
            sortId = ((GroupBean) ba.getData().get(p)).getId();
            page = 1;
            loadPage();
        });
        categoryAdapter.setOnItemClickListener((ba, v, p) -> {
            categoryAdapter.click(p);
            categoryId = ((GroupBean) ba.getData().get(p)).getId();
            page = 1;
            loadPage();
        });
        statusAdapter.setOnItemClickListener((ba, v, p) -> {
            statusAdapter.click(p);
            statusId = ((GroupBean) ba.getData().get(p)).getId();
            page = 1;
            loadPage();
        });
        novelAdapter = new NovelAdapter();
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(novelAdapter);
        novelAdapter.setOnItemClickListener((ba, v, p) -> {
            NovelBean bean = (NovelBean) ba.getData().get(p);
            startActivity(new Intent(this, NovelDetailActivity.class).putExtra("id", bean.getId()));
        });
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more keeps the current page, which the previous non-empty reply already
                // advanced.
                loadPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                loadPage();
            }
        });
    }

    private void loadPage() {
        JSONObject jsonBody = createJsonParams();
        jsonBody.put("page", page);
        jsonBody.put("type", typeId);
        jsonBody.put("o", sortId);//排序字段 1 综合 2人气
        jsonBody.put("up", statusId);//连载状态： 0全部，1连载，2完结
        jsonBody.put("cid", categoryId);//分类ID
        jsonBody.put("ret_category", returnCategory);//是否返回分类，1需要

        RequestClient.getInstance().postRequest("api/novellist", jsonBody, new ResponseCallback() {

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog covers every request, including paging and filter changes;
                // onFinish hides it.
                getLoadingDialog().show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                if (null != novelAdapter && novelAdapter.getEmptyViewCount() == 0) {
                    novelAdapter.setEmptyView(createEmptyView());
                }
                if (null != refreshView) {
                    refreshView.closeHeaderOrFooter();
                }
            }

            @Override
            public void onSuccess(String data, String msg) {
                // This is set only on success, so a failed first request still asks for categories
                // on the next load.
                returnCategory = -1;
                // Page 1 means a new query, so old rows are dropped; later pages are appended by
                // loadListData.
                if (page == 1) {
                    novelAdapter.getData().clear();
                }
                CategoryContent content = JsonUtils.toObject(data, "data", CategoryContent.class);
                if (content != null) {
                    loadListData(content.getCont_arr(), novelAdapter, page);
                    if (content.getCont_arr() != null && !content.getCont_arr().isEmpty()) {
                        // Example: a first reply with 20 novels leaves page at 2, and the next
                        // load-more sends page 2. An empty reply keeps page where it was.
                        page++;
                    }
                    if (content.getCategory() != null && content.getCategory().size() > 0) {
                        int index = 0;
                        // With no preset category, the first entry is selected and the row stays
                        // at position 0. Otherwise the entry whose id matches is selected, the
                        // others are cleared, and index records its position for scrolling. If
                        // nothing matches, none is selected and index stays 0.
                        if (SystemUtils.isEmpty(categoryId)) {
                            content.getCategory().get(0).setSelected(true);
                        } else {
                            for (GroupBean bean : content.getCategory()) {
                                if (bean.getId().equals(categoryId)) {
                                    index = content.getCategory().indexOf(bean);
                                    bean.setSelected(true);
                                } else {
                                    bean.setSelected(false);
                                }
                            }
                        }
                        // The categories are appended, not replaced; returnCategory limits them to
                        // replies up to the first success.
                        categoryAdapter.addData(content.getCategory());
                        listView2.scrollToPosition(index);
                    }
                } else {
                    if (page == 1) {
                        // With no parsed content on page 1, the rows were already cleared above,
                        // so the adapter is told to redraw the empty list.
                        novelAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
