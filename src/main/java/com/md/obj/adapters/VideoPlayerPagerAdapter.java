/*
 * Pages full-screen through a VideoBean feed. Type 2 (long) videos show only a clickable cover
 * image, and other videos show the player with anchor and operation overlays. Each page wires its
 * search, buy, collect, share and banner controls to the one VideoPlayerListener set through
 * setChildClickListener, and clicks are dropped while it is null. instantiateItem stores each
 * bean's page position, which findPlayerInfo later matches on. buyVideo and collectVideo change
 * beans in place without notifying the pager, so pages already built keep their old state until
 * they are recreated.
 */
package com.md.obj.adapters;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.md.obj.base.DebounceClickListener;
import com.md.obj.bean.VideoBean;
import com.md.obj.player.SampleCoverVideo;
import com.md.obj.utils.ImageLoader;
import com.md.obj.utils.LogUtil;
import com.md.obj.utils.PrefsUtils;
import com.md.obj.utils.ScreenUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPlayerPagerAdapter extends PagerAdapter {
    private List<VideoBean> videoList;
    private VideoPlayerListener listener;
    private String logTag = "VVV";
    private boolean goneBottomPadding;
    private SampleCoverVideo.TouchMoveListener touchMoveListener;
    /**
     * Held weakly so the adapter does not keep the Activity alive; get() is read only when a cover
     * image loads.
     */
    private WeakReference<Activity> activityRef;
    private int buyIconRes;
    private int vipIconRes;
    private int goldIconRes;
    private String goldBeanText;
    private String vipText;

    public VideoPlayerPagerAdapter(Activity activity, SampleCoverVideo.TouchMoveListener touchMoveListener) {
        this.touchMoveListener = touchMoveListener;
        activityRef = new WeakReference<>(activity);
        videoList = new ArrayList<>();
        buyIconRes = R.mipmap.icon_home_short_video_buy;
        vipIconRes = R.mipmap.icon_home_short_video_vip;
        goldIconRes = R.mipmap.icon_home_short_video_gold;

        int goldColor = activity.getResources().getColor(R.color.homeSelected);
        // Both prefixes are built once as HTML font spans in the homeSelected colour. They are
        // later prepended to titles and rendered through Html.fromHtml.
        goldBeanText = "<font color=" + goldColor + ">" + activity.getResources().getString(R.string.player_gold_bean) + "</font>";

        vipText = "<font color=" + goldColor + ">" + activity.getResources().getString(R.string.player_vip) + "</font>";

    }

    /**
     * 构建播放器网络请求头
     */
    private Map<String, String> buildPlayHeaders(VideoBean bean) {
        // Same rules as the detail pager: only non-empty values are kept, and a failure part-way
        // returns the headers gathered so far.
        Map<String, String> headers = new HashMap<>();
        try {
            if (bean.getPlay_header() != null) {

                for (String key : bean.getPlay_header().keySet()) {
                    String value = bean.getPlay_header().getString(key);
                    if (!TextUtils.isEmpty(value)) {
                        headers.put(key, value);
                    }
                }
            }
        } catch (Exception ex) {
        }
        return headers;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void addData(List<VideoBean> data) {
        // Appends without deduplication and redraws the pager.
        videoList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View item = null;
        if (position < videoList.size()) {
            final VideoBean bean = videoList.get(position);
            // Stamps the page index into the bean so findPlayerInfo can match it. Because the list
            // only grows until onDestroy, an index stays tied to the same bean.
            bean.setPosition(position);
            LogUtil.error(logTag, "instantiateItem=" + position + "  url=" + bean.getLink());
            item = LayoutInflater.from(container.getContext()).inflate(R.layout.item_list_video_player, null);
            item.setTag(position);
            ImageView coverImgView = item.findViewById(R.id.player_iv_cover);
            // Only long videos with a non-empty image get a loaded, clickable cover. A long video
            // without an image keeps a visible but empty cover.
            if (!TextUtils.isEmpty(bean.getImg()) && bean.getType() == 2) {
                ImageLoader.glideLong(activityRef.get(), bean.getImg(), coverImgView, bean.getType() == 2);
                coverImgView.setOnClickListener(new DebounceClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        if (listener != null) {
                            // The first argument repeats the type check, and link is the bean's
                            // current link at click time.
                            listener.onClickBanner(bean.getType() == 2, position, bean.getLink());
                        }
                    }
                });
            }
            TextView allTimeTx = item.findViewById(R.id.allTimeTx);
            if (!TextUtils.isEmpty(bean.getVideo_time())) {
                allTimeTx.setText(bean.getVideo_time());
            } else {
                allTimeTx.setText("");
            }
            // Unlike the other controls, search uses a plain listener with no debounce.
            item.findViewById(R.id.searchTx).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickSearch();
                }
            });

            ImageView buyVideoBtn = item.findViewById(R.id.buyVideoBtn);
            buyVideoBtn.setOnClickListener(new DebounceClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (listener != null) {
                        listener.onClickBuyVideo(bean, position);
                    }
                }
            });

            TextView descTx = item.findViewById(R.id.desTx);
            String desc = "";
            // App model 1 always uses the buy icon and gold-bean prefix. Otherwise model_type 1
            // gets the VIP icon and prefix, and any other value gets the gold icon and gold-bean
            // prefix.
            if (PrefsUtils.getAppModel() == 1) {
                buyVideoBtn.setImageResource(buyIconRes);
                desc = goldBeanText + bean.getTitle();
            } else {
                if (bean.getModel_type() == 1) {//会员
                    buyVideoBtn.setImageResource(vipIconRes);
                    desc = vipText + bean.getTitle();
                } else {
                    buyVideoBtn.setImageResource(goldIconRes);
                    desc = goldBeanText + bean.getTitle();
                }
            }

            if (!TextUtils.isEmpty(desc)) {
                descTx.setText(Html.fromHtml(desc));
            } else {
                descTx.setText("");
            }


            // play_flag 1, which buyVideo sets, hides the buy button and duration and turns on
            // touch scrolling further down.
            buyVideoBtn.setVisibility(bean.getPlay_flag() == 1 ? View.GONE : View.VISIBLE);
            allTimeTx.setVisibility(bean.getPlay_flag() == 1 ? View.GONE : View.VISIBLE);
            TextView collectedTx = item.findViewById(R.id.collectedTx);
            // The bean's click count doubles as the collect count that collectVideo adjusts.
            collectedTx.setText(bean.getClick() + "");
            collectedTx.setTag(position);
            collectedTx.setOnClickListener(new DebounceClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (listener != null) {
                        listener.onClickCollect(bean, v, position);
                    }
                }
            });
            if (bean.getIsCollect() == 1) {
                collectedTx.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_video_collect_press, 0, 0);
            } else {
                collectedTx.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_video_collect_normal, 0, 0);
            }

            item.findViewById(R.id.shareTx).setOnClickListener(new DebounceClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (listener != null) {
                        listener.onClickShare(bean.getId(), position);
                    }
                }
            });

            View anchorInfoLayout = item.findViewById(R.id.anchorInfoLayout);
            View operationLayout = item.findViewById(R.id.operationLayout);
            SampleCoverVideo sampleCoverVideo = item.findViewById(R.id.video_view);
            // Long videos hide the player and overlays. Every other type loads its cover into the
            // player with the long placeholder and shows the overlays.
            if (bean.getType() == 2) {//长视频
                coverImgView.setVisibility(View.VISIBLE);
                anchorInfoLayout.setVisibility(View.GONE);
                operationLayout.setVisibility(View.GONE);
                sampleCoverVideo.setVisibility(View.GONE);
            } else {
                sampleCoverVideo.loadCoverImage(bean.getImg(), R.mipmap.icon_long_placeholder);
                coverImgView.setVisibility(View.GONE);
                anchorInfoLayout.setVisibility(View.VISIBLE);
                operationLayout.setVisibility(View.VISIBLE);
                sampleCoverVideo.setVisibility(View.VISIBLE);
            }

            // Read when each page is created, so setGoneBottomPadding must be called before pages
            // are instantiated to affect them.
            if (goneBottomPadding) {

                sampleCoverVideo.goneBottomPadding();
                operationLayout.setPadding(0, 0, 0, ScreenUtils.dp2px(container.getContext(), 20));
                anchorInfoLayout.setPadding(0, 0, 0, ScreenUtils.dp2px(container.getContext(), 20));
            }
            sampleCoverVideo.setOnTouchMoveListener(touchMoveListener);
            sampleCoverVideo.setTouchScroll(bean.getPlay_flag() == 1);
            sampleCoverVideo.setMapHeadData(buildPlayHeaders(bean));
            sampleCoverVideo.setLooping(true);
            container.addView(item);
        }
        return item;
    }

    public void setChildClickListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return videoList == null ? 0 : videoList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the same bound as instantiateItem, so a null page from a past-the-end position is
        // never removed.
        if (position < videoList.size()) {
            container.removeView((View) object);
        }
    }

    public void onDestroy() {
        // Clears without notifying the pager, so a later getCount reports 0 while existing views
        // stay attached.
        videoList.clear();
    }

    public VideoBean findPlayerInfo(int position) {
        // Scans for the bean whose stored position matches rather than indexing directly. It
        // returns null when no instantiated bean carries that position.
        for (int i = 0; i < videoList.size(); i++) {
            LogUtil.error(logTag, "findPlayerInfo " + i);
            VideoBean bean = videoList.get(i);
            if (bean.getPosition() == position) {
                return bean;
            }
        }
        return null;
    }

    public void setGoneBottomPadding(boolean goneBottomPadding) {
        this.goneBottomPadding = goneBottomPadding;
    }

    /**
     * Callbacks for the page controls; position is the page index captured when the page was
     * built.
     */
    public interface VideoPlayerListener {

        void onClickBack();

        void onClickSearch();

        void onClickCollect(VideoBean bean, View view, int position);

        void onClickShare(String videoId, int position);

        void onClickBuyVideo(VideoBean bean, int position);

        void onClickBanner(boolean isLong, int position, String link);
    }

    public void buyVideo(int position, String url) {
        // Swaps in the purchased link and marks the bean playable. An index outside the list
        // throws from List.get.
        videoList.get(position).setLink(url);
        videoList.get(position).setPlay_flag(1);
    }

    public void collectVideo(int position, int status, boolean add) {
        VideoBean bean = videoList.get(position);
        bean.setIsCollect(status);

        // The count moves by exactly one: 10 becomes 11 when add is true and 9 when false. No
        // floor is applied, and status is stored as given.
        int collectNum = bean.getClick();
        if (add) {
            collectNum++;
        } else {
            collectNum--;
        }
        bean.setClick(collectNum);
    }

}
