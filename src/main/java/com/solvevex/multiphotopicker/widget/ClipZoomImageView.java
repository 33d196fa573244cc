/*
 * Drives the image through one shared Matrix. fitImage sets initScale, the scale at which the
 * image just covers the clip rectangle, and centres it. Pinch, double tap and drag then apply
 * post-transforms to the same matrix, and after each one keepCovered moves it back before
 * setImageMatrix shows it. horizontalPadding and clipHeight are only read by fitImage when a
 * drawable is set or the size changes, so they must be set before either happens. clip() renders
 * the view and cuts out the rectangle.
 */
package com.solvevex.multiphotopicker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Image under the ClipImageBorderView frame: pinch to zoom (up to 4 times the fitted size),
 * double tap to switch between fitted and twice that, drag to move. The image always covers the
 * clip rectangle, which is centred vertically, clipHeight high and inset by horizontalPadding on
 * both sides; clip() returns what the frame shows.
 */
public class ClipZoomImageView extends AppCompatImageView {
    /**
     * A multiple of initScale, not of the image's own pixels.
     */
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * Scratch array reused by getScale so gestures do not allocate on every event.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Stays 1 until fitImage runs with both a drawable and a measured size.
     */
    private float initScale = 1f;
    private int horizontalPadding;
    private int clipHeight;
    private float lastX, lastY;
    /**
     * Finger count at the last event. It is reset to 0 when a gesture ends, so the next touch
     * re-anchors the drag.
     */
    private int lastPointerCount;

    public ClipZoomImageView(Context context) {
        super(context);
        // Only the MATRIX scale type applies setImageMatrix; the other types lay the image out
        // themselves.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getDrawable() == null) return true;
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamp so the result stays between the fitted size and MAX_ZOOM times it.
                factor = Math.max(initScale / scale, Math.min(factor, initScale * MAX_ZOOM / scale));
                // Example: with initScale 0.5 and current scale 1.8, the upper bound is 0.5*4/1.8
                // ≈ 1.11, so a pinch factor of 1.3 is cut to 1.11 and the scale ends at 2.0.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Zooming out around a point near an edge can pull that edge inside the clip
                // rectangle, so the image is shifted back before it is shown.
                keepCovered();
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getDrawable() == null) return true;
                // Below twice the fitted scale it jumps to 2×, otherwise it returns to fitted; for
                // example, at 3× initScale a double tap goes back to initScale.
                float target = getScale() < initScale * 2 ? initScale * 2 : initScale;
                // postScale multiplies the current scale, so the target is turned into a ratio to
                // the current one.
                float factor = target / getScale();
                matrix.postScale(factor, factor, e.getX(), e.getY());
                keepCovered();
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public void setClipHeight(int clipHeight) {
        this.clipHeight = clipHeight;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Every new drawable is refitted, which also drops any zoom and pan.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before layout getWidth() is 0 and fitImage returns early, so the first real size
        // triggers the fit.
        fitImage();
    }

    /**
     * Scales the image to just cover the clip rectangle and centres it.
     */
    private void fitImage() {
        Drawable d = getDrawable();
        // Without a drawable, a measured width or an intrinsic size (a plain colour drawable has
        // none), there is nothing to fit.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // The larger ratio makes both sides cover the rectangle. Example: view width 1080, padding
        // 40, clipHeight 1000, image 2000×1000 gives 1000/2000 = 0.5 and 1000/1000 = 1.0, so
        // initScale is 1.0 and the image overhangs sideways.
        initScale = Math.max((getWidth() - 2f * horizontalPadding) / dw, (float) clipHeight / dh);
        matrix.reset();
        // The image is first centred at its natural size, then scaled about the view centre so it
        // stays centred.
        matrix.postTranslate((getWidth() - dw) / 2f, (getHeight() - dh) / 2f);
        matrix.postScale(initScale, initScale, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(matrix);
    }

    private float getScale() {
        matrix.getValues(values);
        // Only X is read; the matrix only gets uniform scales and translations, so the X and Y
        // scales are equal.
        return values[Matrix.MSCALE_X];
    }

    private RectF imageRect() {
        // The drawable's bounds in view coordinates; callers reach this only after their own
        // drawable check.
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * Moves the image back so no edge of it lies inside the clip rectangle.
     */
    private void keepCovered() {
        RectF rect = imageRect();
        float left = horizontalPadding;
        float right = getWidth() - horizontalPadding;
        // The rectangle is centred vertically, as in clip().
        float top = (getHeight() - clipHeight) / 2f;
        float bottom = top + clipHeight;
        float dx = 0, dy = 0;
        // One side per axis is enough: the scale never drops below initScale, so the image is at
        // least as wide and tall as the rectangle. Example: padding 40 with rect.left at 60 gives
        // dx = -20.
        if (rect.left > left) dx = left - rect.left;
        else if (rect.right < right) dx = right - rect.right;
        if (rect.top > top) dy = top - rect.top;
        else if (rect.bottom < bottom) dy = bottom - rect.bottom;
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the gesture detector reports as handled, such as the second down of a double tap,
        // skip the scale and drag steps.
        if (gestureDetector.onTouchEvent(event)) return true;
        // The scale detector's return value is ignored, so the drag below also runs during a
        // pinch.
        scaleDetector.onTouchEvent(event);
        if (getDrawable() == null) return true;
        // Drag by the centre of all fingers; a change in finger count restarts the drag.
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // A finger joining moves the centroid, for example from 100 to 300; without re-anchoring,
        // that would count as a 200 px drag.
        if (count != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                matrix.postTranslate(x - lastX, y - lastY);
                keepCovered();
                setImageMatrix(matrix);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The next ACTION_DOWN then sees a count change and re-anchors, so DOWN needs no
                // case of its own.
                lastPointerCount = 0;
                break;
        }
        // Returning true keeps the view receiving the rest of the gesture.
        return true;
    }

    /**
     * The part of the image inside the clip rectangle, at screen resolution.
     */
    public Bitmap clip() {
        // The whole view is drawn at its on-screen size, so the result has screen resolution, not
        // the source image's.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        // Requires clipHeight ≤ view height and 2 × padding < width; otherwise createBitmap throws
        // IllegalArgumentException.
        return Bitmap.createBitmap(bitmap, horizontalPadding, (getHeight() - clipHeight) / 2,
                getWidth() - 2 * horizontalPadding, clipHeight);
    }
}
