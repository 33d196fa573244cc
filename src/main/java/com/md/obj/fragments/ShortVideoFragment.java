/*
 * Plays a feed of short videos that the user swipes vertically, with one player per page. The list
 * either comes in the arguments or is fetched page by page from api/shortVideoLists. The pager's
 * page transformer binds the views of the page that has settled at the centre and then posts to
 * api/shortVideoView, whose reply either starts the bound player or opens the purchase dialog.
 * Items that are not played lock swiping behind a skip countdown run by the handler, and list
 * responses are queued through the same handler. Lifecycle, visibility and phone-ringing callbacks
 * pause or resume the shared GSYVideoManager player.
 */
package com.md.obj.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.VideoPlayerPagerAdapter;
import com.md.obj.base.BaseFragment;
import com.md.obj.base.MyApplication;
import com.md.obj.bean.CollectBean;
import com.md.obj.bean.FlagBean;
import com.md.obj.bean.VideoBean;
import com.md.obj.net.RequestClient;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.ResponseCallback;
import com.md.obj.dialog.BuyVideoDialog;
import com.md.obj.player.SampleCoverVideo;
import com.md.obj.ui.SearchActivity;
import com.md.obj.ui.ShareActivity;
import com.md.obj.ui.WebViewActivity;
import com.md.obj.utils.LogUtil;
import com.md.obj.utils.PrefsUtils;
import com.md.obj.utils.PhoneStateManager;
import com.md.obj.utils.SystemUtils;
import com.md.obj.widget.VerticalViewPager;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoFragment extends BaseFragment implements VideoPlayerPagerAdapter.VideoPlayerListener,
        PhoneStateManager.OnTelephoneListener, SampleCoverVideo.TouchMoveListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.vertical_view_pager)
    VerticalViewPager mVerticalViewPager;

    private List<VideoBean> videoList;
    private VideoPlayerPagerAdapter videoAdapter;

    /**
     * nextPage is the page sent in the next list request and is replaced by the server's "num".
     * startIndex is the first page shown for a passed-in list. currentPosition is the page index
     * waiting to be bound, or -1 once the transformer has bound it.
     */
    private int nextPage = 1, startIndex = 0, currentPosition;
    /**
     * paginated is false when the list came from the arguments, which keeps refresh and load-more
     * switched off. firstPlay stays true until the fragment first becomes visible to the user.
     */
    private boolean paginated = true, firstPlay = true;

    /**
     * These views belong to the currently bound page and are looked up in the page transformer.
     * They stay null until a page has been bound, and each new binding repoints them.
     */
    private TextView skipButton, collectCountText;
    private BuyVideoDialog buyDialog;
    private SampleCoverVideo coverVideo;
    private View operationLayout, anchorInfoLayout, buyView;
    private JSONArray historyArray;
    /**
     * The video and page index bound last, so setUserVisibleHint can request playback for them if
     * the fragment becomes visible later.
     */
    private VideoBean currentVideo;
    private int currentIndex;
    /**
     * Set when leaving for search, which released the player, so onResume restarts playback
     * instead of resuming it.
     */
    private boolean fromSearch;

    @Override
    public int getContentView() {
        return R.layout.fragment_short_video;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void findView(View view) {
        // Registers for phone state so onRinging can pause playback; onDestroy unregisters it
        // again.
        PhoneStateManager.getInstance().initPhoneListener();
        PhoneStateManager.getInstance().setOnTelephoneListener(this);
        Bundle bundle = getArguments();
        // A list under "data" comes from the caller, with the start page under "flag". Such a feed
        // is fixed, so refresh and load-more are turned off and stay off, because paginated is
        // false.
        if (bundle != null && bundle.containsKey("data")) {
            videoList = bundle.getParcelableArrayList("data");
            startIndex = bundle.getInt("flag");
            paginated = false;
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        } else {
            videoList = new ArrayList<>();
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestVideoList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, while load-more keeps the nextPage taken from the
                // last response.
                nextPage = 1;
                requestVideoList(true);
            }
        });
        initPager();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        historyArray = JSON.parseArray(PrefsUtils.getHistoryData());
        List<VideoOptionModel> list = new ArrayList<>();
        // Player options are set globally on GSYVideoManager before any page starts playing.
        list.add(new VideoOptionModel(1, "dns_cache_clear", 1));
        list.add(new VideoOptionModel(1, "rtsp_transport", "tcp"));
        GSYVideoManager.instance().setOptionModelList(list);
        // A passed-in list is shown at once at startIndex. Otherwise the first page is requested
        // as a refresh, and the handler creates the adapter when it arrives.
        if (videoList != null && videoList.size() > 0) {
            videoAdapter = new VideoPlayerPagerAdapter(activity, this);
            videoAdapter.setChildClickListener(this);
            videoAdapter.setGoneBottomPadding(true);
            mVerticalViewPager.setAdapter(videoAdapter);
            videoAdapter.addData(videoList);
            mVerticalViewPager.setCurrentItem(startIndex);
        } else {
            requestVideoList(true);
        }
    }

    @Override
    public void onClickBack() {
        getActivity().finish();
    }

    @Override
    public void onClickBanner(boolean isAdvert, int type, String url) {
        if (isAdvert) {
            WebViewActivity.jumpExternalWebView(getContext(), url);
        }
    }

    @Override
    public void onClickBuyVideo(final VideoBean video, int position) {
        GSYVideoManager.onPause();
        // The dialog is built once and reused. Its result listener writes the bought link into the
        // adapter, restarts the bound player on that link and gives it touch scrolling again.
        if (buyDialog == null) {
            buyDialog = new BuyVideoDialog(getContext());
            buyDialog.setBuyResultListener((link, pagePosition) -> {
                videoAdapter.buyVideo(pagePosition, link.getLink());
                coverVideo.release();
                buyView.setVisibility(View.GONE);
                coverVideo.setUp(link.getLink(), false, "");
                coverVideo.startPlayLogic();
                coverVideo.setTouchScroll(true);
            });
        }
        // show is used while the fragment is visible to the user, and showS otherwise.
        if (getUserVisibleHint()) {
            buyDialog.show(video.getPrice(), 2, video.getModel_type(), video.getId(), position);
        } else {
            buyDialog.showS(video.getPrice(), 2, video.getModel_type(), video.getId(), position);
        }
    }

    @Override
    public void onClickCollect(final VideoBean video, View view, int position) {
        JSONObject jsonObject = new JSONObject();
        // The video id is sent with type 2, and the CollectBean in the reply is passed to
        // setCollectState for the same position.
        jsonObject.put("id", video.getId());
        jsonObject.put("type", 2);
        RequestClient.getInstance().postRequest("api/setCollect", jsonObject, new ResponseCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                showToast(msg);
                CollectBean collectBean = JsonUtils.toObject(data, "data", CollectBean.class);
                setCollectState(video, collectBean, position);
            }
        });
    }

    @Override
    public void onClickSearch() {
        fromSearch = true;
        // All players are released before search opens, and fromSearch tells onResume to restart
        // playback rather than resume it.
        GSYVideoManager.releaseAllVideos();
        startActivity(new Intent(getContext(), SearchActivity.class));
    }

    @Override
    public void onClickShare(String link, int position) {
        startActivity(new Intent(getContext(), ShareActivity.class));
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onOffhook() {
    }

    @Override
    public void onRinging() {
        // Only ringing pauses playback; idle and off-hook leave it unchanged.
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        GSYVideoManager.releaseAllVideos();
        PhoneStateManager.getInstance().uninitPhoneListener();
        super.onDestroy();
    }

    @Override
    public void onMove(boolean value) {
        // The overlays are null until a page is bound, so moves before that are ignored. While
        // value is true, both overlays are hidden.
        if (anchorInfoLayout == null || operationLayout == null) {
            return;
        }
        anchorInfoLayout.setVisibility(value ? View.GONE : View.VISIBLE);
        operationLayout.setVisibility(value ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment that is visible to the user resumes playback here, so a hidden tab stays
        // paused.
        if (getUserVisibleHint()) {
            if (coverVideo != null && fromSearch) {
                coverVideo.startPlayLogic();
                fromSearch = false;
            } else {
                GSYVideoManager.onResume(false);
            }
        }
    }

    /**
     * Stores the returned collect state on the bean and in the adapter. It then sets the bound
     * page's counter text from getClick, using the pressed icon when isSuccess is true and the
     * normal icon otherwise.
     */
    public void setCollectState(VideoBean video, CollectBean collectBean, int position) {
        video.setIsCollect(collectBean.getCollect());
        videoAdapter.collectVideo(position, collectBean.getCollect(), collectBean.isSuccess());
        collectCountText.setText(video.getClick() + "");
        collectCountText.setCompoundDrawablesWithIntrinsicBounds(0,
                collectBean.isSuccess() ? R.mipmap.icon_video_collect_press : R.mipmap.icon_video_collect_normal, 0,
                0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first time the fragment becomes visible with a page already bound, playback starts
        // and an existing buy dialog is shown again. The view request that the transformer skipped
        // while the fragment was hidden is also sent. On later calls, a play flag on MyApplication
        // restarts the player once and is then cleared; otherwise the shared player resumes.
        if (isVisibleToUser) {
            if (coverVideo != null && firstPlay) {
                coverVideo.startPlayLogic();
                if (buyDialog != null) {
                    buyDialog.show();
                }
                requestVideoView(currentVideo, currentIndex);
            } else if (coverVideo != null && MyApplication.getInstance().isPlay()) {
                coverVideo.startPlayLogic();
                MyApplication.getInstance().setPlay(false);
            } else {
                GSYVideoManager.onResume(false);
            }
            // firstPlay is cleared on every visible call, even when no page has been bound yet.
            firstPlay = false;
        } else {
            GSYVideoManager.onPause();
        }
    }

    /**
     * Keeps a list of at most 40 ids in preferences, most recent first. An id already in the list
     * moves to the front instead of appearing twice. For example, with 40 ids stored, a new id
     * goes to index 0 and the oldest, now 41st, entry is dropped.
     */
    private void addToHistory(String id) {
        if (SystemUtils.isEmpty(id)) {
            return;
        }
        // Read again: the history screen and the other feed may have changed the stored list.
        historyArray = JSON.parseArray(PrefsUtils.getHistoryData());
        if (historyArray.contains(id)) {
            historyArray.remove(id);
        }
        historyArray.add(0, id);
        if (historyArray.size() > 40) {
            historyArray.remove(historyArray.size() - 1);
        }
        PrefsUtils.put("video_history", historyArray.toJSONString());
    }

    private void initPager() {
        // One page on each side of the current page stays attached.
        mVerticalViewPager.setOffscreenPageLimit(1);
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // In a paginated feed, load-more is enabled only while the last loaded item is on
                // screen, for example position 9 of a 10-item list.
                if (paginated) {
                    if (videoList.size() == (position + 1)) {
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.error("hhh", "onPageSelected=" + position);
                if (paginated) {
                    // Pull-to-refresh is enabled only on the first page.
                    if (position < 1) {
                        refreshLayout.setEnableRefresh(true);
                    } else {
                        refreshLayout.setEnableRefresh(false);
                    }
                }
                // Marks this page as waiting to be bound by the transformer. Releasing all players
                // stops the previous page's video before the new page is set up.
                currentPosition = position;
                if (coverVideo != null) {
                    GSYVideoManager.releaseAllVideos();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The transformer runs while pages move, and position 0 means a page has settled at the
        // centre, so binding happens only there. It happens once per selection, because
        // currentPosition is then set to -1. currentPosition starts at 0, so page 0 is bound on
        // first display without any selection event.
        mVerticalViewPager.setPageTransformer(false, (page, itemIndex, position) -> {
            if (position != 0) {
                return;
            }

            // Each page carries its item index as its tag, and this cast needs the adapter to
            // always set one.
            int itemPosition = (int) page.getTag();
            ViewGroup viewGroup = (ViewGroup) page;

            LogUtil.error("hhh", "itemPosition=" + itemIndex);

            if (itemPosition == currentPosition) {
                currentPosition = -1;
                skipButton = viewGroup.findViewById(R.id.skip_btn);
                // The countdown value lives on the skip button's tag, and the handler reads it
                // back on each tick.
                skipButton.setTag(MyApplication.getInstance().getHomeBean().getConfig().getVideo_short_adv_time());
                coverVideo = viewGroup.findViewById(R.id.video_view);
                operationLayout = viewGroup.findViewById(R.id.operationLayout);
                anchorInfoLayout = viewGroup.findViewById(R.id.anchorInfoLayout);
                buyView = viewGroup.findViewById(R.id.buyView);
                collectCountText = viewGroup.findViewById(R.id.collectedTx);

                VideoBean video = videoAdapter.findPlayerInfo(itemPosition);
                currentVideo = video;
                currentIndex = itemPosition;
                // When the page has no bean, the player is hidden and nothing else is set up.
                if (video == null) {
                    coverVideo.setVisibility(View.GONE);
                    return;
                }

                // Only a type 1 video on a visible fragment is requested for playback. In any
                // other case the player is hidden, and when a skip time is configured, swiping is
                // locked until the countdown ends.
                if (video.getType() == 1 && getUserVisibleHint()) {
                    requestVideoView(video, itemPosition);
                } else {
                    coverVideo.setVisibility(View.GONE);
                    mVerticalViewPager.setScanScroll(false);
                    if (MyApplication.getInstance().getHomeBean().getConfig().getVideo_short_adv_time() > 0) {
                        skipButton.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessage(0x110);
                    } else {
                        mVerticalViewPager.setScanScroll(true);
                        skipButton.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    // 0x110: ad skip countdown tick, 0x120: video list response
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0x110:
                    if (skipButton != null && mVerticalViewPager != null) {
                        // With a tag of 3, the button shows "3 s", "2 s" and "1 s" a second apart.
                        // At 0 it unlocks swiping and hides itself, leaving the tag at -1 and
                        // posting no further tick.
                        int time = (Integer) skipButton.getTag();
                        if (time > 0) {
                            skipButton.setText(time + " s");
                        } else {
                            mVerticalViewPager.setScanScroll(true);
                            skipButton.setVisibility(View.GONE);
                        }
                        skipButton.setTag(time - 1);
                        if (time > 0) {
                            handler.sendEmptyMessageDelayed(0x110, 1000);
                        }
                    }
                    break;
                case 0x120:
                    String data = (String) msg.obj;
                    JSONObject object = JsonUtils.toJsonObj(data);
                    // arg1 set to 1 marks a refresh. The list is emptied, the old adapter is
                    // destroyed and a new one installed, and currentPosition is reset to 0 so the
                    // transformer binds the first page of the new data.
                    if (msg.arg1 == 1) {
                        videoList.clear();
                        if (videoAdapter != null) {
                            videoAdapter.onDestroy();
                        }
                        videoAdapter = null;
                        currentPosition = 0;
                        videoAdapter = new VideoPlayerPagerAdapter(activity, ShortVideoFragment.this);
                        videoAdapter.setChildClickListener(ShortVideoFragment.this);
                        mVerticalViewPager.setAdapter(videoAdapter);
                    }
                    // The server's "num" becomes the page requested by the next load-more.
                    nextPage = object.getInteger("num");
                    List<VideoBean> list = JsonUtils.toArray(data, "data", VideoBean.class);
                    if (list != null && list.size() > 0) {
                        videoList.addAll(list);
                        videoAdapter.addData(list);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Posts the video id to api/shortVideoView. A reply flag of 2 opens the purchase dialog; any
     * other flag, together with a non-empty link, plays that link on the bound player and records
     * the id in the history.
     */
    private void requestVideoView(VideoBean video, int position) {
        if (video == null) {
            return;
        }
        JSONObject jsonObject = createJsonParams();
        jsonObject.put("vid", video.getId());
        RequestClient.getInstance().postRequest("api/shortVideoView", jsonObject, new ResponseCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                // The user has moved on to another page: the bound player is no longer this video's.
                if (video != currentVideo) return;
                FlagBean flagBean = JsonUtils.toObject(data, "data", FlagBean.class);
                if (flagBean.getFlag() == 2) {
                    onClickBuyVideo(video, position);
                } else if (!TextUtils.isEmpty(video.getLink())) {
                    // Playback starts here only while the fragment is visible; otherwise
                    // setUserVisibleHint starts it later.
                    coverVideo.setUp(video.getLink(), false, "");
                    if (getUserVisibleHint()) {
                        coverVideo.startPlayLogic();
                    }
                    coverVideo.setVisibility(View.VISIBLE);
                    addToHistory(video.getId());
                }
                if (buyDialog != null) {
                    // An existing dialog is told whether this reply's flag was 2.
                    buyDialog.setFree(flagBean.getFlag() == 2);
                }
            }
        });
    }

    /**
     * Each response is handed to the handler as message 0x120, with arg1 set to 1 for a refresh
     * and 2 for load-more. Any earlier 0x120 still in the queue is removed first, so only the
     * newest response is applied.
     */
    private void requestVideoList(final boolean refresh) {
        JSONObject jsonObject = createJsonParams();
        jsonObject.put("page", nextPage);
        RequestClient.getInstance().postRequest("api/shortVideoLists", jsonObject, new ResponseCallback() {

            @Override
            public void onFinish() {
                // The refresh or load-more indicator is closed whenever the request finishes.
                super.onFinish();
                if (refreshLayout != null) {
                    refreshLayout.closeHeaderOrFooter();
                }
            }

            @Override
            public void onSuccess(String data, String msg) {
                handler.removeMessages(0x120);
                Message message = handler.obtainMessage();
                message.what = 0x120;
                message.arg1 = refresh ? 1 : 2;
                message.obj = data;
                handler.sendMessage(message);
            }
        });
    }
}
