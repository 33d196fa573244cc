// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.VideoAllCallBack: the player events the
// app handles. Each gets the url and then the title and the player.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Only seven events; the library's interface also has start, fullscreen-entry, seek and
 * small-window ones.
 */
public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onClickStop(String url, Object... objects);

    void onClickStopFullscreen(String url, Object... objects);

    void onClickResume(String url, Object... objects);

    void onClickResumeFullscreen(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
