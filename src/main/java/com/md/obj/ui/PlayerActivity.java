/*
 * Plays one video, fetched by the id in the "data" extra from "api/videoInfo", and builds the page
 * around it: title, date, collect state, ad banner, pause ad and a grid of recommended videos.
 * bindVideoInfo fills the views and then either starts playback or opens the purchase dialog,
 * depending on play_flag. A purchase from the dialog goes through playBoughtLink, which stores the
 * new link, marks the video playable and restarts the player. videoInfo, playHeaders, orientation
 * and the isPrepared/isPaused flags are shared by the request callbacks, player callbacks and
 * lifecycle methods. onNewIntent reloads everything for a new id on the same instance.
 */
package com.md.obj.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.VideoGridAdapter;
import com.md.obj.base.BaseActivity;
import com.md.obj.base.MyApplication;
import com.md.obj.bean.CollectBean;
import com.md.obj.bean.VideoBean;
import com.md.obj.bean.VideoDetail;
import com.md.obj.cache.VideoHistoryDao;
import com.md.obj.dialog.BuyVideoDialog;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.md.obj.player.VideoPlayer;
import com.md.obj.utils.ImageLoader;
import com.md.obj.utils.PhoneStateManager;
import com.md.obj.utils.PrefsUtils;
import com.md.obj.utils.ScreenUtils;
import com.md.obj.utils.SystemUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.solvevex.banner.Banner;
import com.solvevex.banner.BannerItem;

import java.util.HashMap;
import java.util.Map;

public class PlayerActivity extends BaseActivity implements PhoneStateManager.OnTelephoneListener {
    @BindView(R.id.video_view)
    VideoPlayer mVideoView;
    @BindView(R.id.collectBtn)
    TextView collectBtn;

    @BindView(R.id.test_watch_tips)
    TextView test_watch_tips;
    @BindView(R.id.parentLayout)
    FrameLayout parentLayout;
    @BindView(R.id.dateTx)
    TextView dateTx;
    @BindView(R.id.typeModelTx)
    TextView typeModelTx;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bannerView)
    Banner bannerView;
    @BindView(R.id.videoRechargeBtn)
    View videoRechargeBtn;
    @BindView(R.id.titleTx)
    TextView titleTx;
    /**
     * Pixel width read in initLayout and again in initData. It sets the banner height in initView
     * and the ad size on the first switch to landscape.
     */
    private int screenWidth;
    private OrientationUtils orientationUtils;
    private BuyVideoDialog buyDialog;
    /**
     * Created in initLayout, refilled by bindVideoInfo from the server's play_header object, and
     * attached to the player before each setUp, so every stream request carries the same headers.
     */
    private Map<String, String> playHeaders;
    /**
     * isPrepared is set by onPrepared and gates release in onDestroy. isPaused follows onPause and
     * onResume, so configuration changes are forwarded to the player only while it is active.
     */
    private boolean isPrepared, isPaused;
    private String videoId;
    private VideoGridAdapter videoAdapter;
    private VideoDetail videoInfo;
    /**
     * Landscape pause-ad size, computed once. Later rotations reuse it because of the zero check.
     */
    private int adWidth;
    private int adHeight;
    /**
     * Last orientation reported to onConfigurationChanged. It decides whether a preview end or a
     * tap on the tips opens the purchase dialog (portrait) or exits fullscreen (landscape).
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * The video id travels as the "data" extra, which both initData and onNewIntent read.
     */
    public static void jump(Context context, String vid) {
        context.startActivity(new Intent(context, PlayerActivity.class).putExtra("data", vid));
    }


    /**
     * Copies the current video's image, id, title, view count and duration into a VideoBean
     * stamped with the current date-time and stores it in the history cache. A local
     * "action_refresh_history" broadcast is also sent so that listeners can reload.
     */
    private void recordHistory() {
        VideoBean history = new VideoBean();
        history.setImg(videoInfo.getImg());
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_refresh_history"));
        history.setId(videoInfo.getId());
        history.setTitle(videoInfo.getTitle());
        history.setView_num(videoInfo.getNumber());
        history.setV_time(videoInfo.getT());
        history.setT(SystemUtils.getDateTime());
        VideoHistoryDao.getInstance(this).insertCache(history);
    }


    /**
     * Posts the video id with type 1 to "api/setCollect". The response's collect value is stored
     * back into videoInfo, and its success flag picks the pressed or normal icon. UI updates run
     * only while appContext is non-null.
     */
    private void toggleCollect() {
        JSONObject object = new JSONObject();
        object.put("id", videoId);
        object.put("type", 1);
        RequestClient.getInstance().postRequest("api/setCollect", object, new ResponseCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                CollectBean model = JsonUtils.toObject(response, "data", CollectBean.class);
                if (appContext != null) {
                    showMessage(msg);
                    videoInfo.setIsCollect(model.getCollect());
                    boolean ok = model.isSuccess();
                    collectBtn.setCompoundDrawablesWithIntrinsicBounds(ok ?
                                    R.mipmap.icon_collect_press : R.mipmap.icon_collect_normal_black,
                            0, 0, 0);

                }
            }
        });

    }


    /**
     * Shows the loading dialog when the request starts and dismisses it when the request finishes.
     * On success videoInfo is replaced wholesale, and bindVideoInfo is posted to the UI thread
     * because it touches views.
     */
    private void loadVideoInfo() {
        JSONObject object = createJsonParams();
        object.put("vid", videoId);
        RequestClient.getInstance()
                .postRequest("api/videoInfo", object, new ResponseCallback() {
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
                    public void onSuccess(String response, String msg) {
                        videoInfo = JsonUtils.toObject(response, "data", VideoDetail.class);
                        runOnUiThread(() -> bindVideoInfo());

                    }
                });

    }


    private void showBuyDialog() {
        // Created once and reused. A purchase result hands the new link to playBoughtLink.
        // onNewIntent and onDestroy drop it, so the next video gets a new dialog.
        if (buyDialog == null) {
            buyDialog = new BuyVideoDialog(this);
            buyDialog.setBuyResultListener((link, extra) -> {
                playBoughtLink(link.getLink());
            });
        }
        // play_flag 2 is also the value that makes bindVideoInfo open this dialog instead of
        // playing.
        buyDialog.setFree(videoInfo.getPlay_flag() == 2);
        buyDialog.show(videoInfo.getPrice(), 1, videoInfo.getModel_type(), videoId, 0);
    }


    private void playVideo() {
        // Without a link nothing happens: no player setup and no history entry, so a video that
        // must be bought first is not recorded.
        if (TextUtils.isEmpty(videoInfo.getLink())) return;
        // Headers must be attached before setUp so that the stream request uses them.
        mVideoView.setMapHeadData(playHeaders);
        mVideoView.setUp(videoInfo.getLink(), false, "");
        recordHistory();
        mVideoView.startPlayLogic();

    }


    /**
     * Fills every view from videoInfo and decides between playback and purchase. It runs after
     * each successful load, including reloads from onNewIntent, so each list or map it touches is
     * cleared first.
     */
    private void bindVideoInfo() {
        playHeaders.clear();
        try {
            // Any exception while copying, including a missing header object, is swallowed.
            // Playback then continues with whatever headers were copied before the failure.
            for (String s : videoInfo.getPlay_header().keySet()) {
                playHeaders.put(s, videoInfo.getPlay_header().getString(s));
            }
        } catch (Exception ignored) {
        }
        // play_flag 2 opens the purchase dialog, and any other value tries to play the link
        // directly.
        if (videoInfo.getPlay_flag() == 2) {
            showBuyDialog();
        } else {
            playVideo();
        }

        // The buy-button label is the player_buy string followed by the balance and a closing
        // parenthesis.
        mVideoView.setBuyVideoBtnText(getResources().getString(R.string.player_buy)
                + videoInfo.getBalance() + ")");
        // App model 1 always uses the gold-bean and recharge wording with the buy button shown.
        // Otherwise model_type 1 switches to the VIP "open" wording and hides the buy button, and
        // any other model_type uses the gold-bean wording.
        if (PrefsUtils.getAppModel() == 1) {
            mVideoView.setOpenVipBtnText(getResources().getString(R.string.player_recharge));
            mVideoView.setBuyVideoGone(View.VISIBLE);
            typeModelTx.setText(getResources().getString(R.string.player_gold_bean));
            test_watch_tips.setText(getString(R.string.short_buy));
        } else {
            if (videoInfo.getModel_type() == 1) {
                mVideoView.setOpenVipBtnText(getResources().getString(R.string.player_open));
                typeModelTx.setText(getResources().getString(R.string.player_vip));
                mVideoView.setBuyVideoGone(View.GONE);
                test_watch_tips.setText(getString(R.string.short_open));
            } else {
                mVideoView.setBuyVideoGone(View.VISIBLE);
                mVideoView.setOpenVipBtnText(getResources().getString(R.string.player_recharge));
                typeModelTx.setText(getResources().getString(R.string.player_gold_bean));
                test_watch_tips.setText(getString(R.string.short_gold));
            }
        }
        // Text shown when a preview ends: the view description and the extra description, on
        // separate lines.
        mVideoView.setTestWatchEndTips(videoInfo.getViewDesc() + "\n" + videoInfo.getDesMore());
        mVideoView.setVisibility(View.VISIBLE);
        // Old recommendations are dropped here and new ones are added near the end, so reloading a
        // video never appends to the previous list.
        videoAdapter.getData().clear();
        boolean ok = videoInfo.getIsCollect() == 1;
        collectBtn.setCompoundDrawablesWithIntrinsicBounds(ok ? R.mipmap.icon_collect_press : R.mipmap.icon_collect_normal_black, 0, 0, 0);
        titleTx.setText(videoInfo.getTitle());
        // The date line joins the view count and the time value with a dot.
        dateTx.setText(videoInfo.getNumber() + "." + videoInfo.getT());

        if (videoInfo.getAdLists() != null && videoInfo.getAdLists().size() > 0) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.update(videoInfo.getAdLists());
        } else {
            bannerView.setVisibility(View.GONE);
        }

        // Only the first pause ad's picture is loaded. The ad image click handler in initView
        // reads the same first entry for its link.
        if (videoInfo.getAdStop() != null && !videoInfo.getAdStop().isEmpty()) {
            mVideoView.loadAd(videoInfo.getAdStop().get(0).getPic());
        }

        videoAdapter.addData(videoInfo.getRecommendLists());
        // The preview tips stay visible for every play_flag except 1, the value playBoughtLink
        // sets after a purchase.
        test_watch_tips.setVisibility(videoInfo.getPlay_flag() != 1 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void initData(Bundle data) {
        screenWidth = ScreenUtils.getScreenWidth(this);
        ScreenUtils.getScreenHeight(this);
        // Playback cannot start until loadVideoInfo returns, because the link comes from that
        // response.
        videoId = getIntent().getStringExtra("data");
        loadVideoInfo();

    }

    @Override
    public void initView() {
        MyApplication.getInstance().setPlay(true);

        GSYVideoOptionBuilder builder = new GSYVideoOptionBuilder();
        // Automatic rotation is off, and fullscreen and rotation are driven by orientationUtils,
        // which stays disabled until onPrepared.
        builder.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setLooping(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .build(mVideoView);
        mVideoView.setLockClickListener((view, lock) -> {
            if (orientationUtils != null) {
                //配置锁屏的屏幕方向监听是否锁屏返回，true代表锁屏无法旋转，false代表没有锁屏可以旋转
                orientationUtils.setEnable(!lock);
            }
        });

        mVideoView.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... args) {
                super.onAutoComplete(url, args);
                // For any play_flag other than 1, the end of a preview shows the overlay on both
                // the fullscreen and inline players. The purchase dialog opens only in portrait,
                // because switching to landscape dismisses it.
                if (videoInfo.getPlay_flag() != 1) {
                    VideoPlayer videoPlayer = (VideoPlayer) mVideoView.getFullWindowPlayer();
                    if (videoPlayer != null) {
                        videoPlayer.setGone(View.VISIBLE);
                    }
                    mVideoView.setGone(View.VISIBLE);
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        showBuyDialog();
                    }

                }
            }


            @Override
            public void onClickResume(String url, Object... args) {
                // Resuming hides the end-of-preview overlay and the pause ad.
                super.onClickResume(url, args);
                mVideoView.setGone(View.GONE);
                mVideoView.setAdLayoutGone(View.GONE);
            }

            @Override
            public void onClickStop(String url, Object... args) {
                super.onClickStop(url, args);
                // Stopping shows the pause-ad layout, which bindVideoInfo loaded from the first
                // pause ad.
                mVideoView.setAdLayoutGone(View.VISIBLE);
            }

            @Override
            public void onClickStopFullscreen(String url, Object... args) {
                super.onClickStopFullscreen(url, args);
                VideoPlayer videoPlayer = (VideoPlayer) mVideoView.getFullWindowPlayer();
                if (videoPlayer != null) {
                    videoPlayer.setAdLayoutGone(View.VISIBLE);
                }
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);
                // Marks the player as holding a stream, which onDestroy and onConfigurationChanged
                // check before touching it.
                isPrepared = true;
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null)
                    orientationUtils.backToProtVideo();

            }

        });

        mVideoView.setBackListener(view -> {
            onBackPressed();
        });
        mVideoView.getFullscreenButton().setOnClickListener(v -> {
            //直接横屏
            orientationUtils.resolveByClick();
            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            mVideoView.startWindowFullscreen(this, true, true);

        });
        PhoneStateManager.getInstance().initPhoneListener();
        PhoneStateManager.getInstance().setOnTelephoneListener(this);

        bannerView.setLoadListener((imageView, url) -> ImageLoader.glideRadius(imageView.getContext(), url, imageView));

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setNestedScrollingEnabled(false);
        videoAdapter = new VideoGridAdapter(this, getResources().getColor(R.color.home_text_title_color));
        recyclerView.setAdapter(videoAdapter);
        findViewById(R.id.backBtn).setOnClickListener(view -> {
            onBackPressed();
        });
        // Tapping a recommendation releases the current player and stops the banner before
        // starting PlayerActivity with the item's id. Items that are null are ignored.
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            VideoBean item = (VideoBean) adapter.getData().get(position);
            if (item == null) return;
            mVideoView.setGone(View.GONE);
            bannerView.stopAutoPlay();
            mVideoView.release();
            final Intent intent = new Intent(this, PlayerActivity.class);
            intent.putExtra("data", item.getId());
            startActivity(intent);
        });
        // The banner height keeps a 22:80 ratio with the width left after 30dp of margins. For
        // example, a 1080px screen at density 3 gives (1080 - 90) * 22 / 80 = 272 after integer
        // division.
        int height = (screenWidth - ScreenUtils.dp2px(activity, 30)) * 22 / 80;
        bannerView.getLayoutParams().height = height;
        bannerView.setRadius(true);
        // A banner tap opens the ad's URL in the external web view, and empty URLs are ignored.
        bannerView.setOnBannerListener((position, model) -> {
            BannerItem ads = (BannerItem) model;
            if (ads == null) return;
            if (!TextUtils.isEmpty(ads.getUrl())) {
                String url = ads.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    WebViewActivity.jumpExternalWebView(activity, url);
                }

            }
        });
        test_watch_tips.setOnClickListener(v -> {
            // In portrait the player is paused and the purchase dialog shown. The overlay is
            // hidden for play_flag 2 and shown otherwise. In landscape the tap only leaves
            // fullscreen.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mVideoView.setGone(videoInfo.getPlay_flag() == 2 ? View.GONE : View.VISIBLE);
                mVideoView.onVideoPause();
                showBuyDialog();
            } else {
                SystemUtils.cancelFullScreen(this);
            }

        });

        collectBtn.setOnClickListener(v -> {
            toggleCollect();
        });

        mVideoView.setBuyVideoBtn(v -> {
            // The buy button posts type 1 and the video id to "api/videobuy", and the response is
            // handled by a PlayerLinkCallback bound to this activity.
            JSONObject data = new JSONObject();
            data.put("type", 1);
            data.put("vid", videoId);
            RequestClient.getInstance().postRequest("api/videobuy", data, new PlayerLinkCallback(this));
        });
        mVideoView.openVip(v -> {
            // Fullscreen is left first so that the next screen opens over the portrait layout.
            GSYVideoManager.backFromWindowFull(activity);
            // The VipActivity flag comes from the button's current label. The recharge wording set
            // in bindVideoInfo gives flag 1, and the VIP "open" wording gives flag 0.
            if (((TextView) v).getText().toString().contains(getResources().getString(R.string.player_recharge))) {
                startActivity(new Intent(this, VipActivity.class).putExtra("flag", 1));
            } else {
                startActivity(new Intent(this, VipActivity.class).putExtra("flag", 0));
            }
        });

        mVideoView.setAdImg(v -> {
            if (videoInfo.getAdStop() != null && !videoInfo.getAdStop().isEmpty()) {
                // Leaves fullscreen and opens the first pause ad's URL only when that list has
                // entries and the URL is non-empty.
                GSYVideoManager.backFromWindowFull(activity);
                String url = videoInfo.getAdStop().get(0).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    WebViewActivity.jumpExternalWebView(activity, url);
                }

            }
        });

    }

    /**
     * Back first returns the player to portrait. If GSYVideoManager reports it was in a full
     * window, that exit consumes the press and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The rotation is handed to the player only after it has prepared and while the activity
        // is not paused.
        if (isPrepared && !isPaused) {
            mVideoView.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
        orientation = newConfig.orientation;
        // Landscape hides the tips and recommendations, goes immersive, closes any purchase dialog
        // and stretches the player and its parent to fill the screen.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            test_watch_tips.setVisibility(View.GONE);
            setImmersiveMode();
            recyclerView.setVisibility(View.GONE);
            if (adWidth == 0) {
                // For example, on a 1080px screen at density 3: 1080 - 360 = 720 wide, and 720 *
                // 810 / 456 = 1278 high after integer division.
                adWidth = screenWidth - ScreenUtils.dp2px(this, 120);
                adHeight = adWidth * 810 / 456;
            }

            if (buyDialog != null) {
                buyDialog.dismiss();
            }
            mVideoView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            mVideoView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            parentLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            parentLayout.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            parentLayout.setPadding(0, 0, 0, 0);
            mVideoView.setAdLayoutParams(adHeight, adWidth);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait restores the 200dp player inside a 225dp parent padded 25dp from the top.
            // The tips come back unless play_flag is 1.
            if (videoInfo.getPlay_flag() != 1) {
                test_watch_tips.setVisibility(View.VISIBLE);
            } else {
                test_watch_tips.setVisibility(View.GONE);
            }

            resetSystemUi();
            recyclerView.setVisibility(View.VISIBLE);
            mVideoView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            mVideoView.getLayoutParams().height = ScreenUtils.dp2px(this, 200);
            parentLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            parentLayout.getLayoutParams().height = ScreenUtils.dp2px(this, 225);
            parentLayout.setPadding(0, ScreenUtils.dp2px(this, 25), 0, 0);
            mVideoView.setAdLayoutParams(ScreenUtils.dp2px(this, 249), ScreenUtils.dp2px(this, 140));
            setTransparentStatusBar();
        }
    }

    @Override
    protected void onDestroy() {
        // The current player is released only if it ever prepared. The purchase dialog is torn
        // down, and the phone listener is unregistered after the superclass has run.
        if (isPrepared) {
            mVideoView.getCurrentPlayer().release();
        }

        if (orientationUtils != null)
            orientationUtils.releaseListener();
        if (buyDialog != null) {
            buyDialog.onDestroy();
            buyDialog = null;
        }
        super.onDestroy();
        PhoneStateManager.getInstance().uninitPhoneListener();
        SystemUtils.audioOn(this);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through onBackPressed and consumed, so fullscreen is exited
        // before the activity closes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Reuses this instance for another video. The old purchase dialog is discarded so that it is
     * rebuilt for the new video, and an intent without "data" closes the activity instead.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (buyDialog != null) {
            buyDialog.onDestroy();
            buyDialog = null;
        }
        if (!getIntent().hasExtra("data")) {
            finish();
            return;
        }
        mVideoView.setGone(View.GONE);
        bannerView.stopAutoPlay();
        // All players are released before the new id is loaded, so the previous stream stops while
        // the next details are fetched.
        GSYVideoManager.releaseAllVideos();
        videoId = getIntent().getStringExtra("data");
        loadVideoInfo();

    }

    @Override
    protected void onPause() {
        // Pauses whichever player is current, fullscreen or inline, and then marks the activity
        // paused for onConfigurationChanged.
        mVideoView.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        setTransparentStatusBar();
        super.onResume();
        // isPaused is cleared only after the superclass resumes, and the banner, stopped in
        // onStop, starts again.
        isPaused = false;
        bannerView.start();
    }


    @Override
    public void onOffhook() {

    }

    @Override
    public void onRinging() {
        // An incoming call pauses playback through GSYVideoManager. Off-hook and idle states need
        // no action.
        GSYVideoManager.onPause();
    }

    @Override
    public void onIdle() {

    }


    @Override
    public void onStop() {
        super.onStop();
        bannerView.stopAutoPlay();

    }

    @OnClick(R.id.videoRechargeBtn)
    public void recharge() {
        startActivity(new Intent(this, VipActivity.class));
    }


    @Override
    protected void initLayout() {
        // playHeaders is created here, so it exists before any bindVideoInfo call clears it.
        playHeaders = new HashMap<>();
        screenWidth = ScreenUtils.getScreenWidth(this);
        ScreenUtils.getScreenHeight(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_player);
        //设置旋转
        orientationUtils = new OrientationUtils(this, mVideoView);
        // Rotation stays disabled until onPrepared enables it, so the screen cannot rotate before
        // a stream is ready.
        orientationUtils.setEnable(false);
    }

    /**
     * Stores the purchased link and sets play_flag to 1, which hides the tips and stops a later
     * preview end from reopening the dialog. The fullscreen player, if any, is restarted on the
     * new link. The inline player is then released and played again through playVideo, which also
     * records history.
     */
    final void playBoughtLink(String link) {
        videoInfo.setLink(link);
        videoInfo.setPlay_flag(1);
        if (mVideoView != null) {
            VideoPlayer player = (VideoPlayer) mVideoView.getFullWindowPlayer();
            if (player != null) {
                player.release();
                player.setGone(View.GONE);
                player.setMapHeadData(playHeaders);
                player.setUp(videoInfo.getLink(), false, "");
                player.startPlayLogic();
            }
            mVideoView.release();
            test_watch_tips.setVisibility(View.GONE);
            mVideoView.setGone(View.GONE);
            playVideo();
        }

    }
}
