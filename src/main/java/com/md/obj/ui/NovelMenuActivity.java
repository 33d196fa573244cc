/*
 * Lists the chapters of one novel, given by the intent's "id" extra, and opens a chosen chapter
 * for reading. loadChapters fetches api/novelchapter with the current sort order, stores the whole
 * response in chapterData, and refills the adapter below a header that shows the chapter count. A
 * tapped chapter's path, id and price are copied into chapterData's info. That info is then opened
 * directly, fetched from api/noveltxt, or offered for purchase through BuyVideoDialog when no text
 * path comes back. chapterData must be loaded before any row is tapped, since the tap handler and
 * both follow-up steps read its info.
 */
package com.md.obj.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.NovelChapterAdapter;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.base.DebounceClickListener;
import com.md.obj.bean.CollectBean;
import com.md.obj.bean.NovelBean;
import com.md.obj.bean.NovelDetail;
import com.md.obj.bean.TxtLinkBean;
import com.md.obj.dialog.BuyVideoDialog;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.md.obj.utils.FormatUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NovelMenuActivity extends BaseBarActivity {

    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.listView)
    RecyclerView listView;

    private String novelId;
    /**
     * Last chapter response; its info object is reused as the current chapter and overwritten on
     * each tap.
     */
    private NovelDetail chapterData;
    private NovelChapterAdapter chapterAdapter;
    private TextView chapterCountTx;
    private BuyVideoDialog buyDialog;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_novel_menu);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        novelId=getIntent().getStringExtra("id");
        loadChapters();
    }

    @Override
    protected void initToolbar() {
        setTitle("目录");
        // The button toggles between the two labels and reloads with the matching order: while it
        // reads the descend string a tap sets order 1, otherwise order 2. Starting from the ascend
        // label with order 1, the first tap shows descend and reloads with order 2.
        setRightButton(getString(R.string.ascend), new DebounceClickListener() {
            @Override
            protected void onSingleClick(View v) {
                String text = getRightText().getText().toString();
                if (text.equals(getString(R.string.descend))){
                    //降序
                    getRightText().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_descend,0,0,0);
                    getRightText().setText(getString(R.string.ascend));
                    order=1;//升序
                    loadChapters();
                }else {
                    //升序
                    getRightText().setText(getString(R.string.descend));
                    getRightText().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_ascend,0,0,0);
                    order=2;//降序
                    loadChapters();
                }
            }
        });

        getRightText().setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.icon_descend,0);
        listView.setLayoutManager(new LinearLayoutManager(this));
        chapterAdapter=new NovelChapterAdapter();
        // The header must be added before the list fills, because createHeaderView also sets
        // chapterCountTx, which the success handler of loadChapters writes to.
        chapterAdapter.addHeaderView(createHeaderView());
        listView.setAdapter(chapterAdapter);
        chapterAdapter.setOnItemClickListener((adapter, view, position) ->
        {
            NovelDetail.ChapterItem item = (NovelDetail.ChapterItem) adapter.getData().get(position);
            chapterData.getInfo().setTxt_path(item.getTxt_path());
            chapterData.getInfo().setChapter_id(item.getChapter_id());
            chapterData.getInfo().setPrice(item.getPrice());

            // A chapter that already carries a text path opens at once; otherwise its path is
            // requested first.
            if (!FormatUtils.isEmpty(item.getTxt_path())){
                ReadNovelActivity.jump(this, chapterData.getInfo());
            }else{
                loadTxtPath(chapterData.getInfo());
            }
        });
        refreshView.setEnableLoadMore(false);
    }

    /**
     * Sort order sent to the server; it is 1 on start and switched between 1 and 2 by the right
     * button.
     */
    private int order=1;
    private void loadChapters() {
        JSONObject object=createJsonParams();
        object.put("id",novelId);
        object.put("order",order);
        RequestClient.getInstance().postRequest("api/novelchapter", object, new ResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                getLoadingDialog().show();
            }

            @Override
            public void onSuccess(String jsonData, String message) {
                chapterData=JsonUtils.toObject(jsonData, "data", NovelDetail.class);

                // The old rows are cleared on each load, so a re-sort replaces the list rather
                // than appending to it.
                chapterAdapter.getData().clear();

                chapterCountTx.setText(chapterData.getInfo().getGeneral_chapter());

                appendListData(chapterData.getChapter(),chapterAdapter);
            }

        });
    }

    private View createHeaderView() {
        View header = LayoutInflater.from(this).inflate(R.layout.view_novel_chapter_header, null, false);
        chapterCountTx=header.findViewById(R.id.allTx);
        return header;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On request code 272 with RESULT_OK, the collect flag of the "bean" extra is copied into
        // chapterData's info.
        if (requestCode == 272 && resultCode == Activity.RESULT_OK) {
            CollectBean bean = data.getParcelableExtra("bean");
            chapterData.getInfo().setIsCollect(bean.getCollect());
        }
    }

    @Override
    protected void onDestroy() {
        // The purchase dialog exists only if openChapter ever showed it, hence the null check.
        if (buyDialog!=null){
            buyDialog.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Sends the novel and chapter ids to api/noveltxt; whatever path comes back is stored in
     * chapterData's info before openChapter decides how to open it.
     */
    private void loadTxtPath(NovelBean novelItem) {
        JSONObject object=createJsonParams();
        object.put("id",novelItem.getId());
        object.put("chapter_id",novelItem.getChapter_id());
        RequestClient.getInstance().postRequest("api/noveltxt", object, new ResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                getLoadingDialog().show();
            }

            @Override
            public void onSuccess(String jsonData, String message) {
                TxtLinkBean linkBean = JsonUtils.toObject(jsonData, "data",TxtLinkBean.class);
                chapterData.getInfo().setTxt_path(linkBean.getTxt_path());
                openChapter(chapterData.getInfo());
            }

        });
    }

    private void openChapter(NovelBean itemData) {
        // An empty path after the fetch leads to the purchase dialog, and a link returned from it
        // becomes the path before the reader opens.
        if (FormatUtils.isEmpty(itemData.getTxt_path())){
            // The dialog is made once; the listener is set on every call, so it opens this call's
            // itemData.
            if (buyDialog==null){
                buyDialog=new BuyVideoDialog(this);
            }
            buyDialog.setBuyResultListener((linkBean, extra) -> {
                // An empty link from the dialog leaves the chapter unopened.
                if (!FormatUtils.isEmpty(linkBean.getLink())){
                    itemData.setTxt_path(linkBean.getLink());
                    ReadNovelActivity.jump(this, itemData);
                }
            });
            // 6: novel chapter item type
            buyDialog.show(itemData.getPrice(),6
                    ,itemData.getModel_type(),itemData.getChapter_id(),itemData.getId(),0);
            return;
        }
        if (!FormatUtils.isEmpty(itemData.getTxt_path())){
            ReadNovelActivity.jump(this, itemData);
        }
    }
}
