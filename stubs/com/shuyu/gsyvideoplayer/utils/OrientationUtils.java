// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.OrientationUtils: turns the activity between
// portrait and landscape on a click, and, while enabled, after the device's orientation sensor. After a
// click the sensor is ignored until the device is held the way the click turned the screen.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    /** Delay in ms that a caller should give the rotation back to portrait. */
    private static final int BACK_DELAY = 500;
    private final Activity mActivity;
    private final OrientationEventListener mOrientationEventListener;
    private boolean mLand;
    private boolean mClick;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer gsyVideoPlayer) {
        mActivity = activity;
        mOrientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                // This turns even when the system auto-rotate setting is off; by default the
                // library's class follows that setting.
                if (rotation == ORIENTATION_UNKNOWN) return;
                boolean portrait = rotation <= 30 || rotation >= 330;
                boolean land = (rotation >= 60 && rotation <= 120) || (rotation >= 240 && rotation <= 300);
                if (!portrait && !land) return;
                if (mClick) {
                    if (land == mLand) mClick = false;
                    return;
                }
                if (land != mLand) setLand(land);
            }
        };
        mOrientationEventListener.enable();
    }

    private void setLand(boolean land) {
        mLand = land;
        // Both sideways ranges give plain landscape here, where the library turns to reverse
        // landscape for one of them.
        mActivity.setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setEnable(boolean enable) {
        if (enable) mOrientationEventListener.enable();
        else mOrientationEventListener.disable();
    }

    /** The fullscreen button: portrait goes landscape and back. */
    public void resolveByClick() {
        mClick = true;
        setLand(!mLand);
    }

    /** Back to portrait if landscape; returns the delay to wait for it, or 0. */
    public int backToProtVideo() {
        if (!mLand) return 0;
        mClick = true;
        setLand(false);
        return BACK_DELAY;
    }

    public void releaseListener() {
        mOrientationEventListener.disable();
    }
}
