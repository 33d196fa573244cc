// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener: what
// GSYVideoManager tells the player view that currently owns the media.
package com.shuyu.gsyvideoplayer.listener;

/**
 * This has fewer events than the library's listener, which also reports buffering, info and video
 * size changes.
 */
public interface GSYMediaPlayerListener {
    void onPrepared();

    void onAutoCompletion();

    /** The media is taken away or released: back to the normal state. */
    void onCompletion();

    void onSeekComplete();

    void onError(int what, int extra);

    void onVideoPause();

    void onVideoResume(boolean seek);

    /** Leave the fullscreen copy (asked of the view that opened it). */
    void onBackFullscreen();
}
