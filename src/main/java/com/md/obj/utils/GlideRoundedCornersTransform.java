/*
 * Center-crops an image to the requested size and then clips it to a rounded rectangle whose
 * rounded corners are chosen by a CornerType. transform runs CenterCrop first and passes the
 * cropped bitmap to roundBitmap. roundBitmap paints it through a clamped BitmapShader along a path
 * built by drawCorners. drawCorners turns the corner type into the eight radii that drawRoundRect
 * passes to Path.addRoundRect. The radius, once converted at construction, and the corner type are
 * the only state, and equals, hashCode and the disk cache key are all derived from those two
 * values.
 */
package com.md.obj.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.md.obj.base.MyApplication;

import java.security.MessageDigest;

public class GlideRoundedCornersTransform extends CenterCrop {

    /**
     * Holds the radius after conversion by ScreenUtils.dp2px, so it is in the units the canvas
     * draws in and is the value compared in equals and written into the cache key.
     */
    private float cornerRadius = 0f;

    private CornerType cornerType;

    private static final 
    String ID = "com.red.beanGlideRoundedCornersTransform.1";

    /**
     * Encoded once with Glide's key charset so updateDiskCacheKey does not re-encode the ID on
     * every call.
     */
    private static final 
    byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    /**
     * Names which of the four corners get the radius; each constant is mapped to a radii array in
     * drawCorners.
     */
    public enum CornerType {
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        TOP_LEFT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_LEFT,
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT,
    }

    public GlideRoundedCornersTransform(float cornerRadius, CornerType cornerType) {
        // Converted once here through the application instance, so MyApplication must already
        // exist when a transform is constructed.
        this.cornerRadius = ScreenUtils.dp2px(MyApplication.getInstance(),cornerRadius);
        this.cornerType = cornerType;
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        // Passes through a null input, e.g. if the CenterCrop step yields none.
        if (bitmap == null) {
            return null;
        }
    
        int currentWidth = bitmap.getWidth();
        int currentHeight = bitmap.getHeight();
    
        // The output has the same size as the cropped input; a new bitmap is allocated only when
        // the pool supplies none.
        Bitmap toTransform = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (toTransform == null) {
            toTransform = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
    
        Canvas canvas = new Canvas(toTransform);
        Paint paint = new Paint();
        // The shader makes the path fill sample the source pixels; CLAMP repeats edge pixels if
        // the path reaches past the bitmap.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
    
        // A fresh Path per bitmap keeps addRoundRect from adding shapes from earlier calls.
        Path path = new Path();
    
        drawCorners(canvas,paint,path,currentWidth,currentHeight);
    
        return toTransform;
    }

    @Override
    public boolean equals(Object o) {
        // Instances are equal when radius and corner type match. hashCode and updateDiskCacheKey
        // depend on ID, radius and corner type likewise, and the three must stay consistent.
        return o instanceof GlideRoundedCornersTransform && ((GlideRoundedCornersTransform) o).cornerRadius == cornerRadius
                && ((GlideRoundedCornersTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // For radius 24.0 and TOP the hashed string is the ID followed by "24.0TOP", the same
        // suffix updateDiskCacheKey writes.
        return (ID + cornerRadius + cornerType).hashCode();
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The crop runs first so that the corners are rounded at the final output size rather than
        // at the source size.
        return roundBitmap(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Same text as used in hashCode: the float's string form followed by the enum name.
        messageDigest.update((cornerRadius + "" + cornerType).getBytes(Key.CHARSET));
    }

    private void drawCorners(Canvas canvas,Paint paint, Path path,int currentWidth,int currentHeight){
        // The radii arrays hold x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, as Path.addRoundRect expects. So BOTTOM_RIGHT fills indices 4 and 5.
        // Switching on a null corner type throws NullPointerException before any case is tried.
        switch (cornerType) {
            case ALL:
                //四个角度全部设置为圆角
                float[] allRadii = new float[] { cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius };
                drawRoundRect(allRadii,canvas,paint,path,currentWidth,currentHeight);
                break;

            case TOP_LEFT:
                //只左上角设置为圆角
                float[] topLeftRadii = new float[] { cornerRadius, cornerRadius, 0, 0, 0, 0, 0, 0 };
                drawRoundRect(topLeftRadii,canvas,paint,path,currentWidth,currentHeight);
                break;

            case TOP_RIGHT:
                //只右上角设置为圆角
                float[] topRightRadii = new float[] { 0, 0, cornerRadius, cornerRadius, 0, 0, 0, 0 };
                drawRoundRect(topRightRadii,canvas,paint,path,currentWidth,currentHeight);
                break;

            case BOTTOM_RIGHT:
                //只右下角设置为圆角
                float[] bottomRightRadii = new float[] { 0, 0, 0, 0, cornerRadius, cornerRadius, 0, 0 };
                drawRoundRect(bottomRightRadii,canvas,paint,path,currentWidth,currentHeight);
                break;

            case BOTTOM_LEFT:
                //只左下角设置为圆角
                float[] bottomLeftRadii = new float[] { 0, 0, 0, 0, 0, 0, cornerRadius, cornerRadius };
                drawRoundRect(bottomLeftRadii,canvas,paint,path,currentWidth,currentHeight);
                break;
            case TOP:
                //上边两个角为圆角
                float[] topRadii = new float[] { cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0 };
                drawRoundRect(topRadii,canvas,paint,path,currentWidth,currentHeight);
                break;
            case BOTTOM:
                //下边两个角为圆角
                float[] bottomRadii = new float[] { 0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius };
                drawRoundRect(bottomRadii,canvas,paint,path,currentWidth,currentHeight);
                break;
            case LEFT:
                //左边两个角为圆角
                float[] leftRadii = new float[] { cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius };
                drawRoundRect(leftRadii,canvas,paint,path,currentWidth,currentHeight);
                break;
            case RIGHT:
                //右边两个角为圆角
                float[] rightRadii = new float[] { 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0 };
                drawRoundRect(rightRadii,canvas,paint,path,currentWidth,currentHeight);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                //左上角和右下角为圆角
                float[] topLeftBottomRightRadii = new float[] { cornerRadius, cornerRadius, 0, 0, cornerRadius, cornerRadius, 0, 0 };
                drawRoundRect(topLeftBottomRightRadii,canvas,paint,path,currentWidth,currentHeight);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                //右上角和左下角为圆角
                float[] topRightBottomLeftRadii = new float[] { 0, 0, cornerRadius, cornerRadius, 0, 0, cornerRadius, cornerRadius };
                drawRoundRect(topRightBottomLeftRadii,canvas,paint,path,currentWidth,currentHeight);
                break;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                //左上、右上、右下角为圆角
                float[] noBottomLeftRadii = new float[] { cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0 };
                drawRoundRect(noBottomLeftRadii,canvas,paint,path,currentWidth,currentHeight);
                break;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                //右上、右下、左下角为圆角
                float[] noTopLeftRadii = new float[] { 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius };
                drawRoundRect(noTopLeftRadii,canvas,paint,path,currentWidth,currentHeight);
                break;
            // Every constant has a case, so this is reached only if CornerType gains a constant
            // without a matching case.
            default:
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    private void drawRoundRect(float[] radius, Canvas canvas, Paint paint, Path path,int currentWidth, int currentHeight) {
        // The rectangle covers the whole output, so only the corners that have a radius are
        // clipped.
        RectF rect = new RectF(0f,0f,currentWidth,currentHeight);
        path.addRoundRect(rect,radius,Path.Direction.CW);
        canvas.drawPath(path,paint);
    }
}
