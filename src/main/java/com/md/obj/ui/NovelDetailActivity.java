package com.md.obj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.NovelRecommendAdapter;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.bean.NovelBean;
import com.md.obj.bean.NovelResponse;
import com.md.obj.bean.TxtLinkBean;
import com.md.obj.dialog.BuyVideoDialog;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.md.obj.utils.FormatUtils;
import com.md.obj.utils.ImageLoader;
import com.md.obj.widget.ModelView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

/**
 * One novel (extra "id"): its info, its current chapter, recommended novels, the chapter menu
 * (NovelMenuActivity) and start reading, which fetches or buys the chapter text as
 * NovelMenuActivity does.
 */
public class NovelDetailActivity extends BaseBarActivity {

    @BindView(R.id.picImg)
    ImageView picImg;
    @BindView(R.id.nameTx)
    TextView nameTx;
    @BindView(R.id.statusTx)
    TextView statusTx;
    @BindView(R.id.startBtn)
    TextView startBtn;
    @BindView(R.id.descTx)
    TextView descTx;
    @BindView(R.id.menuTx)
    TextView menuTx;
    @BindView(R.id.timeTx)
    TextView timeTx;
    @BindView(R.id.liveView)
    RecyclerView liveView;
    @BindView(R.id.priceTx)
    ModelView priceTx;

    private String novelId;
    private NovelResponse novelData;
    private NovelRecommendAdapter recommendAdapter;
    private BuyVideoDialog buyDialog;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_novel_detail);
    }

    @Override
    protected void initToolbar() {
        setTitle(getString(R.string.detail));
        liveView.setLayoutManager(new GridLayoutManager(this, 4));
        recommendAdapter = new NovelRecommendAdapter(this);
        liveView.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener((adapter, view, position) ->
                startActivity(new Intent(this, NovelDetailActivity.class)
                        .putExtra("id", ((NovelBean) adapter.getData().get(position)).getId())));
        menuTx.setOnClickListener(v -> startActivity(new Intent(this, NovelMenuActivity.class).putExtra("id", novelId)));
        startBtn.setOnClickListener(v -> startReading());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        novelId = getIntent().getStringExtra("id");
        JSONObject object = createJsonParams();
        object.put("id", novelId);
        RequestClient.getInstance().postRequest("api/novelinfo", object, new ResponseCallback() {
            @Override
            public void onSuccess(String jsonData, String message) {
                novelData = JsonUtils.toObject(jsonData, "data", NovelResponse.class);
                NovelResponse.NovelInfo info = novelData.getInfo();
                ImageLoader.glideRadius(activity, info.getImg(), picImg);
                nameTx.setText(info.getTitle());
                // up: 1 serializing, 2 finished, as CategoryNovelActivity filters it
                statusTx.setText(info.getUp() == 2 ? R.string.finished : R.string.serializing);
                descTx.setText(info.getDesc());
                priceTx.setModelType(info.getModel_type(), info.getPrice());
                if (novelData.getChapter() != null) {
                    menuTx.setText(novelData.getChapter().getChapter_title());
                    timeTx.setText(novelData.getChapter().getItime());
                }
                recommendAdapter.getData().clear();
                appendListData(novelData.getRecomment(), recommendAdapter);
            }
        });
    }

    /**
     * The reader and the reading history take a NovelBean: the novel with the chapter to read.
     */
    private NovelBean createReadBean() {
        NovelResponse.NovelInfo info = novelData.getInfo();
        NovelBean bean = new NovelBean();
        bean.setId(novelId);
        bean.setTitle(info.getTitle());
        bean.setImg(info.getImg());
        bean.setDesc(info.getDesc());
        bean.setGeneral_chapter(info.getGeneral_chapter());
        bean.setModel_type(info.getModel_type());
        bean.setChapter_id(String.valueOf(novelData.getChapter().getChapter_id()));
        bean.setPrice(novelData.getChapter().getPrice());
        return bean;
    }

    private void startReading() {
        if (novelData == null || novelData.getChapter() == null) return;
        NovelBean bean = createReadBean();
        JSONObject object = createJsonParams();
        object.put("id", novelId);
        object.put("chapter_id", bean.getChapter_id());
        RequestClient.getInstance().postRequest("api/noveltxt", object, new ResponseCallback() {
            @Override
            public void onSuccess(String jsonData, String message) {
                bean.setTxt_path(JsonUtils.toObject(jsonData, "data", TxtLinkBean.class).getTxt_path());
                if (!FormatUtils.isEmpty(bean.getTxt_path())) {
                    ReadNovelActivity.jump(activity, bean);
                    return;
                }
                if (buyDialog == null) {
                    buyDialog = new BuyVideoDialog(activity);
                }
                buyDialog.setBuyResultListener((linkBean, extra) -> {
                    if (!FormatUtils.isEmpty(linkBean.getLink())) {
                        bean.setTxt_path(linkBean.getLink());
                        ReadNovelActivity.jump(activity, bean);
                    }
                });
                // 6: novel chapter item type
                buyDialog.show(bean.getPrice(), 6, bean.getModel_type(), bean.getChapter_id(), novelId, 0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (buyDialog != null) {
            buyDialog.onDestroy();
        }
        super.onDestroy();
    }
}
