/*
 * Shows one comic chapter as a vertical list of content items, with a toolbar and bottom bar that
 * a tap on any item shows or hides together. The current chapter arrives as a Parcelable extra and
 * is kept in cartoonBean. bindChapter draws it and records it in the reading history. The previous
 * and next buttons request a chapter from api/cartoonPlay, or open a purchase dialog first when
 * its play flag is not 1, and a completed purchase repeats the request. A seek bar sets screen
 * brightness.
 */
package com.md.obj.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.cache.CartoonHistoryDao;
import com.md.obj.adapters.ReadCartoonAdapter;
import com.md.obj.dialog.BuyVideoDialog;
import com.md.obj.base.BaseActivity;
import com.md.obj.bean.CartoonReadBean;
import com.md.obj.net.RequestClient;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.ResponseCallback;
import com.md.obj.utils.ScreenBrightness;
import com.md.obj.widget.MyToolBar;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class ReadCartoonActivity extends BaseActivity {

    @BindView(R.id.myToolbar)
    MyToolBar myToolBar;

    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.bottomLayout)
    View bottomLayout;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.beforeTx)
    TextView beforeTx;
    @BindView(R.id.afterTx)
    TextView afterTx;


    private ReadCartoonAdapter adapter;
    private BuyVideoDialog buyDialog;
    /**
     * The chapter on screen. Its up and next links drive the previous and next buttons, so it is
     * replaced only by a chapter that is actually shown.
     */
    private CartoonReadBean cartoonBean;

    /**
     * Stores the bean under the key "bean", which initData and onNewIntent read back.
     */
    public static void jump(Context context, CartoonReadBean bean) {
        Intent intent = new Intent(context, ReadCartoonActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    private void cacheCurrentBean() {
        if (cartoonBean != null) {
            CartoonHistoryDao.getInstance(this).insertCache(cartoonBean);
        }
    }

    @OnClick(R.id.afterTx)
    public void clickNext() {
        // With play equal to 1 the chapter is requested at once. Any other value, such as 0, opens
        // the purchase dialog instead, and the dialog's success callback then requests it.
        if (cartoonBean.getNext_chapter() != null) {
            if (cartoonBean.getNext_chapter().getPlay() != 1) {
                showBuyChapter(cartoonBean.getNext_chapter());
            } else {
                playChapter(cartoonBean.getNext_chapter().getCc_id());
            }
        }
    }

    @OnClick(R.id.beforeTx)
    public void clickPrevious() {
        if (cartoonBean.getUp_chapter() != null) {
            // Same rule as clickNext, applied to the previous chapter.
            if (cartoonBean.getUp_chapter().getPlay() != 1) {
                showBuyChapter(cartoonBean.getUp_chapter());
            } else {
                playChapter(cartoonBean.getUp_chapter().getCc_id());
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_read_cartoon);
        setTransparentStatusBar();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extra is optional; without it no chapter is bound and the list stays empty.
        if (getIntent().hasExtra("bean")) {
            cartoonBean = getIntent().getParcelableExtra("bean");
            bindChapter(cartoonBean);
        }
        // The slider starts at the value getSystemBrightness returns, so slider and screen agree.
        seekBar.setProgress(ScreenBrightness.getSystemBrightness(this));
    }

    @Override
    public void initView() {
        myToolBar.setBackListener(view -> finish());
        myToolBar.goneLineView();
        myToolBar.setRightImgRes(R.mipmap.icon_share_black, view -> startActivity(new Intent(activity, ShareActivity.class)));

        // A staggered grid with one span lays the items out as a single vertical column.
        listView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        adapter = new ReadCartoonAdapter(this);
        listView.setAdapter(adapter);
        // The toolbar's visibility alone decides the toggle, so both bars always switch together.
        // bindChapter hides both, so each chapter opens with them hidden.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (myToolBar.getVisibility() == View.VISIBLE) {
                bottomLayout.setVisibility(View.GONE);
                myToolBar.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                myToolBar.setVisibility(View.VISIBLE);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ScreenBrightness.setBrightness(activity, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent carrying a bean replaces the chapter in this existing instance. Without the
        // extra, the current chapter stays.
        if (intent.hasExtra("bean")) {
            cartoonBean = intent.getParcelableExtra("bean");
            bindChapter(cartoonBean);
        }
    }

    @OnClick(R.id.menuTx)
    public void clickMenu() {
        startActivity(new Intent(this, CartoonMenuActivity.class).putExtra("id", cartoonBean.getCartoon_id()));
    }

    /**
     * Shows a loading dialog from onStart until onFinish. It passes the parsed "data" object, the
     * server message and ccId on to loadChapter.
     */
    private void playChapter(String ccId) {
        JSONObject json = createJsonParams();
        json.put("cc_id", ccId);
        json.put("cartoon_id", cartoonBean.getCartoon_id());
        RequestClient.getInstance().postRequest("api/cartoonPlay", json, new ResponseCallback() {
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
            public void onSuccess(String json, String msg) {
                // The response becomes the current bean only when loadChapter shows it, so
                // next/previous links follow the chapter on screen.
                loadChapter(JsonUtils.toObject(json, "data", CartoonReadBean.class), msg, ccId);
            }
        });
    }

    private void showBuyChapter(CartoonReadBean.ChapterBean chapterBean) {
        // One dialog instance is reused, but its listener is set again on each call, so a purchase
        // opens the chapter offered last and not an earlier one.
        if (buyDialog == null) {
            buyDialog = new BuyVideoDialog(this);
        }
        buyDialog.setBuyResultListener((link, extra) -> {
            playChapter(chapterBean.getCc_id());
        });
        buyDialog.show(chapterBean.getPrice(), 4, cartoonBean.getModel_type(), chapterBean.getCc_id(), chapterBean.getCartoon_id(), 0);
    }

    /**
     * There are three outcomes. Null data shows the server message as a toast. A play value other
     * than 1 opens the purchase dialog for ccId, which calls playChapter again after a purchase.
     * Otherwise the chapter becomes current and is drawn.
     */
    private void loadChapter(CartoonReadBean data, String msg, String ccId) {
        if (data == null) {
            showToast(msg);
            return;
        }
        if (data.getPlay() != 1) {
            if (buyDialog == null) {
                buyDialog = new BuyVideoDialog(ReadCartoonActivity.this);
            }
            buyDialog.setBuyResultListener((link, extra) -> {
                playChapter(ccId);
            });
            buyDialog.show(data.getPrice(), 4, data.getModel_type(), ccId, data.getCartoon_id(), 0);
        } else {
            cartoonBean = data;
            bindChapter(data);
        }
    }

    /**
     * Reads the next and previous links from cartoonBean, not from the argument, so callers must
     * set cartoonBean to the same chapter before calling.
     */
    private void bindChapter(CartoonReadBean chapter) {
        myToolBar.setCenterTitle(chapter.getTitle_chapter());
        // Old content is cleared and the list is scrolled to the top before the new items are
        // added, so a chapter always starts at its first item.
        adapter.getData().clear();
        listView.scrollToPosition(0);
        adapter.addData(chapter.getContData());
        myToolBar.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        afterTx.setVisibility(cartoonBean.getNext_chapter() != null ? View.VISIBLE : View.GONE);
        beforeTx.setVisibility(cartoonBean.getUp_chapter() != null ? View.VISIBLE : View.GONE);
        // History is written after each chapter is drawn, so it records the last chapter shown.
        cacheCurrentBean();
    }
}
