/*
 * Extends the GSY standard player with an ad overlay, a trial-end panel with VIP and buy buttons,
 * and three extra controls: a mute toggle, a 10-second back jump and a 30-second forward jump.
 * Each changeUiTo* override and hideAllWidget make the three controls visible in the "show" states
 * and invisible in the clear, normal and error states. Setters store their texts and listeners in
 * fields as well as applying them. startWindowFullscreen reads those fields and the current
 * visibilities to rebuild the same overlay on the full-screen instance. The views are looked up in
 * init, and the setters dereference them without null checks.
 */
package com.md.obj.player;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.md.obj.utils.ImageLoader;
import com.md.obj.utils.ScreenUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class VideoPlayer extends StandardGSYVideoPlayer {

    /**
     * adHeight is the screen width minus 120dp, and adWidth keeps an 810:456 ratio. For example, a
     * 1080px width with a density of 3 gives 1080-360 = 720, and 720*810/456 = 1278.
     */
    private int adWidth;
    private int adHeight;
    private View adLayout;
    private View adParentLayout;
    private ImageView adImage;
    private ImageView closeAdButton;
    /**
     * Visibility is set through setGone and carried over to the full-screen copy.
     */
    public View testWatchEndLayout;
    private TextView testWatchEndTipsView;
    private TextView openVipButton;
    /**
     * The texts, ad URL and listeners below are kept only so startWindowFullscreen can reapply
     * them to the new instance.
     */
    private String openVipBtnText;
    private TextView buyVideoButton;
    private String buyVideoBtnText;
    private String testWatchEndTipsText;
    private View.OnClickListener openVipListener;
    private String adUrl;
    private View.OnClickListener adImageListener;
    private View.OnClickListener buyVideoListener;

    /**
     * These are looked up in init, so every state override below requires init to have run.
     */
    private ImageView audioButton;
    private ImageView backButton;
    private ImageView forwardButton;

    public VideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        // Each of the three constructors repeats this sizing after the base constructor returns.
        adHeight = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 120.0F);
        adWidth = adHeight * 810 / 456;
    }

    public VideoPlayer(Context context) {
        super(context);
        adHeight = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 120.0F);
        adWidth = adHeight * 810 / 456;
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        adHeight = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 120.0F);
        adWidth = adHeight * 810 / 456;
    }

    /**
     * The clear, normal and error states hide the three extra controls. The show states make them
     * visible.
     */
    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        audioButton.setVisibility(INVISIBLE);
        backButton.setVisibility(INVISIBLE);
        forwardButton.setVisibility(INVISIBLE);
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        audioButton.setVisibility(INVISIBLE);
        backButton.setVisibility(INVISIBLE);
        forwardButton.setVisibility(INVISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        audioButton.setVisibility(VISIBLE);
        backButton.setVisibility(VISIBLE);
        forwardButton.setVisibility(VISIBLE);
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        audioButton.setVisibility(INVISIBLE);
        backButton.setVisibility(INVISIBLE);
        forwardButton.setVisibility(INVISIBLE);
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        audioButton.setVisibility(INVISIBLE);
        backButton.setVisibility(INVISIBLE);
        forwardButton.setVisibility(INVISIBLE);
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        audioButton.setVisibility(VISIBLE);
        backButton.setVisibility(VISIBLE);
        forwardButton.setVisibility(VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        audioButton.setVisibility(INVISIBLE);
        backButton.setVisibility(INVISIBLE);
        forwardButton.setVisibility(INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        audioButton.setVisibility(VISIBLE);
        backButton.setVisibility(VISIBLE);
        forwardButton.setVisibility(VISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        audioButton.setVisibility(VISIBLE);
        backButton.setVisibility(VISIBLE);
        forwardButton.setVisibility(VISIBLE);
    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        audioButton.setVisibility(INVISIBLE);
        backButton.setVisibility(INVISIBLE);
        forwardButton.setVisibility(INVISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        audioButton.setVisibility(VISIBLE);
        backButton.setVisibility(VISIBLE);
        forwardButton.setVisibility(VISIBLE);
    }

    public int getAdHeight() {
        return adHeight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        audioButton.setVisibility(INVISIBLE);
        backButton.setVisibility(INVISIBLE);
        forwardButton.setVisibility(INVISIBLE);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        adParentLayout = findViewById(R.id.adParentLayout);
        adLayout = findViewById(R.id.adLayout);
        adImage = findViewById(R.id.adImg);
        closeAdButton = findViewById(R.id.closeAd);
        testWatchEndLayout = findViewById(R.id.testWatchEndLayout);
        testWatchEndTipsView = findViewById(R.id.testWatchEndTips);
        openVipButton = findViewById(R.id.openVipBtn);
        buyVideoButton = findViewById(R.id.buyVideoBtn);

        // The close button hides the whole parent, not only the ad image.
        closeAdButton.setOnClickListener(v -> adParentLayout.setVisibility(GONE));
        setDialogProgressBar(getResources().getDrawable(R.drawable.shape_seek_bar));

        audioButton = findViewById(R.id.audio_btn);
        backButton = findViewById(R.id.btnBackBtn);
        forwardButton = findViewById(R.id.btnForward);
        // Selected means muted. setStreamMute acts on the device's music stream, so it affects
        // other audio on that stream too.
        audioButton.setOnClickListener(v -> {
            audioButton.setSelected(!audioButton.isSelected());
            if (audioButton.isSelected()) {
                muteAudio(mContext);
            } else {
                unmuteAudio(mContext);
            }
        });
        // Jumps forward 30000 ms, capped at the duration. For example, 100000 of 120000 gives
        // 130000, capped to 120000, so progress is 100. A zero duration is treated as 1 for the
        // percentage, and any exception is printed and swallowed.
        forwardButton.setOnClickListener(v -> {
            try {
                mDownPosition = getCurrentPositionWhenPlaying();
                int duration = getDuration();
                int seekTime = 30000;
                mSeekTimePosition = (mDownPosition + seekTime);
                if (mSeekTimePosition >= duration) {
                    mSeekTimePosition = duration;
                }
                int progress = (mSeekTimePosition * 100 / ((duration == 0) ? 1 : duration));
                if (mProgressBar != null) {
                    mProgressBar.setProgress(progress);
                }
                if (mBottomProgressBar != null) {
                    mBottomProgressBar.setProgress(progress);
                }
                getGSYVideoManager().seekTo(mSeekTimePosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Jumps back 10000 ms, and anything below 1000 snaps to 0, including negatives. For
        // example, 8000 gives -2000, which becomes 0, while 11500 gives 1500, which stays. Both
        // progress bars are set before seeking so they move right away.
        backButton.setOnClickListener(v -> {
            try {
                mDownPosition = getCurrentPositionWhenPlaying();
                int seekTime = 10000;
                mSeekTimePosition = (mDownPosition - seekTime);
                if (mSeekTimePosition < 1000) {
                    mSeekTimePosition = 0;
                }
                int duration = getDuration();
                int progress = (mSeekTimePosition * 100 / ((duration == 0) ? 1 : duration));
                if (mProgressBar != null) {
                    mProgressBar.setProgress(progress);
                }
                if (mBottomProgressBar != null) {
                    mBottomProgressBar.setProgress(progress);
                }
                getGSYVideoManager().seekTo(mSeekTimePosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void loadAd(String url) {
        // The URL is kept for the full-screen copy even though the image loads only here.
        adUrl = url;
        ImageLoader.glideRadius(getContext(), url, adImage);
    }

    private void muteAudio(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Mutes the music stream; unmuteAudio reverses it. A null AudioManager skips the call.
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }
    }

    @Override
    public void onSeekComplete() {
        // Only delegates; no drag-seek handling here.
        super.onSeekComplete();
    }

    public void openVip(View.OnClickListener listener) {
        openVipListener = listener;
        openVipButton.setOnClickListener(listener);
    }

    public void setAdImg(View.OnClickListener listener) {
        adImageListener = listener;
        adImage.setOnClickListener(listener);
    }

    public void setAdLayoutGone(int visibility) {
        // Applies whatever visibility value it is given to the whole ad container.
        adParentLayout.setVisibility(visibility);
    }

    public void setAdLayoutParams(int width, int height) {
        // Changes the existing params in place; the new size shows once the view is next laid out.
        adLayout.getLayoutParams().width = width;
        adLayout.getLayoutParams().height = height;
    }

    public void setBackListener(View.OnClickListener listener) {
        // Replaces the base back button's click handler.
        mBackButton.setOnClickListener(listener);
    }

    public void setBuyVideoBtn(View.OnClickListener listener) {
        buyVideoListener = listener;
        buyVideoButton.setOnClickListener(listener);
    }

    public void setBuyVideoBtnText(String text) {
        buyVideoBtnText = text;
        buyVideoButton.setText(text);
    }

    public void setBuyVideoGone(int visibility) {
        buyVideoButton.setVisibility(visibility);
    }

    public void setGone(int visibility) {
        testWatchEndLayout.setVisibility(visibility);
    }

    public void setOpenVipBtnText(String text) {
        openVipBtnText = text;
        openVipButton.setText(text);
    }

    public void setTestWatchEndTips(String text) {
        testWatchEndTipsText = text;
        testWatchEndTipsView.setText(text);
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        // Colors are reapplied before every display, so the base dialog always uses them.
        setDialogProgressColor(getResources().getColor(R.color.homeSelected), getResources().getColor(R.color.white));
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        super.showVolumeDialog(deltaY, volumePercent);
        // Any volume gesture first unmutes the stream. The audio button then shows as muted only
        // when the volume percent is below 1, that is 0.
        unmuteAudio(getContext());
        audioButton.setSelected(volumePercent < 1);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Visibilities are read from this instance before the switch, because the full-screen copy
        // inflates fresh views with layout defaults.
        int testWatchVisibility = testWatchEndLayout.getVisibility();
        int adParentVisibility = adParentLayout.getVisibility();
        int buyVideoVisibility = buyVideoButton.getVisibility();

        // Dismisses any open drag progress dialog before the switch.
        dismissProgressDialog();

        VideoPlayer videoPlayer = (VideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
        videoPlayer.loadAd(adUrl);
        videoPlayer.setOpenVipBtnText(openVipBtnText);
        videoPlayer.setBuyVideoBtnText(buyVideoBtnText);
        videoPlayer.setTestWatchEndTips(testWatchEndTipsText);
        videoPlayer.testWatchEndLayout.setVisibility(testWatchVisibility);
        videoPlayer.adParentLayout.setVisibility(adParentVisibility);
        videoPlayer.buyVideoButton.setVisibility(buyVideoVisibility);//全屏后购买按钮

        videoPlayer.openVip(openVipListener);
        videoPlayer.setAdImg(adImageListener);
        videoPlayer.setBuyVideoBtn(buyVideoListener);

        // The full-screen copy's ad layout gets this instance's computed size.
        videoPlayer.setAdLayoutParams(adWidth, adHeight);
        return videoPlayer;
    }

    private void unmuteAudio(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_long_time_player;
    }
}
