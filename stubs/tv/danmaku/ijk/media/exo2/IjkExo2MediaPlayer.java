// Stand-in for GSYVideoPlayer's ExoPlayer module (tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer). Nothing
// is decoded: a media with a data source has a fixed duration, and its position runs with the uptime
// clock while started (Robolectric's looper clock in tests). prepareAsync reports prepared (or an error
// when the data source names nothing), seeks report their completion, and the end is reported when the
// duration has run out unless it loops. Events come on the main looper.
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkExo2MediaPlayer implements IMediaPlayer {
    /** Length of every simulated media, in ms. */
    public static final long DURATION = 60000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private Uri uri;
    private boolean looping;
    private float speed = 1;
    /** Position at the last start, pause or seek. */
    private long position;
    /** Uptime of the last start or seek while running; -1 while not running. */
    private long startedAt = -1;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;

    /**
     * The context is ignored here, unlike the real player, which uses it to build its ExoPlayer.
     */
    public IjkExo2MediaPlayer(Context context) {
    }

    /**
     * The context and headers are ignored here, unlike the real player, which sends the headers
     * with its media requests.
     */
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        this.uri = uri;
    }

    private boolean hasSource() {
        return uri != null && !uri.toString().isEmpty();
    }

    @Override
    public void prepareAsync() {
        handler.post(() -> {
            if (hasSource()) {
                if (onPreparedListener != null) onPreparedListener.onPrepared(this);
            } else if (onErrorListener != null) {
                onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, 0);
            }
        });
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * The pitch is ignored here, unlike the real player, which passes both speed and pitch to
     * ExoPlayer's playback parameters.
     */
    public void setSpeed(float speed, float pitch) {
        position = getCurrentPosition();
        if (startedAt >= 0) startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
        scheduleCompletion();
    }

    // Nothing is decoded, cached or played out: stream type, preview, cache, extension, volume and
    // surface change nothing here.
    public void setAudioStreamType(int streamType) {
    }

    public void setPreview(boolean preview) {
    }

    public void setCache(boolean cache) {
    }

    public void setCacheDir(File cacheDir) {
    }

    public void setOverrideExtension(String overrideExtension) {
    }

    public void setVolume(float left, float right) {
    }

    public void setSurface(Surface surface) {
    }

    public void start() {
        if (hasSource() && startedAt < 0) {
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    public void pause() {
        position = getCurrentPosition();
        startedAt = -1;
        handler.removeCallbacks(completion);
    }

    public void stop() {
        pause();
    }

    public void seekTo(long msec) {
        position = Math.max(0, Math.min(msec, getDuration()));
        if (startedAt >= 0) startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
        handler.post(() -> {
            if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete(this);
        });
    }

    public void release() {
        pause();
        uri = null;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isPlaying() {
        return startedAt >= 0 && (looping || getCurrentPosition() < getDuration());
    }

    public long getCurrentPosition() {
        if (startedAt < 0) return position;
        long now = position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        return looping ? now % DURATION : Math.min(now, DURATION);
    }

    public long getDuration() {
        return hasSource() ? DURATION : 0;
    }

    /** Nothing comes over a network, so an opened media is all there. */
    public int getBufferedPercentage() {
        return hasSource() ? 100 : 0;
    }

    /** No frames are decoded, so the size is unknown (0) and the pixel aspect 1:1. */
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public int getVideoSarNum() {
        return 1;
    }

    public int getVideoSarDen() {
        return 1;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (!looping && startedAt >= 0) {
            handler.postDelayed(completion, (long) ((DURATION - getCurrentPosition()) / speed));
        }
    }

    private void complete() {
        if (getCurrentPosition() < DURATION) {
            scheduleCompletion();
            return;
        }
        pause();
        if (onCompletionListener != null) onCompletionListener.onCompletion(this);
    }
}
