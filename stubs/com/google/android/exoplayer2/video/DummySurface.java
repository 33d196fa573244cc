// Stand-in for ExoPlayer's com.google.android.exoplayer2.video.DummySurface: a Surface on its own
// SurfaceTexture, for a player that has no view to draw on.
package com.google.android.exoplayer2.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class DummySurface extends Surface {
    private final SurfaceTexture texture;

    private DummySurface(SurfaceTexture texture) {
        super(texture);
        this.texture = texture;
    }

    public static DummySurface newInstanceV17(Context context, boolean secure) {
        // secure is ignored; the library honours it with a protected GL context.
        return new DummySurface(new SurfaceTexture(0));
    }

    @Override
    public void release() {
        super.release();
        texture.release();
    }
}
