/*
 * Draws a horizontal line that grows out from the center and fades as it widens, restarting once
 * it spans the view. start() begins a Handler loop in which each message invalidates the view and
 * queues the next one timePeriod ms later, and stop() removes pending messages to end it. Each
 * onDraw call advances the line by 10 px, while onMeasure and onSizeChanged fix the size, the
 * stroke width and the width the animation grows to.
 */
package com.md.obj.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class LoadingView extends View {
    /**
     * Delay in milliseconds between frames.
     */
    private int     timePeriod = 5;
    /**
     * maxWidth and maxHeight are the preferred size when the measure spec allows it, and maxHeight
     * also sets the y of the drawn line; maxProgress is the length the line restarts from.
     */
    private int     maxWidth, maxHeight, maxProgress;
    private int     progress, viewWidth, strokeWidth, color;
    private Paint   paint;
    private Handler handler;
    
    public LoadingView(Context context) {
        this(context, null);
    }
    
    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index, which must follow the declared order of
        // R.styleable.LoadingView.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        color = array.getColor(3, 0xFFFFFF);
        maxWidth = (int) array.getDimension(2, 600f);
        maxHeight = (int) array.getDimension(0, 4f);
        maxProgress = (int) array.getDimension(1, 100f);
        progress = maxProgress;
        array.recycle();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                invalidate();
                // Queuing the next message from inside handleMessage keeps the loop running until
                // stop() clears the queue.
                sendEmptyMessageDelayed(1, timePeriod);
            }
        };
    }
    
    /**
     * Example: an AT_MOST width of 400 with maxWidth 600 gives 400; an UNSPECIFIED spec gives 600.
     */
    private int measureSize(int measureSpec, boolean isWidthSize) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result;
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = isWidthSize ? Math.min(maxWidth, size) : Math.min(maxHeight, size);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                result = isWidthSize ? maxWidth : maxHeight;
                break;
        }
        return result;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each frame lengthens the line by 10 px until it reaches the view width, then it restarts
        // at maxProgress.
        if (progress >= viewWidth) {
            progress = maxProgress;
        } else {
            progress += 10;
        }
        // Example: width 600 and progress 300 give 255 - 127 = 128; the value is then kept between
        // 30 and 255, so the line never fully disappears.
        int alpha = 255 - progress * 255 / viewWidth;//颜色改变,由深到浅
        if (alpha > 0xff) {
            alpha = 255;
        }
        if (alpha < 30) {
            alpha = 30;
        }
        paint.setColor(color);//设置画笔颜色
        paint.setAlpha(alpha);
        // Centered horizontally, so each end moves 5 px per frame; the y comes from maxHeight, not
        // the measured height.
        canvas.drawLine(viewWidth / 2 - progress / 2, maxHeight / 2, viewWidth / 2 + progress / 2, maxHeight / 2, paint);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureSize(widthMeasureSpec, true), measureSize(heightMeasureSpec, false));
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        // The view height becomes the stroke width, so the line fills the view vertically.
        strokeWidth = h;
        // The animation restarts at maxProgress, so a view narrower than that is rejected with an
        // exception.
        if (viewWidth < maxProgress) {
            throw new IllegalArgumentException("the progressWidth must less than mWidth");
        }
        paint.setStrokeWidth(strokeWidth);
    }
    
    public void setTimePeriod(int timePeriod) {
        if (timePeriod > 0) {
            this.timePeriod = timePeriod;
        }
    }
    
    public void start() {
        // Clearing first keeps repeated start() calls from running two loops at once.
        stop();
        handler.sendEmptyMessageDelayed(1, timePeriod);
    }
    
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
