/*
 * Builds the novel home screen from a single "api/novel" response. Categories become tappable
 * labels, and the first recommended novel fills a featured block. The remaining recommended novels
 * and the sole list fill two four-column grids. initToolbar sets up layout managers, adapters and
 * listeners, and initData sends the request whose success callback fills them. Each tap opens
 * another screen: NovelDetailActivity for one novel by id, CategoryNovelActivity for a category,
 * or NovelListActivity for a full list. The featured novel's id passes from the callback to
 * clickNovel through the tag of nameTx.
 */
package com.md.obj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.md.obj.adapters.NovelRecommendAdapter;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.bean.NovelBean;
import com.md.obj.bean.GroupBean;
import com.md.obj.bean.ItemBean;
import com.md.obj.bean.NovelHome;
import com.md.obj.net.HttpManager;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.HttpCallback;
import com.md.obj.utils.GlideUtils;
import com.md.obj.widget.LineBreakLayout;
import com.md.obj.widget.ModelView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.util.ArrayList;
import java.util.List;

public class HomeNovelListActivity extends BaseBarActivity {

    @BindView(R.id.picImg)
    ImageView picImg;

    @BindView(R.id.priceTx)
    ModelView priceTx;

    @BindView(R.id.nameTx)
    TextView nameTx;

    @BindView(R.id.descTx)
    TextView descTx;

    @BindView(R.id.recommendListView)
    RecyclerView recommendListView;

    @BindView(R.id.hotView)
    LineBreakLayout hotView;

    @BindView(R.id.soleListView)
    RecyclerView soleListView;


    /**
     * Grid adapter for the response's sole list; created in initToolbar.
     */
    private NovelRecommendAdapter soleAdapter;

    /**
     * Grid adapter for the recommended novels after the first, which is shown in the featured
     * block instead.
     */
    private NovelRecommendAdapter recommendAdapter;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_recommend_novel);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sends no parameters; a loading dialog stays up from onStart until onFinish.
        HttpManager.getInstance().postRequest("api/novel", null, new HttpCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                NovelHome bean = JsonUtils.toObject(response, "data", NovelHome.class);
                List<ItemBean> dataSource = new ArrayList<>();
                // Each category becomes an ItemBean of its name and id, so a selected label in
                // hotView carries the id that initToolbar's listener sends as "bean".
                for (int i = 0, size = bean.getCategory().size(); i < size; i++) {
                    dataSource.add(new ItemBean(bean.getCategory().get(i).getName(), bean.getCategory().get(i).getId()));
                }
                hotView.setLablesNo(dataSource, false);
                // The featured block is filled only when there are two or more recommended novels;
                // with exactly two, the second is the only item in the recommend grid.
                if (bean.getRecommend() != null && bean.getRecommend().size() > 1) {
                    NovelBean novel = bean.getRecommend().get(0);
                    GlideUtils.glideRadius(activity, novel.getImg(), picImg);
                    nameTx.setText(novel.getTitle());
                    priceTx.setLabel(novel.getModel_type(), novel.getPrice());
                    // Kept on the view so clickNovel can read it back when any part of the
                    // featured block is tapped.
                    nameTx.setTag(novel.getId());
                    descTx.setText(novel.getDesc());
                    // subList(1, size) skips the featured novel, e.g. five recommended novels give
                    // four grid items, taken from indices 1 to 4.
                    appendListData(bean.getRecommend().subList(1, bean.getRecommend().size()), recommendAdapter);
                }
                // Appended whether or not the featured block was filled.
                appendListData(bean.getSole(), soleAdapter);
            }


            @Override
            public void onStart() {
                super.onStart();
                getLoadingDialog().show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void initToolbar() {
        setTitle(getString(R.string.home_novel));
        hotView.setStyle(2);
        soleListView.setLayoutManager(new GridLayoutManager(this, 4));
        recommendListView.setLayoutManager(new GridLayoutManager(this, 4));

        // The success callback in initData appends to these two adapters.
        recommendAdapter = new NovelRecommendAdapter(this);
        soleAdapter = new NovelRecommendAdapter(this);

        soleListView.setAdapter(soleAdapter);
        recommendListView.setAdapter(recommendAdapter);

        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            // getData() holds NovelBean items, so the position picks the tapped novel directly.
            NovelBean novelBean = (NovelBean) adapter.getData().get(position);
            startActivity(new Intent(this, NovelDetailActivity.class).putExtra("id", novelBean.getId()));

        });
        soleAdapter.setOnItemClickListener((adapter, view, position) -> {
            NovelBean novelBean = (NovelBean) adapter.getData().get(position);
            startActivity(new Intent(this, NovelDetailActivity.class).putExtra("id", novelBean.getId()));

        });
        // A selected label opens CategoryNovelActivity with its category id as "bean", plus the
        // same "id" of "2" and title that the hot button sends.
        hotView.setOnSelectedListener((item, isCheck) -> startActivity(new Intent(this, CategoryNovelActivity.class)
                .putExtra("bean", item.getId()).putExtra("id", "2").putExtra("data", getString(R.string.hot_novel))));
    }

    /**
     * All four views of the featured block call this method, so the image, title, price and
     * description open the same novel; before a response has set the tag, the id extra is null.
     */
    @OnClick({R.id.nameTx, R.id.priceTx, R.id.picImg, R.id.descTx})
    public void clickNovel() {
        // the id of the featured novel is kept as the tag of nameTx
        startActivity(new Intent(this, NovelDetailActivity.class).putExtra("id", (String) nameTx.getTag()));
    }

    @OnClick(R.id.hotBtn)
    public void onClickHot() {
        // Unlike a tapped label in hotView, this sends no "bean" extra.
        startActivity(new Intent(this, CategoryNovelActivity.class).putExtra("id", "2").putExtra("data", getString(R.string.hot_novel)));

    }

    @OnClick(R.id.recommendBtn)
    public void onClickRecommend() {
        // The recommend and sole buttons differ only in the "id" they send, "1" or "3", and in
        // their title string.
        startActivity(new Intent(this, NovelListActivity.class).putExtra("id", "1").putExtra("data", getString(R.string.recommend_novel)));
    }

    @OnClick(R.id.soleBtn)
    public void onClickSole() {
        startActivity(new Intent(this, NovelListActivity.class).putExtra("id", "3").putExtra("data", getString(R.string.novel_sole)));
    }
}
