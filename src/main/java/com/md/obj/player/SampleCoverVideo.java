/*
 * Extends the GSY standard player so the cover thumbnail stays up until a video surface arrives,
 * the top bar is kept hidden, and a LoadingView animates only while preparing or buffering. Each
 * changeUiTo* override runs the base version first and then adjusts visibility, with setLoadView
 * starting or stopping the loading animation. Horizontal drag seeking shows a custom progress
 * layout only when touchScroll is set. A drag sets seekFromDrag so that onSeekComplete does not
 * resume playback, and the TouchMoveListener is told when a drag moves and when it is released.
 * The volume and brightness dialogs are empty, and drag volume change is turned off.
 */
package com.md.obj.player;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.md.obj.utils.ImageLoader;
import com.md.obj.widget.LoadingView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class SampleCoverVideo extends StandardGSYVideoPlayer {

    /**
     * Thumbnail view looked up in init. loadCoverImage checks it for null because it stays null
     * until init has run.
     */
    ImageView coverImage;
    /**
     * coverUrl and coverRes are stored on every cover load so startWindowFullscreen can load the
     * same cover into the full-screen copy.
     */
    String coverUrl;
    int coverRes;
    /**
     * Gates both the drag progress layout and release handling. It is false until
     * setTouchScroll(true), so by default drags show nothing and touchSurfaceUp does nothing.
     */
    private boolean touchScroll;
    /**
     * Set when the user toggles the UI or grabs the seek bar. While it is true, the playing states
     * leave the bottom bar and start button as the user left them. changeUiToNormal clears it.
     */
    protected boolean uiTouched;
    /**
     * Set by changeUiToPauseShow and read once in startAfterPrepared to decide whether the start
     * button stays visible. The playing state clears it.
     */
    private boolean pauseUiShown;
    /**
     * True between a drag progress update and the seek that follows. It stops onSeekComplete from
     * resuming playback for that seek.
     */
    private boolean seekFromDrag;

    //以下是拖动控制进度
    private View changeLayout;
    private ProgressBar changeProgressBar;
    private TextView totalTimeText;
    private TextView changeTimeText;

    /**
     * Gets onMove(true) on each drag progress update and onMove(false) on release. Both calls
     * happen only when touchScroll is on.
     */
    private TouchMoveListener touchMoveListener;

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    /**
     * hidden=true stops the animation and false starts it. If the loading bar is not a
     * LoadingView, nothing happens.
     */
    private void setLoadView(boolean hidden) {
        if (mLoadingProgressBar instanceof LoadingView) {
            if (hidden) {
                ((LoadingView) mLoadingProgressBar).stop();
            } else {
                ((LoadingView) mLoadingProgressBar).start();
            }
        }
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        setLoadView(true);
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        setLoadView(true);
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        setViewShowState(mTopContainer, INVISIBLE);
        setLoadView(true);
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        setLoadView(true);
    }

    @Override
    protected void changeUiToNormal() {
        Debuger.printfLog("changeUiToNormal");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setLoadView(true);
        // Reset so the next playback auto-hides the controls again.
        uiTouched = false;
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        pauseUiShown = true;
        setViewShowState(mTopContainer, INVISIBLE);
        setLoadView(true);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setLoadView(false);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow");
        // Controls revealed by a user tap are left alone; otherwise the bottom bar and start
        // button are hidden.
        if (!uiTouched) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        }
        setViewShowState(mTopContainer, INVISIBLE);
        setLoadView(false);
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        Debuger.printfLog("Sample changeUiToPlayingShow");
        if (!uiTouched) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        }
        pauseUiShown = false;
        // The thin bottom progress bar is the only progress indicator shown while playing
        // untouched.
        setViewShowState(mBottomProgressBar, VISIBLE);
        setViewShowState(mTopContainer, INVISIBLE);
        setLoadView(true);
    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        setLoadView(true);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setLoadView(false);
    }

    /**
     * Pauses even if onVideoPause throws: the exception is printed and the state still moves to
     * PAUSE. Callbacks fire only when this view is the current media listener, using the
     * full-screen stop event when in full screen.
     */
    public void clickPause() {
        try {
            onVideoPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setStateAndUi(CURRENT_STATE_PAUSE);
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            if (mIfCurrentIsFullscreen) {
                Debuger.printfLog("onClickStopFullscreen");
                mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
            } else {
                Debuger.printfLog("onClickStop");
                mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
            }
        }
    }

    /**
     * Callbacks fire first. If the video has never played and is not set to start after preparing,
     * startAfterPrepared runs before the manager starts. The state becomes PLAYING even if start
     * throws.
     */
    public void clickResume() {
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            if (mIfCurrentIsFullscreen) {
                Debuger.printfLog("onClickResumeFullscreen");
                mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
            } else {
                Debuger.printfLog("onClickResume");
                mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
            }
        }
        if (!mHadPlay && !mStartAfterPrepared) {
            startAfterPrepared();
        }
        try {
            getGSYVideoManager().start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    @Override
    protected void dismissProgressDialog() {
        super.dismissProgressDialog();
        // changeLayout comes from init, so the layout must contain change_layout or this line
        // throws.
        changeLayout.setVisibility(GONE);
    }

    public void goneBottomPadding() {
        changeLayout.setPadding(0, 0, 0, 0);
        // The cast requires the bottom progress bar to sit in a RelativeLayout. The same params
        // object is then given to the loading bar too, so both views share one LayoutParams
        // instance.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomProgressBar.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        mLoadingProgressBar.setLayoutParams(layoutParams);
        mBottomProgressBar.setLayoutParams(layoutParams);
        mBottomContainer.setPadding(0, 0, 0, 0);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        coverImage = findViewById(R.id.thumbImage);

        changeLayout = findViewById(R.id.change_layout);
        totalTimeText = findViewById(R.id.total_time);
        changeTimeText = findViewById(R.id.change_time);
        changeProgressBar = findViewById(R.id.change_progress);

        // 首次显示影像封面
        if (mThumbImageViewLayout != null && (mCurrentState == -1
                || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }

    public void loadCoverImage(String url, int res) {
        coverUrl = url;
        coverRes = res;
        // The URL and resource are stored even when coverImage is still null.
        if (coverImage != null)
            ImageLoader.glideLong(coverImage.getContext(), url, coverImage, false);
    }

    public void loadCoverImageH(String url, int res) {
        coverUrl = url;
        coverRes = res;
        if (coverImage != null)
            ImageLoader.glideRadius(coverImage.getContext(), url, coverImage, 0);
    }

    @Override
    protected void onClickUiToggle() {
        // In locked full screen, a tap only reveals the lock icon. It does not toggle the controls
        // and does not set uiTouched.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        uiTouched = true;
        super.onClickUiToggle();
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        // A seek that did not come from a drag resumes playback from where it landed; a drag
        // seek only clears its flag.
        if (!seekFromDrag) {
            onVideoResume(false);
        } else {
            seekFromDrag = false;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // uiTouched is set before the base call so the state changes triggered by dragging already
        // see it.
        uiTouched = true;
        super.onStartTrackingTouch(seekBar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // The first surface update hides the thumbnail. setVisibility is called directly because
        // the setViewShowState override refuses to hide the thumbnail.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    public void setOnTouchMoveListener(TouchMoveListener listener) {
        touchMoveListener = listener;
    }

    public void setTouchScroll(boolean touchScroll) {
        this.touchScroll = touchScroll;
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // The base class can show the thumbnail but never hide it through this path; only
        // onSurfaceUpdated hides it.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    /**
     * Left empty so no brightness dialog appears.
     */
    @Override
    protected void showBrightnessDialog(float percent) {

    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        // Without touchScroll no progress UI is shown at all.
        if (touchScroll) {
            seekFromDrag = true;
            if (touchMoveListener != null) {
                touchMoveListener.onMove(true);
            }
            if (changeLayout.getVisibility() == GONE)
                changeLayout.setVisibility(VISIBLE);

            // The bar shows a percentage, for example 30000 of 120000 ms gives 25. A zero duration
            // skips the update, which avoids dividing by zero.
            if (totalTimeDuration > 0 && changeProgressBar != null)
                changeProgressBar.setProgress(seekTimePosition * 100 / totalTimeDuration);
            totalTimeText.setText(totalTime);
            changeTimeText.setText(seekTime);
        }
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {

    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) super.showSmallVideo(size, actionBar, statusBar);
        // The floating small-window copy has no start button; its reference is dropped after
        // hiding it.
        sampleCoverVideo.mStartButton.setVisibility(GONE);
        sampleCoverVideo.mStartButton = null;
        return sampleCoverVideo;
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");
        setViewShowState(mBottomContainer, INVISIBLE);
        // If the pause UI was up before preparation finished, the start button stays visible. The
        // flag is consumed here.
        setViewShowState(mStartButton, pauseUiShown ? VISIBLE : INVISIBLE);
        pauseUiShown = false;
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer player = super.startWindowFullscreen(context, actionBar, statusBar);
        ((SampleCoverVideo) player).loadCoverImage(coverUrl, coverRes);
        return player;
    }

    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        mChangeVolume = false;//关闭拖动改变声音
        super.touchSurfaceMove(deltaX, deltaY, y);
    }

    @Override
    protected void touchSurfaceUp() {
        // Without touchScroll the base release handling is skipped entirely, and the listener is
        // not told.
        if (touchScroll) {
            super.touchSurfaceUp();
            if (touchMoveListener != null) {
                touchMoveListener.onMove(false);
            }
        }
    }

    /**
     * onMove is called with true during a drag update and false on release.
     */
    public interface TouchMoveListener {
        void onMove(boolean isActionMove);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
