/*
 * Builds its content in code, not from XML: a vertical, centred LinearLayout with a placeholder
 * image and a fixed line of text, both sized to their content.
 */
package com.md.obj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

/**
 * Shown in place of an empty list: a picture with a "no data" line under it, centred.
 */
public class EmptyView extends LinearLayout {

    public EmptyView(Context context) {
        // Delegates to the two-argument constructor, so views made in code and views inflated from
        // XML get identical children.
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        image.setImageResource(R.mipmap.ic_placeholder);
        // The image is added before the text, so the line sits under the picture.
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView tip = new TextView(context);
        tip.setText("暂无数据");
        tip.setGravity(Gravity.CENTER);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
