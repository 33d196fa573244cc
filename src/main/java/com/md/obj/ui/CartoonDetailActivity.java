/*
 * Shows one cartoon's detail page. It reads the cartoon id from the launching intent, posts it
 * with the chosen chapter order to the info endpoint, and fills the header fields and the chapter
 * list from the reply. The menuTx label holds the chapter to read next as its tag, taken from the
 * saved read record, the first chapter or a tapped list item, and the read button plays that tag.
 * Playing a chapter posts to the play endpoint, which either opens the reader or shows a reused
 * purchase dialog that retries the same chapter after a purchase. A scroll listener fades the
 * title bar in as the header collapses and allows pull-to-refresh only at the top.
 */
package com.md.obj.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.CartoonMenuAdapter;
import com.md.obj.base.BaseActivity;
import com.md.obj.bean.CartoonBean;
import com.md.obj.bean.CartoonDetailBean;
import com.md.obj.bean.CartoonReadBean;
import com.md.obj.bean.CollectBean;
import com.md.obj.cache.CartoonHistoryDao;
import com.md.obj.dialog.BuyVideoDialog;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.md.obj.utils.FormatUtils;
import com.md.obj.utils.ImageLoader;
import com.md.obj.utils.PrefsUtils;
import com.md.obj.utils.ScreenUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class CartoonDetailActivity extends BaseActivity {
    @BindView(R.id.contentTx)
    TextView contentTx;
    @BindView(R.id.collectBtn)
    ImageView collectBtn;
    @BindView(R.id.viewNumTx)
    TextView viewNumTx;
    @BindView(R.id.labelTx)
    TextView labelTx;
    @BindView(R.id.totalNumTx)
    TextView totalNumTx;
    @BindView(R.id.nameTx)
    TextView nameTx;
    @BindView(R.id.typeModelTx)
    TextView typeModelTx;
    @BindView(R.id.picImg)
    ImageView picImg;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.gridView)
    RecyclerView recyclerView;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.barImg)
    ImageView barImg;
    @BindView(R.id.titleTx)
    TextView titleTx;
    @BindView(R.id.barLayout)
    FrameLayout barLayout;
    @BindView(R.id.menuTx)
    TextView menuTx;
    @BindView(R.id.shareBtn)
    ImageView shareBtn;

    /**
     * Starts this screen with the given cartoon id under the "id" extra, the key initData reads
     * back.
     */
    public static void jump(Context context, String data) {
        context.startActivity(new Intent(context, CartoonDetailActivity.class).putExtra("id", data));
    }

    /**
     * Id from the intent, sent with every info, play and collect request.
     */
    private String cartoonId;
    /**
     * Chapter order sent as "order": 1 after the sort header switches to ascend, 2 after it
     * switches to descend; starts at 1.
     */
    private int sortOrder = 1;
    private CartoonMenuAdapter menuAdapter;
    /**
     * Created lazily on the first chapter that can't be read directly, then reused, and released
     * in onDestroy.
     */
    private BuyVideoDialog buyDialog;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_cartoon_detail);
        setTransparentStatusBar();
    }

    @OnClick(R.id.backBtn)
    public void clickBack() {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        cartoonId = getIntent().getStringExtra("id");
        loadCartoonInfo();
    }

    /**
     * Scroll distance in pixels over which the title bar fades from clear to opaque white.
     */
    private int coverWidth;

    @Override
    public void initView() {
        shareBtn.setOnClickListener(v -> startActivity(new Intent(this, ShareActivity.class)));

        // Only pull-to-refresh is used, because one info reply carries the whole chapter list and
        // there is nothing to page.
        refreshLayout.setEnableLoadMore(false);
        // This is 398/706 of the screen width in integer math; for example a 1080-pixel screen
        // gives 1080*398/706 = 608.
        coverWidth = ScreenUtils.getScreenWidth(this) * 398 / 706;

        menuAdapter = new CartoonMenuAdapter();
        // The sort toggle sits as a header row above the chapters and reloads the page when
        // tapped.
        menuAdapter.addHeaderView(createSortHeader());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(menuAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadCartoonInfo();
            }
        });

        /**根据滚动位置切换标题栏样式*/
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            // i is the bar's vertical offset: zero when fully expanded, negative as it collapses.
            // Adding 100 switches the solid style in 100 pixels early; with a total range of 500
            // the switch happens at an offset of -400.
            int scrollY = Math.abs(i) + 100;
            // Fade ratio against coverWidth, clamped to 1 below. With coverWidth 608, an offset of
            // -304 gives 0.5 and an alpha of 127.
            float alpha = Math.abs(i) * 1.0f / coverWidth;
            ColorDrawable drawable = new ColorDrawable();
            drawable.setColor(Color.WHITE);
            drawable.setAlpha((int) (Math.min(alpha, 1f) * 255));

            if (scrollY >= appBarLayout.getTotalScrollRange()) {
                drawable.setColor(Color.WHITE);
                titleTx.setTextColor(getResources().getColor(R.color.toolbar_title_color));
                backBtn.setImageResource(R.mipmap.icon_back);
                shareBtn.setImageResource(R.mipmap.icon_share_black);
                barLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_bg));
            } else {
                titleTx.setTextColor(0xffffff);
                shareBtn.setImageResource(R.mipmap.icon_share_white);
                backBtn.setImageResource(R.drawable.icon_media_back);
                barLayout.setBackground(drawable);
            }

            // Pull-to-refresh works only when the bar is fully expanded. Once the bar scrolls it
            // is disabled, except that a refresh already running stays enabled so it can finish.
            if (Math.abs(i) == 0) {
                refreshLayout.setEnabled(true);
            } else {
                if (!refreshLayout.isRefreshing()) {
                    refreshLayout.setEnabled(false);
                }
            }
        });

        // A tapped chapter is played at once and also becomes the read button's target.
        menuAdapter.setOnItemClickListener((adapter, view, position) -> {
            CartoonBean chapter = (CartoonBean) adapter.getData().get(position);
            playChapter(chapter.getId());
            menuTx.setText(chapter.getChapter_title());
            menuTx.setTag(chapter.getId());
        });
    }

    @Override
    protected void onDestroy() {
        // The purchase dialog is torn down only if a locked chapter ever created it.
        super.onDestroy();
        if (buyDialog != null) {
            buyDialog.onDestroy();
        }
    }

    @OnClick(R.id.readBtn)
    public void clickRead() {
        // The tag holds the target chapter id. It stays null until an info reply sets it, so taps
        // before then do nothing.
        if (menuTx.getTag() == null) {
            return;
        }
        playChapter((String) menuTx.getTag());
    }

    /**
     * Each call replaces the whole chapter list and header, so it serves the first load, a refresh
     * and a sort change alike.
     */
    private void loadCartoonInfo() {
        JSONObject jsonObject = createJsonParams();
        jsonObject.put("cartoon_id", cartoonId);
        jsonObject.put("order", sortOrder);
        RequestClient.getInstance().postRequest("api/cartoonInfo", jsonObject, new ResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // The view may already be unbound if the reply arrives after the screen is gone.
                if (refreshLayout != null) {
                    refreshLayout.closeHeaderOrFooter();
                }
                dismissLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                getLoadingDialog().show();
            }

            @Override
            public void onSuccess(String data, String msg) {
                // Old chapters are cleared first so a reload or re-sort doesn't append duplicates.
                menuAdapter.getData().clear();
                CartoonDetailBean bean = JsonUtils.toObject(data, "data", CartoonDetailBean.class);
                appendListData(bean.getChapter(), menuAdapter);
                showCartoonInfo(bean.getInfo());

                /**显示阅读记录*/
                CartoonReadBean.ChapterBean chapterBean =
                        CartoonHistoryDao.getInstance(activity).getReadRecord(cartoonId);
                // A saved record with a chapter id takes precedence; otherwise the first chapter
                // in the current order becomes the target.
                if (chapterBean == null || FormatUtils.isEmpty(chapterBean.getCc_id())) {
                    /**默认第一集*/
                    // With no chapters yet, the read button keeps no target.
                    if (!bean.getChapter().isEmpty()) {
                        menuTx.setText(bean.getChapter().get(0).getChapter_title());
                        menuTx.setTag(bean.getChapter().get(0).getId());
                    }
                } else {
                    /**有阅读记录*/
                    menuTx.setText(chapterBean.getChapter_title());
                    // Resuming uses the stored chapter id, which clickRead passes straight to
                    // playChapter.
                    menuTx.setTag(chapterBean.getCc_id());
                }
            }
        });
    }

    /**
     * Inflated without a parent, so the adapter lays it out as its header row.
     */
    private View createSortHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_cartoon_sort, null);
        TextView sortTx = view.findViewById(R.id.sortBtn);
        sortTx.setOnClickListener(v -> {
            // The current label decides the direction. A descend label flips to ascend with order
            // 1; any other label flips to descend with order 2. Either branch reloads from the
            // server.
            if (sortTx.getText().toString().equals(getString(R.string.descend))) {
                sortTx.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_ascend, 0, 0, 0);
                sortTx.setText(getString(R.string.ascend));
                sortOrder = 1;
                loadCartoonInfo();
            } else {
                sortTx.setText(getString(R.string.descend));
                sortTx.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_descend, 0, 0, 0);
                sortOrder = 2;
                loadCartoonInfo();
            }
        });
        return view;
    }

    /**
     * 收藏
     */
    private void toggleCollect(String id) {
        // Sends the cartoon id with type 4, the same code later passed to the purchase dialog.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("type", 4);
        RequestClient.getInstance().postRequest("api/setCollect", jsonObject, new ResponseCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                CollectBean bean = JsonUtils.toObject(data, "data", CollectBean.class);
                // The reply is parsed first, but views are touched only while the screen is still
                // alive.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                showMessage(msg);
                // The icon follows the server's isSuccess flag rather than flipping the current
                // icon.
                collectBtn.setImageResource(bean.isSuccess() ?
                        R.mipmap.icon_collect_press : R.mipmap.icon_collect_normal);
            }
        });
    }

    /**
     * Shows the loading dialog for the round trip and hands the parsed reply to handleReadResult.
     */
    private void playChapter(String cc_id) {
        JSONObject jsonObject = createJsonParams();
        jsonObject.put("cc_id", cc_id);
        jsonObject.put("cartoon_id", cartoonId);
        RequestClient.getInstance().postRequest("api/cartoonPlay", jsonObject, new ResponseCallback() {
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
            public void onSuccess(String data, String msg) {
                CartoonReadBean bean = JsonUtils.toObject(data, "data", CartoonReadBean.class);
                handleReadResult(bean, msg, cc_id);
            }
        });
    }

    /**
     * 功能描述：处理阅读请求结果
     */
    private void handleReadResult(CartoonReadBean bean, String msg, String cc_id) {
        // A missing data object means there is no chapter info, so the server message is shown
        // instead.
        if (bean == null) {
            showToast(msg);
            return;
        }
        // Play flag 1 opens the reader with the whole reply; any other value leads to the purchase
        // dialog.
        if (bean.getPlay() == 1) {
            ReadCartoonActivity.jump(this, bean);
            return;
        }

        // The listener is set on every call, so a purchase plays the chapter just bought.
        if (buyDialog == null) {
            buyDialog = new BuyVideoDialog(this);
        }
        buyDialog.setBuyResultListener((link, extra) -> {
            playChapter(cc_id);
        });
        // Price and model type come from the play reply; the chapter and cartoon ids are passed
        // along with the fixed codes 4 and 0.
        buyDialog.show(bean.getPrice(), 4, bean.getModel_type(), cc_id, cartoonId, 0);
    }


    private void showCartoonInfo(CartoonDetailBean.CartoonInfoBean bean) {
        /**标题*/
        titleTx.setText(bean.getTitle());
        menuAdapter.setModel(bean.getModel_type());
        // The same cover image fills the collapsing bar here and the cover view below.
        ImageLoader.glide(this, bean.getImg(), barImg);
        /**名字*/
        nameTx.setText(bean.getTitle());
        /**封面*/
        ImageLoader.glideRadius(this, bean.getImg(), picImg);
        /**播放量*/
        viewNumTx.setText(bean.getView_num());
        // Concatenating an empty string turns the description into a String before it is
        // displayed.
        contentTx.setText(bean.getDesc() + "");
        /**分类*/
        labelTx.setText(bean.getName());
        /**总集数*/
        totalNumTx.setText(bean.getGeneral_chapter());
        /**收藏*/
        collectBtn.setImageResource(bean.getIsCollect() == 1 ?
                R.mipmap.icon_collect_press : R.mipmap.icon_collect_normal);

        /** 按应用模式和作品类型显示阅读方式 */
        if (PrefsUtils.getAppModel() == 1) {
            // App model 1 always shows the gold-bean label. Otherwise, model type 1 shows the VIP
            // label and any other type shows the gold-bean label.
            typeModelTx.setText(appContext.getResources().getString(R.string.player_gold_bean));
        } else {
            if (bean.getModel_type() == 1) {
                typeModelTx.setText(appContext.getResources().getString(R.string.player_vip));
            } else {
                typeModelTx.setText(appContext.getResources().getString(R.string.player_gold_bean));
            }
        }
        // Rebound on every load; each click asks the server to toggle the collected state.
        collectBtn.setOnClickListener(v -> toggleCollect(cartoonId));
    }
}
