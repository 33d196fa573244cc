/*
 * Shows a paged list of novels for one category, taken from the intent's "id" extra, with its
 * title from the "data" extra. initToolbar builds the adapter and listeners, and initData then
 * requests the first page, so the adapter must exist before loadPage's callback uses it. Every
 * request posts the shared page counter and type to api/novellist. A pull-to-refresh resets page
 * to 1, which also makes the success handler clear the old rows. Tapping a row opens
 * NovelDetailActivity with that novel's id.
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
import com.md.obj.base.BaseBarActivity;
import com.md.obj.bean.CategoryContent;
import com.md.obj.bean.NovelBean;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

//小说列表
public class NovelListActivity extends BaseBarActivity {

    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.listView)
    RecyclerView listView;

    private String type;
    private NovelAdapter adapter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.view_refresh_left_margin);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        type=getIntent().getStringExtra("id");
        setTitle(getIntent().getStringExtra("data"));
        loadPage();
    }

    @Override
    protected void initToolbar() {
        adapter=new NovelAdapter();
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapterView, view, position) ->
        {
            NovelBean bean = (NovelBean) adapterView.getData().get(position);
            startActivity(new Intent(this, NovelDetailActivity.class).putExtra("id",bean.getId()));
        });
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                loadPage();
            }
        });
    }


    /**
     * Next page to request; it starts at 1 and only advances after a page returns rows.
     */
    private int page=1;
    private void loadPage() {
        JSONObject object=createJsonParams();
        object.put("page",page);
        object.put("type",type);
        RequestClient.getInstance().postRequest("api/novellist", object, new ResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                // The empty view is added only the first time, since later requests find
                // getEmptyViewCount() above zero.
                if (adapter != null && adapter.getEmptyViewCount() == 0) {
                    adapter.setEmptyView(createEmptyView());
                }
                if (refreshView!=null){
                    // Ends whichever refresh or load-more animation started this request.
                    refreshView.closeHeaderOrFooter();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                getLoadingDialog().show();
            }

            @Override
            public void onSuccess(String jsonData, String message) {
                // page is 1 on the first load, after a refresh, or while no page has yet returned
                // rows, and in those cases the old rows are dropped before the new ones go in.
                if (page==1){
                    adapter.getData().clear();
                }
                CategoryContent categoryContent=JsonUtils.toObject(jsonData,"data",CategoryContent.class);
                if (categoryContent!=null){
                    loadListData(categoryContent.getCont_arr(),adapter,page);
                }
                // Example: page 2 returning ten items moves page to 3, while an empty or missing
                // list leaves it at 2, so the next load-more asks for page 2 again.
                if (categoryContent!=null&&categoryContent.getCont_arr()!=null&&!categoryContent.getCont_arr().isEmpty()){
                    page++;
                }
            }

        });
    }
}
