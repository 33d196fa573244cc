/*
 * Stacks a zoomable image view under ClipImageBorderView, both filling the layout, and gives them
 * the same crop geometry. The constructor sets the clip height to the screen width in pixels and
 * the horizontal padding to 0. Each setter converts dp to px and gives the same value to both
 * children, so the drawn frame and the crop area match. Images arrive as a bitmap, a drawable, or
 * a path or Uri loaded by Glide into the zoom view, and clip() passes the crop to that view.
 */
package com.solvevex.multiphotopicker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

public class ClipImageLayout extends RelativeLayout {
    private ClipZoomImageView zoomImageView;
    private ClipImageBorderView borderView;

    private int horizontalPadding = 0;

    /**
     * The 160 is never used: the constructor replaces it with the screen width.
     */
    private int clipHeight = 160;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        zoomImageView = new ClipZoomImageView(context);
        borderView = new ClipImageBorderView(context);

        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(zoomImageView, lp);
        // Added second, so the mask and border draw over the image.
        addView(borderView, lp);


        // 0 dp converts to 0 px, so by default the crop spans the full width.
        horizontalPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, getResources()
                        .getDisplayMetrics());
        // Pixels, not dp: a 1080 px wide screen gives a 1080 px tall crop, which is square while
        // the padding is 0 and the layout is as wide as the screen.
        clipHeight = getScreenWidth(context);
        zoomImageView.setHorizontalPadding(horizontalPadding);
        borderView.setHorizontalPadding(horizontalPadding);

        zoomImageView.setClipHeight(clipHeight);
        borderView.setClipHeight(clipHeight);
    }

    /**
     * 获取屏幕宽度
     */
    private int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 对外公布设置边距的方法,单位为dp
     */
    public void setHorizontalPadding(int horizontalPadding) {
        // Input is in dp: 10 at density 3 becomes 30 px for both children.
        this.horizontalPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, getResources()
                        .getDisplayMetrics());
        zoomImageView.setHorizontalPadding(this.horizontalPadding);
        borderView.setHorizontalPadding(this.horizontalPadding);
    }

    /**
     * 对外公布设置截图区域高度的方法
     *
     * @param clipHeight 截图区域高度
     */
    public void setHeight(int clipHeight) {
        // Takes dp, unlike the constructor's default, which is already in pixels.
        this.clipHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, clipHeight, getResources()
                        .getDisplayMetrics());
        zoomImageView.setClipHeight(this.clipHeight);
        borderView.setClipHeight(this.clipHeight);
    }

    public void setImageBitmap(Bitmap bm) {
        zoomImageView.setImageBitmap(bm);
    }

    public void setImageDrawable(Drawable drawable) {
        zoomImageView.setImageDrawable(drawable);
    }

    public void setImagePath(String path) {
        // Glide loads asynchronously, so the bitmap can reach the zoom view after this call
        // returns.
        Glide.with(this)
                .asBitmap()
                .load(path)
                .into(zoomImageView);
    }

    public void setImagePath(Uri uri){
        Glide.with(this)
                .asBitmap()
                .load(uri)
                .into(zoomImageView);
    }

    /**
     * 裁切图片
     */
    public Bitmap clip() {
        return zoomImageView.clip();
    }
}
