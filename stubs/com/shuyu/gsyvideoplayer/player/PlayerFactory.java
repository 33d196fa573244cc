// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.player.PlayerFactory: the IPlayerManager class
// that GSYVideoManager opens each media with. The stand-in has no built-in kernel, so one must be set
// (the app sets its Exo2PlayerManager in MyApplication).
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<? extends IPlayerManager> sPlayerManager;

    public static void setPlayManager(Class<? extends IPlayerManager> playManager) {
        sPlayerManager = playManager;
    }

    public static IPlayerManager getPlayManager() {
        // Where none was set, the library falls back to its IjkPlayerManager instead of throwing.
        if (sPlayerManager == null) throw new IllegalStateException("no player manager set (PlayerFactory.setPlayManager)");
        try {
            return sPlayerManager.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
