/*
 * A pull-up "load more" footer for SmartRefreshLayout. The constructor inflates the arrow,
 * progress and title views and reads the ClassicsFooter styleable attributes for sizes, margins,
 * finish duration, spinner style, drawables, text size, colors and seven state texts. Each text
 * falls back first to a static default and then to a string resource. At runtime the refresh
 * layout drives onStateChanged to swap the title and rotate or hide the arrow, and onFinish shows
 * the finished or failed text. setNoMoreData switches on a mode in which both of those leave the
 * "nothing" text untouched until the mode is cleared.
 */
package com.md.obj.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.classics.ArrowDrawable;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import com.scwang.smart.drawable.ProgressDrawable;

/**
 * 经典风格的上拉加载
 */
public class ClassicsFooter extends ClassicsAbstract<ClassicsFooter> implements RefreshFooter {

    //<editor-fold desc="属性字段">
    public static String defaultPullingText;
    /**
     * These static defaults are read only in the constructor. Setting them affects footers created
     * afterwards, and only where the layout attribute is absent.
     */
    public static String defaultReleaseText;
    public static String defaultLoadingText;
    public static String defaultRefreshingText;
    public static String defaultFinishText;
    public static String defaultFailedText;
    public static String defaultNothingText;

    /**
     * Once this is true, onStateChanged does nothing and onFinish skips its text. The footer then
     * keeps showing mTextNothing.
     */
    protected boolean mNoMoreData = false;

    protected String mTextPulling;
    protected String mTextRelease;
    protected String mTextLoading;
    protected String mTextRefreshing;
    protected String mTextFinish;
    protected String mTextFailed;
    protected String mTextNothing;

    //</editor-fold>
    
    public ClassicsFooter(Context context) {
        this(context, null);
    }


    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        View.inflate(context, R.layout.view_classics_footer, this);
        mArrowView = findViewById(R.id.srl_classics_arrow);
        mProgressView = findViewById(R.id.srl_classics_progress);
        mTitleText = findViewById(R.id.srl_classics_title);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsFooter);

        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) mArrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) mProgressView.getLayoutParams();
        // The progress and arrow views share one right margin, taken from the attribute or else
        // 20dp.
        lpProgress.rightMargin = ta.getDimensionPixelSize(R.styleable.ClassicsFooter_srlDrawableMarginRight, SmartUtil.dp2px(20));
        lpArrow.rightMargin = lpProgress.rightMargin;

        // Each read falls back to the current value, so sizes from the layout XML survive when an
        // attribute is missing.
        lpArrow.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.height);
        // srlDrawableSize is read last and so overrides the specific sizes. For example, an arrow
        // size of 24dp with a drawable size of 30dp leaves the arrow at 30dp.
        lpArrow.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpProgress.height);

        mFinishDuration = ta.getInt(R.styleable.ClassicsFooter_srlFinishDuration, mFinishDuration);
        // The attribute's integer is used as an index into SpinnerStyle.values. Its default is the
        // current style's ordinal.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(R.styleable.ClassicsFooter_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal)];
        // A default gray ArrowDrawable is created only when neither the attribute nor the inflated
        // layout supplies a drawable.
        if (ta.hasValue(R.styleable.ClassicsFooter_srlDrawableArrow)) {
            mArrowView.setImageDrawable(ta.getDrawable(R.styleable.ClassicsFooter_srlDrawableArrow));
        } else if (mArrowView.getDrawable() == null) {
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xFF666666);
            mArrowView.setImageDrawable(mArrowDrawable);
        }
        // The same rule applies to the progress view: the attribute wins, then the layout's
        // drawable, then a new gray ProgressDrawable.
        if (ta.hasValue(R.styleable.ClassicsFooter_srlDrawableProgress)) {
            mProgressView.setImageDrawable(ta.getDrawable(R.styleable.ClassicsFooter_srlDrawableProgress));
        } else if (mProgressView.getDrawable() == null) {
            mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(0xFF666666);
            mProgressView.setImageDrawable(mProgressDrawable);
        }

        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextSizeTitle)) {
            // The dimension is already in pixels, so the size is applied with COMPLEX_UNIT_PX to
            // avoid scaling it twice.
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.ClassicsFooter_srlTextSizeTitle, SmartUtil.dp2px(16)));
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlPrimaryColor)) {
            super.setPrimaryColor(ta.getColor(R.styleable.ClassicsFooter_srlPrimaryColor, 0));
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlAccentColor)) {
            super.setAccentColor(ta.getColor(R.styleable.ClassicsFooter_srlAccentColor, 0));
        }
        // The lookup order for each text is the XML attribute, then the matching static default if
        // it is non-null, then the library string resource.
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextPulling)) {
            mTextPulling = ta.getString(R.styleable.ClassicsFooter_srlTextPulling);
        } else {
            mTextPulling = defaultPullingText != null ? defaultPullingText : context.getString(R.string.srl_view_footer_pulling);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextRelease)) {
            mTextRelease = ta.getString(R.styleable.ClassicsFooter_srlTextRelease);
        } else {
            mTextRelease = defaultReleaseText != null ? defaultReleaseText : context.getString(R.string.srl_view_footer_release);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextLoading)) {
            mTextLoading = ta.getString(R.styleable.ClassicsFooter_srlTextLoading);
        } else {
            mTextLoading = defaultLoadingText != null ? defaultLoadingText : context.getString(R.string.srl_view_footer_loading);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextRefreshing)) {
            mTextRefreshing = ta.getString(R.styleable.ClassicsFooter_srlTextRefreshing);
        } else {
            mTextRefreshing = defaultRefreshingText != null ? defaultRefreshingText : context.getString(R.string.srl_view_footer_refreshing);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextFinish)) {
            mTextFinish = ta.getString(R.styleable.ClassicsFooter_srlTextFinish);
        } else {
            mTextFinish = defaultFinishText != null ? defaultFinishText : context.getString(R.string.srl_view_footer_finish);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextFailed)) {
            mTextFailed = ta.getString(R.styleable.ClassicsFooter_srlTextFailed);
        } else {
            mTextFailed = defaultFailedText != null ? defaultFailedText : context.getString(R.string.srl_view_footer_failed);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextNothing)) {
            mTextNothing = ta.getString(R.styleable.ClassicsFooter_srlTextNothing);
        } else {
            mTextNothing = defaultNothingText != null ? defaultNothingText : context.getString(R.string.srl_view_footer_nothing);
        }

        // Recycling must come after the last attribute read, because the TypedArray cannot be used
        // afterwards.
        ta.recycle();

        mProgressView.animate().setInterpolator(null);

        // In the layout editor, the footer previews the loading text with the progress view. At
        // runtime it starts with the pulling text and the arrow, and the progress view is hidden.
        mTitleText.setText(isInEditMode() ? mTextLoading : mTextPulling);

        if (isInEditMode()) {
            mArrowView.setVisibility(GONE);
        } else {
            mProgressView.setVisibility(GONE);
        }
    }

    //<editor-fold desc="RefreshFooter">
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {//结束动画，在这里可以根据 success 参数选择显示成功或者失败
        // The base class handles the finish first, and then the title is set here.
        super.onFinish(layout, success);
        // The returned value is how long the finished or failed text stays up before the footer
        // closes. In no-more-data mode it returns 0 and leaves the title unchanged.
        if (!mNoMoreData) {
            mTitleText.setText(success ? mTextFinish : mTextFailed);
            return mFinishDuration;
        }
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        View arrowView = mArrowView;
        // States outside the listed cases, and every state while there is no more data, leave the
        // views as they are.
        if (!mNoMoreData) {
            switch (newState) {
                // None makes the arrow visible again after loading hid it, then falls into the
                // PullUpToLoad branch for the text and rotation.
                case None:
                    arrowView.setVisibility(VISIBLE);
                    // falls through
                case PullUpToLoad:
                    mTitleText.setText(mTextPulling);
                    // The arrow sits at 180 degrees while pulling and returns to 0 once the
                    // release threshold is passed, so it flips as the user crosses that point.
                    arrowView.animate().rotation(180);
                    break;
                case Loading:// 加载中
                case LoadReleased:
                    arrowView.setVisibility(View.GONE);
                    mTitleText.setText(mTextLoading);
                    break;
                case ReleaseToLoad:// 释放立即加载
                    mTitleText.setText(mTextRelease);
                    arrowView.animate().rotation(0);
                    break;
                case Refreshing:// 正在刷新
                    mTitleText.setText(mTextRefreshing);
                    arrowView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        //总是返回true
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            View arrowView = mArrowView;
            if (noMoreData) {
                mTitleText.setText(mTextNothing);
                arrowView.setVisibility(GONE);
            } else {
                mTitleText.setText(mTextPulling);
                arrowView.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    @Deprecated
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        // Primary colors pushed from the refresh layout are applied only in the FixedBehind
        // spinner style. Otherwise they are ignored.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }
    //</editor-fold>
}
