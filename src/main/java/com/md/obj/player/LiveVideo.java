/*
 * Customizes the standard GSYVideoPlayer for a live view. It uses its own layout, runs a
 * LoadingView spinner from the play-state UI hooks, and can hide the progress bar and start button
 * for good. The thumbnail layer cannot be hidden through setViewShowState, so it stays up until a
 * surface update. Seek drags show a custom overlay only while touchScroll is on and report their
 * start and end to a TouchMoveListener. clickPause and clickResume let outside code pause and
 * resume with the same callbacks the library fires on its own clicks. The full-screen copy reloads
 * the cover, and the small-window copy drops its start button.
 */
package com.md.obj.player;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.md.obj.utils.ImageLoader;
import com.md.obj.widget.LoadingView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class LiveVideo extends StandardGSYVideoPlayer {
   private TextView         totalTime;
   private TextView         changeTime;
   private ProgressBar      changeProgress;
   private View             changeLayout;
   private TouchMoveListener touchMoveListener;
   /**
    * Set only by goneProgress. Afterwards every state hook uses GONE instead of VISIBLE for the
    * bottom progress bar and the start button.
    */
   private boolean          progressHidden;
   /**
    * Turns the drag seek overlay on or off, and also decides whether touch-up handling runs at
    * all.
    */
   private boolean          touchScroll;
   
   /**
    * Set when the user toggles the controls or starts dragging the seek bar, and cleared in
    * changeUiToNormal. While it is false, the buffering and playing hooks hide the bottom
    * container and the start button.
    */
   protected boolean uiToggled;
   /**
    * Set when the paused UI shows and cleared when playing starts; startAfterPrepared reads it to
    * decide whether the start button stays visible.
    */
   private   boolean paused;
   
   /**
    * Set while the drag overlay is shown, then cleared by the next onSeekComplete.
    */
   private boolean seekPending;
   
   ImageView thumbImage;
   /**
    * Kept so startWindowFullscreen can load the same cover into the full-screen copy.
    */
   String coverUrl;
   int    coverRes;
   
   public LiveVideo(Context context) {
      super(context);
   }
   
   public LiveVideo(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
   
   public LiveVideo(Context context, Boolean fullFlag) {
      super(context, fullFlag);
   }
   
   /**
    * Hides both bars now and sets the flag, so later state changes keep them hidden.
    */
   public void goneProgress() {
      progressHidden = true;
      mBottomProgressBar.setVisibility(View.GONE);
      mProgressBar.setVisibility(View.GONE);
   }
   
   @Override
   protected void init(Context context) {
      super.init(context);
      thumbImage = findViewById(R.id.thumbImage);
      changeLayout = findViewById(R.id.change_layout);
      totalTime = findViewById(R.id.total_time);
      changeTime = findViewById(R.id.change_time);
      changeProgress = findViewById(R.id.change_progress);
      // Before playback starts, that is in state -1, normal or error, the thumbnail layer is made
      // visible.
      if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
         mThumbImageViewLayout.setVisibility(VISIBLE);
      }
   }
   
   public void loadCoverImage(String url, int res) {
      coverUrl = url;
      coverRes = res;
      if (thumbImage != null) {
         // Blurs the cover with radius 15 if the view exists. The URL and cover resource are kept so copies
         // can reload them.
         ImageLoader.blurBgPic(thumbImage.getContext(), thumbImage, url, 15);
      }
   }
   
   /**
    * Does nothing unless the loading view is a LoadingView. true stops its animation and false
    * starts it.
    */
   private void setLoadView(boolean isStop) {
      if (mLoadingProgressBar instanceof LoadingView) {
         if (isStop) ((LoadingView) mLoadingProgressBar).stop();
         else ((LoadingView) mLoadingProgressBar).start();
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
      setViewShowState(mBottomProgressBar, progressHidden ? GONE : VISIBLE);
      setViewShowState(mStartButton, progressHidden ? GONE : VISIBLE);
   }
   
   @Override
   protected void changeUiToCompleteShow() {
      super.changeUiToCompleteShow();
      setViewShowState(mTopContainer, INVISIBLE);
      setViewShowState(mStartButton, progressHidden ? GONE : VISIBLE);
      setLoadView(true);
   }
   
   @Override
   protected void changeUiToError() {
      super.changeUiToError();
      setViewShowState(mStartButton, progressHidden ? GONE : VISIBLE);
      setLoadView(true);
   }
   
   /**
    * Does not call super and sets every control itself. The top container is set VISIBLE and then
    * INVISIBLE, so it ends hidden. The lock button shows only in full screen with locking enabled.
    */
   @Override
   protected void changeUiToNormal() {
      Debuger.printfLog("changeUiToNormal");
      setViewShowState(mTopContainer, VISIBLE);
      setViewShowState(mBottomContainer, INVISIBLE);
      setViewShowState(mLoadingProgressBar, INVISIBLE);
      setViewShowState(mThumbImageViewLayout, VISIBLE);
      setViewShowState(mBottomProgressBar, INVISIBLE);
      setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
      setViewShowState(mTopContainer, INVISIBLE);
      setViewShowState(mStartButton, INVISIBLE);
      setLoadView(true);
      uiToggled = false;
   }
   
   @Override
   protected void changeUiToPauseClear() {
      super.changeUiToPauseClear();
      setViewShowState(mBottomProgressBar, progressHidden ? GONE : VISIBLE);
   }
   
   @Override
   protected void changeUiToPauseShow() {
      super.changeUiToPauseShow();
      paused = true;
      setViewShowState(mTopContainer, INVISIBLE);
      setViewShowState(mStartButton, progressHidden ? GONE : VISIBLE);
      setLoadView(true);
   }
   
   @Override
   protected void changeUiToPlayingBufferingClear() {
      super.changeUiToPlayingBufferingClear();
      setLoadView(false);
      setViewShowState(mBottomProgressBar, progressHidden ? GONE : VISIBLE);
   }
   
   @Override
   protected void changeUiToPlayingBufferingShow() {
      super.changeUiToPlayingBufferingShow();
      Debuger.printfLog("Sample changeUiToPlayingBufferingShow");
      // If the user has not opened the controls, buffering keeps the bottom bar and start button
      // out of view.
      if (!uiToggled) {
         setViewShowState(mBottomContainer, INVISIBLE);
         setViewShowState(mStartButton, INVISIBLE);
      }
      setViewShowState(mTopContainer, INVISIBLE);
      setLoadView(false);
   }
   
   @Override
   protected void changeUiToPlayingClear() {
      super.changeUiToPlayingClear();
      setViewShowState(mBottomProgressBar, progressHidden ? GONE : VISIBLE);
   }
   
   @Override
   protected void changeUiToPlayingShow() {
      super.changeUiToPlayingShow();
      Debuger.printfLog("Sample changeUiToPlayingShow");
      // The later progressHidden line sets the start button's final state, so it ends VISIBLE, or
      // GONE after goneProgress, whichever branch ran here.
      if (!uiToggled) {
         setViewShowState(mBottomContainer, INVISIBLE);
         setViewShowState(mStartButton, INVISIBLE);
      }
      paused = false;
      setViewShowState(mBottomProgressBar, progressHidden ? GONE : VISIBLE);
      setViewShowState(mStartButton, progressHidden ? GONE : VISIBLE);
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
    * A failed pause is printed and ignored; the pause state and its UI are applied regardless. The
    * stop callback fires only when this player is the active media listener.
    */
   public void clickPause() {
      try {onVideoPause();} catch (Exception e) {e.printStackTrace();}
      setStateAndUi(CURRENT_STATE_PAUSE);   // 已暂停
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
    * Callbacks fire first. A player that has never played and is not set to start after preparing
    * is started through startAfterPrepared before the manager is told to start.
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
      if (!mHadPlay && !mStartAfterPrepared) {startAfterPrepared();}
      try {getGSYVideoManager().start();} catch (Exception e) {e.printStackTrace();}
      setStateAndUi(CURRENT_STATE_PLAYING);  // 播放
   }
   
   @Override
   protected void dismissProgressDialog() {
      super.dismissProgressDialog();
      // The custom seek overlay closes along with the library's dialog.
      changeLayout.setVisibility(View.GONE);
   }
   
   @Override
   protected void hideAllWidget() {
      super.hideAllWidget();
      setViewShowState(mBottomProgressBar, progressHidden ? GONE : VISIBLE);
   }
   
   @Override
   public int getLayoutId() {
      return R.layout.video_layout_live;
   }
   
   @Override
   protected void onClickUiToggle() {
      // In locked full screen a tap only reveals the lock button and does not toggle the controls.
      if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
         setViewShowState(mLockScreen, VISIBLE);
         
         return;
      }
      uiToggled = true;
      super.onClickUiToggle();
   }
   
   @Override
   public void onSeekComplete() {
      super.onSeekComplete();
      // A seek not made through the drag overlay resumes playback from where it landed. A drag
      // seek only clears the flag.
      if (!seekPending) {
         onVideoResume(false);
      } else {
         seekPending = false;
      }
   }
   
   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
      uiToggled = true;
      super.onStartTrackingTouch(seekBar);
   }
   
   @Override
   public void onSurfaceUpdated(Surface surface) {
      super.onSurfaceUpdated(surface);
      // The thumbnail is hidden with setVisibility directly, because setViewShowState refuses to
      // hide it.
      if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
         mThumbImageViewLayout.setVisibility(INVISIBLE);
      }
   }
   
   public void setOnTouchMoveListener(TouchMoveListener moveListener) {
      this.touchMoveListener = moveListener;
   }
   
   public void setTouchScroll(boolean scroll) {
      touchScroll = scroll;
   }
   
   @Override
   protected void setViewShowState(View view, int visibility) {
      // Only a request to show the thumbnail layer goes through; every hide request is ignored.
      if (view == mThumbImageViewLayout && visibility != VISIBLE) {
         return;
      }
      super.setViewShowState(view, visibility);
   }
   
   /**
    * Brightness and volume gestures show no dialog.
    */
   @Override
   protected void showBrightnessDialog(float percent) {
   
   }
   
   @Override
   protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
      // seekTimePosition * 100 / totalTimeDuration gives a whole percent: 30000 of 120000 gives
      // 25. A zero duration skips the bar update, which avoids dividing by zero.
      if (touchScroll) {
         seekPending = true;
         if (touchMoveListener != null) touchMoveListener.onMove(true);
         if (changeLayout.getVisibility() == View.GONE) changeLayout.setVisibility(View.VISIBLE);
         if (totalTimeDuration > 0 && changeProgress != null) changeProgress.setProgress(seekTimePosition * 100 / totalTimeDuration);
         this.totalTime.setText(totalTime);
         changeTime.setText(seekTime);
      }
   }
   
   @Override
   protected void showVolumeDialog(float deltaY, int volumePercent) {
   
   }
   
   @Override
   public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
      // The small-window copy hides its start button and drops the reference to it.
      LiveVideo video = (LiveVideo) super.showSmallVideo(size, actionBar, statusBar);
      video.mStartButton.setVisibility(GONE);
      video.mStartButton = null;
      return video;
   }
   
   @Override
   public void startAfterPrepared() {
      super.startAfterPrepared();
      Debuger.printfLog("Sample startAfterPrepared");
      setViewShowState(mBottomContainer, INVISIBLE);
      // The start button stays visible only if the pause UI was shown before preparation finished;
      // paused is then cleared.
      setViewShowState(mStartButton, paused ? VISIBLE : INVISIBLE);
      paused = false;
      setViewShowState(mBottomProgressBar, progressHidden ? GONE : VISIBLE);
   }
   
   @Override
   public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
      // The full-screen player is a separate instance with its own thumbnail view, so the cover is
      // loaded into it again.
      LiveVideo video = (LiveVideo) super.startWindowFullscreen(context, actionBar, statusBar);
      video.loadCoverImage(coverUrl, coverRes);
      return video;
   }
   
   /**
    * Double-tapping the surface does nothing.
    */
   @Override
   protected void touchDoubleUp() {
   
   }
   
   @Override
   protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
      // The volume flag is cleared before each move, so the base class never treats the move as a
      // volume change.
      mChangeVolume = false;
      super.touchSurfaceMove(deltaX, deltaY, y);
   }
   
   @Override
   protected void touchSurfaceUp() {
      // With touchScroll off, the base touch-up handling is skipped entirely, so a drag does not
      // finish as a seek. With it on, the listener hears onMove(false) after that handling.
      if (touchScroll) {
         super.touchSurfaceUp();
         if (touchMoveListener != null) touchMoveListener.onMove(false);
      }
   }
   
   /**
    * onMove(true) is called while the seek overlay is updating, and onMove(false) when the finger
    * lifts.
    */
   public interface TouchMoveListener {
      void onMove(boolean move);
   }
}
