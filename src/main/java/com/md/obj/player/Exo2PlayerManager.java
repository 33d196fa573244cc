/*
 * Adapts an IjkExo2MediaPlayer to the IPlayerManager contract so the video framework can drive it.
 * initVideoPlayer must run first. It creates the player and sets looping, caching, the data source
 * and the speed from the GSYModel carried in the message. Before that, every getter returns a
 * neutral default (0, or 1 for the aspect-ratio terms) and every command does nothing. showDisplay
 * attaches either the real display Surface or an offscreen dummy one. release tears down the
 * player and the dummy surface, while releaseSurface frees only the stored display surface.
 */
package com.md.obj.player;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Message;
import android.view.Surface;

import com.google.android.exoplayer2.video.DummySurface;
import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.model.GSYModel;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

import java.util.List;

import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class Exo2PlayerManager implements IPlayerManager {
    private IjkExo2MediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * Offscreen surface given to the player when no display surface is supplied. It is created
     * once and reused across initVideoPlayer calls until release clears it.
     */
    private DummySurface dummySurface;

    @Override
    public long getNetSpeed() {
        // Network speed is not reported here and is always 0.
        return 0;
    }

    @Override
    public int getBufferedPercentage() {
        return mediaPlayer != null ? mediaPlayer.getBufferedPercentage() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public int getVideoSarDen() {
        // Before a player exists, the sample aspect ratio reads as 1:1 (numerator and denominator
        // both 1), so a ratio built from these two values stays finite and square.
        return mediaPlayer != null ? mediaPlayer.getVideoSarDen() : 1;
    }

    @Override
    public int getVideoSarNum() {
        return mediaPlayer != null ? mediaPlayer.getVideoSarNum() : 1;
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public void initVideoPlayer(Context context, Message msg, List<VideoOptionModel> optionModelList, ICacheManager cacheManager) {
        // Each call builds a new player and overwrites the field. Only release() releases a player
        // in this class.
        mediaPlayer = new IjkExo2MediaPlayer(context);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        if (dummySurface == null){
            // Only created when absent, so repeated inits share one dummy surface.
            dummySurface = DummySurface.newInstanceV17(context, false);
        }

        // msg.obj must be a GSYModel. The cast sits outside the try, so any other type throws from
        // this method.
        GSYModel gsyModel = (GSYModel) msg.obj;
        try {
            mediaPlayer.setLooping(gsyModel.isLooping());
            // Preview is on exactly when request headers are present. One header entry gives true,
            // and a null or empty map gives false.
            mediaPlayer.setPreview((gsyModel.getMapHeadData() != null && gsyModel.getMapHeadData().size() > 0));
            // With caching requested and a cache manager available, the manager sets up the data
            // source itself. Otherwise the player gets the cache flag, directory and override
            // extension and opens the parsed URL directly.
            if (gsyModel.isCache() && cacheManager != null) {
                cacheManager.doCacheLogic(context, mediaPlayer, gsyModel.getUrl(), gsyModel.getMapHeadData(), gsyModel.getCachePath());
            } else {
                mediaPlayer.setCache(gsyModel.isCache());
                mediaPlayer.setCacheDir(gsyModel.getCachePath());
                mediaPlayer.setOverrideExtension(gsyModel.getOverrideExtension());
                mediaPlayer.setDataSource(context, Uri.parse(gsyModel.getUrl()), gsyModel.getMapHeadData());
            }

            // Speed is applied only when it is positive and not normal. For example, 1.5 is set,
            // while 1, 0 or -2 leave the player at its default.
            if (gsyModel.getSpeed() != 1 && gsyModel.getSpeed() > 0) {
                mediaPlayer.setSpeed(gsyModel.getSpeed(), 1);
            }
        } catch (Exception e) {
            // Configuration errors are only printed. The player stays assigned even if no data
            // source was set.
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }

    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            // The surface is detached before release so the player stops rendering into it. The
            // display surface itself is left for releaseSurface.
            mediaPlayer.setSurface(null);
            mediaPlayer.release();
        }
        if (dummySurface != null){
            dummySurface.release();
            // Clearing the field lets the next initVideoPlayer create a fresh dummy surface.
            dummySurface = null;
        }
    }

    @Override
    public void releaseSurface() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(time);
        }

    }

    @Override
    public void setNeedMute(boolean needMute) {
        if (mediaPlayer != null) {
            if (needMute) {
                // Mute sets both channels to 0 and unmute sets both to full volume 1, so any other
                // level is not restored.
                mediaPlayer.setVolume(0, 0);
            } else {
                mediaPlayer.setVolume(1, 1);
            }
        }
    }

    @Override
    public void setSpeed(float speed, boolean soundTouch) {
        if (mediaPlayer != null) {
            try {
                // The soundTouch flag is ignored. Errors from the player are printed and
                // swallowed.
                mediaPlayer.setSpeed(speed, 1);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public void setSpeedPlaying(float speed, boolean soundTouch) {
    }

    @Override
    public void showDisplay(Message msg) {
        // A null msg.obj means no view is showing, so output goes to the dummy surface and
        // decoding can continue.
        if (mediaPlayer == null) return;
        if(msg.obj == null) {
            mediaPlayer.setSurface(dummySurface);
        }
        else {
            // The surface is stored even when invalid so releaseSurface can still free it. It is
            // attached to the player only when isValid.
            surface = (Surface) msg.obj;
            if (mediaPlayer != null && surface.isValid()) {
                mediaPlayer.setSurface(surface);
            }
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }

    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }

    }

    @Override
    public boolean isSurfaceSupportLockCanvas() {
        // Canvas locking is reported as unsupported.
        return false;
    }
}
