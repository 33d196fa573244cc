/*
 * Title bar built by inflating a layout into this vertical LinearLayout and keeping references to
 * its back icon, centered title, right text, right image and divider. The setters only change
 * text, images, visibility and click listeners on those cached views, so the layout's ids must
 * match the ones looked up in initView.
 */
package com.md.obj.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class MyToolBar extends LinearLayout {
    private ImageView backIcon;
    private TextView  centerTitleView, rightTextView;
    private ImageView rightImageView;
    private View      lineView;
    
    public MyToolBar(Context context) {
        this(context, null);
    }
    
    /**
     * Both constructors end in initView, which must run before any setter because the view fields
     * start out null.
     */
    public MyToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        initView(context);
    }
    
    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's views directly as children here.
        LayoutInflater.from(context).inflate(R.layout.view_mytoolbar_layout, this);
        backIcon = findViewById(R.id.rootBack);
        rightTextView = findViewById(R.id.right_text1);
        centerTitleView = findViewById(R.id.centerText);
        rightImageView = findViewById(R.id.rightImg);
        lineView = findViewById(R.id.lineView);
    }
    
    public TextView getCenterTitle() {
        return centerTitleView;
    }
    
    public TextView getRightText() {
        return rightTextView;
    }
    
    public void goneLineView() {
        lineView.setVisibility(View.GONE);
    }
    
    public void hiddenBack() {
        backIcon.setVisibility(View.GONE);
    }
    
    public void setBackIcon(@DrawableRes int id) {
        backIcon.setImageResource(id);
    }
    
    public void setBackListener(OnClickListener listener) {
        backIcon.setOnClickListener(listener);
    }
    
    /**
     * Makes the title visible even if it was hidden, then sets the text from a string resource.
     */
    public void setCenterTitle(@StringRes int resource) {
        centerTitleView.setVisibility(View.VISIBLE);
        centerTitleView.setText(resource);
    }
    
    /**
     * Empty or null text leaves the current title and its visibility unchanged.
     */
    public void setCenterTitle(CharSequence display) {
        if (!TextUtils.isEmpty(display)) {
            centerTitleView.setVisibility(View.VISIBLE);
            centerTitleView.setText(display);
        }
    }
    
    public void setRightImageVisibility(int visibility) {
        rightImageView.setVisibility(visibility);
    }
    
    /**
     * Sets the image, shows it and attaches the listener in one call.
     */
    public void setRightImgRes(int res, OnClickListener onClickListener) {
        rightImageView.setImageResource(res);
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setOnClickListener(onClickListener);
    }
    
    /**
     * Unlike setCenterTitle(CharSequence), empty text is still applied and the view is shown.
     */
    public void setRightText(CharSequence display) {
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(display);
    }
    
    public void setRightTextColor(int rightTextColor) {
        rightTextView.setTextColor(rightTextColor);
    }
    
    public void setRightTextListener(OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
    }
    
    public void setRightTextVisibility(int visibility) {
        rightTextView.setVisibility(visibility);
    }
}
