/*
 * Toolbar with a back button, a centred title and right-hand text, inflated into itself. Both
 * constructors reach initView, so the child views exist before any setter runs. The centre- and
 * right-text setters also make their view visible. setBarTitle and setRightTextColor leave
 * visibility as it is.
 */
package com.solvevex.multiphotopicker.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvevex.multiphotopicker.R;

public class MyToolBarView extends FrameLayout {
    private TextView centerTextView;
    private ImageView backButton;
    private TextView rightTextView;

    public MyToolBarView(Context context) {
        this(context, null);
    }

    public MyToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so inflate returns this view and the lookups below search its new
        // children.
        View barView = LayoutInflater.from(context).inflate(R.layout.view_mytoolbar_layout_view, this, true);

        backButton = barView.findViewById(R.id.backBtn);
        rightTextView = barView.findViewById(R.id.cancelTxView);
        centerTextView = barView.findViewById(R.id.centerText);
    }

    public TextView getCenterTitle() {
        return centerTextView;
    }

    public void setBackListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    /**
     * 设置标题文本
     */
    public void setBarTitle(CharSequence title) {
        centerTextView.setText(title);
    }

    /**
     * 设置原生标题的文字
     */
    public void setCenterTitle(CharSequence text) {
        centerTextView.setVisibility(VISIBLE);
        centerTextView.setText(text);
    }

    /**
     * 设置原生标题的文字
     */
    public void setCenterTitle(@StringRes int resId) {
        centerTextView.setVisibility(VISIBLE);
        centerTextView.setText(resId);
    }

    /**
     * 标题右侧的文字
     */
    public void setRightText(CharSequence text) {
        rightTextView.setVisibility(VISIBLE);
        rightTextView.setText(text);
    }

    public void setRightTextColor(int color) {
        rightTextView.setTextColor(color);
    }

    /**
     * Adding a listener also shows the right text, so it can be tapped.
     */
    public void setRightTextListener(OnClickListener listener) {
        rightTextView.setVisibility(VISIBLE);
        rightTextView.setOnClickListener(listener);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE. This is the only setter here that can hide the right
     * text again.
     */
    public void setRightTextVisibility(int visibility) {
        rightTextView.setVisibility(visibility);
    }

}
