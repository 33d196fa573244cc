/*
 * Draws the crop overlay. It darkens everything outside a centred rectangle and strokes a border
 * around that rectangle. The rectangle is inset by horizontalPadding on both sides and is
 * clipHeight tall, centred vertically. Both values come from setters and are read on each draw.
 * The border width is 1 dp turned into pixels in the three-argument constructor, which both
 * shorter constructors reach.
 */
package com.solvevex.multiphotopicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ClipImageBorderView extends View {

    private int borderColor = Color.parseColor("#FFFFFF");

    private int borderWidth = 1;

    /**
     * All in pixels. viewHeight and verticalPadding are recomputed in every onDraw.
     */
    private int horizontalPadding, verticalPadding, viewHeight, clipHeight;

    private Paint paint;

    public ClipImageBorderView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 计算padding的px
        viewHeight = getHeight();

        // Centres the clip area: a height of 1920 with clipHeight 1080 gives 420, so the clear
        // area runs from y=420 to y=1500.
        verticalPadding = (viewHeight - clipHeight) / 2;

        // One Paint is shared by the fill and stroke passes, so its style and colour are reset at
        // each pass.
        paint.setColor(Color.parseColor("#aa000000"));
        paint.setStyle(Paint.Style.FILL);

        // 左边的遮罩
        canvas.drawRect(0, 0, horizontalPadding, viewHeight, paint);
        // 右边的遮罩
        canvas.drawRect(getWidth() - horizontalPadding, 0,
                getWidth(), viewHeight, paint);
        // 上面的遮罩
        canvas.drawRect(horizontalPadding, 0,
                getWidth() - horizontalPadding, verticalPadding, paint);
        // 下面的遮罩
        canvas.drawRect(horizontalPadding, viewHeight - verticalPadding,
                getWidth() - horizontalPadding, viewHeight, paint);

        // 绘制边框
        paint.setColor(borderColor);
        // The stroke is centred on the rectangle's edges, so half of borderWidth overlaps the
        // mask.
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(horizontalPadding, verticalPadding,
                getWidth() - horizontalPadding, viewHeight
                        - verticalPadding, paint);
    }

    /**
     * 设置截图区域高度
     */
    public void setClipHeight(int clipHeight) {
        // Does not invalidate; the new height shows on the next draw.
        this.clipHeight = clipHeight;
    }

    public void setHorizontalPadding(int padding) {
        this.horizontalPadding = padding;
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Turns the 1 dp default border into pixels, for example 3 px at density 3.
     */
    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 初始化一些属性
        borderWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources()
                        .getDisplayMetrics());

        paint = new Paint();
        paint.setAntiAlias(true);
    }
}
