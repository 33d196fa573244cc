// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IMediaPlayer: the media events GSYVideoManager
// listens to and the asynchronous prepare it starts.
package tv.danmaku.ijk.media.player;

/**
 * Only prepare and the listeners are declared here; ijkplayer's interface also declares start,
 * seekTo, getDuration and more.
 */
public interface IMediaPlayer {
    int MEDIA_ERROR_UNKNOWN = 1;

    void prepareAsync();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnErrorListener(OnErrorListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
