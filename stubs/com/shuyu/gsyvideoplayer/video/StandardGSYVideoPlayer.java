// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer: which controls each
// state shows, the tap toggle between shown and cleared controls, and a centred panel for seek, volume
// and brightness drags. Abstract here: the app's subclasses give the layout (getLayoutId).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public abstract class StandardGSYVideoPlayer extends GSYVideoPlayer {
    // No field here has an initializer: init() runs inside the super constructor, before they would run.
    private LinearLayout mDialogPanel;
    private TextView mDialogSeekTime;
    private TextView mDialogTotalTime;
    private ProgressBar mDialogProgressBar;
    protected Drawable mDialogProgressBarDrawable;
    protected int mDialogProgressHighLightColor;
    protected int mDialogProgressNormalColor;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int lockState() {
        return mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE;
    }

    private void showWidgets(int top, int bottom, int start, int loading, int thumb, int bottomProgress, int lock) {
        setViewShowState(mTopContainer, top);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading);
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mBottomProgressBar, bottomProgress);
        setViewShowState(mLockScreen, lock);
        // The platform's play and pause icons take the place of the library's own start-button
        // images, which also have an error version.
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    @Override
    protected void changeUiToNormal() {
        showWidgets(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, lockState());
    }

    @Override
    protected void changeUiToPreparingShow() {
        showWidgets(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, GONE);
    }

    protected void changeUiToPrepareingClear() {
        showWidgets(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, GONE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        showWidgets(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, lockState());
    }

    protected void changeUiToPlayingClear() {
        changeUiToClear();
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    @Override
    protected void changeUiToPauseShow() {
        showWidgets(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, lockState());
    }

    protected void changeUiToPauseClear() {
        changeUiToClear();
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        showWidgets(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, GONE);
    }

    protected void changeUiToPlayingBufferingClear() {
        showWidgets(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, GONE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        showWidgets(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, lockState());
    }

    protected void changeUiToCompleteClear() {
        showWidgets(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE, lockState());
    }

    @Override
    protected void changeUiToError() {
        showWidgets(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, lockState());
    }

    protected void changeUiToClear() {
        showWidgets(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, GONE);
    }

    @Override
    protected void hideAllWidget() {
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    /** A tap switches the current state between its shown and cleared controls. */
    @Override
    protected void onClickUiToggle() {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        boolean shown = mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE;
        switch (mCurrentState) {
            case CURRENT_STATE_PREPAREING:
                if (shown) changeUiToPrepareingClear();
                else changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                if (shown) changeUiToPlayingClear();
                else changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PAUSE:
                if (shown) changeUiToPauseClear();
                else changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                if (shown) changeUiToCompleteClear();
                else changeUiToCompleteShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                if (shown) changeUiToPlayingBufferingClear();
                else changeUiToPlayingBufferingShow();
                break;
        }
    }

    public void setDialogProgressBar(Drawable drawable) {
        mDialogProgressBarDrawable = drawable;
    }

    public void setDialogProgressColor(int highLightColor, int normalColor) {
        mDialogProgressHighLightColor = highLightColor;
        mDialogProgressNormalColor = normalColor;
    }

    /**
     * One lazily built panel inside this view serves seek, volume and brightness alike, so it
     * stays within the player's bounds; the library shows each of these in its own dialog window.
     */
    private void showDialogPanel(String highLightText, String normalText, int percent) {
        if (mDialogPanel == null) {
            mDialogPanel = new LinearLayout(getContext());
            mDialogPanel.setOrientation(LinearLayout.VERTICAL);
            mDialogPanel.setGravity(Gravity.CENTER);
            mDialogPanel.setBackgroundColor(0x99000000);
            LinearLayout texts = new LinearLayout(getContext());
            mDialogSeekTime = new TextView(getContext());
            mDialogTotalTime = new TextView(getContext());
            texts.addView(mDialogSeekTime);
            texts.addView(mDialogTotalTime);
            mDialogProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            mDialogProgressBar.setMax(100);
            mDialogPanel.addView(texts);
            mDialogPanel.addView(mDialogProgressBar);
            addView(mDialogPanel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        if (mDialogProgressBarDrawable != null) mDialogProgressBar.setProgressDrawable(mDialogProgressBarDrawable);
        mDialogSeekTime.setTextColor(mDialogProgressHighLightColor != 0 ? mDialogProgressHighLightColor : Color.WHITE);
        mDialogTotalTime.setTextColor(mDialogProgressNormalColor != 0 ? mDialogProgressNormalColor : Color.WHITE);
        mDialogSeekTime.setText(highLightText);
        mDialogTotalTime.setText(normalText);
        mDialogProgressBar.setProgress(percent);
        mDialogPanel.setVisibility(VISIBLE);
    }

    private void dismissDialogPanel() {
        if (mDialogPanel != null) mDialogPanel.setVisibility(GONE);
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        showDialogPanel(seekTime, " / " + totalTime, totalTimeDuration > 0 ? seekTimePosition * 100 / totalTimeDuration : 0);
    }

    @Override
    protected void dismissProgressDialog() {
        dismissDialogPanel();
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        int percent = Math.max(0, Math.min(volumePercent, 100));
        showDialogPanel(percent + "%", "", percent);
    }

    @Override
    protected void dismissVolumeDialog() {
        dismissDialogPanel();
    }

    @Override
    protected void showBrightnessDialog(float percent) {
        int value = (int) (percent * 100);
        showDialogPanel(value + "%", "", value);
    }

    @Override
    protected void dismissBrightnessDialog() {
        dismissDialogPanel();
    }
}
